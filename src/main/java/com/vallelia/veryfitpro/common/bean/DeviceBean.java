/*
 * Holds a device's name, MAC address, id, version, time string and energe value.
 */
package com.vallelia.veryfitpro.common.bean;

public class DeviceBean {
    public String deviceName;
    public String macAddress;
    public int deviceId;
    public int deviceVersion;
    public String time;
    public int energe;
}
