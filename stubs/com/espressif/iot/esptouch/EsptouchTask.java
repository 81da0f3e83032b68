package com.espressif.iot.esptouch;

import android.content.Context;

import wifidevice.WifiDevice;

/** Stand-in for the Espressif Esptouch task: puts the network's name and password on the air to the device stand-ins. */
public class EsptouchTask implements IEsptouchTask {
    private final String ssid;
    private final String pwd;

    public EsptouchTask(String ssid, String bssid, String pwd, boolean hidden, Context context) {
        this.ssid = ssid;
        this.pwd = pwd;
    }

    @Override
    public void executeForResults(int expectTaskResultCount) {
        WifiDevice.onAir(ssid, pwd);
    }

    @Override
    public void interrupt() {
    }
}
