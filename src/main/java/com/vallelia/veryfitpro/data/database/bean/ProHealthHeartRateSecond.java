/*
 * Holds one PRO_HEALTH_HEART_RATE_SECOND record as plain fields: a MAC address, year/month/day,
 * startTime, silentHR, a list of ProHealthHeartRateSecond_Interval entries and a Date. It has no
 * logic; callers fill it through the full constructor, or through the no-arg one plus setters.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "PRO_HEALTH_HEART_RATE_SECOND" by ProHealthHeartRateSecondDao.
 */
public class ProHealthHeartRateSecond {
    /**
     * Nullable key, so an object can exist with no row id.
     */
    private Long dataId;
    private String macAddress;
    private int year;
    private int month;
    private int day;
    private int startTime;
    private int silentHR;
    private List<ProHealthHeartRateSecond_Interval> hr_interval;
    private Date date;

    public ProHealthHeartRateSecond(Long dataId, String macAddress, int year, int month, int day, int startTime, int silentHR, List<ProHealthHeartRateSecond_Interval> hr_interval, Date date) {
        this.dataId = dataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.startTime = startTime;
        this.silentHR = silentHR;
        this.hr_interval = hr_interval;
        this.date = date;
    }

    /**
     * Leaves the object fields null and the ints 0.
     */
    public ProHealthHeartRateSecond() {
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

    public int getStartTime() {
        return this.startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getSilentHR() {
        return this.silentHR;
    }

    public void setSilentHR(int silentHR) {
        this.silentHR = silentHR;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object's
     * intervals.
     */
    public List<ProHealthHeartRateSecond_Interval> getHr_interval() {
        return this.hr_interval;
    }

    /**
     * Keeps the caller's reference, so later changes to that list show up here.
     */
    public void setHr_interval(List<ProHealthHeartRateSecond_Interval> hr_interval) {
        this.hr_interval = hr_interval;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
