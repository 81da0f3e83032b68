/*
 * A read-only GPS record with a day and time of day as ints, a data_interval, and a date held as a
 * long rather than a Date. Only getters exist, so every field stays zero until it is filled
 * elsewhere.
 */
package com.vallelia.ble.gps.database;


public class HealthGps {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int data_interval;
    private long date;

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

    public int getData_interval() {
        return data_interval;
    }

    public long getDate() {
        return date;
    }
}
