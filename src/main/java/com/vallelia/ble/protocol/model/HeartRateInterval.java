/*
 * Holds three heart-rate thresholds and a user maximum; no ordering between the thresholds is
 * enforced.
 */
package com.vallelia.ble.protocol.model;

public class HeartRateInterval {
    /**
     * The three thresholds are write-only here; only userMaxHR has a getter.
     */
    private int burnFatThreshold;
    private int aerobicThreshold;
    private int limintThreshold;
    private int userMaxHR;

    public void setBurnFatThreshold(int burnFatThreshold) {
        this.burnFatThreshold = burnFatThreshold;
    }

    public void setAerobicThreshold(int aerobicThreshold) {
        this.aerobicThreshold = aerobicThreshold;
    }

    public void setLimintThreshold(int limintThreshold) {
        this.limintThreshold = limintThreshold;
    }

    public int getUserMaxHR() {
        return userMaxHR;
    }

    public void setUserMaxHR(int userMaxHR) {
        this.userMaxHR = userMaxHR;
    }
}
