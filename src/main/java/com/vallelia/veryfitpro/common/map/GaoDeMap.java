/*
 * Gives BaseMap an AMap implementation: it converts and stores track points, draws the track as a
 * polyline colored segment by segment, places markers and mile marks, covers the map with a
 * circle, and takes screenshots. initMapView must run first, because aMap is set there and several
 * methods use it without a null check. A live track grows through addPolyline, which keeps
 * extending one Polyline. A full redraw goes through preDrawAllAndShot, which clears the map, and
 * then drawPolyline, which draws all of latLngList at once. Lifecycle calls are passed straight to
 * the TextureMapView.
 */
package com.vallelia.veryfitpro.common.map;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.BitmapUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.base.BaseMap;
import com.vallelia.veryfitpro.common.bean.LatLngBean;

import java.util.List;

/**
 * desc: 高德地图封装类
 **/
public class GaoDeMap extends BaseMap<TextureMapView, LatLng> {

    /**
     * Set once in initMapView.
     */
    AMap aMap;

    /**
     * Set by the touch listener and cleared once the camera move it caused has finished.
     */
    boolean isTouch = false;

    /**
     * The live track's options and polyline. preDrawAllAndShot resets polyline but keeps options,
     * so color values carry over.
     */
    private PolylineOptions options;
    private Polyline polyline;

    /**
     * Replaces the stored points with clones, so converting coordinates never changes the caller's
     * list.
     */
    @Override
    public void setLatLngBeanList(List<LatLngBean> latLngBeanList) {
        getLatLngBeanList().clear();
        for (LatLngBean latLngBean : latLngBeanList) {
            LatLngBean ll = latLngBean.clone();
            // Device fixes are WGS-84; the map in China takes GCJ-02.
            if (isLocationChina() && latLngBean.isGps) {
                convert(ll);
            }
            getLatLngBeanList().add(ll);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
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
        // A circle wide enough to cover the visible map, under the track and the markers: opaque
        // when the map is hidden, half-dark otherwise.
        aMap.addCircle(new CircleOptions().center(fromLatLngBean(centerLatlng)).radius(10000000)
                .fillColor(isHideMapView ? Color.rgb(40, 40, 40) : Color.argb(125, 0, 0, 0))
                .strokeWidth(0).zIndex(50));
    }

    @Override
    public void initMapView(TextureMapView mapView) {
        super.initMapView(mapView);
        // Listeners are set only once, even if initMapView is called again.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    onMapLoaded = true;
                }
            });
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Only a change made by the user's gesture sets the zoom kept for later moves.
                    if (isTouch) {
                        zoomLevel = cameraPosition.zoom;
                        isTouch = false;
                    }
                }
            });
            aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent event) {
                    isTouch = true;
                }
            });
        }
    }

    @Override
    public void setMapType(boolean isDay) {
        if (aMap != null) {
            // false selects the satellite layer.
            aMap.setMapType(isDay ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_SATELLITE);
        }
    }

    @Override
    protected LatLng fromLatLngBean(LatLngBean ll) {
        return new LatLng(ll.latitude, ll.longitude);
    }

    @Override
    protected void drawPolyline() {
        PolylineOptions polylineOptions = new PolylineOptions().width(12).zIndex(102);
        // colorValues gives one color per segment; a hidden map uses a single green line instead.
        if (!isHideMapView) {
            polylineOptions.colorValues(colorList);
        } else {
            polylineOptions.color(Color.GREEN);
        }
        polylineOptions.setPoints(latLngList);
        aMap.addPolyline(polylineOptions);
    }

    @Override
    public void addMarker(LatLngBean latLng, int icon) {
        if (aMap != null) {
            aMap.addMarker(new MarkerOptions().position(fromLatLngBean(latLng))
                    .icon(BitmapDescriptorFactory.fromResource(icon)).anchor(0.5f, 0.5f).zIndex(200));
        }
    }

    @Override
    public void setIsHideMapView(boolean isHide) {
        super.setIsHideMapView(isHide);
        // Gestures are off while the map is hidden, and the whole track is redrawn so the cover
        // and line colors match the new state.
        aMap.getUiSettings().setAllGesturesEnabled(!isHide);
        drawAllAndShot(startTime, sporType);
    }

    @Override
    public void ajustMapView() {
        if (aMap != null && !getLatLngBeanList().isEmpty()) {
            LatLngBounds.Builder b = new LatLngBounds.Builder();
            for (LatLngBean myLatLng : getLatLngBeanList()) {
                b.include(fromLatLngBean(myLatLng));
            }
            // The padding is one eighth of the screen width; for example, 1080 px gives 135 px.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), ScreenUtil.getScreenWidth(IdoApp.getAppContext()) / 8));
        }
    }

    @Override
    public void addPolyline(LatLngBean latLng) {
        if (aMap != null) {
            // centerLatlng follows the newest point.
            centerLatlng = latLng;
            if (options == null) {
                options = new PolylineOptions().width(12).zIndex(102);
            }
            // The first point adds no color, so n points give n - 1 colors, each worked out from
            // the new point and the one before it.
            if (lastLatLng != null) {
                colorList.add(getColorList(centerLatlng, lastLatLng));
                options.colorValues(colorList);
            }
            latLngList.add(fromLatLngBean(latLng));
            lastLatLng = latLng;
            // A line needs two points, so the polyline is created on the second point and only
            // updated after that.
            if (latLngList.size() > 1) {
                options.setPoints(latLngList);
                if (polyline == null) {
                    polyline = aMap.addPolyline(options);
                } else {
                    polyline.setOptions(options);
                }
            }
        }
    }

    @Override
    protected void preDrawAllAndShot() {
        // aMap.clear removes the line, markers and cover circle. Setting polyline to null makes
        // the next addPolyline create a fresh one.
        latLngList.clear();
        polyline = null;
        aMap.clear();
    }

    @Override
    public void onMapScreenShot(final MapScreenShotCallback shotCallback) {
        if (aMap != null) {
            aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(final Bitmap bitmap) {
                    // The shot has arrived, so the base class's timeout is cancelled.
                    removeTimeOut();
                    // The bitmap is saved on a background thread, and shotComplet runs only after
                    // the file is written.
                    new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
                        @Override
                        public Object doInBackground(String... params) {
                            BitmapUtil.saveBitmap(bitmap, getShotFilePath());
                            return null;
                        }

                        @Override
                        public void onPostExecute(Object result) {
                            if (shotCallback != null)
                                shotCallback.shotComplet(bitmap);
                        }
                    }).execute("");
                }
            });
        }
    }

    @Override
    public void addMileMark() {
        if (aMap != null && isMarker) {
            // Marks are numbered from 1; each entry of mileMarkList indexes getLatLngBeanList().
            int mile = 1;
            for (int index : mileMarkList) {
                aMap.addMarker(new MarkerOptions().position(fromLatLngBean(getLatLngBeanList().get(index)))
                        .icon(BitmapDescriptorFactory.fromBitmap(mileMarkBitmap(mile))).anchor(0.5f, 0.5f).zIndex(200));
                mile++;
            }
        }
    }

    @Override
    public void animateCamera(LatLngBean p) {
        if (aMap != null) {
            LogUtil.dAndSave("animateCamera  zoomLevel:" + zoomLevel, LogPath.LOCATION_PATH);
            // zoomLevel is the last zoom the user set by gesture, or the base class's value if no
            // gesture has happened.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(fromLatLngBean(p), zoomLevel));
        }
    }
}
