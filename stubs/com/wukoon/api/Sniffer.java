package com.wukoon.api;

import wifidevice.WifiDevice;

/** Stand-in for the Wukoon smart-config sender: puts the network's name and password on the air to the device stand-ins. */
public class Sniffer {
    private static final Sniffer INSTANCE = new Sniffer();

    public static Sniffer getInstance() {
        return INSTANCE;
    }

    public void startSniffer(String ssid, String pwd) {
        WifiDevice.onAir(ssid, pwd);
    }

    public void stopSniffer() {
    }
}
