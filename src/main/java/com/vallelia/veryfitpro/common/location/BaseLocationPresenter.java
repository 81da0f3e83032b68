/*
 * Shared location pipeline: a subclass turns each platform fix into a LocationMessage and passes
 * it to onLocationChanged, which drops jitter, flags poor accuracy, adds up point-to-point
 * distance and posts the message on the event bus. init must run before startLocation, because it
 * sets the update interval and clears the distance state. In one-shot mode the first non-null fix
 * is saved to shared preferences, and then the subclass's stop and destroy hooks run.
 */
package com.vallelia.veryfitpro.common.location;

import android.content.Context;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.PermissionUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.base.IBaseLocation;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.map.MapHelper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.util.Date;

public abstract class BaseLocationPresenter extends BasePresenter implements IBaseLocation {
    /**
     * When set, LocationGaodePresenter ignores real coordinates and steps a synthetic track
     * instead; being static, it affects every instance.
     */
    public static boolean isTest = false;
    /**
     * Written only by setPeriod during init; subclasses read it afterwards when they configure
     * their location client.
     */
    protected int UPDATE_INTERVAL = 0;//单位毫秒
    protected boolean onceLocation = false;//是否是只定位一次
    protected int totalDistance = 0;
    private double exactDistance = 0;
    /**
     * Anchor for the next distance measurement; it moves only when a fix lies at least 1 away from
     * it, so small steps are measured against the same anchor.
     */
    protected LatLngBean lastLatlng;
    private final static int LOCATION_MAX_TIME = 3;
    /**
     * Counts failed fixes while in one-shot mode; nothing here resets it.
     */
    private int locationTime;
    /**
     * Start of the synthetic track used when isTest is set; init puts lat and lng back to these
     * values.
     */
    double lat = 22.68586;
    double lng = 113.980724;
    double altitude;
    protected LatLngBean currentLatlng = new LatLngBean();

    private void setPeriod() {
        // type is fixed at 2, so UPDATE_INTERVAL always ends up as 4000 ms.
        int type = 2;
        if (type == 1) {
            UPDATE_INTERVAL = 5000;
        } else if (type == 2) {
            UPDATE_INTERVAL = 4000;
        } else if (type == 3) {
            UPDATE_INTERVAL = 3000;
        } else if (type == 4) {
            UPDATE_INTERVAL = 5000;
        } else {
            UPDATE_INTERVAL = 5000;
        }
    }

    public void startLocation(boolean isOnce) {
        LogUtil.d("startLocation  isOnce:" + isOnce + "," + this.toString());
        this.onceLocation = isOnce;
    }

    protected boolean checkLocationPremission() {
        return PermissionUtil.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION");
    }

    @Override
    public void stopLocation() {
        LogUtil.d("stopLocation ," + this.toString());
    }

    /**
     * Subclasses must call this first so UPDATE_INTERVAL is set before they pass it on. lastLatlng
     * is reset, so the first fix of a new session only seeds it.
     */
    @Override
    public void init(Context context) {
        setPeriod();
        totalDistance = 0;
        exactDistance = 0;
        lastLatlng = null;
        lat = 22.68586;
        lng = 113.980724;
    }

    @Override
    public void onDestory() {
        LogUtil.d("onDestory ," + this.toString());
    }

    @Override
    public final void onLocationChanged(LocationMessage locationMessage) {
        // A null message stands for a failed fix: it is only counted in one-shot mode and never
        // reaches the distance logic or the event bus.
        if (locationMessage == null) {
            if (onceLocation) {
                if (locationTime > LOCATION_MAX_TIME) {

                }
                locationTime++;
            }
            return;
        }
        // Runs before any filtering, so in one-shot mode the very first fix is saved even if it is
        // then dropped below.
        handlerOnceLocation(locationMessage);
        LatLngBean currentLatLng = locationMessage.getData();
        // The first fix of a session only seeds the anchor; it adds no distance but is still
        // stamped and posted.
        if (lastLatlng == null) {
            lastLatlng = currentLatLng;
        } else {
            double distance = MapHelper.getDistance(currentLatLng, lastLatlng);
            // Example: the anchor is 0.4 and then 0.8 away: both fixes return here unposted and
            // the anchor stays put; a third fix 1.3 away is accepted and adds 1.3.
            if (distance < 1) {
                LogUtil.d("轨迹点过滤----distance:" + distance);
                locationMessage.isValid = false;
                return;
            }
            // A fix with accuracy above 300 is flagged invalid but still moves the anchor, adds
            // its distance and is posted.
            if (locationMessage.accurac > 300) {
                LogUtil.d("轨迹点过滤----Accuracy:" + locationMessage.accurac);
                locationMessage.isValid = false;
            }
            //存储计算后的GPS位置
            lastLatlng = currentLatLng;
            // Fractions are kept in exactDistance; totalDistance holds the whole metres.
            exactDistance += distance;
            totalDistance = (int) exactDistance;

        }
        // Each posted fix is stamped with the time it was handled here, not the time it was taken.
        currentLatLng.setCurrentTimeMillis(DateUtil.format(DateUtil.simpleDateFormat, new Date()));
        locationMessage.totalDistance = totalDistance;
        EventBusHelper.post(locationMessage);
    }

    private void handlerOnceLocation(LocationMessage locationMessage) {
        if (onceLocation) {
            saveLocation(locationMessage);
            stopLocation();
            onDestory();
        }
    }

    private void saveLocation(LocationMessage locationMessage) {
        // Stored as "longitude,latitude", each rounded to 6 decimal places.
        String pointKey = NumUtil.formatPoint(locationMessage.getData().getLongitude(), 6) + "," + NumUtil.formatPoint(locationMessage.getData().getLatitude(), 6);
        LogUtil.d("pointKey:" + pointKey);
        SPUtils.put("POINT_KEY", pointKey);
        SPUtils.put("LOCATION_DETAIL", locationMessage.toString());
        SPUtils.put("COUNTRY_KEY", locationMessage.country);
        SPUtils.put("CITY_KEY", locationMessage.city);
        SPUtils.put("CURRENT_CITY_KEY", locationMessage.city);
        SPUtils.put("ALTITUDE_KEY", Double.valueOf(locationMessage.getData().getAltitude()));
        double lat = locationMessage.getData().getLatitude();
        double lng = locationMessage.getData().getLongitude();
        String countryCode;
        // Example: lat 30, lng 120 gives "cn"; lat 40, lng -100 gives "us"; any point outside both
        // boxes, for instance lat 50, lng 10, gives "es".
        if (lat > -38.057 && lat < 60.978 && lng > 47.343 && lng < 169.16) {
            countryCode = "cn";
        } else if (lat > -40.371 && lat < 64.515 && lng > -169.745 && lng < -21.738) {
            countryCode = "us";
        } else {
            countryCode = "es";
        }
        String msg = "国家编号:" + countryCode;
        DebugLog.d(msg);
        SPUtils.put("COUNTRY_CODE_KEY", countryCode);
    }
}
