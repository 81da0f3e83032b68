/*
 * Holds one daily blood-pressure summary row from the old app: a row id, an upload flag, a data
 * id, the year, month and day, several summary values and a Date. Most fields are boxed Integer or
 * Boolean, so any of them may be null, and a caller that unboxes one into an int or boolean will
 * get a NullPointerException.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import java.util.Date;

/**
 * Entity mapped to table "HEALTH_BLOOD_PRESSED" by OldHealthBloodPressedDao.
 */
public class OldHealthBloodPressed {
    /**
     * The two ids are primitive longs and read 0, not null, when never set.
     */
    private long dId;
    private Boolean isUpload;
    private long bloodPressedDataId;
    /**
     * year, month and day sit beside date with nothing keeping them consistent, so setting one
     * does not change the other.
     */
    private Integer year;
    private Integer month;
    private Integer day;
    private Integer max_bp;
    private Integer minute_offset;
    private Integer sleep_avg_bp;
    /**
     * A mutable java.util.Date stored and returned by reference, so changing it through getDate
     * changes this row.
     */
    private Date date;

    /**
     * Stores each argument as given, including nulls for the boxed parameters.
     */
    public OldHealthBloodPressed(long dId, Boolean isUpload, long bloodPressedDataId, Integer year, Integer month, Integer day, Integer max_bp, Integer minute_offset, Integer sleep_avg_bp, Date date) {
        this.dId = dId;
        this.isUpload = isUpload;
        this.bloodPressedDataId = bloodPressedDataId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.max_bp = max_bp;
        this.minute_offset = minute_offset;
        this.sleep_avg_bp = sleep_avg_bp;
        this.date = date;
    }

    public OldHealthBloodPressed() {
    }

    public long getDId() {
        return this.dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public Boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(Boolean isUpload) {
        this.isUpload = isUpload;
    }

    public long getBloodPressedDataId() {
        return this.bloodPressedDataId;
    }

    public void setBloodPressedDataId(long bloodPressedDataId) {
        this.bloodPressedDataId = bloodPressedDataId;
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

    public Integer getMax_bp() {
        return this.max_bp;
    }

    public void setMax_bp(Integer max_bp) {
        this.max_bp = max_bp;
    }

    public Integer getMinute_offset() {
        return this.minute_offset;
    }

    public void setMinute_offset(Integer minute_offset) {
        this.minute_offset = minute_offset;
    }

    public Integer getSleep_avg_bp() {
        return this.sleep_avg_bp;
    }

    public void setSleep_avg_bp(Integer sleep_avg_bp) {
        this.sleep_avg_bp = sleep_avg_bp;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
