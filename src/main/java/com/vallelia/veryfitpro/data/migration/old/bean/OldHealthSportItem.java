/*
 * Holds one sport item as plain mutable fields. The full constructor stores each of its seven
 * arguments in the field of the same name, and the no-argument constructor leaves numbers at 0,
 * isUpload false and date null. Each getter or setter reads or overwrites one field without
 * checks.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import java.util.Date;

/**
 * Entity mapped to table "HEALTH_SPORT_ITEM" by OldHealthSportItemDao.
 */
public class OldHealthSportItem {
    /**
     * Matches the sportDataId field of OldHealthSport in name and type, but nothing here enforces
     * a link between them.
     */
    private long sportDataId;
    private boolean isUpload;
    private int stepCount;
    private int activeTime;
    private int calory;
    private int distance;
    private Date date;

    /**
     * Four int parameters follow each other (stepCount, activeTime, calory, distance), so the
     * compiler cannot catch them passed in the wrong order.
     */
    public OldHealthSportItem(long sportDataId, boolean isUpload, int stepCount, int activeTime, int calory, int distance, Date date) {
        this.sportDataId = sportDataId;
        this.isUpload = isUpload;
        this.stepCount = stepCount;
        this.activeTime = activeTime;
        this.calory = calory;
        this.distance = distance;
        this.date = date;
    }

    public OldHealthSportItem() {
    }

    public long getSportDataId() {
        return this.sportDataId;
    }

    public void setSportDataId(long sportDataId) {
        this.sportDataId = sportDataId;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public int getStepCount() {
        return this.stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getActiveTime() {
        return this.activeTime;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public int getCalory() {
        return this.calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    public int getDistance() {
        return this.distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public Date getDate() {
        return this.date;
    }

    /**
     * Keeps the caller's Date object itself, not a copy.
     */
    public void setDate(Date date) {
        this.date = date;
    }

}
