/*
 * Holds one row of the PRO_HEALTH_BLOOD_PRESSED table as a mutable bean. ProHealthBloodPressedDao
 * builds it from cursors and reads it back when binding insert or update statements. The key and
 * macAddress may be null, and the five int fields map to NOT NULL columns. date is kept as a Date,
 * which the DAO stores as epoch milliseconds.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;

/**
 * Entity mapped to table "PRO_HEALTH_BLOOD_PRESSED" by ProHealthBloodPressedDao.
 */
public class ProHealthBloodPressed {
    /**
     * Boxed so that null can mean no row id yet; after an insert the DAO sets it to the id SQLite
     * assigned.
     */
    private Long bloodPressedId;
    private String macAddress;
    private int year;
    private int month;
    private int day;
    private int max_bp;
    private int minute_offset;
    private int sleep_avg_bp;
    /**
     * Nullable and persisted as its getTime() value, so a Date 1500 ms after the epoch is stored
     * as 1500; a null date stays SQL NULL and reads back as null.
     */
    private Date date;

    /**
     * Argument order matches column order 0 to 8, which readEntity relies on when it passes cursor
     * values by position.
     */
    public ProHealthBloodPressed(Long bloodPressedId, String macAddress, int year, int month, int day, int max_bp, int minute_offset, int sleep_avg_bp, Date date) {
        this.bloodPressedId = bloodPressedId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.max_bp = max_bp;
        this.minute_offset = minute_offset;
        this.sleep_avg_bp = sleep_avg_bp;
        this.date = date;
    }

    /**
     * Leaves the ints at 0 and the objects null; the three-argument readEntity then fills every
     * field through the setters.
     */
    public ProHealthBloodPressed() {
    }

    public Long getBloodPressedId() {
        return this.bloodPressedId;
    }

    public void setBloodPressedId(Long bloodPressedId) {
        this.bloodPressedId = bloodPressedId;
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

    public int getMax_bp() {
        return this.max_bp;
    }

    public void setMax_bp(int max_bp) {
        this.max_bp = max_bp;
    }

    public int getMinute_offset() {
        return this.minute_offset;
    }

    public void setMinute_offset(int minute_offset) {
        this.minute_offset = minute_offset;
    }

    public int getSleep_avg_bp() {
        return this.sleep_avg_bp;
    }

    public void setSleep_avg_bp(int sleep_avg_bp) {
        this.sleep_avg_bp = sleep_avg_bp;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
