/*
 * Holds one activity record behind getters only. The class assigns none of its fields, so every
 * value comes from whatever fills it. The time is kept twice, as year-to-second fields and as a
 * Date. Heart-rate data travels as the hr_data_interval_minute value plus the hr_data_vlaue_json
 * string, and summary totals and zone minutes sit beside them.
 */
package com.vallelia.ble.data.manage.database;

import java.util.Date;

public class HealthActivity {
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
    /**
     * burn_fat_mins, aerobic_mins and limit_mins use the same names as the zone-minute fields in
     * HealthHeartRate.
     */
    private int burn_fat_mins;
    private int aerobic_mins;
    private int limit_mins;
    /**
     * Returned as the raw string; nothing in this class parses it.
     */
    private String hr_data_vlaue_json;
    /**
     * Nothing here keeps this Date in step with the separate year-to-second fields.
     */
    private Date date;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public int getHr_data_interval_minute() {
        return hr_data_interval_minute;
    }

    public int getType() {
        return type;
    }

    public int getStep() {
        return step;
    }

    public int getDurations() {
        return durations;
    }

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public int getAvg_hr_value() {
        return avg_hr_value;
    }

    public int getMax_hr_value() {
        return max_hr_value;
    }

    public int getBurn_fat_mins() {
        return burn_fat_mins;
    }

    public int getAerobic_mins() {
        return aerobic_mins;
    }

    public int getLimit_mins() {
        return limit_mins;
    }

    public String getHr_data_vlaue_json() {
        return hr_data_vlaue_json;
    }

    public Date getDate() {
        return date;
    }
}
