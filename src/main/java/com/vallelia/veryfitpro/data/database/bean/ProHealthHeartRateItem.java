/*
 * Plain mutable holder with no logic of its own. It has a constructor that takes every field, a
 * no-argument constructor, and a getter and setter per field that store or return the value
 * unchanged.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;

public class ProHealthHeartRateItem {
    private boolean isUploaded;
    /**
     * A Long rather than a long so the id can be null. With the no-argument constructor it starts
     * as null, while the int fields start at 0 and isUploaded at false.
     */
    private Long heartRateDataId;
    private String macAddress;
    private int year;
    private int month;
    private int day;
    private int offsetMinute;
    private int HeartRaveValue;
    /**
     * Stored by reference without copying, so the getter returns the same Date object that was
     * passed in, and changing it changes this holder's value.
     */
    private Date date;

    public ProHealthHeartRateItem(boolean isUploaded, Long heartRateDataId, String macAddress, int year, int month, int day, int offsetMinute, int HeartRaveValue, Date date) {
        this.isUploaded = isUploaded;
        this.heartRateDataId = heartRateDataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.offsetMinute = offsetMinute;
        this.HeartRaveValue = HeartRaveValue;
        this.date = date;
    }

    public ProHealthHeartRateItem() {
    }

    public boolean getIsUploaded() {
        return this.isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public Long getHeartRateDataId() {
        return this.heartRateDataId;
    }

    public void setHeartRateDataId(Long heartRateDataId) {
        this.heartRateDataId = heartRateDataId;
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

    public int getHeartRaveValue() {
        return this.HeartRaveValue;
    }

    public void setHeartRaveValue(int HeartRaveValue) {
        this.HeartRaveValue = HeartRaveValue;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
