/*
 * Holds one row of sport data as plain mutable fields, filled either all at once by the full
 * constructor or one by one through setters after the no-argument constructor. Getters return the
 * stored values unchanged, so the totals, startTime and timeSpace carry whatever units the source
 * used. Nothing here checks them against the date or against each other.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import java.util.Date;

/**
 * Entity mapped to table "HEALTH_SPORT" by OldHealthSportDao.
 */
public class OldHealthSport {
    /**
     * A primitive long, so it reads 0 until set when the no-argument constructor is used.
     */
    private long dId;
    private boolean isUpload;
    /**
     * Has the same name and type as the field in OldHealthSportItem, but this class does not check
     * that such items exist.
     */
    private long sportDataId;
    private int year;
    private int month;
    private int day;
    private int totalStepCount;
    private int totalCalory;
    private int totalDistance;
    private int totalActiveTime;
    private int startTime;
    private int timeSpace;
    private Date date;

    /**
     * Takes thirteen arguments in field order, ten of them ints in a row, so a swap among those
     * compiles and stores values in the wrong fields.
     */
    public OldHealthSport(long dId, boolean isUpload, long sportDataId, int year, int month, int day, int totalStepCount, int totalCalory, int totalDistance, int totalActiveTime, int startTime, int timeSpace, Date date) {
        this.dId = dId;
        this.isUpload = isUpload;
        this.sportDataId = sportDataId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.totalStepCount = totalStepCount;
        this.totalCalory = totalCalory;
        this.totalDistance = totalDistance;
        this.totalActiveTime = totalActiveTime;
        this.startTime = startTime;
        this.timeSpace = timeSpace;
        this.date = date;
    }

    /**
     * Leaves every number at 0, isUpload false and date null until the setters run.
     */
    public OldHealthSport() {
    }

    public long getDId() {
        return this.dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public long getSportDataId() {
        return this.sportDataId;
    }

    public void setSportDataId(long sportDataId) {
        this.sportDataId = sportDataId;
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

    public int getTotalStepCount() {
        return this.totalStepCount;
    }

    public void setTotalStepCount(int totalStepCount) {
        this.totalStepCount = totalStepCount;
    }

    public int getTotalCalory() {
        return this.totalCalory;
    }

    public void setTotalCalory(int totalCalory) {
        this.totalCalory = totalCalory;
    }

    public int getTotalDistance() {
        return this.totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalActiveTime() {
        return this.totalActiveTime;
    }

    public void setTotalActiveTime(int totalActiveTime) {
        this.totalActiveTime = totalActiveTime;
    }

    public int getStartTime() {
        return this.startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getTimeSpace() {
        return this.timeSpace;
    }

    public void setTimeSpace(int timeSpace) {
        this.timeSpace = timeSpace;
    }

    public Date getDate() {
        return this.date;
    }

    /**
     * Stores the given Date reference itself, so later changes to that object show through
     * getDate.
     */
    public void setDate(Date date) {
        this.date = date;
    }

}
