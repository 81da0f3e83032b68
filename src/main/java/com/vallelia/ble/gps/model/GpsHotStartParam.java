/*
 * A write-only position of three doubles. setLongitude and setLatitude take a boxed Double, so
 * passing null throws NullPointerException on unboxing.
 */
package com.vallelia.ble.gps.model;

public class GpsHotStartParam {
    private double longitude;
    private double latitude;
    private double altitude;

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
}
