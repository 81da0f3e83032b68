/*
 * Reports connection progress through success, failure or break, plus DFU-mode detection and
 * completed initialisation.
 */
package com.vallelia.ble.callback;

import com.vallelia.ble.bluetooth.device.BLEDevice;

public class ConnectCallBack {
    public interface ICallBack {
        void onConnectStart();

        void onConnecting();

        void onConnectSuccess();

        void onConnectFailed();

        void onConnectBreak();

        void onInDfuMode(BLEDevice device);

        void onInitCompleted();
    }
}
