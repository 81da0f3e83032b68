/*
 * Adapts the AMap location client to BaseLocationPresenter: init builds one client in
 * high-accuracy mode at the base's update interval, and the start and stop calls drive that
 * client. Each successful AMap callback is copied into a LocationMessage and handed to the base
 * pipeline; failed callbacks are passed on as null. With isTest set, the coordinates come from a
 * synthetic track instead of the fix.
 */
package com.vallelia.veryfitpro.common.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.veryfitpro.common.bean.LatLngBean;

public class LocationGaodePresenter extends BaseLocationPresenter implements AMapLocationListener {
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    int count;
    @Override
    public void init(Context context) {
        super.init(context);
        // The client is built only once; calling init again just resets the base distance state
        // and keeps the existing client.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(context);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setInterval(UPDATE_INTERVAL);
            mlocationClient.setLocationOption(mLocationOption);
            mLocationOption.setMockEnable(true);
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        mlocationClient.onDestroy();
    }

    @Override
    public void startLocation(boolean isOnce) {
        // Start and stop need the client that init creates, so they throw if init has not run yet.
        if (mlocationClient == null) throw new IllegalArgumentException("init not call");
        super.startLocation(isOnce);
        LogUtil.d("startLocation");
        // Without coarse location permission, the client is silently not started and no fixes
        // arrive.
        if (checkLocationPremission()) {
            mlocationClient.startLocation();
        }
    }

    @Override
    public void stopLocation() {
        if (mlocationClient == null) throw new IllegalArgumentException("init not call");
        super.stopLocation();
        mlocationClient.stopLocation();
        LogUtil.d("stopLocation");
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A non-zero error code is treated like a missing fix, so the base class only counts it.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            LatLngBean myLatLng = new LatLngBean();
            setLatLng(myLatLng, amapLocation);
            // This passes a LocationMessage, so it calls the base class's final pipeline method
            // rather than this AMap callback.
            LocationMessage locationMessage = new LocationMessage(202, myLatLng);
            locationMessage.accurac = amapLocation.getAccuracy();
            locationMessage.city = amapLocation.getCity();
            locationMessage.country = amapLocation.getCountry();
            locationMessage.speed = StringUtil.format("%.2f", amapLocation.getSpeed());
            locationMessage.gpsAccuracyStatus = translateGps(amapLocation.getGpsAccuracyStatus());
            onLocationChanged(locationMessage);
        } else {
            LogUtil.d("定位失败");
            super.onLocationChanged(null);
        }
    }

    private int translateGps(int gaodeGps) {
        // Maps AMap status -1 to 1, 0 to 2 and 1 to 0; any other value falls back to 1.
        int gpsSignValue =1;
        switch (gaodeGps) {
            case -1:
                gpsSignValue=1;
                break;
            case 0:
                gpsSignValue=2;
                break;
            case 1:
                gpsSignValue=0;
                break;
            default:
                break;
        }
        return gpsSignValue;
    }

    private void setLatLng(LatLngBean myLatLng, AMapLocation amapLocation) {
        // In test mode each call adds the offsets on top of the previous point; after init, the
        // first call (count 1, odd) gives lat 22.68593 and lng 113.980774.
        if (isTest) {
            count++;
            //测试数据
            if (count % 2 == 0) {
                lat += 0.00005;
                lng += 0.00007;
            } else {
                lat += 0.00007;
                lng += 0.00005;
            }
            // Forces the AMap status to 1, so translateGps reports 0 for test fixes.
            amapLocation.setGpsAccuracyStatus(1);
        } else {
            //正式数据
            lat = amapLocation.getLatitude();
            lng = amapLocation.getLongitude();
            // Altitude is updated only from real fixes; in test mode it keeps its last value.
            altitude = amapLocation.getAltitude();
        }

        myLatLng.setLatitude(lat);
        myLatLng.setLongitude(lng);
        myLatLng.setAltitude(altitude);
    }
}
