// Plain stand-in for the AMap location SDK's fix: an Android Location with the city, country,
// error code and GPS-accuracy status that the SDK adds.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int GPS_ACCURACY_GOOD = 1;
    public static final int GPS_ACCURACY_BAD = 0;

    private String city;
    private String country;
    private int errorCode;
    private int gpsAccuracyStatus = GPS_ACCURACY_GOOD;

    public AMapLocation(Location l) {
        super(l);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public void setGpsAccuracyStatus(int status) {
        gpsAccuracyStatus = status;
    }
}
