/*
 * A read-only point with int longitude and latitude and a long date; no setters are shown.
 */
package com.vallelia.ble.gps.database;


public class HealthGpsItem {
    private int longitude;
    private int latitude;
    private long date;

    public int getLongitude() {
        return longitude;
    }

    public int getLatitude() {
        return latitude;
    }

    public long getDate() {
        return date;
    }
}
