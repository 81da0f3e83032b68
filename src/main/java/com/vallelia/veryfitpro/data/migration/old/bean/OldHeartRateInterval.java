/*
 * Holds four int thresholds and a long dId as plain mutable fields, set together through the
 * constructor or one at a time through setters. Nothing here orders the values, so
 * burnFatThreshold, aerobicThreshold, limintThreshold and maxValue may be stored in any relation
 * to each other.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Entity mapped to table "HEART_RATE_INTERVAL" by OldHeartRateIntervalDao.
 */
public class OldHeartRateInterval {
    private long dId;
    private int burnFatThreshold;
    private int aerobicThreshold;
    private int limintThreshold;
    private int maxValue;

    /**
     * All four int parameters sit side by side in field order, so passing them in another order
     * compiles and stores them under the wrong names.
     */
    public OldHeartRateInterval(long dId, int burnFatThreshold, int aerobicThreshold, int limintThreshold, int maxValue) {
        this.dId = dId;
        this.burnFatThreshold = burnFatThreshold;
        this.aerobicThreshold = aerobicThreshold;
        this.limintThreshold = limintThreshold;
        this.maxValue = maxValue;
    }

    /**
     * Leaves every field at 0.
     */
    public OldHeartRateInterval() {
    }

    public long getDId() {
        return this.dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public int getBurnFatThreshold() {
        return this.burnFatThreshold;
    }

    public void setBurnFatThreshold(int burnFatThreshold) {
        this.burnFatThreshold = burnFatThreshold;
    }

    public int getAerobicThreshold() {
        return this.aerobicThreshold;
    }

    public void setAerobicThreshold(int aerobicThreshold) {
        this.aerobicThreshold = aerobicThreshold;
    }

    public int getLimintThreshold() {
        return this.limintThreshold;
    }

    public void setLimintThreshold(int limintThreshold) {
        this.limintThreshold = limintThreshold;
    }

    public int getMaxValue() {
        return this.maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

}
