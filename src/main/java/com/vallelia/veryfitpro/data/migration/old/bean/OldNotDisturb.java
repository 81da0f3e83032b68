/*
 * Holds a boolean switch and a start and end time as plain fields, set by the constructor or by
 * setters and read back unchanged. No range or ordering check is made on the hours and minutes.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Entity mapped to table "DO_NOT_DISTURB" by OldNotDisturbDao.
 */
public class OldNotDisturb {
    private long dId;
    /**
     * This field and the four time fields below are public, so code can change them directly
     * without the setters. Only dId is private.
     */
    public boolean onOFf;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    /**
     * Arguments follow the field order, and the four int times are stored without any check.
     */
    public OldNotDisturb(long dId, boolean onOFf, int startHour, int startMinute, int endHour, int endMinute) {
        this.dId = dId;
        this.onOFf = onOFf;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    /**
     * Leaves onOFf false and every number at 0.
     */
    public OldNotDisturb() {
    }

    public long getDId() {
        return this.dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public boolean getOnOFf() {
        return this.onOFf;
    }

    public void setOnOFf(boolean onOFf) {
        this.onOFf = onOFf;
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

}
