package com.integrity_project.smartconfiglib;

import wifidevice.WifiDevice;

/** Stand-in for the TI smart-config sender: puts the network's name and password on the air to the device stand-ins. */
public class SmartConfig {
    private final String pwd;
    private final String ssid;

    public SmartConfig(SmartConfigListener listener, byte[] freeData, String pwd, byte[] key, String gatewayIp,
                       String ssid, byte mode, String name) {
        this.pwd = pwd;
        this.ssid = ssid;
    }

    public void transmitSettings() {
        WifiDevice.onAir(ssid, pwd);
    }

    public void stopTransmitting() {
    }
}
