// Stand-in for the firmware-update vendor's device event callback (outside code that can't be had): every event is optional.
package com.realsil.sdk.core.bluetooth;

import android.bluetooth.BluetoothDevice;

public abstract class BluetoothDeviceCallback {
    public void onConnectionStateChanged(BluetoothDevice device, int state) {
    }

    public void onBondStateChanged(BluetoothDevice device, int state) {
    }
}
