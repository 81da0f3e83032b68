package com.bradalin.service;

/** Stand-in for the cloud SDK's record of a device that answered the LAN discovery. */
public class ACDeviceFind {
    private final long subDomainId;
    private final String physicalDeviceId;
    private final String ip;
    private final int securityMode;

    public ACDeviceFind(long subDomainId, String physicalDeviceId, String ip, int securityMode) {
        this.subDomainId = subDomainId;
        this.physicalDeviceId = physicalDeviceId;
        this.ip = ip;
        this.securityMode = securityMode;
    }

    public long getSubDomainId() {
        return subDomainId;
    }

    public String getPhysicalDeviceId() {
        return physicalDeviceId;
    }

    public String getIp() {
        return ip;
    }

    public int getSecurityMode() {
        return securityMode;
    }
}
