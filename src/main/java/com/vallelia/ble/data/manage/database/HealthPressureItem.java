/*
 * A mutable sample record holding a day as year, month and day ints, an offset, a value and a
 * Date. The accessors pass values through without any checks.
 */
package com.vallelia.ble.data.manage.database;

import java.util.Date;

public class HealthPressureItem {
    private int year;
    private int month;
    private int day;
    /**
     * offset and value are public as well as wrapped by accessors, so field writes and setter
     * calls reach the same storage.
     */
    public int offset;
    public int value;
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

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
