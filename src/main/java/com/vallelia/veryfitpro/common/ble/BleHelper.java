package com.vallelia.veryfitpro.common.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

/**
 * The phone's Bluetooth switch: whether it is on, and turning it on directly or by asking the user.
 */
public class BleHelper {
    private static final int REQUEST_ENABLE_BT = 1;

    public static boolean isBluetoothOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Returns whether the switch-on was started. */
    public static boolean openBLE() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.enable();
    }

    public static void openBLE(Activity activity) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
    }
}
