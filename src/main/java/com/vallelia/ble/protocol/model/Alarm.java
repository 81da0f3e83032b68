/*
 * Serializable alarm settings: id, status, type, hour, minute, an on_off flag, a weekday repeat
 * array and a snooze duration. The setters store values without checks.
 */
package com.vallelia.ble.protocol.model;

import java.io.Serializable;

public class Alarm implements Serializable {
    private int alarmId;
    private int alarmStatus;
    private int alarmType;
    private int alarmHour;
    private int alarmMinute;
    private boolean on_off;
    /**
     * Stored by reference: setWeekRepeat keeps the caller's array and getWeekRepeat hands the same
     * array back. Later edits to that array therefore change the alarm. The field is null until
     * set.
     */
    private boolean[] weekRepeat;
    /**
     * Has a setter but no getter here, so it cannot be read back through this class.
     */
    private int alarmSnoozeDuration;

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    public boolean getOn_off() {
        return on_off;
    }

    public void setOn_off(boolean on_off) {
        this.on_off = on_off;
    }

    public boolean[] getWeekRepeat() {
        return weekRepeat;
    }

    public void setWeekRepeat(boolean[] weekRepeat) {
        this.weekRepeat = weekRepeat;
    }

    public void setAlarmSnoozeDuration(int alarmSnoozeDuration) {
        this.alarmSnoozeDuration = alarmSnoozeDuration;
    }
}
