// Stand-in for the firmware-update vendor's target description (outside code that can't be had).
// Device info bytes (this stand-in's layout): [0] IC type, [1] flags (bit 0 encrypted, bit 1 buffer
// check), [2] update mechanism, [3] AES mode, [4..5] max buffer size, [6] temp buffer in 4 KB, [7] protocol.
package com.realsil.sdk.dfu.model;

import java.util.HashMap;
import java.util.Map;

public class OtaDeviceInfo {
    public int v_2;
    public int w;
    public int H;
    public int I;
    private int flags;
    private int updateMechanism;
    private int aesMode;
    private int appVersion;
    private int patchVersion;
    private int patchExtensionVersion;
    private int appearance;
    private int batteryLevel;
    private byte[] deviceMac;
    private byte[] pnpId;
    private byte[] userData;
    private byte[] imageVersions;
    private final Map<Integer, byte[]> extraData = new HashMap<>();

    public void parseDeviceInfo(byte[] data) {
        setTempDeviceInfo(data, 0);
    }

    public void setTempDeviceInfo(byte[] data, int offset) {
        int n = data == null ? 0 : data.length - offset;
        if (n > 0) v_2 = data[offset] & 0xFF;
        if (n > 1) flags = data[offset + 1] & 0xFF;
        if (n > 2) updateMechanism = data[offset + 2] & 0xFF;
        if (n > 3) aesMode = data[offset + 3] & 0xFF;
        if (n > 5) H = (data[offset + 4] & 0xFF) | (data[offset + 5] & 0xFF) << 8;
        if (n > 6) I = data[offset + 6] & 0xFF;
        if (n > 7) w = data[offset + 7] & 0xFF;
    }

    public void b(byte[] data) {
        parseDeviceInfo(data);
    }

    public void a(byte[] data, int offset) {
        setTempDeviceInfo(data, offset);
    }

    public boolean r() {
        return (flags & 1) != 0;
    }

    public boolean t() {
        return (flags & 2) != 0;
    }

    public int o() {
        return updateMechanism;
    }

    public int a() {
        return aesMode;
    }

    public void setAppVersion(int version) {
        appVersion = version;
    }

    public void a(int version) {
        setAppVersion(version);
    }

    public void setPatchVersion(int version) {
        patchVersion = version;
    }

    public void f(int version) {
        setPatchVersion(version);
    }

    public void e(int version) {
        patchExtensionVersion = version;
    }

    public void setDeviceMac(byte[] mac) {
        deviceMac = mac;
    }

    public void c(byte[] mac) {
        setDeviceMac(mac);
    }

    public void d(byte[] versions) {
        imageVersions = versions;
    }

    public void setAppearance(int appearance) {
        this.appearance = appearance;
    }

    public void setBatteryLevel(int level) {
        batteryLevel = level;
    }

    public void setPnpId(byte[] pnpId) {
        this.pnpId = pnpId;
    }

    public void setUserData(byte[] data) {
        userData = data;
    }

    public void setExtraData(int key, byte[] data) {
        extraData.put(key, data);
    }

    public int getAppVersion() {
        return appVersion;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    @Override
    public String toString() {
        return String.format("OtaDeviceInfo{ic=%d, protocol=%d, flags=0x%02X, mechanism=%d, maxBuffer=%d, "
                        + "tempBuffer=%d, app=%d, patch=%d/%d, appearance=%d, battery=%d}", v_2, w, flags,
                updateMechanism, H, I, appVersion, patchVersion, patchExtensionVersion, appearance, batteryLevel);
    }
}
