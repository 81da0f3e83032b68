// Plain stand-in for the AMap location client: hands on to Android's LocationManager (GPS provider),
// adding the city and country from Android's Geocoder, and passes each fix to its listener.
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        if (started || manager == null) {
            return;
        }
        started = true;
        try {
            // Only GPS is asked, at the option's interval; mode and mock settings are never read,
            // unlike the AMap SDK.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0, androidListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // A failure just leaves the client stopped with no fix, where the AMap SDK reports a
            // nonzero error code to the listener.
            started = false;
        }
    }

    public void stopLocation() {
        if (started && manager != null) {
            manager.removeUpdates(androidListener);
        }
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location location) {
        if (listener == null) {
            return;
        }
        AMapLocation aMapLocation = new AMapLocation(location);
        try {
            List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                aMapLocation.setCity(list.get(0).getLocality());
                aMapLocation.setCountry(list.get(0).getCountryName());
            }
        } catch (Exception ignored) {
            // no geocoder here: the fix goes on without a city
        }
        listener.onLocationChanged(aMapLocation);
    }
}
