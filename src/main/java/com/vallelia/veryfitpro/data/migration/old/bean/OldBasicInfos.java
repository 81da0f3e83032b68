/*
 * Holds one device-information row from the old app: a row id, deivceId, macAddress, basicName, a
 * system time and several int status values such as firmware version, battery status, mode and
 * pairing flag. The first four fields are public and the rest are private behind getters and
 * setters; each accessor copies the value with no validation or conversion.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Entity mapped to table "BASIC_INFOS" by OldBasicInfosDao.
 */
public class OldBasicInfos {
    /**
     * dId is a primitive long, unlike the boxed ids in some of the other beans here, so it is
     * never null.
     */
    public long dId;
    public int deivceId;
    public String macAddress;
    public String basicName;
    /**
     * sysTime is a primitive long and reads 0 when never set; nothing here converts it to a date.
     */
    private long sysTime;
    /**
     * Every status value is a primitive int and defaults to 0 after the no-argument constructor,
     * so a stored 0 cannot be told apart from a value that was never set.
     */
    private int firmwareVersion;
    private int battStatus;
    private int mode;
    private int pairFlag;
    private int reboot;
    private int energe;

    /**
     * Argument order follows field order, and each value is stored as passed.
     */
    public OldBasicInfos(long dId, int deivceId, String macAddress, String basicName, long sysTime, int firmwareVersion, int battStatus, int mode, int pairFlag, int reboot, int energe) {
        this.dId = dId;
        this.deivceId = deivceId;
        this.macAddress = macAddress;
        this.basicName = basicName;
        this.sysTime = sysTime;
        this.firmwareVersion = firmwareVersion;
        this.battStatus = battStatus;
        this.mode = mode;
        this.pairFlag = pairFlag;
        this.reboot = reboot;
        this.energe = energe;
    }

    public OldBasicInfos() {
    }

    public long getDId() {
        return this.dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public int getDeivceId() {
        return this.deivceId;
    }

    public void setDeivceId(int deivceId) {
        this.deivceId = deivceId;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getBasicName() {
        return this.basicName;
    }

    public void setBasicName(String basicName) {
        this.basicName = basicName;
    }

    public long getSysTime() {
        return this.sysTime;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public int getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public void setFirmwareVersion(int firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public int getBattStatus() {
        return this.battStatus;
    }

    public void setBattStatus(int battStatus) {
        this.battStatus = battStatus;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPairFlag() {
        return this.pairFlag;
    }

    public void setPairFlag(int pairFlag) {
        this.pairFlag = pairFlag;
    }

    public int getReboot() {
        return this.reboot;
    }

    public void setReboot(int reboot) {
        this.reboot = reboot;
    }

    public int getEnerge() {
        return this.energe;
    }

    public void setEnerge(int energe) {
        this.energe = energe;
    }

}
