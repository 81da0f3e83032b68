/*
 * Checks the main screen's day pages: stored days shown and a past day picked, pull-to-refresh
 * syncing from a virtual band, sharing a screenshot, SpO2 averaging, and redrawing the heart
 * chart. Some tests write rows straight into the database under MAC, the address saved as the last
 * connected device. Others queue records on the band and sync them, either with the pull gesture
 * shared with AfterSyncUploadsTest or through DeviceSynchPresenter directly. The static helpers
 * build records and read texts, and today() is also used by AfterSyncUploadsTest.
 */
package com.vallelia.veryfitpro.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.BLESpecialAPI;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.customview.HeartBarChart;
import com.vallelia.veryfitpro.customview.RefreshRelativeLayout;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.Protocol;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    /**
     * Every row that addDay writes carries this address, and the first test saves the same address
     * as the last connected device before the screen opens.
     */
    static final String MAC = "AA:BB:CC:DD:EE:31";

    @After
    public void tearDown() {
        DeviceSynchPresenter.getInstance().closeResouce();
        BleSdkWrapper.disConnect();
    }

    @Test
    public void showsTodaysStepsSleepAndHeartRateThenAPickedPastDay() {
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = MAC;
        // The device is saved before the rows are written and the cache is refreshed after, so the
        // cache holds these days before MainActivity is created.
        BLESpecialAPI.saveLastConnectedDeviceInfo(device);
        Calendar day = Calendar.getInstance();
        // Today gets 6543 steps, 450 sleep minutes and a resting heart rate of 58; the day two
        // back gets 2100 steps and zero sleep and heart values.
        addDay(day, 6543, 450, 58);
        day.add(Calendar.DATE, -2);
        addDay(day, 2100, 0, 0);
        CacheHelper.getInstance().refreshCache();

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        assertEquals("6543", text(main, R.id.sport_centerDataPie, R.id.data));
        main.findViewById(R.id.btn_sleep).performClick();
        // 450 sleep minutes read as 7 h 30 min.
        assertEquals(sleepText(main, 7, 30), text(main, R.id.sleep_centerDataPie, R.id.total_time));
        main.findViewById(R.id.btn_heart_rate).performClick();
        assertEquals(main.getString(R.string.heart_rest, 58), text(main, R.id.heart_rate_centerDataPie, R.id.heart_rest));

        main.findViewById(R.id.btn_activity).performClick();
        main.findViewById(R.id.cb_date).performClick();
        // The picker comes up as a popup window that the test never lays out, so its content is
        // measured at width 1000 and laid out by hand before touches can reach it.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup content = (ViewGroup) picker.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, 1000, content.getMeasuredHeight());
        long t = SystemClock.uptimeMillis();
        // A down event at x 1000 on the first child followed by a click on the second child must
        // select the day two back, as the 2100 steps and the visible back-to-today control
        // confirm.
        content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000, 10, 0));
        content.getChildAt(1).performClick();
        idle();
        assertEquals("2100", text(main, R.id.sport_centerDataPie, R.id.data));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_back_today).getVisibility());
    }

    @Test
    public void pullToRefreshSyncsTheBandsNewRecordsIntoTheScreen() {
        VirtualBand band = Screens.connectBand();
        MainActivity main = mainOnBoundBand();
        main.findViewById(R.id.btn_sleep).performClick();
        // Before the pull no sleep has been synced, so the page shows 0 h 0 min.
        assertEquals(sleepText(main, 0, 0), text(main, R.id.sleep_centerDataPie, R.id.total_time));

        // 395 sleep minutes must read as 6 h 35 min after the pull.
        JsonObject sleep = today("totalSleepMinutes", 395);
        sleep.addProperty("sleepEndedTimeH", 7);
        band.addRecord(Protocol.SYNC_SLEEP, sleep, null);
        band.addRecord(Protocol.SYNC_SPORT, today("totalStepCount", 4321), null);
        AfterSyncUploadsTest.pullToRefresh(main);
        // A record count of 0 shows that the sync took both queued records off the band.
        assertEquals(0, band.recordCount());
        assertEquals(sleepText(main, 6, 35), text(main, R.id.sleep_centerDataPie, R.id.total_time));
        // The band's live totals, polled while the page shows, agree with the day it synced.
        main.findViewById(R.id.btn_activity).performClick();
        // Two seconds of looper time give the activity page time to poll the band's live totals.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("4321", text(main, R.id.sport_centerDataPie, R.id.data));
    }

    @Test
    public void aPullStartingOnThePieSyncsTheBandsRecords() {
        VirtualBand band = Screens.connectBand();
        MainActivity main = mainOnBoundBand();
        band.addRecord(Protocol.SYNC_SPORT, today("totalStepCount", 4321), null);
        View pie = main.findViewById(R.id.sport_centerDataPie);
        int[] at = new int[2], header = new int[2];
        pie.getLocationInWindow(at);
        ((View) main.findViewById(R.id.fresh_view).getParent()).getLocationInWindow(header);
        AfterSyncUploadsTest.pullToRefresh(main, at[0] - header[0] + pie.getWidth() / 2, at[1] - header[1] + pie.getHeight() / 2);
        // Even though the gesture starts over the pie rather than at the top edge, the sync must
        // still drain the band.
        assertEquals(0, band.recordCount());
    }

    @Test
    public void sharingHandsAScreenshotOfTheDayToTheChosenApp() throws Exception {
        // External storage is pointed at the parent of APP_ROOT_PATH so the screenshot file can be
        // written under it.
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.APP_ROOT_PATH).getParentFile().toPath());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        main.findViewById(R.id.ib_share).performClick();
        // The share_to_facebook button starts a chooser, and the chooser's EXTRA_INTENT carries
        // the ACTION_SEND intent that is checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_facebook).performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap shot = BitmapFactory.decodeStream(main.getContentResolver().openInputStream(image));
        // The decoded image has the decor view's width, which shows that the whole window width
        // was captured.
        assertEquals(main.getWindow().getDecorView().getWidth(), shot.getWidth());
    }

    @Test
    public void timeLineAveragesTheDaysSpO2Readings() {
        VirtualBand band = Screens.connectBand();
        BleSdkWrapper.bind();
        JsonArray readings = new JsonArray();
        readings.add(today("value", 96));
        readings.add(today("value", 98));
        // Two readings, 96 and 98, average to 97.
        band.addRecord(Protocol.SYNC_SPO2, today("startTime", 400), readings);
        idle();
        // The sync starts straight from the presenter with no main screen open, and one second of
        // looper time lets it run.
        DeviceSynchPresenter.getInstance().startSynch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The average is read for the first day in the cache's date list.
        assertEquals(97, new MainDataPresenter().getBloodOxygen(CacheHelper.getInstance().getDateList().get(0)).bloodOxygen.avgBloodOxygen);
    }

    @Test
    public void heartChartDrawsTodaysSingleReadingAfterAFullerPastDay() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        HeartBarChart chart = new HeartBarChart(main, null);
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1000, 600);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888));
        chart.setDatas(null, readings(70, 80, 90), 600, false);
        chart.draw(canvas);
        // Today has one reading so far; the chart must not keep the past day's three points.
        chart.setDatas(null, readings(75), 0, true);
        // The first draw holds three points and this one has a single point. The test has no
        // assertion, so it passes when both draws complete without throwing.
        chart.draw(canvas);
    }

    private static List<ProHealthHeartRateItem> readings(int... values) {
        List<ProHealthHeartRateItem> items = new ArrayList<>();
        for (int value : values) {
            ProHealthHeartRateItem item = new ProHealthHeartRateItem();
            // Every reading gets offset minute 10; only the values differ.
            item.setOffsetMinute(10);
            item.setHeartRaveValue(value);
            items.add(item);
        }
        return items;
    }

    /** The main page on the connected band, bound and with its function table read. */
    private static MainActivity mainOnBoundBand() {
        // Binding and reading the function tables before the activity exists means the activity's
        // startup sees a bound band.
        BleSdkWrapper.bind();
        BLEManager.getFunctionTables();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Two seconds of looper time let startup work settle before the test queues records or
        // reads texts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    public static JsonObject today(String key, int value) {
        Calendar now = Calendar.getInstance();
        // Calendar months count from zero, so one is added to give the 1-based month that the
        // records and ProDbUtils.getDate take.
        int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DAY_OF_MONTH);
        JsonObject o = new JsonObject();
        o.addProperty("year", y);
        o.addProperty("month", m);
        o.addProperty("day", d);
        // The date field is the Gson tree of ProDbUtils.getDate for the same day, so each record
        // carries both the split fields and that date object.
        o.add("date", new Gson().toJsonTree(ProDbUtils.getDate(y, m, d)));
        o.addProperty(key, value);
        return o;
    }

    static String sleepText(MainActivity main, int h, int m) {
        // Uses the _zh hour and minute units, unlike the detail screens, which use unit_hour and
        // unit_minute.
        return h + main.getString(R.string.unit_hour_zh) + m + main.getString(R.string.unit_minute_zh);
    }

    /**
     * Writes one day's sport, sleep and heart-rate rows through each presenter's addOrUpdate, all
     * tagged with MAC and the day; the sleep row's end hour is fixed at 7.
     */
    static void addDay(Calendar c, int steps, int sleepMinutes, int restHeart) {
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
        ProHealthSport sport = new ProHealthSport();
        sport.setMacAddress(MAC);
        sport.setYear(y);
        sport.setMonth(m);
        sport.setDay(d);
        sport.setTotalStepCount(steps);
        sport.setDate(ProDbUtils.getDate(y, m, d));
        ProHealthSportDataPresenter.getPresenter().addOrUpdate(sport);
        ProHealthSleep sleep = new ProHealthSleep();
        sleep.setMacAddress(MAC);
        sleep.setYear(y);
        sleep.setMonth(m);
        sleep.setDay(d);
        sleep.setTotalSleepMinutes(sleepMinutes);
        sleep.setSleepEndedTimeH(7);
        sleep.setDate(ProDbUtils.getDate(y, m, d));
        ProHealthSleepDataPresenter.getPresenter().addOrUpdate(sleep);
        ProHealthHeartRate rate = new ProHealthHeartRate();
        rate.setMacAddress(MAC);
        rate.setYear(y);
        rate.setMonth(m);
        rate.setDay(d);
        rate.setSilentHeart(restHeart);
        rate.setDate(ProDbUtils.getDate(y, m, d));
        ProHealthHeartRateDataPresenter.getPresenter().addOrUpdate(rate);
    }

    static String text(MainActivity main, int parent, int id) {
        // Limiting the lookup to the parent view keeps it inside the given pie.
        return ((TextView) main.findViewById(parent).findViewById(id)).getText().toString();
    }

    static void idle() {
        // Runs only the tasks already due on the main looper and does not move the clock, unlike
        // the idleFor calls elsewhere.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
