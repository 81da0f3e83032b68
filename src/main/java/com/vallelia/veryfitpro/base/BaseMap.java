/*
 * Shared map logic for a map view V and point type L. A subclass supplies the track list; drawAll
 * rebuilds the point, colour and kilometre lists from it and calls the subclass's drawing steps in
 * a fixed order. shot then asks for a screenshot and posts a five-second timeout on the main
 * thread, which reports null to the callback unless removeTimeOut cancels it first. Screenshots
 * are named by the start time under the picture folder.
 */
package com.vallelia.veryfitpro.base;

import android.app.Activity;
import android.location.Location;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.map.MapScreenShotCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A map model over a map view V with points L: holds the track, colours its segments by speed,
 * marks each kilometre, and draws the whole track then takes a screenshot of it.
 */
public abstract class BaseMap<V extends View, L> {

    /**
     * Milliseconds to wait for a screenshot before the callback receives null.
     */
    private static final long SHOT_TIMEOUT = 5000;

    protected V mapView;
    protected Activity activity;
    /**
     * One converted point per track point, rebuilt on each drawAll.
     */
    protected List<L> latLngList = new ArrayList<L>();
    /**
     * One colour per segment, so this list holds one entry fewer than latLngList; entry i-1 is the
     * segment that ends at point i.
     */
    protected List<Integer> colorList = new ArrayList<Integer>();
    /**
     * Indices of the first track point at or past each kilometre threshold.
     */
    protected List<Integer> mileMarkList = new ArrayList<Integer>();
    protected float zoomLevel = 17f;
    protected LatLngBean centerLatlng;
    protected LatLngBean lastLatLng;
    protected boolean isBaidu;
    protected boolean onMapLoaded;
    protected boolean isMarker = true;
    public boolean isHideMapView;
    protected long startTime;
    protected int sporType;
    /**
     * The track itself, returned by reference, so callers change this very list.
     */
    private final List<LatLngBean> latLngBeanList = new ArrayList<LatLngBean>();
    /**
     * Bound to the main looper, so the timeout runs on the UI thread whichever thread calls shot.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timeOut;

    public abstract void setLatLngBeanList(List<LatLngBean> latLngBeanList);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    protected abstract void showOrHideMap(LatLngBean centerLatlng);

    public abstract void setMapType(boolean isDay);

    protected abstract L fromLatLngBean(LatLngBean ll);

    protected abstract void drawPolyline();

    public abstract void addMarker(LatLngBean latLng, int icon);

    public abstract void ajustMapView();

    public abstract void addPolyline(LatLngBean latLng);

    protected abstract void preDrawAllAndShot();

    public abstract void onMapScreenShot(MapScreenShotCallback shotCallback);

    public abstract void addMileMark();

    public abstract void animateCamera(LatLngBean p);

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void initMapView(V mapView) {
        this.mapView = mapView;
    }

    public List<LatLngBean> getLatLngBeanList() {
        return latLngBeanList;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setIsMarker(boolean isMarker) {
        this.isMarker = isMarker;
        // Redraws and reshoots at once with the stored start time and sport type.
        drawAllAndShot(startTime, sporType);
    }

    public void setIsHideMapView(boolean isHide) {
        isHideMapView = isHide;
    }

    public void addPolylineAndMove(LatLngBean latLng, boolean smooth) {
        addPolyline(latLng);
        animateCamera(latLng);
    }

    public void move2CurrentLocation() {
        // Prefers the last known location, then the track centre set by drawAll; with neither, the
        // camera stays where it is.
        LatLngBean p = lastLatLng != null ? lastLatLng : centerLatlng;
        if (p != null) {
            animateCamera(p);
        }
    }

    /**
     * Redraws the whole track (coloured segments, start and end marks, kilometre marks) and saves
     * a screenshot of it.
     */
    public void drawAllAndShot(long startTime, int sportType) {
        // Stored before drawing so getShotFilePath names the file after this start time.
        this.startTime = startTime;
        this.sporType = sportType;
        drawAll();
        // With no callback the screenshot is only saved, and the timeout has nothing to report.
        shot(null);
    }

    /** The same, with the start time as epoch milliseconds in text, as the timeline keeps it. */
    public void drawAllAndShot(String startTime, int sportType) {
        // Text that is not a whole number throws NumberFormatException before anything is drawn.
        drawAllAndShot(Long.parseLong(startTime), sportType);
    }

    public void endAndShot(MapScreenShotCallback callback) {
        // Keeps the stored start time and sport type; the callback gets the result, or null on
        // timeout.
        drawAll();
        shot(callback);
    }

