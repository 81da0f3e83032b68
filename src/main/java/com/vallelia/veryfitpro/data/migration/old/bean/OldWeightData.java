/*
 * Holds one weight record entirely as Strings, including the date parts, the values and the unit,
 * so any parsing into numbers or dates happens outside this class. The constructor and setters
 * store the references as given. The no-argument constructor leaves every field null, so any
 * getter may return null.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Entity mapped to table "ADDWEIGHTDADA" by OldWeightDataDao.
 */
public class OldWeightData {
    /**
     * A String kept separately from yearMonthDay and hourMinuteSecond, and nothing here keeps the
     * three consistent.
     */
    private String date;
    private String yearMonthDay;
    private String hourMinuteSecond;
    private String weightValue;
    private String lastWeightValue;
    private String weightUnit;

    /**
     * All six parameters are Strings, so the compiler cannot catch two of them passed in the wrong
     * order, such as weightValue and lastWeightValue.
     */
    public OldWeightData(String date, String yearMonthDay, String hourMinuteSecond, String weightValue, String lastWeightValue, String weightUnit) {
        this.date = date;
        this.yearMonthDay = yearMonthDay;
        this.hourMinuteSecond = hourMinuteSecond;
        this.weightValue = weightValue;
        this.lastWeightValue = lastWeightValue;
        this.weightUnit = weightUnit;
    }

    public OldWeightData() {
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getYearMonthDay() {
        return this.yearMonthDay;
    }

    public void setYearMonthDay(String yearMonthDay) {
        this.yearMonthDay = yearMonthDay;
    }

    public String getHourMinuteSecond() {
        return this.hourMinuteSecond;
    }

    public void setHourMinuteSecond(String hourMinuteSecond) {
        this.hourMinuteSecond = hourMinuteSecond;
    }

    public String getWeightValue() {
        return this.weightValue;
    }

    public void setWeightValue(String weightValue) {
        this.weightValue = weightValue;
    }

    public String getLastWeightValue() {
        return this.lastWeightValue;
    }

    public void setLastWeightValue(String lastWeightValue) {
        this.lastWeightValue = lastWeightValue;
    }

    public String getWeightUnit() {
        return this.weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

}
