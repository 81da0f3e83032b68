package com.AI6060H;

import wifidevice.WifiDevice;

/** Stand-in for the AI6060H smart-config sender thread: puts the network's name and password on the air to the device stand-ins. */
public class SendUdpThread extends Thread {
    private final String ssid;
    private final String pwd;
    private volatile boolean exitProcess;

    public SendUdpThread(String ssid, String pwd, int ip) {
        this.ssid = ssid;
        this.pwd = pwd;
    }

    public void setExitProcess(boolean exitProcess) {
        this.exitProcess = exitProcess;
    }

    @Override
    public void run() {
        if (!exitProcess) {
            WifiDevice.onAir(ssid, pwd);
        }
    }
}
