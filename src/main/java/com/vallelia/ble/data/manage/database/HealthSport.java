/*
 * A read-only daily activity summary holding a start time, timeSpace, and step, calorie, distance
 * and active-time totals, tagged with a day as ints and a Date. No setter or constructor is shown,
 * so a new instance holds zeros and a null date until something else fills the private fields.
 */
package com.vallelia.ble.data.manage.database;

import java.util.Date;

public class HealthSport {
    private int year;
    private int month;
    private int day;
    private int startTime;
    private int timeSpace;
    private int totalStepCount;
    private int totalCalory;
    private int totalDistance;
    private int totalActiveTime;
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

    public int getTimeSpace() {
        return timeSpace;
    }

    public int getTotalStepCount() {
        return totalStepCount;
    }

    public int getTotalCalory() {
        return totalCalory;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public int getTotalActiveTime() {
        return totalActiveTime;
    }

    public Date getDate() {
        return date;
    }
}
