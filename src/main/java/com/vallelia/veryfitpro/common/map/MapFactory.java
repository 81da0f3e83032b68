/*
 * Chooses the map implementation and inflates the matching map view from the source given by
 * MapHelper.getMapSource. getMap and getMapView each read that source separately, so they agree
 * only if the value does not change between the two calls. For Baidu and GaoDe, the inflated view
 * is set to hide zoom controls and disable rotation gestures. The Google view is returned just as
 * inflated.
 */
package com.vallelia.veryfitpro.common.map;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.TextureMapView;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseMap;

public class MapFactory {

    /**
     * Source 0 gives Baidu, 1 gives GaoDe, and 2 or any other value gives Google.
     */
    public static BaseMap getMap(){
        BaseMap baseMap;
        switch (MapHelper.getMapSource()){
            case 0:
                baseMap = new BaiduMap();
                break;
            case 1:
                baseMap = new GaoDeMap();
                break;
            case 2:
            default:
                baseMap = new GoogleMap();
                break;
        }
        return baseMap;
    }

    /**
     * The activity's layout must hold the ViewStub for the chosen source. Inflating replaces the
     * stub with its layout, so a second call on the same activity finds no stub. An unknown source
     * falls back to the GaoDe layout but skips the GaoDe settings.
     */
    public static View getMapView(Activity activity){
        View mapView;
        int mapSource = MapHelper.getMapSource();
        switch (mapSource){
            case 0:                 // 百度
                ViewStub vs_baidu = activity.findViewById(R.id.vs_baidu);
                vs_baidu.inflate();
                mapView = activity.findViewById(R.id.mapViewBaidu);
                initBaiduMapSetting((TextureMapView) mapView);
                break;
            case 1:                 // 高德
                ViewStub vs_gaode = activity.findViewById(R.id.vs_gaode);
                vs_gaode.inflate();
                mapView = activity.findViewById(R.id.mapViewGaode);
                initGaoDeMapSettings((com.amap.api.maps.TextureMapView)  mapView);
                break;
            case 2:                 // 谷歌
                ViewStub vs_google = activity.findViewById(R.id.vs_google);
                vs_google.inflate();
                mapView = activity.findViewById(R.id.fl_googlemap);
                break;
            default:                // 默认高德
                ViewStub vs_gaode2 = activity.findViewById(R.id.vs_gaode);
                vs_gaode2.inflate();
                mapView = activity.findViewById(R.id.mapViewGaode);
                break;
        }

        return mapView;
    }

    //初始化百度地图
    private static void initBaiduMapSetting(TextureMapView mapView) {
        mapView.showZoomControls(false);
        mapView.getMap().getUiSettings().setRotateGesturesEnabled(false); // 是否显示旋转手势
        // Also hides any direct ZoomControls child of the map view; deeper descendants are not
        // searched.
        final int childCount = mapView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    //初始化高德地图
    private static void initGaoDeMapSettings(com.amap.api.maps.TextureMapView mapView) {
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);// 设置缩放按钮是否显示，即右下角的+，- 默认为显示
        mapView.getMap().getUiSettings().setRotateGesturesEnabled(false); // 是否显示旋转手势
    }
}
