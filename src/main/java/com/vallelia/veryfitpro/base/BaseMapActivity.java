/*
 * Base activity for screens with a map. It gets a map object and its view from MapFactory and
 * forwards the activity's lifecycle events to the map object.
 */
package com.vallelia.veryfitpro.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.vallelia.veryfitpro.common.map.MapFactory;

public abstract class BaseMapActivity<P extends BasePresenter> extends BaseActivity<P> {


    protected View mapView;
    protected BaseMap mapModel;

    @Override
    public void initViews() {
        super.initViews();
        mapView = MapFactory.getMapView(this);
        mapModel.initMapView(mapView);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initViews uses mapModel, so the map object and its activity must be set before anything
        // in super.onCreate can reach initViews.
        mapModel = MapFactory.getMap();
        mapModel.setActivity(this);//必须在super前面
        super.onCreate(savedInstanceState);
        // The map gets its own onCreate only after the activity's, so the map view already exists
        // by then.
        mapModel.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapModel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapModel.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed after the activity's own teardown.
        mapModel.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapModel.onSaveInstanceState(outState);
    }
}
