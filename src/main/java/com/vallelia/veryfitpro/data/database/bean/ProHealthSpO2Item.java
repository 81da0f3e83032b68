/*
 * Holds one SpO2 record as a plain data object for the greenDAO table PRO_HEALTH_SP_O2_ITEM: a
 * device MAC address, a year/month/day, an offset, a value and an optional date.
 * ProHealthSpO2ItemDao fills it with the full constructor when reading rows, and reads it through
 * the getters when binding inserts and updates.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;

/**
 * Entity mapped to table "PRO_HEALTH_SP_O2_ITEM" by ProHealthSpO2ItemDao.
 */
public class ProHealthSpO2Item {
    /**
     * Boxed so that null can mean the row is not stored yet; the DAO binds it only when non-null
     * and writes the generated row id back here after an insert.
     */
    private Long id;
    private String macAddress;
    private int year;
    private int month;
    private int day;
    private int offset;
    private int value;
    /**
     * Nullable; the DAO stores it as epoch milliseconds in the DATE column and turns a NULL column
     * back into null.
     */
    private Date date;

    /**
     * Parameter order is the table's column order, which lets the DAO's readEntity pass cursor
     * columns 0 to 7 straight through.
     */
    public ProHealthSpO2Item(Long id, String macAddress, int year, int month, int day, int offset, int value, Date date) {
        this.id = id;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.offset = offset;
        this.value = value;
        this.date = date;
    }

    public ProHealthSpO2Item() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
