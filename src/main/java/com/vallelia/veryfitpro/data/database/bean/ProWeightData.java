/*
 * Holds one weight reading: a timestamp split into year to second ints and also kept as a long,
 * the current weight with its unit code, and the previous weight with its own unit code. Apart
 * from weightId, every field is public, so callers can bypass the getters and setters entirely;
 * the accessors add no checks or conversion.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * Entity mapped to table "PRO_WEIGHT_DATA" by ProWeightDataDao.
 */
public class ProWeightData {
    /**
     * The only private field and the only boxed one; it stays null after the no-argument
     * constructor until setWeightId or the full constructor supplies it.
     */
    private Long weightId;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    /**
     * Each weight is paired with its own unit field, and nothing here converts between units, so
     * comparing currentWeight with lastWeight makes sense only after checking that the two unit
     * codes agree.
     */
    public float currentWeight;
    public int currentWeightUnit;
    public float lastWeight;
    public int lastWeightUnit;
    /**
     * A primitive long, so it defaults to 0 rather than null when unset, and nothing ties it to
     * the split time fields above.
     */
    public long date;

    public ProWeightData(Long weightId, int year, int month, int day, int hour, int minute, int second, float currentWeight, int currentWeightUnit, float lastWeight, int lastWeightUnit, long date) {
        this.weightId = weightId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.currentWeight = currentWeight;
        this.currentWeightUnit = currentWeightUnit;
        this.lastWeight = lastWeight;
        this.lastWeightUnit = lastWeightUnit;
        this.date = date;
    }

    public ProWeightData() {
    }

    public Long getWeightId() {
        return this.weightId;
    }

    public void setWeightId(Long weightId) {
        this.weightId = weightId;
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

    public float getCurrentWeight() {
        return this.currentWeight;
    }

    public void setCurrentWeight(float currentWeight) {
        this.currentWeight = currentWeight;
    }

    public int getCurrentWeightUnit() {
        return this.currentWeightUnit;
    }

    public void setCurrentWeightUnit(int currentWeightUnit) {
        this.currentWeightUnit = currentWeightUnit;
    }

    public float getLastWeight() {
        return this.lastWeight;
    }

    public void setLastWeight(float lastWeight) {
        this.lastWeight = lastWeight;
    }

    public int getLastWeightUnit() {
        return this.lastWeightUnit;
    }

    public void setLastWeightUnit(int lastWeightUnit) {
        this.lastWeightUnit = lastWeightUnit;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

}
