/*
 * Adapts the Baidu map SDK to the shared BaseMap drawing flow. A TextureMapView is bound through
 * initMapView, then route points are kept as converted LatLngBean copies, drawn as a colored
 * polyline with markers, framed by their bounds and captured by snapshot to a file. When
 * isLocationChina() holds, incoming points are shifted with MapHelper.gaoDeToBaidu before use.
 * Touch and status listeners share isTouch so that only gesture-driven changes update zoomLevel,
 * which animateCamera reuses. Lifecycle calls are forwarded to mapView, which initMapView assigns.
 */
package com.vallelia.veryfitpro.common.map;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.BitmapUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseMap;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.List;

/**
 * desc: 百度地图封装类
 **/
public class BaiduMap extends BaseMap<TextureMapView, LatLng> {

    /**
     * SDK map controller taken from mapView.getMap(); null until initMapView, and
     * preDrawAllAndShot, drawPolyline and setIsHideMapView use it without a check, so they require
     * initMapView first.
     */
    com.baidu.mapapi.map.BaiduMap aMap;

    public BaiduMap() {
        super();
        isBaidu = true;
    }

    /**
     * Set by the touch listener and consumed and reset by the next status-change finish.
     */
    boolean isTouch = false;

    /**
     * Reused by drawPolyline for full redraws; incremental drawing uses the separate options field
     * instead.
     */
    PolylineOptions polylineOptions = new PolylineOptions();

