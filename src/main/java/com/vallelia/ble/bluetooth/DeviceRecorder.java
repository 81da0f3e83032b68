package com.vallelia.ble.bluetooth;

import com.vallelia.ble.BLESpecialAPI;
import com.vallelia.ble.bluetooth.device.BLEDevice;

/**
 * Stores each band that connects as the last connected device.
 */
public class DeviceRecorder {
    public static void onDeviceConnected(BLEDevice device) {
        BLESpecialAPI.saveLastConnectedDeviceInfo(device);
    }
}
