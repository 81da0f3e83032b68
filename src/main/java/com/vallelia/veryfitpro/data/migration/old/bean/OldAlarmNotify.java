/*
 * Holds one alarm row read from the old app's database: a row id, an alarm id, a sync flag and the
 * alarm's status, type, time, repetition and snooze values. dId and isSync are private and
 * reachable only through accessors, while the remaining fields are public as well; every setter
 * simply overwrites and every getter simply returns.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Entity mapped to table "ALARM_NOTIFY" by OldAlarmNotifyDao.
 */
public class OldAlarmNotify {
    private long dId;
    public int alarmId;
    /**
     * Primitive boolean, exposed as getIsSync and setIsSync rather than isSync, so code looking
     * for the usual isX accessor will not find one.
     */
    private boolean isSync;
    public int alarmStatus;
    public int alarmType;
    /**
     * alarmHour and alarmMinute are stored as given with no range check, so a value of 24 or 60
     * passes through unchanged.
     */
    public int alarmHour;
    public int alarmMinute;
    public int alarmRepetitions;
    public int alarmSnoozeDuration;

    /**
     * Copies all nine arguments in declaration order; the no-argument form leaves every field at 0
     * or false.
     */
    public OldAlarmNotify(long dId, int alarmId, boolean isSync, int alarmStatus, int alarmType, int alarmHour, int alarmMinute, int alarmRepetitions, int alarmSnoozeDuration) {
        this.dId = dId;
        this.alarmId = alarmId;
        this.isSync = isSync;
        this.alarmStatus = alarmStatus;
        this.alarmType = alarmType;
        this.alarmHour = alarmHour;
        this.alarmMinute = alarmMinute;
        this.alarmRepetitions = alarmRepetitions;
        this.alarmSnoozeDuration = alarmSnoozeDuration;
    }

    public OldAlarmNotify() {
    }

    public long getDId() {
        return this.dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public int getAlarmId() {
        return this.alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public boolean getIsSync() {
        return this.isSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public int getAlarmStatus() {
        return this.alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public int getAlarmType() {
        return this.alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getAlarmHour() {
        return this.alarmHour;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public int getAlarmMinute() {
        return this.alarmMinute;
    }

    public void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    public int getAlarmRepetitions() {
        return this.alarmRepetitions;
    }

    public void setAlarmRepetitions(int alarmRepetitions) {
        this.alarmRepetitions = alarmRepetitions;
    }

    public int getAlarmSnoozeDuration() {
        return this.alarmSnoozeDuration;
    }

    public void setAlarmSnoozeDuration(int alarmSnoozeDuration) {
        this.alarmSnoozeDuration = alarmSnoozeDuration;
    }

}
