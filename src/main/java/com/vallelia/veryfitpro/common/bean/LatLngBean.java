/*
 * A plain track point whose fields are public and also have accessors, except isGps and
 * currentTimeMillis, which have no getter. clone gives a field-for-field copy. That copy is fully
 * separate because every field is a primitive or an immutable String.
 */
package com.vallelia.veryfitpro.common.bean;

/**
 * One point of a track; isGps marks a point recorded by the band, currentTimeMillis its time as
 * text.
 */
public class LatLngBean implements Cloneable {
    public double latitude;
    public double longitude;
    public double altitude;
    public String currentTimeMillis;
    public boolean isGps;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setCurrentTimeMillis(String currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    @Override
    public LatLngBean clone() {
        // The class implements Cloneable, so super.clone cannot throw here; the AssertionError
        // only marks that this cannot happen.
        try {
            // Object.clone makes a shallow copy, which is enough because no field refers to a
            // mutable object.
            return (LatLngBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
