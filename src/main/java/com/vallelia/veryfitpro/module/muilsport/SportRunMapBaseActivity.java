/*
 * Base for run screens that show a map. It builds a map model and map view from MapFactory and
 * passes each lifecycle event on to the map model. It starts LocationService on create and stops
 * it on destroy. It draws each location update from message type 202 as a polyline segment.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.veryfitpro.base.BaseMap;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.location.LocationService;
import com.vallelia.veryfitpro.common.map.MapFactory;
import com.vallelia.veryfitpro.customview.SlideUnLockView;
import com.vallelia.veryfitpro.customview.UnlockView;

public abstract class SportRunMapBaseActivity<P extends BaseSportPresenter> extends SportRunBaseActivity<P> implements ISportRunView, UnlockView.UnLockListener, SlideUnLockView.SlideUnLockListener {
    protected BaseMap mapModel;
    protected int mapSource = 0;
    protected View mapView;

    @Override
    public void initViews() {
        super.initViews();
        LogUtil.d("initViews...");
        mapView = MapFactory.getMapView(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The map model is created and given the activity before super.onCreate. initMapView runs
        // only after super.onCreate, and it uses the mapView that initViews assigns.
        mapModel = MapFactory.getMap();
        mapModel.setActivity(this);
        super.onCreate(savedInstanceState);
        mapModel.initMapView(mapView);
        mapModel.onCreate(savedInstanceState);
        startService(new Intent(this, LocationService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapModel.onResume();
    }


    @Override
    public void handleMessage(BaseMessage message) {
        switch (message.getType()) {

            // A 202 message carries a LatLngBean. A null payload is skipped, and otherwise the
            // point is added to the route line and the map moves to it.
            case 202:
                LatLngBean bean1 = (LatLngBean) message.getData();
                if (null != bean1) {
                    mapModel.addPolylineAndMove(bean1, false);
                }
                break;

            default:
                break;
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        mapModel.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapModel.onDestroy();
        // Stops the location service that onCreate started, so location tracking ends with this
        // screen.
        stopService(new Intent(this, LocationService.class));
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the saved state to the map model, matching the state it reads back in onCreate.
        mapModel.onSaveInstanceState(outState);
    }
}
