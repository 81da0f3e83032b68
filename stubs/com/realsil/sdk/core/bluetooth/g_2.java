// Stand-in for the firmware-update vendor's GATT connection manager (outside code that can't be had):
// one BluetoothGatt per address, opened with the caller's callback.
package com.realsil.sdk.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import java.util.HashMap;
import java.util.Map;

public class g_2 {
    private static g_2 instance;

    private final Map<String, BluetoothGatt> gatts = new HashMap<>();
    private final Map<String, BluetoothGattCallback> callbacks = new HashMap<>();

    public static synchronized g_2 e() {
        if (instance == null) {
            instance = new g_2();
        }
        return instance;
    }

    /** Drops the callback registered for the address; a connection opened with it is closed. */
    public synchronized void d(String address, BluetoothGattCallback callback) {
        if (callbacks.get(address) == callback) {
            callbacks.remove(address);
            b(address);
        }
    }

    /** Opens a GATT connection to the address with the callback. */
    public synchronized boolean a(String address, BluetoothGattCallback callback) {
        b(address);
        BluetoothGatt gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                .connectGatt(null, false, callback);
        if (gatt == null) {
            return false;
        }
        callbacks.put(address, callback);
        gatts.put(address, gatt);
        return true;
    }

    public synchronized BluetoothGatt d(String address) {
        return gatts.get(address);
    }

    /** Closes the connection to the address. */
    public synchronized void b(String address) {
        BluetoothGatt gatt = gatts.remove(address);
        if (gatt != null) {
            gatt.close();
        }
    }
}
