package com.MURATA;

import android.content.Context;

import wifidevice.WifiDevice;

/** Stand-in for the Murata smart-config sender: puts the network's name and password on the air to the device stand-ins. */
public class smartConfig {

    public static void startConfig(Context context, String ssid, String pwd, UdpCallBackIf callback) {
        WifiDevice.onAir(ssid, pwd);
    }

    public static void stopConfig() {
    }
}
