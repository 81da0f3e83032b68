package com.vallelia.ble.data.manager.local;

import com.vallelia.ble.gps.model.ConfigGPS;

/**
 * The GPS settings kept for the band; getConfigGps() is null until a config is stored.
 */
public class GpsSettings {
    private static final GpsSettings INSTANCE = new GpsSettings();
    private ConfigGPS configGps;

    public static GpsSettings getInstance() {
        return INSTANCE;
    }

    public ConfigGPS getConfigGps() {
        return configGps;
    }
}
