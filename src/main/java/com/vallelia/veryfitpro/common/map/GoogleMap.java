/*
 * Draws a route on a plain custom view placed inside the given FrameLayout, with no map tiles
 * underneath. The BaseMap calls that change the track, markers, centre or day/night mode only
 * update fields and then ask for a redraw through invalidate(). TrackView.onDraw then reads the
 * shared latLngList, colorList and markers to paint the picture. initMapView must run first: until
 * the TrackView exists, redraws are skipped and onMapScreenShot returns without calling back. A
 * screenshot renders the view into a bitmap, saves it to the shot path and hands it to the
 * callback.
 */
package com.vallelia.veryfitpro.common.map;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import com.id.app.comm.lib.utils.BitmapUtil;
import com.vallelia.veryfitpro.base.BaseMap;
import com.vallelia.veryfitpro.common.bean.LatLngBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The map for the Google source: draws the track itself, fitted to its frame (fl_googlemap),
 * with its coloured segments and marks.
 */
public class GoogleMap extends BaseMap<FrameLayout, LatLngBean> {

    /**
     * Created in initMapView and null before that, which invalidate and onMapScreenShot both
     * check.
     */
    private TrackView trackView;
    /**
     * Picks the light or dark background in onDraw when the map is not hidden.
     */
    private boolean isDay = true;
    /**
     * Points drawn as blue circles; addMarker and addMileMark add to it and preDrawAllAndShot
     * empties it.
     */
    private final List<LatLngBean> markers = new ArrayList<LatLngBean>();

    /**
     * Returns true when the package manager finds the named package, and false when the lookup
     * throws NameNotFoundException; flag 0 asks only for basic package info.
     */
    public static boolean checkPlayServices(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void initMapView(FrameLayout mapView) {
        super.initMapView(mapView);
        trackView = new TrackView(mapView.getContext());
        // MATCH_PARENT makes the track view fill the frame, so the width and height used in onDraw
        // are the frame's.
        mapView.addView(trackView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setLatLngBeanList(List<LatLngBean> latLngBeanList) {
        // Replaces rather than appends: the old contents are cleared, then the clone() of each
        // given bean is added in order, so an empty input leaves the list empty.
        getLatLngBeanList().clear();
        for (LatLngBean bean : latLngBeanList) {
            getLatLngBeanList().add(bean.clone());
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    protected void showOrHideMap(LatLngBean centerLatlng) {
        invalidate();
    }

    @Override
    public void setMapType(boolean isDay) {
        this.isDay = isDay;
        invalidate();
    }

    @Override
    protected LatLngBean fromLatLngBean(LatLngBean ll) {
        // Points are already LatLngBean, so they pass through unchanged.
        return ll;
    }

    @Override
    protected void drawPolyline() {
        invalidate();
    }

    @Override
    public void addMarker(LatLngBean latLng, int icon) {
        markers.add(latLng);
        invalidate();
    }

    @Override
    public void ajustMapView() {
        invalidate();
    }

    @Override
    public void addPolyline(LatLngBean latLng) {
        // Each new point becomes both the centre and the end of the track. A colour is added only
        // when a previous point exists, so the first point adds none, and onDraw uses entry i-1
        // for the segment that ends at point i (three points give two colours).
        centerLatlng = latLng;
        if (lastLatLng != null) {
            colorList.add(getColorList(latLng, lastLatLng));
        }
        latLngList.add(latLng);
        lastLatLng = latLng;
        invalidate();
    }

    @Override
    protected void preDrawAllAndShot() {
        // Empties the drawn track and markers; colorList and lastLatLng are left as they are.
        latLngList.clear();
        markers.clear();
    }

    @Override
    public void onMapScreenShot(MapScreenShotCallback shotCallback) {
        if (trackView == null) {
            return;
        }
        removeTimeOut();
        // Math.max(1, ...) keeps both sizes at least 1, because createBitmap throws on a zero
        // width or height, for example before the view is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, trackView.getWidth()), Math.max(1, trackView.getHeight()), Bitmap.Config.ARGB_8888);
        // Draws the view straight into the bitmap, so the capture matches onDraw output whether or
        // not it is on screen.
        trackView.draw(new Canvas(bitmap));
        BitmapUtil.saveBitmap(bitmap, getShotFilePath());
        if (shotCallback != null) {
            shotCallback.shotComplet(bitmap);
        }
    }

    @Override
    public void addMileMark() {
        // Mile marks are added only when isMarker is set; each index in mileMarkList selects a
        // bean from getLatLngBeanList(), so every index must lie within that list.
        if (isMarker) {
            for (int index : mileMarkList) {
                markers.add(getLatLngBeanList().get(index));
            }
        }
        invalidate();
    }

    @Override
    public void animateCamera(LatLngBean p) {
        centerLatlng = p;
        invalidate();
    }

    /**
     * Does nothing before initMapView has created the view.
     */
    private void invalidate() {
        if (trackView != null) {
            trackView.invalidate();
        }
    }

    private class TrackView extends View {

        /**
         * Anti-aliased paint; the constructor gives it a 6 px stroke for the track lines.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TrackView(Context context) {
            super(context);
            paint.setStrokeWidth(6);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Dark grey when the map is hidden, otherwise the light day colour or the dark night
            // colour.
            canvas.drawColor(isHideMapView ? Color.DKGRAY : isDay ? Color.rgb(236, 236, 228) : Color.rgb(40, 60, 40));
            if (latLngList.isEmpty()) {
                return;
            }
            // The bounding box starts at the opposite extremes of valid latitude and longitude, so
            // the first point sets both the minimum and the maximum.
            double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
            for (LatLngBean p : latLngList) {
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLng = Math.max(maxLng, p.longitude);
            }
            // Pixels per degree, with the same scale on both axes so the shape is not stretched;
            // subtracting 40 leaves a 20 px margin on each side, and the 1e-6 floor avoids
            // dividing by zero when every point shares a latitude or longitude. Example: width 440
            // with a longitude span of 0.01 gives 400 / 0.01 = 40000, height 840 with a latitude
            // span of 0.04 gives 800 / 0.04 = 20000, and min picks 20000.
            double scale = Math.min((getWidth() - 40) / Math.max(maxLng - minLng, 1e-6), (getHeight() - 40) / Math.max(maxLat - minLat, 1e-6));
            for (int i = 1; i < latLngList.size(); i++) {
                LatLngBean a = latLngList.get(i - 1), b = latLngList.get(i);
                // Segment i-1 to i uses colorList entry i-1, and is green when the map is hidden
                // or no colour has been recorded for it yet.
                paint.setColor(isHideMapView || i - 1 >= colorList.size() ? Color.GREEN : colorList.get(i - 1));
                canvas.drawLine(x(a, minLng, scale), y(a, minLat, scale), x(b, minLng, scale), y(b, minLat, scale), paint);
            }
            paint.setColor(Color.BLUE);
            for (LatLngBean m : markers) {
                // Markers are projected with the track's bounding box, so a marker outside it can
                // fall outside the view.
                canvas.drawCircle(x(m, minLng, scale), y(m, minLat, scale), 10, paint);
            }
        }

        private float x(LatLngBean p, double minLng, double scale) {
            // 20 px left margin plus the offset from the minimum longitude.
            return (float) (20 + (p.longitude - minLng) * scale);
        }

        private float y(LatLngBean p, double minLat, double scale) {
            // Flipped, because canvas y grows downwards while latitude grows northwards; minLat
            // lands 20 px above the bottom edge.
            return (float) (getHeight() - 20 - (p.latitude - minLat) * scale);
        }
    }
}
