// Stand-in for the firmware-update vendor's GATT profile constants (outside code that can't be had).
// 16-bit ones are the Bluetooth SIG's; the DFU and OTA ones are this stand-in's own.
package com.realsil.sdk.dfu.a.a;

import java.util.UUID;

public interface a_2 {
    /** Client characteristic configuration descriptor. */
    UUID a = com.realsil.sdk.core.bluetooth.d_2.a(0x2902);

    /** DFU service: service, data, control point. */
    class b_2 {
        public static final UUID a = UUID.fromString("6e400001-d0f0-4a1c-9c3e-2f5a7b1d9e01");
        public static final UUID b = UUID.fromString("6e400002-d0f0-4a1c-9c3e-2f5a7b1d9e01");
        public static final UUID c = UUID.fromString("6e400003-d0f0-4a1c-9c3e-2f5a7b1d9e01");
    }

    /** Device information service and its PnP ID. */
    class c_2 {
        public static final UUID a = com.realsil.sdk.core.bluetooth.d_2.a(0x180A);
        public static final UUID e = com.realsil.sdk.core.bluetooth.d_2.a(0x2A50);
    }

    /** OTA service: service, enter OTA mode, MAC, patch, app, patch extension, device info; p enters OTA mode. */
    class d_2 {
        public static final UUID b = UUID.fromString("6e400010-d0f0-4a1c-9c3e-2f5a7b1d9e01");
        public static final UUID e = UUID.fromString("6e400011-d0f0-4a1c-9c3e-2f5a7b1d9e01");
        public static final UUID f = UUID.fromString("6e400012-d0f0-4a1c-9c3e-2f5a7b1d9e01");
        public static final UUID g = UUID.fromString("6e400013-d0f0-4a1c-9c3e-2f5a7b1d9e01");
        public static final UUID h = UUID.fromString("6e400014-d0f0-4a1c-9c3e-2f5a7b1d9e01");
        public static final UUID i = UUID.fromString("6e400015-d0f0-4a1c-9c3e-2f5a7b1d9e01");
        public static final UUID k = UUID.fromString("6e400016-d0f0-4a1c-9c3e-2f5a7b1d9e01");
        public static final byte[] p = {1};
    }
}
