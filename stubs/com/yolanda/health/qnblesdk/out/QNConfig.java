// Plain stand-in for the QN body-fat scale SDK: scan settings.
package com.yolanda.health.qnblesdk.out;

public class QNConfig {
    public boolean onlyScreenOn;
    public boolean allowDuplicates;
    public int duration;
    public int unit;

    public void setOnlyScreenOn(boolean onlyScreenOn) {
        this.onlyScreenOn = onlyScreenOn;
    }

    public void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
