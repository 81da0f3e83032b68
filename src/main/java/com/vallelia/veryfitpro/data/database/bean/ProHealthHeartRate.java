/*
 * Holds one heart-rate record: an optional Long key, a device address string, year, month and day,
 * startTime, silentHeart, threshold and minute counts for several zones, UserMaxHr, five Range
 * values and a Date. The 25-argument constructor fills every field at once, while the no-argument
 * form leaves primitives at 0 or false and object fields null. Getters and setters only copy
 * values, with no checks or conversion. Four fields (warmUpThreshold, warmUpMins,
 * anaerobicThreshold, anaerobicMins) are public, so code can also write them directly, bypassing
 * their setters.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;

public class ProHealthHeartRate {
    /* 是否上传数据标识 */
    private boolean isUploaded;
    /**
     * The key is a Long rather than a long, so null can mark a record that has no key yet.
     */
    private Long rateDataId;//主key()
    private String macAddress;//设备地址
    private int year;
    private int month;
    private int day;
    private int startTime;
    private int silentHeart;
    /**
     * This field is public but also has a getter and setter; writing it directly has the same
     * effect as calling the setter.
     */
    public int warmUpThreshold;
    private int burn_fat_threshold;
    private int aerobic_threshold;
    //极限阈值
    private int limit_threshold;
    public int warmUpMins;
    private int burn_fat_mins;
    private int aerobic_mins;
    public int anaerobicThreshold;
    public int anaerobicMins;
    private int limit_mins;
    /**
     * Field names starting with a capital letter are reached through getUserMaxHr and getRange1 to
     * getRange5.
     */
    private int UserMaxHr;
    private int Range1;
    private int Range2;
    private int Range3;
    private int Range4;
    private int Range5;
    private Date date;

    /**
     * Parameter order matters because 21 of the 25 parameters are int and the compiler cannot
     * catch a swap. For example, warmUpThreshold is the 9th argument, warmUpMins the 13th and
     * anaerobicThreshold the 16th, interleaved with the other zone values rather than grouped like
     * the accessors.
     */
    public ProHealthHeartRate(boolean isUploaded, Long rateDataId,
            String macAddress, int year, int month, int day, int startTime,
            int silentHeart, int warmUpThreshold, int burn_fat_threshold,
            int aerobic_threshold, int limit_threshold, int warmUpMins,
            int burn_fat_mins, int aerobic_mins, int anaerobicThreshold,
            int anaerobicMins, int limit_mins, int UserMaxHr, int Range1,
            int Range2, int Range3, int Range4, int Range5, Date date) {
        this.isUploaded = isUploaded;
        this.rateDataId = rateDataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.startTime = startTime;
        this.silentHeart = silentHeart;
        this.warmUpThreshold = warmUpThreshold;
        this.burn_fat_threshold = burn_fat_threshold;
        this.aerobic_threshold = aerobic_threshold;
        this.limit_threshold = limit_threshold;
        this.warmUpMins = warmUpMins;
        this.burn_fat_mins = burn_fat_mins;
        this.aerobic_mins = aerobic_mins;
        this.anaerobicThreshold = anaerobicThreshold;
        this.anaerobicMins = anaerobicMins;
        this.limit_mins = limit_mins;
        this.UserMaxHr = UserMaxHr;
        this.Range1 = Range1;
        this.Range2 = Range2;
        this.Range3 = Range3;
        this.Range4 = Range4;
        this.Range5 = Range5;
        this.date = date;
    }

    /**
     * Primitive fields start at 0 or false, and rateDataId, macAddress and date start null.
     */
    public ProHealthHeartRate() {
    }

    /**
     * The getter uses the get prefix rather than is, so tools that look for isUploaded-style
     * boolean accessors will not pair it with setIsUploaded.
     */
    public boolean getIsUploaded() {
        return this.isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public Long getRateDataId() {
        return this.rateDataId;
    }

    public void setRateDataId(Long rateDataId) {
        this.rateDataId = rateDataId;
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

    public int getUserMaxHr() {
        return this.UserMaxHr;
    }

    public void setUserMaxHr(int UserMaxHr) {
        this.UserMaxHr = UserMaxHr;
    }

    public int getRange1() {
        return this.Range1;
    }

    public void setRange1(int Range1) {
        this.Range1 = Range1;
    }

    public int getRange2() {
        return this.Range2;
    }

    public void setRange2(int Range2) {
        this.Range2 = Range2;
    }

    public int getRange3() {
        return this.Range3;
    }

    public void setRange3(int Range3) {
        this.Range3 = Range3;
    }

    public int getRange4() {
        return this.Range4;
    }

    public void setRange4(int Range4) {
        this.Range4 = Range4;
    }

    public int getRange5() {
        return this.Range5;
    }

    public void setRange5(int Range5) {
        this.Range5 = Range5;
    }

    /**
     * Returns the stored Date reference itself, so changing that object changes this record.
     */
    public Date getDate() {
        return this.date;
    }

    /**
     * Stores the caller's Date reference without copying it; a later change the caller makes to
     * that Date shows up here.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public int getWarmUpThreshold() {
        return this.warmUpThreshold;
    }

    public void setWarmUpThreshold(int warmUpThreshold) {
        this.warmUpThreshold = warmUpThreshold;
    }

    public int getWarmUpMins() {
        return this.warmUpMins;
    }

    public void setWarmUpMins(int warmUpMins) {
        this.warmUpMins = warmUpMins;
    }

    public int getAnaerobicThreshold() {
        return this.anaerobicThreshold;
    }

    /**
     * Like the other public fields, this setter does no more than a direct assignment to
     * anaerobicThreshold.
     */
    public void setAnaerobicThreshold(int anaerobicThreshold) {
        this.anaerobicThreshold = anaerobicThreshold;
    }

    public int getAnaerobicMins() {
        return this.anaerobicMins;
    }

    public void setAnaerobicMins(int anaerobicMins) {
        this.anaerobicMins = anaerobicMins;
    }
}
