/*
 * Holds one swimming record as a plain mutable bean: the device's MAC address, a start time kept
 * twice (as separate year to second ints and as a Date), whole-session totals, and a list of
 * ProHealthSwimmingDetail items. The full constructor copies each argument straight into its field
 * with no checks, and the no-argument constructor leaves every int at 0 and every object field
 * null. Each getter returns its field and each setter overwrites it, so nothing here keeps the
 * split time fields and the date in step.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "PRO_HEALTH_SWIMMING" by ProHealthSwimmingDao.
 */
public class ProHealthSwimming {
    /**
     * Boxed Long, so it can be null, as it is after the no-argument constructor, until a value is
     * set.
     */
    private Long dataId;
    private String macAddress;
    /**
     * The split time fields are independent ints, and each setter accepts any value, so a month of
     * 13 or a minute of 75 is stored as given.
     */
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
    /**
     * Held by reference: the constructor and setItems store the caller's list itself, and getItems
     * hands back that same list, so adding to or clearing it from outside changes this record.
     */
    private List<ProHealthSwimmingDetail> items;
    /**
     * A mutable java.util.Date shared with the caller in the same way as items, so calling setTime
     * on the returned object alters this record's date.
     */
    private Date date;

    /**
     * Argument order matches field order; swapping two int arguments, such as distance and trips,
     * compiles without error and mislabels both values.
     */
    public ProHealthSwimming(Long dataId, String macAddress, int year, int month, int day, int hour, int minute, int second, int type, int calories, int distance, int trips, int averageSWOLF, int totalStrokesNumber, int swimmingPosture, int poolDistance, List<ProHealthSwimmingDetail> items, Date date) {
        this.dataId = dataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.type = type;
        this.calories = calories;
        this.distance = distance;
        this.trips = trips;
        this.averageSWOLF = averageSWOLF;
        this.totalStrokesNumber = totalStrokesNumber;
        this.swimmingPosture = swimmingPosture;
        this.poolDistance = poolDistance;
        this.items = items;
        this.date = date;
    }

    public ProHealthSwimming() {
    }

    public Long getDataId() {
        return this.dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getYear() {
        return this.year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return this.hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return this.minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return this.second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCalories() {
        return this.calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return this.distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getTrips() {
        return this.trips;
    }

    public void setTrips(int trips) {
        this.trips = trips;
    }

    public int getAverageSWOLF() {
        return this.averageSWOLF;
    }

    public void setAverageSWOLF(int averageSWOLF) {
        this.averageSWOLF = averageSWOLF;
    }

    public int getTotalStrokesNumber() {
        return this.totalStrokesNumber;
    }

    public void setTotalStrokesNumber(int totalStrokesNumber) {
        this.totalStrokesNumber = totalStrokesNumber;
    }

    public int getSwimmingPosture() {
        return this.swimmingPosture;
    }

    public void setSwimmingPosture(int swimmingPosture) {
        this.swimmingPosture = swimmingPosture;
    }

    public int getPoolDistance() {
        return this.poolDistance;
    }

    public void setPoolDistance(int poolDistance) {
        this.poolDistance = poolDistance;
    }

    public List<ProHealthSwimmingDetail> getItems() {
        return this.items;
    }

    public void setItems(List<ProHealthSwimmingDetail> items) {
        this.items = items;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
