// Plain stand-in for the Baidu map (a renderer that can't be had): it draws nothing and keeps what the
// app hands it (overlays, camera, map type), so a run's track can be looked at; it reports itself loaded
// when its view is created, and a snapshot is a bitmap of the view's size.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    private final TextureMapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusListener;
    private OnMapTouchListener touchListener;
    private MapStatus status = new MapStatus(null, 15);
    private int mapType = MAP_TYPE_NORMAL;

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addOverlay(Overlay overlay) {
        overlays.add(overlay);
    }

    public List<Overlay> getOverlays() {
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

    public void setMapStatus(MapStatusUpdate update) {
        move(update);
    }

    /**
     * Jumps at once as setMapStatus does, with start, change and finish each fired once inside
     * this call, unlike Baidu, which animates the move over time.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        move(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    private void move(MapStatusUpdate update) {
        // An update from newLatLngBounds carries zoom -1, so the current zoom stays and its bounds
        // are never read, unlike Baidu, which picks a zoom that fits the bounds.
        status = new MapStatus(update.target, update.zoom < 0 ? status.zoom : update.zoom);
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    void loaded() {
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }

    void touched(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    public void snapshot(SnapshotReadyCallback callback) {
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        callback.onSnapshotReady(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
    }
}
