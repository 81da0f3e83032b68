package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Raise-to-wake setting as the old app stored it (JSON in its preferences).
 */
public class OldUpHandGestrue {
    public int onOff;
    public int showSecond;
    public int hasTimeRange;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
}
