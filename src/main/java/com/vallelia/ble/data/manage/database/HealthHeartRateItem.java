/*
 * Holds one heart-rate sample with year, month, day, offsetMinute, heartRaveValue and a Date. It
 * arrives in the item list passed beside a HealthHeartRate.
 */
package com.vallelia.ble.data.manage.database;

import java.util.Date;

public class HealthHeartRateItem {
    private int year;
    private int month;
    private int day;
    private int offsetMinute;
    private int heartRaveValue;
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

    public int getOffsetMinute() {
        return offsetMinute;
    }

    public int getHeartRaveValue() {
        return heartRaveValue;
    }

    public Date getDate() {
        return date;
    }
}
