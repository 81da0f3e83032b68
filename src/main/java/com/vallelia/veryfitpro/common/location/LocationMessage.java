package com.vallelia.veryfitpro.common.location;

import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.bean.LatLngBean;

/**
 * A location fix as an EventBus message, with its accuracy, distance so far, place and speed.
 */
public class LocationMessage extends BaseMessage<LatLngBean> {

    public int gpsAccuracyStatus;
    public int totalDistance;
    public boolean isValid;
    public float accurac;
    public String country;
    public String city;
    public String speed;

    public LocationMessage(int type, LatLngBean data) {
        super(type, data);
    }
}
