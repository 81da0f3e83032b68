/*
 * Plain serializable record of one activity: an upload flag, a nullable key, a MAC address string,
 * a start time split into ints from year to second, summary counters, a JSON string and a Date. It
 * has no logic; the full constructor and the setters fill it, and the getters return the fields as
 * stored. Implementing Serializable lets a whole instance be written with Java serialization,
 * which works because every field is a primitive, a String or a Date. No serialVersionUID is
 * declared, so Java derives one from the class structure, and adding or removing a field stops
 * earlier serialized instances from deserializing.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity mapped to table "PRO_HEALTH_ACTIVITY" by ProHealthActivityDao.
 */
public class ProHealthActivity implements Serializable {
    /**
     * False after the no-arg constructor; only the full constructor or setIsUploaded changes it.
     */
    private boolean isUploaded;
    /**
     * A boxed Long, so "no key yet" (null) can be told apart from key 0.
     */
    private Long activityId;
    /**
     * Stored as the caller gives it; nothing here checks its format.
     */
    private String macAddress;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int hr_data_interval_minute;
    private int type;
    private int step;
    private int durations;
    private int calories;
    private int distance;
    private int avg_hr_value;
    private int max_hr_value;
    private int burn_fat_mins;
    private int aerobic_mins;
    private int limit_mins;
    private int dataFrom;
    /**
     * Stored as a plain String, and nothing here parses or validates it, so malformed JSON is kept
     * as given.
     */
    private String hr_data_vlaue_json;
    /**
     * The only field holding a mutable object; see getDate.
     */
    private Date date;

    /**
     * Takes 23 arguments, 18 of them ints in one run from year to dataFrom. The compiler cannot
     * catch two swapped ints, so callers must follow this exact order.
     */
    public ProHealthActivity(boolean isUploaded, Long activityId, String macAddress, int year, int month, int day, int hour, int minute, int second, int hr_data_interval_minute, int type, int step, int durations, int calories, int distance, int avg_hr_value, int max_hr_value, int burn_fat_mins, int aerobic_mins, int limit_mins, int dataFrom, String hr_data_vlaue_json, Date date) {
        this.isUploaded = isUploaded;
        this.activityId = activityId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.hr_data_interval_minute = hr_data_interval_minute;
        this.type = type;
        this.step = step;
        this.durations = durations;
        this.calories = calories;
        this.distance = distance;
        this.avg_hr_value = avg_hr_value;
        this.max_hr_value = max_hr_value;
        this.burn_fat_mins = burn_fat_mins;
        this.aerobic_mins = aerobic_mins;
        this.limit_mins = limit_mins;
        this.dataFrom = dataFrom;
        this.hr_data_vlaue_json = hr_data_vlaue_json;
        this.date = date;
    }

    /**
     * Leaves every int zero, isUploaded false and every reference field null.
     */
    public ProHealthActivity() {
    }

    public boolean getIsUploaded() {
        return this.isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    /**
     * Can return null for a record with no key, and unboxing that null into a long throws
     * NullPointerException.
     */
    public Long getActivityId() {
        return this.activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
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

    public int getHour() {
        return this.hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return this.minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return this.second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getHr_data_interval_minute() {
        return this.hr_data_interval_minute;
    }

    public void setHr_data_interval_minute(int hr_data_interval_minute) {
        this.hr_data_interval_minute = hr_data_interval_minute;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStep() {
        return this.step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDurations() {
        return this.durations;
    }

    public void setDurations(int durations) {
        this.durations = durations;
    }

    public int getCalories() {
        return this.calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return this.distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getAvg_hr_value() {
        return this.avg_hr_value;
    }

    public void setAvg_hr_value(int avg_hr_value) {
        this.avg_hr_value = avg_hr_value;
    }

    public int getMax_hr_value() {
        return this.max_hr_value;
    }

    public void setMax_hr_value(int max_hr_value) {
        this.max_hr_value = max_hr_value;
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

    public int getDataFrom() {
        return this.dataFrom;
    }

    public void setDataFrom(int dataFrom) {
        this.dataFrom = dataFrom;
    }

    public String getHr_data_vlaue_json() {
        return this.hr_data_vlaue_json;
    }

    public void setHr_data_vlaue_json(String hr_data_vlaue_json) {
        this.hr_data_vlaue_json = hr_data_vlaue_json;
    }

    /**
     * Returns the stored Date itself rather than a copy, so changing it through the returned
     * reference changes this record. setDate likewise keeps the caller's instance.
     */
    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
