/*
 * Timeline entry for a blood-oxygen record; the constructor sets type code 8, and the other fields
 * stay null until assigned.
 */
package com.vallelia.veryfitpro.common.bean;

public class TimeLineBloodOxygenBean extends TimeLineBean {
    public String startTimeStr;
    public String endTimeStr;

    public TimeLineBloodOxygenBean() {
        setType(8);
    }
    public BloodOxygen bloodOxygen;
}
