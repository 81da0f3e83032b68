package com.bradalin.service;

/** Stand-in for the cloud SDK's entry of the Wi-Fi list a device in AP mode reports. */
public class ACWifiInfo {
    private final String ssid;
    private final int power;

    public ACWifiInfo(String ssid, int power) {
        this.ssid = ssid;
        this.power = power;
    }

    public String getSsid() {
        return ssid;
    }

    public int getPower() {
        return power;
    }
}
