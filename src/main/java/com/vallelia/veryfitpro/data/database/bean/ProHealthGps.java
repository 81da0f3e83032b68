/*
 * Holds one row of PRO_HEALTH_GPS as a mutable bean used by ProHealthGpsDao. Besides the nullable
 * key and macAddress it has eight int fields: year, month, day, hour, minute, second and
 * data_interval. date is a primitive long, so unlike the ProHealthBloodPressed beans it can never
 * be null and defaults to 0.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * Entity mapped to table "PRO_HEALTH_GPS" by ProHealthGpsDao.
 */
public class ProHealthGps {
    /**
     * Null until an insert assigns a row id.
     */
    private Long healthGpsId;
    private String macAddress;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int data_interval;
    /**
     * Primitive long stored directly in a NOT NULL INTEGER column with no Date conversion; the
     * bean keeps it separate from year through second, which have their own columns.
     */
    private long date;

    /**
     * Parameters follow column order 0 to 9, the order in which readEntity supplies cursor values.
     */
    public ProHealthGps(Long healthGpsId, String macAddress, int year, int month, int day, int hour, int minute, int second, int data_interval, long date) {
        this.healthGpsId = healthGpsId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.data_interval = data_interval;
        this.date = date;
    }

    /**
     * Fields start at 0 or null and are filled through setters by the three-argument readEntity.
     */
    public ProHealthGps() {
    }

    public Long getHealthGpsId() {
        return this.healthGpsId;
    }

    public void setHealthGpsId(Long healthGpsId) {
        this.healthGpsId = healthGpsId;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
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

    public int getData_interval() {
        return this.data_interval;
    }

    public void setData_interval(int data_interval) {
        this.data_interval = data_interval;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

}
