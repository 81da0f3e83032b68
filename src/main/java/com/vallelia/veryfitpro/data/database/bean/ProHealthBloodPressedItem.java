/*
 * Holds one row of PRO_HEALTH_BLOOD_PRESSED_ITEM as a mutable bean. ProHealthBloodPressedItemDao
 * fills it from cursors and reads it when binding statements. It carries the same key, macAddress
 * and year, month and day fields as ProHealthBloodPressed. It adds the ints offset, sys_blood,
 * dias_blood and dataFrom, and two nullable Dates, recordDate and date, both stored as epoch
 * milliseconds.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;

/**
 * Entity mapped to table "PRO_HEALTH_BLOOD_PRESSED_ITEM" by ProHealthBloodPressedItemDao.
 */
public class ProHealthBloodPressedItem {
    /**
     * Null until the DAO writes back the row id after an insert; a non-null value is bound as _id.
     */
    private Long bloodPressedItemId;
    private String macAddress;
    private int year;
    private int month;
    private int day;
    /**
     * A plain stored int; it is unrelated to the cursor offset parameter that the DAO's read
     * methods take.
     */
    private int offset;
    private int sys_blood;
    private int dias_blood;
    private int dataFrom;
    /**
     * recordDate and date are independent nullable columns; each null one reads back as null, not
     * as a zero Date.
     */
    private Date recordDate;
    private Date date;

    /**
     * Argument order is the column order 0 to 10 in which readEntity passes cursor values;
     * reordering parameters would silently swap ints such as sys_blood and dias_blood.
     */
    public ProHealthBloodPressedItem(Long bloodPressedItemId, String macAddress, int year, int month, int day, int offset, int sys_blood, int dias_blood, int dataFrom, Date recordDate, Date date) {
        this.bloodPressedItemId = bloodPressedItemId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.offset = offset;
        this.sys_blood = sys_blood;
        this.dias_blood = dias_blood;
        this.dataFrom = dataFrom;
        this.recordDate = recordDate;
        this.date = date;
    }

    /**
     * Used when the DAO refreshes an instance field by field; until then the ints are 0 and the
     * Dates null.
     */
    public ProHealthBloodPressedItem() {
    }

    public Long getBloodPressedItemId() {
        return this.bloodPressedItemId;
    }

    public void setBloodPressedItemId(Long bloodPressedItemId) {
        this.bloodPressedItemId = bloodPressedItemId;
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

    public int getSys_blood() {
        return this.sys_blood;
    }

    public void setSys_blood(int sys_blood) {
        this.sys_blood = sys_blood;
    }

    public int getDias_blood() {
        return this.dias_blood;
    }

    public void setDias_blood(int dias_blood) {
        this.dias_blood = dias_blood;
    }

    public int getDataFrom() {
        return this.dataFrom;
    }

    public void setDataFrom(int dataFrom) {
        this.dataFrom = dataFrom;
    }

    public Date getRecordDate() {
        return this.recordDate;
    }

    public void setRecordDate(Date recordDate) {
        this.recordDate = recordDate;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
