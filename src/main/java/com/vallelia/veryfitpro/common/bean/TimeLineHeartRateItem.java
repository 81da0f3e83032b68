/*
 * One heart-rate sample in a timeline: an int time and an int value behind plain getters and
 * setters, marked Serializable so sample objects can go through Java serialization.
 */
package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;

public class TimeLineHeartRateItem implements Serializable {


    /**
     * 心率采集的时间
     */
    private int hrTime;

    /**
     * 心率值
     */
    private int hrValue;


    public int getHrTime() {
        return hrTime;
    }

    public void setHrTime(int hrTime) {
        this.hrTime = hrTime;
    }

    public int getHrValue() {
        return hrValue;
    }

    public void setHrValue(int hrValue) {
        this.hrValue = hrValue;
    }

    @Override
    public String toString() {
        // Renders as, for example, TimeLineHeartRateItem{hrTime=5, hrValue=72}.
        return "TimeLineHeartRateItem{" +
                "hrTime=" + hrTime +
                ", hrValue=" + hrValue +
                '}';
    }
}
