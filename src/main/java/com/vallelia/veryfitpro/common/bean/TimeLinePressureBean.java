/*
 * Timeline entry for pressure readings, with average, minimum and maximum as text and the raw item
 * list; the constructor creates an empty Pressure and sets type code 9, so pressure is non-null
 * after construction while items and the text fields start null.
 */
package com.vallelia.veryfitpro.common.bean;

import com.vallelia.ble.data.manage.database.HealthPressureItem;

import java.util.List;

public class TimeLinePressureBean extends TimeLineBean {
    public String avgPressure;
    public Pressure pressure;
    public List<HealthPressureItem> items;
    public String minPressure;
    public String maxPressure;

    public TimeLinePressureBean() {
        pressure = new Pressure();
        setType(9);
    }
}
