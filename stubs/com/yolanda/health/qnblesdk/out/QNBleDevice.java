// Plain stand-in for the QN body-fat scale SDK: a scale found in a scan.
package com.yolanda.health.qnblesdk.out;

public class QNBleDevice {
    private final String mac;
    private final String name;
    private final String modeId;
    private final int deviceType;

    public QNBleDevice(String mac, String name, String modeId, int deviceType) {
        this.mac = mac;
        this.name = name;
        this.modeId = modeId;
        this.deviceType = deviceType;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getModeId() {
        return modeId;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
