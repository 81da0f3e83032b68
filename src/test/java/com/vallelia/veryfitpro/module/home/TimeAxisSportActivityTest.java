/*
 * Builds a finished run the way the sport detail screen receives it, opens the screen with that
 * run in its launch intent, and checks what the screen shows. Seven GPS points are first written
 * to the health database under the run's start time, and the map is expected to draw all of them
 * as one line. The run record and its two heart rate samples go into a TimeLineRunData under the
 * "runData" extra. LEGACY graphics mode makes the shadow canvas record each drawn text, so drawn()
 * and the chart check can read the numbers and text positions the custom views paint.
 */
package com.vallelia.veryfitpro.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.bean.TimeLineRunData;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class TimeAxisSportActivityTest {

    @Test
    public void aRecordedRunShowsDistancePaceZonesAndItsTrackOnTheMap() {
        IdoApp.init(RuntimeEnvironment.getApplication());
        // GregorianCalendar months start at zero, so 2 is March; this is 2025-03-10 07:30 in the
        // default time zone.
        Date start = new GregorianCalendar(2025, 2, 10, 7, 30).getTime();
        for (int i = 0; i < 7; i++) {
            ProAppGpsTrace p = new ProAppGpsTrace();
            p.setStartDate(start.getTime());
            // Each step moves 0.0045 degrees north, roughly half a kilometre, so the six steps
            // between the seven points add up to about the 3000 set as the distance.
            p.setLatitude(22.5 + i * 0.0045);
            p.setLongitude(113.9);
            // Points lie 250 seconds apart, and i * 250 / 60 is evaluated left to right. For i =
            // 3, 750 s gives minute 30 + 12 = 42 and second 30, so "07:42:30". For i = 6, 1500 s
            // gives "07:55:00", which matches the 1500 duration.
            p.setCreateTimeString(String.format("2025-03-10 07:%02d:%02d", 30 + i * 250 / 60, i * 250 % 60));
            ProHealthDataManager.addProAppGpsTraceData(p);
        }
        ProHealthActivity run = new ProHealthActivity();
        run.setType(2);
        run.setDataFrom(1);
        run.setDate(start);
        run.setYear(2025);
        run.setMonth(3);
        run.setDay(10);
        run.setHour(7);
        run.setDurations(1500);
        run.setDistance(3000);
        run.setLimit_mins(3);
        run.setAerobic_mins(12);
        run.setBurn_fat_mins(7);
        List<TimeLineHeartRateItem> hr = new ArrayList<>();
        for (int v : new int[]{130, 150}) {
            TimeLineHeartRateItem item = new TimeLineHeartRateItem();
            item.setHrValue(v);
            hr.add(item);
        }
        TimeLineRunData runData = new TimeLineRunData();
        runData.setSportData(run);
        runData.setValues(hr);
        runData.setDate(String.valueOf(start.getTime()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeAxisSportActivity.class).putExtra("runData", runData);
        Activity screen = Robolectric.buildActivity(TimeAxisSportActivity.class, intent).setup().get();

        // The start time is shown in a 12-hour format with an AM/PM marker.
        assertEquals("2025-03-10 07:30:00 AM", text(screen, R.id.sport_time_tv));
        assertEquals("3.00", text(screen, R.id.history_record_distance_tv));
        // Pace follows from the duration and distance: 1500 s over 3.00 km is 500 s per km, which
        // shows as 8 minutes 20 seconds.
        assertEquals("8'20\"", text(screen, R.id.history_record_pace_tv));
        // The shown heart rate is the mean of the two samples: (130 + 150) / 2 = 140.
        assertEquals("140", text(screen, R.id.history_record_hr_tv));
        // Each drawn() result starts with a space, and one more is added at the end. The limit,
        // fat-burn and aerobic bars therefore read " 3 7 12 ", which is limit_mins, burn_fat_mins
        // and aerobic_mins in that order.
        assertEquals(" 3 7 12 ", drawn(screen, R.id.limit_brv) + drawn(screen, R.id.fat_brv) + drawn(screen, R.id.hr_brv) + " ");
        TextureMapView map = screen.findViewById(R.id.mapViewBaidu);
        int points = 0;
        for (Overlay o : map.getMap().getOverlays()) {
            // Only the point count of the last polyline overlay survives the loop; 7 means every
            // stored trace point reached the line.
            if (o instanceof PolylineOptions) points = ((PolylineOptions) o).points.size();
        }
        assertEquals(7, points);
        // The run's start and end times stand inside the heart rate chart, not below it.
        View chart = screen.findViewById(R.id.histroyRecordHrChartView);
        // The canvas takes the chart's laid-out size, so the y of a text drawn below the view
        // comes out greater than the height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            assertTrue(shadowOf(canvas).getDrawnTextEvent(i).y <= chart.getHeight());
        }
    }

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The number a zone bar draws. */
    private static String drawn(Activity screen, int id) {
        // A 200x50 canvas is enough for the bar's text to be recorded, since the shadow canvas
        // records text events whatever the bitmap size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888));
        screen.findViewById(id).draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        // The second recorded text event is taken as the bar's number; a bar that draws fewer than
        // two texts makes this lookup fail.
        return " " + shadow.getDrawnTextEvent(1).text;
    }
}
