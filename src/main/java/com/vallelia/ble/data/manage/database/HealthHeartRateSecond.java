/*
 * Holds a per-second heart-rate summary keyed by year, month and day, with startTime, silentHR and
 * a list of HrInterval entries.
 */
package com.vallelia.ble.data.manage.database;

import java.util.Date;
import java.util.List;

public class HealthHeartRateSecond {
    private int year;
    private int month;
    private int day;
    private int startTime;
    private int silentHR;
    private List<HrInterval> hr_interval;
    private Date date;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getSilentHR() {
        return silentHR;
    }

    /**
     * Returns the stored list itself, not a copy; it is null unless set elsewhere, since the class
     * never assigns it.
     */
    public List<HrInterval> getHr_interval() {
        return hr_interval;
    }

    public Date getDate() {
        return date;
    }

    /**
     * A plain holder with public mutable fields, unlike the getter-only outer class; each entry
     * pairs a minute with a threshold.
     */
    public static class HrInterval {
        public int minute;
        public int threshold;
    }
}
