package com.hiflying.smartlink;

/** Stand-in for the HiFlying SmartLink record of a linked module. */
public class SmartLinkedModule {
    private String mac;
    private String ip;

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }
}
