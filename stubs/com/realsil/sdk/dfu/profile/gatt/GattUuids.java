// Stand-in for the firmware-update vendor's GATT UUID table (outside code that can't be had).
package com.realsil.sdk.dfu.profile.gatt;

import com.realsil.sdk.core.bluetooth.d_2;
import com.realsil.sdk.dfu.a.a.a_2;

import java.util.UUID;

public class GattUuids {
    public static class BatteryService {
        public static final UUID BATTERY_SERVICE = d_2.a(0x180F);
        public static final UUID BATTERY_LEVEL = d_2.a(0x2A19);
    }

    public static class DeviceInfoService {
        public static final UUID DEVICE_INFO_SERVICE = a_2.c_2.a;
        public static final UUID PNP_ID = a_2.c_2.e;
    }

    public static class DfuService {
        public static final UUID DFU_SERVICE = a_2.d_2.b;
        public static final UUID DEVICE_INFO = a_2.d_2.k;
        public static final UUID DEVICE_MAC = a_2.d_2.f;
        public static final UUID PATCH_VERSION = a_2.d_2.g;
        public static final UUID APP_VERSION = a_2.d_2.h;
        public static final UUID APPEARANCE = d_2.a(0x2A01);
    }

    public static class ControlService {
        public static final UUID CONTROL_SERVICE = a_2.b_2.a;
        public static final UUID NOTIFY = a_2.b_2.c;
    }
}
