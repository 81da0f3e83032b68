package cn.com.broadlink.bleasyconfig;

import android.content.Context;

import wifidevice.WifiDevice;

/** Stand-in for the Broadlink easy-config sender: puts the network's name and password on the air to the device stand-ins. */
public class BLEasyConfig {

    public void start(String ssid, String pwd, int timeout, Context context) {
        WifiDevice.onAir(ssid, pwd);
    }

    public void stop() {
    }
}
