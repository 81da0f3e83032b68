package com.vallelia.ble.bluetooth;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;

/**
 * The band to (re)connect to: the one last asked for, else the last connected one.
 */
public class ConnectTarget {
    private static volatile BLEDevice target;

    public static void set(BLEDevice device) {
        target = device;
    }

    public static BLEDevice get() {
        BLEDevice device = target;
        return device != null ? device : LocalDataManager.getLastConnectedDeviceInfo();
    }
}
