package com.realtek.simpleconfiglib;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;

import wifidevice.WifiDevice;

/** Stand-in for the Realtek simple-config library: the profile built from the set name and password goes on the air to the device stand-ins. */
public class SCLibrary {
    public static int ProfileSendTimeMillis;
    public static int ProfileSendTimeIntervalMs;
    public static int PacketSendTimeIntervalMs;
    public static int EachPacketSendCounts;
    public Handler TreadMsgHandler;
    private Context context;
    private String ssid;
    private String password;

    public void rtk_sc_init() {
    }

    public void WifiInit(Context context) {
        this.context = context;
    }

    public int WifiGetIpInt() {
        return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
    }

    public void rtk_sc_reset() {
        ssid = null;
        password = null;
    }

    public void rtk_sc_set_default_pin(String pin) {
    }

    /**
     * Ignored here, unlike the Realtek library, which builds the PIN into the sent profile; only
     * the name and password go on the air.
     */
    public void rtk_sc_set_pin(String pin) {
    }

    public void rtk_sc_set_ssid(String ssid) {
        this.ssid = ssid;
    }

    public void rtk_sc_set_password(String password) {
        this.password = password;
    }

    public void rtk_sc_set_ip(int ip) {
    }

    public void rtk_sc_build_profile() {
    }

    public void rtk_sc_start() {
        WifiDevice.onAir(ssid, password);
    }

    public void rtk_sc_stop() {
    }

    public void rtk_sc_exit() {
    }
}