    @Override
    public void setLatLngBeanList(List<LatLngBean> latLngBeanList) {
        // Replaces the stored list rather than appending, and stores clones so conversion never
        // alters the caller's beans.
        getLatLngBeanList().clear();
        for (LatLngBean latLngBean : latLngBeanList) {
            LatLngBean ll = latLngBean.clone();
            if (isLocationChina()) {
                // Only GPS-flagged points pass through convert; every point in China then passes
                // through gaoDeToBaidu, and outside China the clone is stored unchanged.
                if (latLngBean.isGps)
                    convert(ll);
                MapHelper.gaoDeToBaidu(ll);
            }

            getLatLngBeanList().add(ll);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(mapView.getContext(), savedInstanceState);
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    protected void showOrHideMap(LatLngBean centerLatlng) {

        // zIndex 50 keeps these covers below the polyline at 102 and markers at 200, so the route
        // stays visible.
        if (isHideMapView) {
            GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions();
            groundOverlayOptions.image(BitmapDescriptorFactory
                    .fromResource(R.drawable.hide_map_bg));
            groundOverlayOptions.position(fromLatLngBean(centerLatlng));
            groundOverlayOptions.zIndex(50);
            groundOverlayOptions.visible(true);
            // The cover is sized to twice the screen width and height around the center point.
            groundOverlayOptions.dimensions(ScreenUtil.getScreenWidth(IdoApp.getAppContext()) * 2, ScreenUtil.getScreenHeight(IdoApp.getAppContext()) * 2);
            aMap.addOverlay(groundOverlayOptions);
        } else {
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.zIndex(50);
            // A circle of radius 10000000 centered on the route center, filled black at alpha 125
            // of 255, shades a wide area instead of hiding it.
            circleOptions.radius(10000000);
            circleOptions.center(fromLatLngBean(centerLatlng));
            circleOptions.fillColor(Color.argb(125, 0, 0, 0));
            aMap.addOverlay(circleOptions);
        }
    }

    @Override
    public void initMapView(TextureMapView mapView) {
        super.initMapView(mapView);
        // Only the first call binds the view and registers listeners; later calls still run
        // super.initMapView but skip this block.
        if (aMap == null) {
            this.mapView = mapView;
            aMap = mapView.getMap();
            DebugLog.d("initMapView");
            aMap.setOnMapLoadedCallback(mapLoadedCallback);
            aMap.setOnMapStatusChangeListener(new com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener() {
                @Override
                public void onMapStatusChangeStart(MapStatus mapStatus) {

                }

                @Override
                public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

                }

                @Override
                public void onMapStatusChange(MapStatus mapStatus) {

                }

                @Override
                public void onMapStatusChangeFinish(MapStatus mapStatus) {
                    // Zoom is captured only for changes that followed a touch, so zooms applied by
                    // animateCamera do not overwrite the level the user chose.
                    if (isTouch) {
                        zoomLevel = mapStatus.zoom;
                        isTouch = false;
                    }
                    LogUtil.dAndSave("isTouch:" + isTouch + ",zoomLevel:" + zoomLevel + ",mapStatus.zoom:" + mapStatus.zoom, LogPath.LOCATION_PATH);
                }
            });

            aMap.setOnMapTouchListener(new com.baidu.mapapi.map.BaiduMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent event) {
                    isTouch = true;
                }
            });

        }
    }

    private com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback mapLoadedCallback = new com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            LogUtil.dAndSave("BaiduMap onMapLoaded ", LogPath.BUG_PATH);
            // Marks the base-class flag once the SDK reports the map as loaded.
            onMapLoaded = true;

        }
    };


    @Override
    public void setMapType(boolean isDay) {
        if (aMap != null) {
            // true selects the normal map, false the satellite map.
            aMap.setMapType(isDay ? com.baidu.mapapi.map.BaiduMap.MAP_TYPE_NORMAL
                    : com.baidu.mapapi.map.BaiduMap.MAP_TYPE_SATELLITE);
        }
    }

    @Override
    protected LatLng fromLatLngBean(LatLngBean ll) {
        return new LatLng(ll.latitude, ll.longitude);
    }

    private PolylineOptions options;

    @Override
    protected void drawPolyline() {
        // Width 12 and zIndex 102 match addPolyline, so redrawn and live routes look alike.
        polylineOptions.width(12);

        if (!isHideMapView) {
            // Per-segment colors when the map is shown; a uniform green line when it is hidden.
            polylineOptions.colorsValues(colorList);
        } else {
            polylineOptions.color(Color.GREEN);
        }

        polylineOptions.points(latLngList);
        polylineOptions.zIndex(102);
        aMap.addOverlay(polylineOptions);
    }


    @Override
    public void addMarker(LatLngBean latLng, int icon) {
        if (aMap != null) {
            MarkerOptions markerOption2 = new MarkerOptions();
            markerOption2.position(new LatLng(latLng.latitude, latLng.longitude));
            markerOption2.draggable(true);
            markerOption2.icon(BitmapDescriptorFactory.fromResource(icon));
            markerOption2.anchor(0.5f, 0.5f);
            markerOption2.zIndex(200);
            aMap.addOverlay(markerOption2);
        }
    }

    @Override
    public void setIsHideMapView(boolean isHide) {
        super.setIsHideMapView(isHide);

        // Gestures are disabled while the map is hidden, then the whole route is redrawn and
        // captured with the current startTime and sporType.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(!isHide);
        drawAllAndShot(startTime, sporType);
    }

    @Override
    public void ajustMapView() {
        if (aMap != null) {
            // bounds is rebuilt after each include, so after the last point it covers them all;
            // with an empty list it stays null.
            LatLngBounds.Builder b = new LatLngBounds.Builder();
            LatLngBounds bounds = null;

            for (LatLngBean myLatLng : getLatLngBeanList()) {
                bounds = b.include(fromLatLngBean(myLatLng)).build();
            }

            // Fits the bounds into an area half the screen's width and height.
            MapStatusUpdate cu = MapStatusUpdateFactory.newLatLngBounds(bounds, ScreenUtil.getScreenWidth(IdoApp.getAppContext()) / 2, ScreenUtil.getScreenHeight(IdoApp.getAppContext()) / 2);

            aMap.setMapStatus(cu);
        }
    }

    @Override
    public void addPolyline(LatLngBean latLng) {
        if (aMap != null) {

            // The newest point becomes the center used for the next segment color and for
            // showOrHideMap.
            centerLatlng = latLng;

            // Created once and reused, so each redraw carries the full point and color lists.
            if (options == null) {
                options = new PolylineOptions();
                options.width(12);
                options.zIndex(102);
            }

            // A color is added only when a previous point exists, so colorList holds one entry per
            // segment, one fewer than latLngList; after three points it has two colors.
            if (lastLatLng != null) {
                colorList.add(getColorList(centerLatlng, lastLatLng));
                options.colorsValues(colorList);
            }

            latLngList.add(fromLatLngBean(latLng));
            lastLatLng = latLng;
            // Nothing is drawn until the third point; each later call adds another overlay with
            // the complete list.
            if (latLngList.size() > 2) {
                options.points(latLngList);
                aMap.addOverlay(options);
            }
        }
    }

    @Override
    public void addPolylineAndMove(LatLngBean latLng, boolean isSmooth) {

        // Same China conversion as setLatLngBeanList, but without the GPS convert step.
        LatLngBean ll = latLng.clone();
        if (isLocationChina())
            MapHelper.gaoDeToBaidu(ll);

        LogUtil.d(ll.toString());
        super.addPolylineAndMove(ll, isSmooth);
    }

    @Override
    protected void preDrawAllAndShot() {
        // Clears points and all overlays so drawAllAndShot starts from an empty map.
        latLngList.clear();
        aMap.clear();
    }

    @Override
    public void onMapScreenShot(final MapScreenShotCallback shotCallback) {
        if (aMap != null) {
            aMap.snapshot(new com.baidu.mapapi.map.BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(final Bitmap bitmap) {
                    // Cancels the base-class timeout as soon as the snapshot arrives.
                    removeTimeOut();
                    AsyncTaskUtil asyncTaskUtil = new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
                        @Override
                        public Object doInBackground(String... params) {
                            // Saving runs in the background; the callback receives the bitmap only
                            // after the file write finishes.
                            BitmapUtil.saveBitmap(bitmap, getShotFilePath());
                            return null;
                        }

                        @Override
                        public void onPostExecute(Object result) {
                            if (shotCallback != null)
                                shotCallback.shotComplet(bitmap);
                        }
                    });
                    asyncTaskUtil.execute("");
                }
            });
        }
    }

    @Override
    public void addMileMark() {
        if (aMap != null) {
            if (isMarker) {

                // Markers are numbered from 1 in mileMarkList order, each entry an index into
                // getLatLngBeanList; for [40, 95], marker 1 goes on point 40 and marker 2 on point
                // 95.
                int mile = 1;
                for (int index : mileMarkList) {

                    LatLng latLng = fromLatLngBean(getLatLngBeanList().get(index));
                    MarkerOptions markerOption2 = new MarkerOptions();
                    markerOption2.position(latLng);
                    markerOption2.draggable(true);
                    markerOption2.zIndex(200);

                    markerOption2.icon(BitmapDescriptorFactory.fromBitmap(mileMarkBitmap(mile)));
                    markerOption2.anchor(0.5f, 0.5f);
                    aMap.addOverlay(markerOption2);
                    mile++;
                }
            }
        }
    }

    @Override
    public void animateCamera(LatLngBean p) {
        if (aMap != null) {
            LogUtil.dAndSave("animateCamera  zoomLevel:" + zoomLevel, LogPath.LOCATION_PATH);
            // Recenters at zoomLevel, which holds the last user-chosen zoom.
            aMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(fromLatLngBean(p), zoomLevel));
        }
    }
}
