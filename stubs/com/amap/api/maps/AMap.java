// Plain stand-in for the AMap map (a renderer that can't be had): it draws nothing and keeps what the
// app hands it (polylines, markers, circles, camera, map type), so a run's track can be looked at; it
// reports itself loaded when its view is created, and a screenshot is a bitmap of the view's size.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);
    }

    private final TextureMapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Object> overlays = new ArrayList<>();
    private OnMapLoadedListener loadedListener;
    private OnCameraChangeListener cameraListener;
    private OnMapTouchListener touchListener;
    private CameraPosition position = new CameraPosition(null, 10);
    private int mapType = MAP_TYPE_NORMAL;

    AMap(TextureMapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        overlays.add(polyline);
        return polyline;
    }

    public void addMarker(MarkerOptions options) {
        overlays.add(options);
    }

    public void addCircle(CircleOptions options) {
        overlays.add(options);
    }

    public List<Object> getOverlays() {
        return overlays;
    }

    public void clear() {
        overlays.clear();
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void moveCamera(CameraUpdate update) {
        move(update);
    }

    public void animateCamera(CameraUpdate update) {
        move(update);
    }

    public CameraPosition getCameraPosition() {
        return position;
    }

    private void move(CameraUpdate update) {
        // A bounds move comes with zoom -1, so the old zoom (10 at first) stays, where the SDK
        // fits the zoom to the bounds; change and finish fire together, with no animation.
        position = new CameraPosition(update.target, update.zoom < 0 ? position.zoom : update.zoom);
        if (cameraListener != null) {
            cameraListener.onCameraChange(position);
            cameraListener.onCameraChangeFinish(position);
        }
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    void loaded() {
        if (loadedListener != null) {
            loadedListener.onMapLoaded();
        }
    }

    void touched(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    public void getMapScreenShot(OnMapScreenShotListener listener) {
        // Gives a blank bitmap at once rather than the SDK's rendered map; Math.max stops an
        // unlaid, zero-size view from making createBitmap throw.
        listener.onMapScreenShot(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
    }
}
