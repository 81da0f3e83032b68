/*
 * Holds one sleep item as plain mutable fields. The full constructor copies each argument into its
 * field as given, and the no-argument constructor leaves numbers at 0, isUpload false and date
 * null. Each accessor reads or overwrites a single field with no checks.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import java.util.Date;

/**
 * Entity mapped to table "HEALTH_SLEEP_ITEM" by OldHealthSleepItemDao.
 */
public class OldHealthSleepItem {
    /**
     * Shares its name and type with the sleepDataId field of OldHealthSleep, but no code here ties
     * the two together.
     */
    private long sleepDataId;
    private boolean isUpload;
    private int offsetMinute;
    private int sleepStatus;
    private Date date;

    public OldHealthSleepItem(long sleepDataId, boolean isUpload, int offsetMinute, int sleepStatus, Date date) {
        this.sleepDataId = sleepDataId;
        this.isUpload = isUpload;
        this.offsetMinute = offsetMinute;
        this.sleepStatus = sleepStatus;
        this.date = date;
    }

    public OldHealthSleepItem() {
    }

    public long getSleepDataId() {
        return this.sleepDataId;
    }

    public void setSleepDataId(long sleepDataId) {
        this.sleepDataId = sleepDataId;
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

    public int getSleepStatus() {
        return this.sleepStatus;
    }

    public void setSleepStatus(int sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public Date getDate() {
        return this.date;
    }

    /**
     * Stores the caller's Date object itself, not a copy.
     */
    public void setDate(Date date) {
        this.date = date;
    }

}
