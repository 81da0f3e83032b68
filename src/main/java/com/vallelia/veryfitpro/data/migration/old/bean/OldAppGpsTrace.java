/*
 * Holds one location point from the old app: latitude and longitude as doubles, the id of the
 * trace it belongs to, and a time kept as text. All four fields are public, and the accessors add
 * nothing to direct field access.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Entity mapped to table "latLng" by OldAppGpsTraceDao.
 */
public class OldAppGpsTrace {
    public double latitude;
    public double longitude;
    /**
     * Boxed Long, so a point may carry a null trace id; time_String is stored unparsed.
     */
    public Long contrailId;
    public String time_String;

    public OldAppGpsTrace(double latitude, double longitude, Long contrailId, String time_String) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.contrailId = contrailId;
        this.time_String = time_String;
    }

    public OldAppGpsTrace() {
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Long getContrailId() {
        return this.contrailId;
    }

    public void setContrailId(Long contrailId) {
        this.contrailId = contrailId;
    }

    public String getTime_String() {
        return this.time_String;
    }

    public void setTime_String(String time_String) {
        this.time_String = time_String;
    }

}
