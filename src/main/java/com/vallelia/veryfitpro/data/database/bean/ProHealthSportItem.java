/*
 * Holds one sport record as a plain data object for the greenDAO table PRO_HEALTH_SPORT_ITEM: a
 * device MAC address, a year/month/day, a step count, active time, calories, distance and an
 * optional date. ProHealthSportItemDao fills it from cursor rows with the full constructor, reads
 * it through the getters when binding statements, and sets sportDataId to the new row id after an
 * insert.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;

/**
 * Entity mapped to table "PRO_HEALTH_SPORT_ITEM" by ProHealthSportItemDao.
 */
public class ProHealthSportItem {
    /**
     * Primary key in the "_id" column; null means the row is not stored yet, and the DAO then lets
     * SQLite assign one.
     */
    private Long sportDataId;
    private String macAddress;
    private int year;
    private int month;
    private int day;
    private int stepCount;
    private int activeTime;
    private int calory;
    private int distance;
    /**
     * Nullable; stored as epoch milliseconds, and a NULL column is read back as null.
     */
    private Date date;

    /**
     * Argument order matches the table's column order 0 to 9, which the DAO relies on when it
     * builds entities from a cursor.
     */
    public ProHealthSportItem(Long sportDataId, String macAddress, int year, int month, int day, int stepCount, int activeTime, int calory, int distance, Date date) {
        this.sportDataId = sportDataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.stepCount = stepCount;
        this.activeTime = activeTime;
        this.calory = calory;
        this.distance = distance;
        this.date = date;
    }

    public ProHealthSportItem() {
    }

    public Long getSportDataId() {
        return this.sportDataId;
    }

    public void setSportDataId(Long sportDataId) {
        this.sportDataId = sportDataId;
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

    public int getStepCount() {
        return this.stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getActiveTime() {
        return this.activeTime;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public int getCalory() {
        return this.calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    public int getDistance() {
        return this.distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
