/*
 * Robolectric tests seed the database with two activities: a type-2 run with a seven-point GPS
 * trace and a type-5 session the next day. They then open the history list in run or multi-sport
 * mode. openRow builds the list, checks that it shows exactly one row, taps that row and launches
 * whatever screen the tap started. The tests read the detail screen's texts and, for the run, its
 * map polyline. Both activities carry the MAC that setUp also saves as the last connected band.
 */
package com.vallelia.veryfitpro.module.muilsport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Polyline;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLESpecialAPI;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.module.me.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportRunHistoryActivityTest {

    /**
     * Written both into the saved last-connected band and into every stored activity.
     */
    private static final String MAC = "C1:22:33:44:55:66";

    @Before
    public void setUp() {
        IdoApp.init(RuntimeEnvironment.getApplication());
        BLEDevice band = new BLEDevice();
        band.mDeviceAddress = MAC;
        BLESpecialAPI.saveLastConnectedDeviceInfo(band);
        SPUtils.put("MAP_SOUCE_KEY", 1);
        // GregorianCalendar months count from zero, so 2 is March; the run starts on the 10th at
        // 07:30.
        Date start = new GregorianCalendar(2025, 2, 10, 7, 30).getTime();
        // 1500 s is shown as 00:25:00 and 3000 m as 3.00 on the detail screen; the pace is 1500 s
        // over 3 km, 500 s per km, shown as 8'20".
        ProHealthDataManager.addDataFromApp(activity(2, start, 1500, 3000, 0));
        for (int i = 0; i < 7; i++) {
            ProAppGpsTrace p = new ProAppGpsTrace();
            // Each trace point is linked to the run by the run's start time in milliseconds.
            p.setStartDate(start.getTime());
            // Points lie 0.0045 degrees of latitude apart, all on one longitude.
            p.setLatitude(22.5 + i * 0.0045);
            p.setLongitude(113.9);
            // Points are 250 s apart; i * 250 is divided before 30 is added, so i = 1 gives
            // 07:34:10 and i = 6 gives 07:55:00.
            p.setCreateTimeString(String.format("2025-03-10 07:%02d:%02d", 30 + i * 250 / 60, i * 250 % 60));
            ProHealthDataManager.addProAppGpsTraceData(p);
        }
        // The type-5 session lasts 1800 s, shown as 00:30:00, with no distance and an average
        // heart rate of 121.
        ProHealthDataManager.addDataFromApp(activity(5, new GregorianCalendar(2025, 2, 11, 18, 0).getTime(), 1800, 0, 121));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRunRowOpensItsDetailOnTheMap() {
        // Run mode lists only the run, so openRow's single-row check holds.
        Activity detail = openRow(false);
        assertEquals(SportRunHistoryDetailActivity.class.getName(), detail.getClass().getName());
        // Shown as a 12-hour time with an AM marker.
        assertEquals("2025-03-10 07:30:00 AM", text(detail, R.id.sport_time_tv));
        assertEquals("3.00", text(detail, R.id.history_record_distance_tv));
        assertEquals("00:25:00", text(detail, R.id.history_record_time_tv));
        assertEquals("8'20\"", text(detail, R.id.history_record_pace_tv));
        assertEquals("Run no. 1", text(detail, R.id.run_count_tv));
        TextureMapView map = detail.findViewById(R.id.mapViewGaode);
        int points = 0;
        // The last polyline among the overlays sets the count, which must match the seven trace
        // points.
        for (Object o : map.getMap().getOverlays()) {
            if (o instanceof Polyline) points = ((Polyline) o).getOptions().points.size();
        }
        assertEquals(7, points);
        // Scrolled to its end, the detail draws its heart-rate zone bars too.
        Screens.draw(detail);
        // The ScrollView is two levels above the sport type label; scrolling by its child's full
        // height reaches the bottom of the page.
        ScrollView page = (ScrollView) detail.findViewById(R.id.sport_type_tv).getParent().getParent();
        page.scrollTo(0, page.getChildAt(0).getHeight());
        Screens.draw(detail);
    }

    @Test
    public void aMultiSportRowOpensItsDetail() {
        Activity detail = openRow(true);
        assertEquals(SportTypeHistoryDetailActivity.class.getName(), detail.getClass().getName());
        assertEquals("00:30:00", text(detail, R.id.time));
        assertEquals("121", text(detail, R.id.heart));
    }

    private static Activity openRow(boolean isMuilsport) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportRunHistoryActivity.class).putExtra("isMuilsport", isMuilsport);
        SportRunHistoryActivity list = Robolectric.buildActivity(SportRunHistoryActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        // The row view comes from the adapter itself, since the click handler may read it.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The started intent is read before idling, then posted work from the click is run.
        Intent next = shadowOf(list).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // Whichever detail screen the row chose is built from the intent's class name, so one
            // helper serves both modes.
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            // Turned into an assertion failure so callers do not have to declare a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private static ProHealthActivity activity(int type, Date date, int durations, int distance, int avgHr) {
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(date);
        ProHealthActivity a = new ProHealthActivity();
        a.setMacAddress(MAC);
        a.setType(type);
        a.setDate(date);
        // Date parts come from the same date in the default time zone; the month is stored
        // counting from one.
        a.setYear(c.get(GregorianCalendar.YEAR));
        a.setMonth(c.get(GregorianCalendar.MONTH) + 1);
        a.setDay(c.get(GregorianCalendar.DAY_OF_MONTH));
        a.setHour(c.get(GregorianCalendar.HOUR_OF_DAY));
        a.setDurations(durations);
        a.setDistance(distance);
        a.setAvg_hr_value(avgHr);
        return a;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
