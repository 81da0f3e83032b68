/*
 * Holds one activity row from the old app: a row id, a date as a primitive long and the activity
 * payload as raw text.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Entity mapped to table "ACTIVITY_DATA" by OldHealthActivityDao.
 */
public class OldHealthActivity {
    private long dId;
    private long date;
    /**
     * Kept as an unparsed String; decoding it into OldHealthActivityJsonData is left to callers,
     * and a null here stays null.
     */
    private String activityData;

    public OldHealthActivity(long dId, long date, String activityData) {
        this.dId = dId;
        this.date = date;
        this.activityData = activityData;
    }

    public OldHealthActivity() {
    }

    public long getDId() {
        return this.dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getActivityData() {
        return this.activityData;
    }

    public void setActivityData(String activityData) {
        this.activityData = activityData;
    }

}
