/*
 * Serialises each of four GPS parameter types to a JSON string through one shared Gson. The
 * overloads differ only in the static type they accept.
 */
package com.vallelia.ble.common;

import com.google.gson.Gson;
import com.vallelia.ble.gps.model.ConfigGPS;
import com.vallelia.ble.gps.model.ConnParam;
import com.vallelia.ble.gps.model.ControlGps;
import com.vallelia.ble.gps.model.GpsHotStartParam;

/**
 * Encodes the GPS command parameters as JSON.
 */
public class GpsParamEncoder {
    /**
     * Built once and reused by all four overloads instead of being created per call.
     */
    private static final Gson GSON = new Gson();

    public static String encode(ConfigGPS config) {
        return GSON.toJson(config);
    }

    public static String encode(ConnParam param) {
        return GSON.toJson(param);
    }

    public static String encode(ControlGps control) {
        return GSON.toJson(control);
    }

    public static String encode(GpsHotStartParam param) {
        return GSON.toJson(param);
    }
}
