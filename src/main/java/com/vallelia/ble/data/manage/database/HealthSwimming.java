/*
 * A read-only record of one swim: its day and time of day as separate ints, and its type,
 * calories, distance, trips, average SWOLF, total strokes, posture and pool distance. It also
 * holds a Date and a list of detail entries. Only getters exist, so every field keeps its default
 * value until it is filled elsewhere.
 */
package com.vallelia.ble.data.manage.database;

import java.util.Date;
import java.util.List;

public class HealthSwimming {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int type;
    private int calories;
    private int distance;
    private int trips;
    private int averageSWOLF;
    private int totalStrokesNumber;
    private int swimmingPosture;
    private int poolDistance;
    private List<SwimmingDetail> items;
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

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public int getType() {
        return type;
    }

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public int getTrips() {
        return trips;
    }

    public int getAverageSWOLF() {
        return averageSWOLF;
    }

    public int getTotalStrokesNumber() {
        return totalStrokesNumber;
    }

    public int getSwimmingPosture() {
        return swimmingPosture;
    }

    public int getPoolDistance() {
        return poolDistance;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show in this record. The
     * list is null unless something has assigned it.
     */
    public List<SwimmingDetail> getItems() {
        return items;
    }

    public Date getDate() {
        return date;
    }

    public static class SwimmingDetail {
        public int duration;
        public int strokesNumber;
        public int swolf;
    }
}
