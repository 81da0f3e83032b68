/*
 * Plain holder of one day's goals: a key, the year, month and day, step and sleep targets, two
 * weight figures and a long date. The DAO fills it through the full constructor or the setters.
 * Every field except id is public, so callers can also read and write them directly.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * Entity mapped to table "PRO_DAILY_GOAL" by ProDailyGoalDao.
 */
public class ProDailyGoal {
    /**
     * Stays null until the row is inserted, when the DAO stores the new row id here.
     */
    private Long id;
    public int year;
    public int month;
    public int day;
    public int step;
    public int sleep;
    /**
     * inchWeight and metricWeight are stored separately, and nothing here converts one into the
     * other or keeps them in step.
     */
    public float inchWeight;
    public float metricWeight;
    public long date;

    /**
     * The argument order matches the table's column order that the DAO's readEntity relies on.
     * year, month, day, step and sleep are all ints, so swapping two of them still compiles.
     */
    public ProDailyGoal(Long id, int year, int month, int day, int step, int sleep, float inchWeight, float metricWeight, long date) {
        this.id = id;
        this.year = year;
        this.month = month;
        this.day = day;
        this.step = step;
        this.sleep = sleep;
        this.inchWeight = inchWeight;
        this.metricWeight = metricWeight;
        this.date = date;
    }

    public ProDailyGoal() {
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

    public int getStep() {
        return this.step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getSleep() {
        return this.sleep;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public float getInchWeight() {
        return this.inchWeight;
    }

    public void setInchWeight(float inchWeight) {
        this.inchWeight = inchWeight;
    }

    public float getMetricWeight() {
        return this.metricWeight;
    }

    public void setMetricWeight(float metricWeight) {
        this.metricWeight = metricWeight;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

}
