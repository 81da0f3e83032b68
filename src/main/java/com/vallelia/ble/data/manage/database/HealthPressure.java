/*
 * A mutable record of a day, given as separate year, month and day ints, together with a start
 * time and a Date. Every accessor stores or returns the value unchanged and performs no checks.
 */
package com.vallelia.ble.data.manage.database;

import java.util.Date;

public class HealthPressure {
    /**
     * Nothing here keeps date in step with year, month and day, so a caller that sets one must
     * also set the other.
     */
    private int year;
    private int month;
    private int day;
    /**
     * This field is public and also has accessors, so a direct write and setStartTime change the
     * same value.
     */
    public int startTime;
    private Date date;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
