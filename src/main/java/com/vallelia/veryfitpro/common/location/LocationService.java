/*
 * Background service that owns a location presenter for its whole lifetime. onCreate gets a
 * presenter from LocationFactory, initialises it with the service context and starts continuous
 * updates. Later messages of type 200 and 201 restart or stop updates, and onDestroy releases the
 * presenter. A broadcast receiver starts this service again when it gets the LOCATION_CLOCK
 * action.
 */
package com.vallelia.veryfitpro.common.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.base.BaseService;
import com.vallelia.veryfitpro.base.IBaseLocation;
import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.util.DebugLog;

public class LocationService extends BaseService implements IBaseView {
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    private IBaseLocation locationPresenter;
    public final static String LOCATION_CLOCK = "LocationService.LOCATION_CLOCK";

    public LocationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("onCreate");
        // init has to come before startLocation, because the presenter checks for its client and
        // throws without it.
        locationPresenter= LocationFactory.getLocationPresenter(0);
        locationPresenter.init(this);
        startAlarm();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LOCATION_CLOCK);
        //开启定位
        locationPresenter.startLocation(false);
    }

    private void startAlarm() {

    }

    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Starting a service that is already running does not create it again, so onCreate,
            // and with it the presenter setup, runs only when it is not running.
            if (intent.getAction().equals(LOCATION_CLOCK)) {
                DebugLog.d("startService LocationService....");
                Intent locationIntent = new Intent(context, LocationService.class);
                context.startService(locationIntent);
            }
        }
    };

    @Override
    protected void handleMessage(BaseMessage message) {
        // Message types other than 200 and 201 are ignored.
        switch (message.getType()) {
            case 200:
                locationPresenter.startLocation(false);
                break;
            case 201:
                locationPresenter.stopLocation();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy");
        // Releases the presenter's client after the service's own teardown.
        locationPresenter.onDestory();
    }

}
