package com.vallelia.ble;

import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;

/**
 * Writes into the SDK's local store without talking to the band (used by data migration).
 */
public class BLESpecialAPI {

    public static void saveLastConnectedDeviceInfo(BLEDevice device) {
        LocalDataManager.save("lastConnectedDevice", device);
    }

    public static void saveSupportFunctionInfo(SupportFunctionInfo info) {
        LocalDataManager.save("supportFunctionInfo", info);
    }

    public static void setBind(boolean bind) {
        LocalDataManager.save("bind", bind);
    }

    public static void setBindMacAddress(String mac) {
        LocalDataManager.save("bindMac", mac);
    }
}
