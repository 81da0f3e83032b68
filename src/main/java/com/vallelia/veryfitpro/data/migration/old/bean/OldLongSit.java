/*
 * Holds a start time, an end time, an interval and a repetitions count as mutable ints, plus a
 * long dId. The constructor and setters store values as given. Nothing checks hours or minutes for
 * range or compares start with end, so an end before the start is kept unchanged.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Entity mapped to table "LONG_SIT" by OldLongSitDao.
 */
public class OldLongSit {
    private long dId;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int interval;
    private int repetitions;

    /**
     * Takes six int parameters in a row in field order (startHour, startMinute, endHour,
     * endMinute, interval, repetitions), so swapping any two compiles without complaint.
     */
    public OldLongSit(long dId, int startHour, int startMinute, int endHour, int endMinute, int interval, int repetitions) {
        this.dId = dId;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.interval = interval;
        this.repetitions = repetitions;
    }

    /**
     * Leaves all fields at 0, so the start and end read as equal until set.
     */
    public OldLongSit() {
    }

    public long getDId() {
        return this.dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public int getStartHour() {
        return this.startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return this.startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return this.endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return this.endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getInterval() {
        return this.interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getRepetitions() {
        return this.repetitions;
    }

    public void setRepetitions(int repetitions) {
        this.repetitions = repetitions;
    }

}
