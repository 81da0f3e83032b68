/*
 * Holds seven int settings and a long dId as plain mutable fields. Each int is stored exactly as
 * given by the constructor or setter, with no range check, so any mapping of these codes to
 * meanings lives outside this class.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Entity mapped to table "UNITS" by OldUnitsDao.
 */
public class OldUnits {
    private long dId;
    private int dist;
    private int weight;
    private int temp;
    private int stride;
    private int language;
    private int timeMode;
    private int mode;

    /**
     * Seven int parameters follow each other in field order (dist, weight, temp, stride, language,
     * timeMode, mode), so the compiler cannot catch two of them swapped.
     */
    public OldUnits(long dId, int dist, int weight, int temp, int stride, int language, int timeMode, int mode) {
        this.dId = dId;
        this.dist = dist;
        this.weight = weight;
        this.temp = temp;
        this.stride = stride;
        this.language = language;
        this.timeMode = timeMode;
        this.mode = mode;
    }

    /**
     * Leaves every field at 0, which cannot then be told apart from a stored code of 0.
     */
    public OldUnits() {
    }

    public long getDId() {
        return this.dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public int getDist() {
        return this.dist;
    }

    public void setDist(int dist) {
        this.dist = dist;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getTemp() {
        return this.temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getStride() {
        return this.stride;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public int getLanguage() {
        return this.language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getTimeMode() {
        return this.timeMode;
    }

    public void setTimeMode(int timeMode) {
        this.timeMode = timeMode;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

}
