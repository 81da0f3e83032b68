/*
 * Holds the live figures of a running workout as display-ready text, together with a progress
 * fraction and its text, a signal level and a position, all as public fields with no checks.
 */
package com.vallelia.veryfitpro.common.bean;

public class SportRunningBean {
    /**
     * The text fields start as zero, and pace starts as zero minutes zero seconds, so a view shows
     * a value before the first update; precentText starts null.
     */
    public String duration = "0";
    public String heartRate = "0";
    public String calorie = "0";
    public String distance = "0";
    public String pace = "0'00\"";
    public float percent;
    public String precentText;

    public int signalValue;
    public LatLngBean latLngBean;

    @Override
    public String toString() {
        return "SportRunningBean{" +
                "duration='" + duration + '\'' +
                ", heartRate='" + heartRate + '\'' +
                ", calorie='" + calorie + '\'' +
                ", distance='" + distance + '\'' +
                ", pace='" + pace + '\'' +
                ", percent=" + percent +
                ", precentText='" + precentText + '\'' +
                '}';
    }
}
