/*
 * A plain data holder for one sleep sample, tied to a device mac address, a year/month/day, a
 * minute offset and a sleepStatus code, with an upload flag and an optional Date. It has only
 * fields, two constructors and getters and setters, and does no checking or conversion of the
 * values it holds.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;

public class ProHealthSleepItem {
    private boolean isUploaded;
    /**
     * A boxed Long, so null can mean that no id has been assigned yet.
     */
    private Long sleepDataId;
    private String macAddress;
    private int year;
    private int month;
    private int day;
    private int offsetMinute;//偏移量，分钟
    private int sleepStatus;
    private Date date;

    /**
     * The arguments are stored as given, with no range checks on the date parts, offset or status.
     */
    public ProHealthSleepItem(boolean isUploaded, Long sleepDataId, String macAddress, int year, int month, int day,
                              int offsetMinute, int sleepStatus, Date date) {
        this.isUploaded = isUploaded;
        this.sleepDataId = sleepDataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.offsetMinute = offsetMinute;
        this.sleepStatus = sleepStatus;
        this.date = date;
    }

    /**
     * Leaves every field at its Java default: false, null or 0.
     */
    public ProHealthSleepItem() {
    }

    /**
     * The getter is named getIsUploaded rather than isUploaded, matching the getIsUploaded call
     * pattern used by the DAO classes in this package.
     */
    public boolean getIsUploaded() {
        return this.isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public Long getSleepDataId() {
        return this.sleepDataId;
    }

    public void setSleepDataId(Long sleepDataId) {
        this.sleepDataId = sleepDataId;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getYear() {
        return this.year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getOffsetMinute() {
        return this.offsetMinute;
    }

    public void setOffsetMinute(int offsetMinute) {
        this.offsetMinute = offsetMinute;
    }

    public int getSleepStatus() {
        return this.sleepStatus;
    }

    public void setSleepStatus(int sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
