package com.bradalin.service;

/** Stand-in for the cloud SDK's link-status answer of a device (status 6 = linked to the cloud). */
public class ACDeviceFindDetail {
    private final long subDomainId;
    private final String physicalDeviceId;
    private final int linkStatus;
    private final int linkQuality;
    private final String wifiVersion;

    public ACDeviceFindDetail(long subDomainId, String physicalDeviceId, int linkStatus, int linkQuality, String wifiVersion) {
        this.subDomainId = subDomainId;
        this.physicalDeviceId = physicalDeviceId;
        this.linkStatus = linkStatus;
        this.linkQuality = linkQuality;
        this.wifiVersion = wifiVersion;
    }

    public long getSubDomainId() {
        return subDomainId;
    }

    public String getPhysicalDeviceId() {
        return physicalDeviceId;
    }

    public int getLinkStatus() {
        return linkStatus;
    }

    public int getLinkQuality() {
        return linkQuality;
    }

    public String getWifiVersion() {
        return wifiVersion;
    }
}
