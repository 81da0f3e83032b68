package com.mxchip.easylink;

import android.content.Context;

import wifidevice.WifiDevice;

/** Stand-in for the MXChip EasyLink sender: puts the network's name and password on the air to the device stand-ins. */
public class EasyLinkAPI {

    public EasyLinkAPI(Context context) {
    }

    public void startFTC(String ssid, String key, FTCListener listener) {
        WifiDevice.onAir(ssid, key);
    }

    public void stopEasyLink() {
    }
}
