/*
 * Holds one GPS row from the old app: a row id, a time split into year to second, a data_interval
 * value and a date as a boxed Long. Every field except dId is boxed, so each may be null, and
 * unboxing one without a check throws NullPointerException; the accessors pass values through
 * unchanged.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Entity mapped to table "HEALTH_GPS" by OldHealthGpsDao.
 */
public class OldHealthGps {
    private long dId;
    private Integer year;
    private Integer month;
    private Integer day;
    private Integer hour;
    private Integer minute;
    private Integer second;
    /**
     * data_interval is stored as given, and no unit or range is enforced here.
     */
    private Integer data_interval;
    /**
     * A Long rather than a Date, and independent of the split time fields, so the two can
     * disagree.
     */
    private Long date;

    /**
     * Copies every argument, nulls included, in field order.
     */
    public OldHealthGps(long dId, Integer year, Integer month, Integer day, Integer hour, Integer minute, Integer second, Integer data_interval, Long date) {
        this.dId = dId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.data_interval = data_interval;
        this.date = date;
    }

    public OldHealthGps() {
    }

    public long getDId() {
        return this.dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public Integer getYear() {
        return this.year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonth() {
        return this.month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getDay() {
        return this.day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Integer getHour() {
        return this.hour;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public Integer getMinute() {
        return this.minute;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public Integer getSecond() {
        return this.second;
    }

    public void setSecond(Integer second) {
        this.second = second;
    }

    public Integer getData_interval() {
        return this.data_interval;
    }

    public void setData_interval(Integer data_interval) {
        this.data_interval = data_interval;
    }

    public Long getDate() {
        return this.date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

}
