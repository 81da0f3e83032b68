/*
 * Holds one row of PRO_HEALTH_GPS_ITEM for ProHealthGpsItemDao: a nullable key and macAddress,
 * latitude and longitude as doubles, and a primitive long date.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * Entity mapped to table "PRO_HEALTH_GPS_ITEM" by ProHealthGpsItemDao.
 */
public class ProHealthGpsItem {
    /**
     * Null until the DAO writes back the row id after an insert.
     */
    private Long healthGpsItemId;
    private String macAddress;
    /**
     * Stored in REAL NOT NULL columns, so values round-trip as doubles; an instance from the
     * no-argument constructor writes 0.0 for both.
     */
    private double latitude;
    private double longitude;
    private long date;

    /**
     * Argument order matches the five columns that readEntity reads by position.
     */
    public ProHealthGpsItem(Long healthGpsItemId, String macAddress, double latitude, double longitude, long date) {
        this.healthGpsItemId = healthGpsItemId;
        this.macAddress = macAddress;
        this.latitude = latitude;
        this.longitude = longitude;
        this.date = date;
    }

    public ProHealthGpsItem() {
    }

    public Long getHealthGpsItemId() {
        return this.healthGpsItemId;
    }

    public void setHealthGpsItemId(Long healthGpsItemId) {
        this.healthGpsItemId = healthGpsItemId;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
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
