/*
 * A read-only record of one day's sleep summary: the end time split over sleepEndedTimeH and
 * sleepEndedTimeM, the total, light and deep minutes, the light, deep and awake counts, a score
 * and a Date. Only getters are shown, and no constructor or setter here assigns any field. A newly
 * built instance therefore reads zero for every int and null for date until something else fills
 * the private fields.
 */
package com.vallelia.ble.data.manage.database;

import java.util.Date;

public class HealthSleep {
    private int year;
    private int month;
    private int day;
    private int sleepEndedTimeH;
    private int sleepEndedTimeM;
    private int totalSleepMinutes;
    private int lightSleepCount;
    private int deepSleepCount;
    private int awakeCount;
    private int lightSleepMinutes;
    private int deepSleepMinutes;
    private int sleepScore;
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

    public int getSleepEndedTimeH() {
        return sleepEndedTimeH;
    }

    public int getSleepEndedTimeM() {
        return sleepEndedTimeM;
    }

    public int getTotalSleepMinutes() {
        return totalSleepMinutes;
    }

    public int getLightSleepCount() {
        return lightSleepCount;
    }

    public int getDeepSleepCount() {
        return deepSleepCount;
    }

    public int getAwakeCount() {
        return awakeCount;
    }

    public int getLightSleepMinutes() {
        return lightSleepMinutes;
    }

    public int getDeepSleepMinutes() {
        return deepSleepMinutes;
    }

    public int getSleepScore() {
        return sleepScore;
    }

    public Date getDate() {
        return date;
    }
}
