/*
 * Exposes the decoded fields of one activity payload through getters only. There is no constructor
 * with arguments and no setter, so the private fields can be filled only by code that writes them
 * directly; a default instance returns 0 from every int getter.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * The JSON held in the old ACTIVITY_DATA column.
 */
public class OldHealthActivityJsonData {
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
    /**
     * getHr_data_vlaue returns this array itself, not a copy, and returns null if it was never
     * filled.
     */
    private int[] hr_data_vlaue;
    /**
     * The only public field and the only one without a getter; it defaults to false.
     */
    public boolean isDeviceSend;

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

    public int[] getHr_data_vlaue() {
        return hr_data_vlaue;
    }
}
