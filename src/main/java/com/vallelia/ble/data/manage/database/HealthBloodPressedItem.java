/*
 * Holds one blood-pressure reading behind getters only: year, month and day, an offset, the
 * sys_blood and dias_blood values, and a Date.
 */
package com.vallelia.ble.data.manage.database;

import java.util.Date;

public class HealthBloodPressedItem {
    private int year;
    private int month;
    private int day;
    private int offset;
    private int sys_blood;
    private int dias_blood;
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

    public int getSys_blood() {
        return sys_blood;
    }

    public int getDias_blood() {
        return dias_blood;
    }

    public Date getDate() {
        return date;
    }
}
