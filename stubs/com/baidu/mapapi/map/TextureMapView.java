// Plain stand-in for the Baidu map view (a renderer that can't be had): an empty FrameLayout holding its map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    /**
     * Calls onMapLoaded inside this call, before layout, while Baidu calls it after the map first
     * draws.
     */
    public void onCreate(Context context, Bundle savedInstanceState) {
        map.loaded();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        map.touched(ev);
        return super.dispatchTouchEvent(ev);
    }
}
