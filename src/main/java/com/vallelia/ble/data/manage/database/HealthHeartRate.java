/*
 * Holds a heart-rate summary keyed by year, month and day, plus a Date. It is delivered with a
 * list of HealthHeartRateItem to the onGetHeartRateData methods. Fields are read through getters
 * only, and the class assigns none of them.
 */
package com.vallelia.ble.data.manage.database;

import java.util.Date;

public class HealthHeartRate {
    private int year;
    private int month;
    private int day;
    private int startTime;
    private int silentHeart;
    /**
     * Each zone has a threshold field and a minutes field: burn_fat, aerobic and limit use
     * snake_case, while warmUp and anaerobic use camelCase, and the getters keep each field's
     * spelling.
     */
    private int burn_fat_threshold;
    private int aerobic_threshold;
    private int limit_threshold;
    private int burn_fat_mins;
    private int aerobic_mins;
    private int limit_mins;
    private int warmUpThreshold;
    private int anaerobicThreshold;
    private int warmUpMins;
    private int anaerobicMins;
    /**
     * range1 to range5 are five separate ints, not an array, so code that reads them all needs
     * five getters.
     */
    private int range1;
    private int range2;
    private int range3;
    private int range4;
    private int range5;
    /**
     * Nothing here keeps this Date in step with the year, month and day fields.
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

    public int getStartTime() {
        return startTime;
    }

    public int getSilentHeart() {
        return silentHeart;
    }

    public int getBurn_fat_threshold() {
        return burn_fat_threshold;
    }

    public int getAerobic_threshold() {
        return aerobic_threshold;
    }

    public int getLimit_threshold() {
        return limit_threshold;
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

    public int getWarmUpThreshold() {
        return warmUpThreshold;
    }

    public int getAnaerobicThreshold() {
        return anaerobicThreshold;
    }

    public int getWarmUpMins() {
        return warmUpMins;
    }

    public int getAnaerobicMins() {
        return anaerobicMins;
    }

    public int getRange1() {
        return range1;
    }

    public int getRange2() {
        return range2;
    }

    public int getRange3() {
        return range3;
    }

    public int getRange4() {
        return range4;
    }

    public int getRange5() {
        return range5;
    }

    public Date getDate() {
        return date;
    }
}
