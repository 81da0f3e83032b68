package com.broadcom.cooee;

import wifidevice.WifiDevice;

/** Stand-in for the Broadcom Cooee sender: each send puts the network's name and password on the air to the device stand-ins. */
public class Cooee {

    public static void send(String ssid, String pwd, int localIp) {
        WifiDevice.onAir(ssid, pwd);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
