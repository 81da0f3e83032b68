package com.vallelia.ble.bluetooth.connection;

import com.vallelia.ble.bluetooth.device.BLEDevice;

/**
 * The link to the band as the connection managers see it.
 */
public interface BleConnector {
    String getAddress();

    boolean isReady();

    void write(byte[] data);

    void onDeviceFound(BLEDevice device);

    void onDeviceFoundWithTime(BLEDevice device, long scanTime);

    void disconnect();

    void reconnect();

    void onStringEvent(String action, boolean isNormalConnection);
}
