/*
 * Holds one row of the HEALTH_HEART_RATE table as a Serializable bean whose fields are public and
 * also reachable through getters and setters. OldHealthHeartRateDao creates instances with the
 * fifteen-argument constructor when it reads a row, and it reads the getters when it binds an
 * insert or update. The constructor's argument order and the getters must therefore match that
 * DAO's columns. UserMaxHr and Range1 to Range5 have no column there, because the DAO neither
 * writes nor reads them, so entities it creates carry 0 in each.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import java.io.Serializable;
import java.util.Date;

public class OldHealthHeartRate implements Serializable {
    /**
     * A fixed value keeps serialized instances readable after compatible changes to the class;
     * changing it makes deserialization of older serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    public long dId;
    /**
     * The DAO stores this as 1 or 0 and reads any nonzero stored value back as true.
     */
    public boolean isUpload;
    public long rateDataId;
    public int year;
    public int month;
    public int day;
    public int startTime;
    public int silentHeart;
    public int burn_fat_threshold;
    public int aerobic_threshold;
    public int limit_threshold;
    public int burn_fat_mins;
    public int aerobic_mins;
    public int limit_mins;
    public int UserMaxHr;
    /**
     * Range1 to Range5 and UserMaxHr have no constructor argument and no DAO column, so they are
     * set only through their setters or by direct field access.
     */
    public int Range1;
    public int Range2;
    public int Range3;
    public int Range4;
    public int Range5;
    /**
     * May be null; the DAO writes null as a NULL DATE column and a non-null value as its
     * milliseconds since the epoch.
     */
    public java.util.Date date;
    /**
     * Sets every field except UserMaxHr and Range1 to Range5, which stay 0; the argument order
     * follows the DAO's column ordinals 0 to 14, which readEntity relies on when passing cursor
     * values positionally.
     */
    public OldHealthHeartRate(long dId, boolean isUpload, long rateDataId,
            int year, int month, int day, int startTime, int silentHeart,
            int burn_fat_threshold, int aerobic_threshold, int limit_threshold,
            int burn_fat_mins, int aerobic_mins, int limit_mins,
            java.util.Date date) {
        this.dId = dId;
        this.isUpload = isUpload;
        this.rateDataId = rateDataId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.startTime = startTime;
        this.silentHeart = silentHeart;
        this.burn_fat_threshold = burn_fat_threshold;
        this.aerobic_threshold = aerobic_threshold;
        this.limit_threshold = limit_threshold;
        this.burn_fat_mins = burn_fat_mins;
        this.aerobic_mins = aerobic_mins;
        this.limit_mins = limit_mins;
        this.date = date;
    }
    /**
     * Leaves every number 0, isUpload false and date null, for callers that fill the bean through
     * setters afterwards.
     */
    public OldHealthHeartRate() {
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
    public long getRateDataId() {
        return this.rateDataId;
    }
    public void setRateDataId(long rateDataId) {
        this.rateDataId = rateDataId;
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
    public int getSilentHeart() {
        return this.silentHeart;
    }
    public void setSilentHeart(int silentHeart) {
        this.silentHeart = silentHeart;
    }
    public int getBurn_fat_threshold() {
        return this.burn_fat_threshold;
    }
    public void setBurn_fat_threshold(int burn_fat_threshold) {
        this.burn_fat_threshold = burn_fat_threshold;
    }
    public int getAerobic_threshold() {
        return this.aerobic_threshold;
    }
    public void setAerobic_threshold(int aerobic_threshold) {
        this.aerobic_threshold = aerobic_threshold;
    }
    public int getLimit_threshold() {
        return this.limit_threshold;
    }
    public void setLimit_threshold(int limit_threshold) {
        this.limit_threshold = limit_threshold;
    }
    public int getBurn_fat_mins() {
        return this.burn_fat_mins;
    }
    public void setBurn_fat_mins(int burn_fat_mins) {
        this.burn_fat_mins = burn_fat_mins;
    }
    public int getAerobic_mins() {
        return this.aerobic_mins;
    }
    public void setAerobic_mins(int aerobic_mins) {
        this.aerobic_mins = aerobic_mins;
    }
    public int getLimit_mins() {
        return this.limit_mins;
    }
    public void setLimit_mins(int limit_mins) {
        this.limit_mins = limit_mins;
    }
    /**
     * OldHealthHeartRateDao does not persist this value, so it exists only on the in-memory or
     * serialized instance.
     */
    public int getUserMaxHr() {
        return UserMaxHr;
    }

    public void setUserMaxHr(int UserMaxHr) {
        this.UserMaxHr = UserMaxHr;
    }

    public int getRange1() {
        return Range1;
    }

    public void setRange1(int Range1) {
        this.Range1 = Range1;
    }

    public int getRange2() {
        return Range2;
    }

    public void setRange2(int Range2) {
        this.Range2 = Range2;
    }

    public int getRange3() {
        return Range3;
    }

    public void setRange3(int Range3) {
        this.Range3 = Range3;
    }

    public int getRange4() {
        return Range4;
    }

    public void setRange4(int Range4) {
        this.Range4 = Range4;
    }

    public int getRange5() {
        return Range5;
    }

    public void setRange5(int Range5) {
        this.Range5 = Range5;
    }
    /**
     * Returns the stored reference itself, so changes made to the returned Date also change this
     * entity's date.
     */
    public java.util.Date getDate() {
        return this.date;
    }
    public void setDate(java.util.Date date) {
        this.date = date;
    }
   
}
