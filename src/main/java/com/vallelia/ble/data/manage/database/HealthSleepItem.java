/*
 * A read-only sleep entry with a day, a minute offset and a status int, and no setters. It has no
 * date field, so its day exists only as year, month and day.
 */
package com.vallelia.ble.data.manage.database;

public class HealthSleepItem {
    private int year;
    private int month;
    private int day;
    private int offsetMinute;
    private int sleepStatus;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getOffsetMinute() {
        return offsetMinute;
    }

    public int getSleepStatus() {
        return sleepStatus;
    }
}
