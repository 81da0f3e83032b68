// Stand-in for the firmware-update vendor's GATT helper (outside code that can't be had).
package com.realsil.sdk.core.bluetooth.b;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.lang.reflect.Method;

public class g_2 {
    /** Clears the GATT cache of the device through the hidden BluetoothGatt.refresh(). */
    public static boolean a(BluetoothGatt gatt) {
        try {
            Method refresh = gatt.getClass().getMethod("refresh");
            return (Boolean) refresh.invoke(gatt);
        } catch (Exception e) {
            return false;
        }
    }

    /** Names the characteristic properties set in the bit mask. */
    public static String f(int properties) {
        StringBuilder sb = new StringBuilder("properties:");
        if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
            sb.append(" READ");
        }
        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
            sb.append(" WRITE");
        }
        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
            sb.append(" WRITE_NO_RESPONSE");
        }
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            sb.append(" NOTIFY");
        }
        if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            sb.append(" INDICATE");
        }
        return sb.toString();
    }
}
