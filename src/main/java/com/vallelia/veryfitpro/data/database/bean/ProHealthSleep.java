/*
 * Carries one PRO_HEALTH_SLEEP row: an upload flag, a nullable sleepDataId key, MAC address,
 * year/month/day, and a sleep end time split into hour and minute. It also holds light-sleep,
 * deep-sleep and awake counts, light and deep minutes, a total, a score and a Date. Every field is
 * read and written only through its own getter and setter. Nothing is derived or validated inside
 * the class, so any consistency between the totals is up to the caller.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;

/**
 * Entity mapped to table "PRO_HEALTH_SLEEP" by ProHealthSleepDao.
 */
public class ProHealthSleep {
    /**
     * Starts false with the no-arg constructor.
     */
    private boolean isUploaded;
    private Long sleepDataId;
    private String macAddress;
    private int year;
    private int month;
    private int day;
    /**
     * The end time is held as two ints, the hour here and the minute in sleepEndedTimeM. Both must
     * be set to express one time.
     */
    private int sleepEndedTimeH;
    private int sleepEndedTimeM;
    /**
     * No check ties this to lightSleepMinutes plus deepSleepMinutes; whatever number is given is
     * kept.
     */
    private int totalSleepMinutes;
    private int lightSleepCount;
    private int deepSleepCount;
    private int awakeCount;
    private int lightSleepMinutes;
    private int deepSleepMinutes;
    private int sleepScore;
    private Date date;

    /**
     * Sixteen parameters in field order. Most neighbours are ints the compiler cannot tell apart,
     * so a misordered call still compiles.
     */
    public ProHealthSleep(boolean isUploaded, Long sleepDataId, String macAddress, int year, int month, int day, int sleepEndedTimeH, int sleepEndedTimeM, int totalSleepMinutes, int lightSleepCount, int deepSleepCount, int awakeCount, int lightSleepMinutes, int deepSleepMinutes, int sleepScore, Date date) {
        this.isUploaded = isUploaded;
        this.sleepDataId = sleepDataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.sleepEndedTimeH = sleepEndedTimeH;
        this.sleepEndedTimeM = sleepEndedTimeM;
        this.totalSleepMinutes = totalSleepMinutes;
        this.lightSleepCount = lightSleepCount;
        this.deepSleepCount = deepSleepCount;
        this.awakeCount = awakeCount;
        this.lightSleepMinutes = lightSleepMinutes;
        this.deepSleepMinutes = deepSleepMinutes;
        this.sleepScore = sleepScore;
        this.date = date;
    }

    /**
     * Leaves sleepDataId, macAddress and date null, isUploaded false and every number 0.
     */
    public ProHealthSleep() {
    }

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

    public int getSleepEndedTimeH() {
        return this.sleepEndedTimeH;
    }

    public void setSleepEndedTimeH(int sleepEndedTimeH) {
        this.sleepEndedTimeH = sleepEndedTimeH;
    }

    public int getSleepEndedTimeM() {
        return this.sleepEndedTimeM;
    }

    public void setSleepEndedTimeM(int sleepEndedTimeM) {
        this.sleepEndedTimeM = sleepEndedTimeM;
    }

    public int getTotalSleepMinutes() {
        return this.totalSleepMinutes;
    }

    public void setTotalSleepMinutes(int totalSleepMinutes) {
        this.totalSleepMinutes = totalSleepMinutes;
    }

    public int getLightSleepCount() {
        return this.lightSleepCount;
    }

    public void setLightSleepCount(int lightSleepCount) {
        this.lightSleepCount = lightSleepCount;
    }

    public int getDeepSleepCount() {
        return this.deepSleepCount;
    }

    public void setDeepSleepCount(int deepSleepCount) {
        this.deepSleepCount = deepSleepCount;
    }

    public int getAwakeCount() {
        return this.awakeCount;
    }

    public void setAwakeCount(int awakeCount) {
        this.awakeCount = awakeCount;
    }

    public int getLightSleepMinutes() {
        return this.lightSleepMinutes;
    }

    public void setLightSleepMinutes(int lightSleepMinutes) {
        this.lightSleepMinutes = lightSleepMinutes;
    }

    public int getDeepSleepMinutes() {
        return this.deepSleepMinutes;
    }

    public void setDeepSleepMinutes(int deepSleepMinutes) {
        this.deepSleepMinutes = deepSleepMinutes;
    }

    public int getSleepScore() {
        return this.sleepScore;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    /**
     * Returns the stored Date itself, so mutating it changes this entity.
     */
    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
