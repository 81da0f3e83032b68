// Stand-in for the firmware-update vendor's UUID helper (outside code that can't be had).
package com.realsil.sdk.core.bluetooth;

import java.util.UUID;

public class BluetoothUuidUtils {
    /** The 16-bit short form: bits 32..47 of a Bluetooth base UUID. */
    public static int getUuid16(UUID uuid) {
        return (int) ((uuid.getMostSignificantBits() >>> 32) & 0xFFFF);
    }
}
