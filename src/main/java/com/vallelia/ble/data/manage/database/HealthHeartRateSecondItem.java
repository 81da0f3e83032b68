/*
 * Holds one heart-rate value with its offset and date, passed beside a HealthHeartRateSecond to
 * ISyncDataListener.onGetHealthHeartRateSecondData.
 */
package com.vallelia.ble.data.manage.database;

import java.util.Date;

public class HealthHeartRateSecondItem {
    private int year;
    private int month;
    private int day;
    private int offset;
    private int heartRateVal;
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

    public int getOffset() {
        return offset;
    }

    public int getHeartRateVal() {
        return heartRateVal;
    }

    public Date getDate() {
        return date;
    }
}
