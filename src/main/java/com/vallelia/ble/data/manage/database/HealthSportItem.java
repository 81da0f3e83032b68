/*
 * Read-only per-entry activity figures (steps, active time, calories and distance) tagged with a
 * day as ints and a Date. Only getters are shown, so a fresh instance reads zeros and a null date.
 */
package com.vallelia.ble.data.manage.database;

import java.util.Date;

public class HealthSportItem {
    private int year;
    private int month;
    private int day;
    private int stepCount;
    private int activeTime;
    private int calory;
    private int distance;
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

    public int getStepCount() {
        return stepCount;
    }

    public int getActiveTime() {
        return activeTime;
    }

    public int getCalory() {
        return calory;
    }

    public int getDistance() {
        return distance;
    }

    public Date getDate() {
        return date;
    }
}
