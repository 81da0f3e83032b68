/*
 * Plain record of one body measurement: a nullable key, the time split into int fields from year
 * to second, a separate long date, and six float readings. It has no logic; the DAO fills it
 * through the full constructor or the setters and reads it back through the getters. Nothing here
 * keeps the split fields and date consistent with each other.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * Entity mapped to table "PRO_BODY_DATA" by ProBodyDataDao.
 */
public class ProBodyData {
    /**
     * Stays null until the row is inserted, and then the DAO stores the new row id here.
     */
    private Long id;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private long date;
    /**
     * The six float readings are public, so callers can assign them directly as well as through
     * the setters; both ways write the same field.
     */
    public float bmi;
    public float fat;
    public float visceralFat;
    public float water;
    public float protein;
    public float bone;

    /**
     * The argument order follows the table's column order, which readEntity relies on. The six
     * floats sit side by side, so swapping two of them still compiles but stores each value under
     * the wrong name.
     */
    public ProBodyData(Long id, int year, int month, int day, int hour, int minute, int second, long date, float bmi, float fat, float visceralFat, float water, float protein, float bone) {
        this.id = id;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.date = date;
        this.bmi = bmi;
        this.fat = fat;
        this.visceralFat = visceralFat;
        this.water = water;
        this.protein = protein;
        this.bone = bone;
    }

    /**
     * Leaves id null and every other field zero.
     */
    public ProBodyData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getYear() {
        return this.year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return this.hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return this.minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return this.second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public float getBmi() {
        return this.bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public float getFat() {
        return this.fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public float getVisceralFat() {
        return this.visceralFat;
    }

    public void setVisceralFat(float visceralFat) {
        this.visceralFat = visceralFat;
    }

    public float getWater() {
        return this.water;
    }

    public void setWater(float water) {
        this.water = water;
    }

    public float getProtein() {
        return this.protein;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public float getBone() {
        return this.bone;
    }

    public void setBone(float bone) {
        this.bone = bone;
    }

}
