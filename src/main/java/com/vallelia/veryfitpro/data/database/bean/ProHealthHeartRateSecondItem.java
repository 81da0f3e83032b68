/*
 * Plain holder for one PRO_HEALTH_HEART_RATE_SECOND_ITEM row: a nullable dataId key, MAC address,
 * year/month/day, an offset, heartRateVal and a Date. Each field is reached only through its
 * getter and setter, with no checks or conversions.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;

/**
 * Entity mapped to table "PRO_HEALTH_HEART_RATE_SECOND_ITEM" by ProHealthHeartRateSecondItemDao.
 */
public class ProHealthHeartRateSecondItem {
    private Long dataId;
    private String macAddress;
    private int year;
    private int month;
    private int day;
    /**
     * Stored as given; the class sets no range and does not derive it from the date fields.
     */
    private int offset;
    private int heartRateVal;
    private Date date;

    /**
     * Arguments follow field order, and dataId may be null for an object with no key yet.
     */
    public ProHealthHeartRateSecondItem(Long dataId, String macAddress, int year, int month, int day, int offset, int heartRateVal, Date date) {
        this.dataId = dataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.offset = offset;
        this.heartRateVal = heartRateVal;
        this.date = date;
    }

    /**
     * dataId, macAddress and date start null; the ints start at 0.
     */
    public ProHealthHeartRateSecondItem() {
    }

    public Long getDataId() {
        return this.dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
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

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getHeartRateVal() {
        return this.heartRateVal;
    }

    public void setHeartRateVal(int heartRateVal) {
        this.heartRateVal = heartRateVal;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
