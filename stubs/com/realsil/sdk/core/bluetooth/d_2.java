// Stand-in for the firmware-update vendor's UUID helper (outside code that can't be had).
package com.realsil.sdk.core.bluetooth;

import java.util.UUID;

public class d_2 {
    /** The Bluetooth base UUID for a 16-bit short UUID. */
    public static UUID a(int uuid16) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", uuid16 & 0xFFFF));
    }
}
