/*
 * Holds one row of the HEALTH_HEART_RATE_ITEM table as a Serializable bean with private fields
 * behind getters and setters. OldHealthHeartRateItemDao builds it with the five-argument
 * constructor when reading a row and reads the getters when binding a statement, so the
 * constructor's argument order matches that DAO's column ordinals 0 to 4.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import java.io.Serializable;
import java.util.Date;

public class OldHealthHeartRateItem implements Serializable {
    private static final long  serialVersionUID = 1L;
    private long rateDataId;
    private boolean isUpload;
    private int offsetMinute;
    private int HeartRaveValue;
    /**
     * May be null; it is stored as milliseconds since the epoch, and null is kept as NULL.
     */
    private java.util.Date date;
    public OldHealthHeartRateItem(long rateDataId, boolean isUpload,
            int offsetMinute, int HeartRaveValue, java.util.Date date) {
        this.rateDataId = rateDataId;
        this.isUpload = isUpload;
        this.offsetMinute = offsetMinute;
        this.HeartRaveValue = HeartRaveValue;
        this.date = date;
    }
    /**
     * Leaves the numbers 0, isUpload false and date null until setters fill them.
     */
    public OldHealthHeartRateItem() {
    }
    public long getRateDataId() {
        return this.rateDataId;
    }
    public void setRateDataId(long rateDataId) {
        this.rateDataId = rateDataId;
    }
    public boolean getIsUpload() {
        return this.isUpload;
    }
    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }
    public int getOffsetMinute() {
        return this.offsetMinute;
    }
    public void setOffsetMinute(int offsetMinute) {
        this.offsetMinute = offsetMinute;
    }
    public int getHeartRaveValue() {
        return this.HeartRaveValue;
    }
    public void setHeartRaveValue(int HeartRaveValue) {
        this.HeartRaveValue = HeartRaveValue;
    }
    public java.util.Date getDate() {
        return this.date;
    }
    public void setDate(java.util.Date date) {
        this.date = date;
    }
    
}