    private void drawAll() {
        List<LatLngBean> beans = getLatLngBeanList();
        // With no points nothing is drawn, but callers still go on to shot.
        if (beans.isEmpty()) {
            return;
        }
        // Runs before the lists are cleared, so the subclass still sees the previous lists here.
        preDrawAllAndShot();
        latLngList.clear();
        colorList.clear();
        mileMarkList.clear();
        double distance = 0;
        // Threshold in metres for the next mark; it rises by 1000 each time a mark is added.
        int nextMark = 1000;
        for (int i = 0; i < beans.size(); i++) {
            latLngList.add(fromLatLngBean(beans.get(i)));
            if (i > 0) {
                colorList.add(getColorList(beans.get(i), beans.get(i - 1)));
                distance += distance(beans.get(i - 1), beans.get(i));
                // A point gets at most one mark, because the threshold rises by only 1000.
                // Example: cumulative distances 0, 400, 1300 and 3500 mark point 2 (threshold
                // becomes 2000) and point 3 (threshold becomes 3000), so the second and third
                // kilometres share a single mark.
                if (distance >= nextMark) {
                    mileMarkList.add(i);
                    nextMark += 1000;
                }
            }
        }
        // The middle point by index, not by distance: index 2 for both 4 and 5 points.
        centerLatlng = beans.get(beans.size() / 2);
        showOrHideMap(centerLatlng);
        drawPolyline();
        // The start marker goes on the first point and the end marker on the last; with a single
        // point, both markers land on the same spot.
        addMarker(beans.get(0), R.drawable.ring);
        addMarker(beans.get(beans.size() - 1), R.drawable.run_stop);
        addMileMark();
        ajustMapView();
    }

    private void shot(final MapScreenShotCallback callback) {
        // Cancels any pending timeout, so an earlier shot's timeout cannot fire during this one.
        removeTimeOut();
        timeOut = new Runnable() {
            @Override
            public void run() {
                // Cleared so a later removeTimeOut does not try to remove a runnable that has
                // already run.
                timeOut = null;
                if (callback != null) {
                    callback.shotComplet(null);
                }
            }
        };
        // Posted before the shot is requested, so a subclass that finishes at once can still
        // cancel it with removeTimeOut.
        handler.postDelayed(timeOut, SHOT_TIMEOUT);
        onMapScreenShot(callback);
    }

    protected void removeTimeOut() {
        if (timeOut != null) {
            handler.removeCallbacks(timeOut);
            timeOut = null;
        }
    }

    protected String getShotFilePath() {
        // Example: start time 1500000000000 gives PIC_PATH + "/1500000000000.png", so shots with
        // the same start time overwrite the same file.
        return Constants.PIC_PATH + "/" + startTime + ".png";
    }

    protected boolean isLocationChina() {
        // True only when the stored country equals this literal; a missing key reads as empty and
        // gives false.
        return "中国".equals(SPUtils.get("COUNTRY_KEY", ""));
    }

    /**
     * Segment colour by speed between two fixes: red below 2 m/s, yellow below 4 m/s, else green.
     */
    protected int getColorList(LatLngBean current, LatLngBean last) {
        // The fixes carry their time as DateUtil.simpleDateFormat text; without one, a second is taken.
        double seconds = Math.max(1, (DateUtil.getLongFromDateStr(current.currentTimeMillis) - DateUtil.getLongFromDateStr(last.currentTimeMillis)) / 1000.0);
        // Metres divided by seconds. Example: 30 m over 10 s is 3 m/s, which is yellow.
        double speed = distance(last, current) / seconds;
        if (speed < 2) {
            return Color.RED;
        }
        return speed < 4 ? Color.YELLOW : Color.GREEN;
    }

    private static float distance(LatLngBean a, LatLngBean b) {
        float[] result = new float[1];
        // Writes the distance in metres into result[0]; a one-element array receives no bearings.
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result);
        return result[0];
    }

    /**
     * WGS-84 to GCJ-02, in place.
     */
    protected void convert(LatLngBean ll) {
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        // The offsets are computed from the point's distance in degrees from longitude 105 and
        // latitude 35.
        double x = ll.longitude - 105.0;
        double y = ll.latitude - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        // The raw offsets are turned into degrees using the ellipsoid's meridian and parallel
        // radii at this latitude.
        double radLat = ll.latitude / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        // Changes the caller's object, so converting the same point twice shifts it twice.
        ll.latitude += dLat;
        ll.longitude += dLon;
    }

    /**
     * The kilometre mark: the mark background with the number centred on it in white. Decoded
     * resources are immutable, and Canvas needs a mutable bitmap, hence the ARGB_8888 copy.
     */
    protected static Bitmap mileMarkBitmap(int mile) {
        Bitmap bmp = BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(),
                R.drawable.mark_bg).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(40.0f); //像素
        String h = String.valueOf(mile);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centred horizontally by splitting the leftover width. Example: width 120 and text 40
        // wide give left 40.
        int left = (int) ((bmp.getWidth() - paint.measureText(h)) / 2.0f);
        // ascent is negative, so this centres the text vertically. Example: height
        // 100, ascent -37, descent 10 gives a baseline at (100 - 10 + 37) / 2 = 63.
        int bottom = (int) ((bmp.getHeight() - fontMetrics.descent - fontMetrics.ascent) / 2.0f);
        canvas.drawText(h, left, bottom, paint);
        return bmp;
    }
}
