/*
 * A mutable holder of three strings, each set one by one with no checks.
 */
package com.vallelia.ble.dfu;

/**
 * A firmware update job: which band, which file.
 */
public class BleDFUConfig {
    /**
     * macAddress and deviceId have setters but no getters here, so only filePath can be read back.
     */
    private String macAddress;
    private String filePath;
    private String deviceId;

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
