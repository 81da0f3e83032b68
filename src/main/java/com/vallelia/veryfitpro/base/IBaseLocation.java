/*
 * Location source contract: setup with a context, start (isStartNedGps), stop, location updates,
 * and release.
 */
package com.vallelia.veryfitpro.base;

import android.content.Context;

import com.vallelia.veryfitpro.common.location.LocationMessage;

public interface IBaseLocation {

    void init(Context context);

    void startLocation(boolean isStartNedGps);

    void stopLocation();

    void onLocationChanged(LocationMessage message) ;
    void onDestory();
}
