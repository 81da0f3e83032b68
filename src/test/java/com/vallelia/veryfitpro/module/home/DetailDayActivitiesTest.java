/*
 * Checks the stress and blood-oxygen detail screens for one day and for the days before it, using
 * records queued on a virtual band and synced into the app. Each test queues per-day records with
 * their items, syncs, opens the detail activity on the chosen day through the DATE extra, and taps
 * ivPre to step back. page() lets the ViewPager finish scrolling before it returns the page on
 * screen. tap() clears ButterKnife's click debounce so that taps in a row each register.
 */
package com.vallelia.veryfitpro.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.business.sync.SyncPara;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.RoundRateView;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.Protocol;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetailDayActivitiesTest {

    private VirtualBand band;

    @Before
    public void setUp() {
        // With a plain Application configured, IdoApp is set up here by hand before the band is
        // connected.
        IdoApp.init(RuntimeEnvironment.getApplication());
        band = Screens.connectBand();
    }

    @Test
    public void stressDayAndTheDayBefore() throws Exception {
        // Day 10 has stress 25 at offset 30 and 90 at offset 60. The ring shows 57, the mean of 25
        // and 90 (57.5) cut to an integer. The easy time reads 0 h 30 min and the max time 1 h 0
        // min.
        band.addRecord(Protocol.SYNC_PRESSURE, day(10, "startTime", 480), items(day(10, "value", 25, 30), day(10, "value", 90, 60)));
        // The day before has a single reading of 70 at offset 75, which the page shows as 1 h 15
        // min of middle stress.
        band.addRecord(Protocol.SYNC_PRESSURE, day(9, "startTime", 480), items(day(9, "value", 70, 75)));
        sync();
        Activity screen = open(DetailPressureActivity.class);
        View page = page(screen);
        assertEquals("2025/03/10", text(screen, R.id.tvDate));
        assertEquals("57", ((RoundRateView) page.findViewById(R.id.roundRateView)).precentStr);
        assertEquals("0" + screen.getString(R.string.unit_hour) + "30" + screen.getString(R.string.unit_minute), text(page, R.id.tvEasyTime));
        assertEquals("1" + screen.getString(R.string.unit_hour) + "0" + screen.getString(R.string.unit_minute), text(page, R.id.tvMaxTime));

        tap(screen.findViewById(R.id.ivPre));
        page = page(screen);
        assertEquals("2025/03/09", text(screen, R.id.tvDate));
        assertEquals("1" + screen.getString(R.string.unit_hour) + "15" + screen.getString(R.string.unit_minute), text(page, R.id.tvMidTime));
    }

    @Test
    public void spo2DayAndTheDayBefore() throws Exception {
        // Three days of SpO2 are queued: readings 96 and 98, then 0 and 93, then a single 95, each
        // item with offset 10.
        band.addRecord(Protocol.SYNC_SPO2, day(10, "startTime", 480), items(day(10, "value", 96, 10), day(10, "value", 98, 10)));
        band.addRecord(Protocol.SYNC_SPO2, day(9, "startTime", 480), items(day(9, "value", 0, 10), day(9, "value", 93, 10)));
        band.addRecord(Protocol.SYNC_SPO2, day(8, "startTime", 480), items(day(8, "value", 95, 10)));
        sync();
        Activity screen = open(DetailBloodOxygenActivity.class);
        View page = page(screen);
        assertEquals("2025/03/10", text(screen, R.id.tvDate));
        // The average of 96 and 98 is 97, and the same two readings are the day's highest and
        // lowest.
        assertEquals("97%", text(page, R.id.tvAvgBloodOxgen));
        assertEquals("98%", text(page, R.id.tvMaxBloodOxygen));
        assertEquals("96%", text(page, R.id.tvMinBloodOxygen));

        tap(screen.findViewById(R.id.ivPre));
        page = page(screen);
        assertEquals("2025/03/09", text(screen, R.id.tvDate));
        // The 0 reading is also left out of the average, because 93 alone gives 93.
        assertEquals("93%", text(page, R.id.tvAvgBloodOxgen));
        // A reading of 0, or a day without readings (March's first), is no lowest value.
        assertEquals("93%", text(page, R.id.tvMinBloodOxygen));

        // The second day back shows in the page on screen too.
        tap(screen.findViewById(R.id.ivPre));
        assertEquals("95%", text(page(screen), R.id.tvAvgBloodOxgen));

        // In the month view the lowest and highest shown are 93 and 97, which are the lowest and
        // highest of the three daily averages 97, 93 and 95.
        tap(screen.findViewById(R.id.month));
        page = page(screen);
        assertEquals("93%", text(page, R.id.tvMinBloodOxygen));
        assertEquals("97%", text(page, R.id.tvMaxBloodOxygen));
    }

    private void sync() {
        // Pulls every queued band record into the app, then idles the main looper so that results
        // posted there are handled before the screen opens.
        BLEManager.syncAllData(new SyncPara());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity open(Class<? extends Activity> type) {
        // GregorianCalendar counts months from zero, so month 2 here is the month that day()
        // writes as 3; noon on day 10 sets the screen's starting day.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("DATE", new GregorianCalendar(2025, 2, 10, 12, 0).getTimeInMillis());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The pager's page now on screen, after the frames that end its scroll (each frame's drawing moves it on). */
    private static View page(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Each round stands for one frame: 400 ms of idle time, then the scroll step that a drawn
        // frame would take. Four rounds let the pager settle.
        for (int frame = 0; frame < 4; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            pager.computeScroll();
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge sits at the pager's current scroll
            // offset; the pages beside it are still children but lie off screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page stands where the pager shows");
    }

    private static String text(Object root, int id) {
        // Either the activity or a page view can serve as the search root, because the date sits
        // in the activity and the values sit in the page.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static JsonObject day(int d, String key, int value, int... offset) {
        JsonObject o = new JsonObject();
        o.addProperty("year", 2025);
        o.addProperty("month", 3);
        o.addProperty("day", d);
        o.addProperty(key, value);
        // The offset is written only when one is given, and only the first extra value is used.
        if (offset.length > 0) o.addProperty("offset", offset[0]);
        return o;
    }

    private static JsonArray items(JsonObject... all) {
        JsonArray a = new JsonArray();
        for (JsonObject o : all) a.add(o);
        return a;
    }

    private static void tap(View v) throws Exception {
        // ButterKnife's debouncing listener ignores clicks until its static ENABLE_AGAIN runnable
        // runs. Running that runnable by reflection before each click lets back-to-back taps in
        // one test all fire.
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
        f.setAccessible(true);
        ((Runnable) f.get(null)).run();
        v.performClick();
        // Idling after the click lets the work that the click posted run before the page is read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
