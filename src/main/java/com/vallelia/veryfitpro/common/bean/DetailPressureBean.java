/*
 * Collects a Pressure summary, x label strings, level values as text, a date, an average, an
 * integer list and HealthPressureItem records. Only pressure and xLables start non-null.
 */
package com.vallelia.veryfitpro.common.bean;

import com.vallelia.ble.data.manage.database.HealthPressureItem;

import java.util.ArrayList;
import java.util.List;

public class DetailPressureBean {
    public Pressure pressure = new Pressure();
    public  List<String> xLables = new ArrayList<>();
    public String maxPressure;
    public String minPressure;
    public String midPressure;
    public String easyPressure;
    public String date;
    public int avgPressure;
    public List<Integer> integers;
    public List<HealthPressureItem> items;
}
