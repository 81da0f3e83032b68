/*
 * Holds one GPS point row from the old app: a row id, latitude, longitude and a date. All four are
 * primitives, so none can be null, and an unset instance reads 0 for each; the accessors only read
 * and write the fields.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Entity mapped to table "HEALTH_GPS_ITEM" by OldHealthGpsItemDao.
 */
public class OldHealthGpsItem {
    private long dId;
    private double latitude;
    private double longitude;
    /**
     * date is a plain long, and no conversion is done on get or set.
     */
    private long date;

    public OldHealthGpsItem(long dId, double latitude, double longitude, long date) {
        this.dId = dId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.date = date;
    }

    public OldHealthGpsItem() {
    }

    public long getDId() {
        return this.dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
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

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

}
