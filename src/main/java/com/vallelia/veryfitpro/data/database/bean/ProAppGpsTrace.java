/*
 * Plain holder for one GPS point row: an optional Long id, a long startDate, latitude and
 * longitude as doubles, and a creation-time string. Every field but id is public, and the
 * accessors only read or write those fields, so writing a field directly and calling its setter
 * have the same effect.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * Entity mapped to table "PRO_APP_GPS_TRACE" by ProAppGpsTraceDao.
 */
public class ProAppGpsTrace {
    /**
     * id is a boxed Long and may be null, unlike the primitive fields.
     */
    private Long id;
    public long startDate;
    public double latitude;
    public double longitude;
    public String createTimeString;

    public ProAppGpsTrace(Long id, long startDate, double latitude, double longitude, String createTimeString) {
        this.id = id;
        this.startDate = startDate;
        this.latitude = latitude;
        this.longitude = longitude;
        this.createTimeString = createTimeString;
    }

    /**
     * The no-argument constructor leaves id and createTimeString null and startDate, latitude and
     * longitude at zero.
     */
    public ProAppGpsTrace() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getStartDate() {
        return this.startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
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

    public String getCreateTimeString() {
        return this.createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

}
