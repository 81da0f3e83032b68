/*
 * Tests the detail tab's week, month and year charts for steps, sleep and heart rate, and checks
 * that leaving the main screen while the tab is still loading ends without error. Rows for the
 * first day of this week and for the day before it are stored first. The fragment's static
 * executor is then replaced by one whose only thread waits on a latch, so loads stay queued until
 * the test releases them. Expected values depend on whether each stored day falls in the current
 * month or year, so the checks hold on any date.
 */
package com.vallelia.veryfitpro.module.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLESpecialAPI;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class DetailFragmentTest {

    /**
     * Taken once when the test object is built, and in() compares the stored days against it.
     */
    private final Calendar now = Calendar.getInstance();

    @Test
    public void weekMonthAndYearOfStepsSleepAndHeartRate() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        SupportFunctionInfo functions = new SupportFunctionInfo();
        functions.heartRate = true;
        BLESpecialAPI.saveSupportFunctionInfo(functions);
        // This week's first day (weeks start on Sunday by default) and the last day of the week before.
        Calendar thisWeek = Calendar.getInstance();
        // Moves back to this week's Sunday; on a Wednesday (4), for example, it adds 1 - 4 = -3
        // days.
        thisWeek.add(Calendar.DATE, Calendar.SUNDAY - thisWeek.get(Calendar.DAY_OF_WEEK));
        Calendar lastWeek = (Calendar) thisWeek.clone();
        lastWeek.add(Calendar.DATE, -1);
        // This week's day has 6000 steps, 420 minutes of sleep and a resting rate of 60; last
        // week's day has 9000, 300 and 70.
        store(thisWeek, 6000, 420, 60);
        store(lastWeek, 9000, 300, 70);

        // The load waits until the screen is laid out, as the database is slower than a frame on a phone.
        CountDownLatch laidOut = holdTheLoad();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.rb_tab_details).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DetailFragment detail = (DetailFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DetailFragment).findFirst().get();
        // Released only after the fragment has been found, so its load runs on a screen that is
        // already laid out.
        laidOut.countDown();
        // The week view holds only this week's day, so it shows 6000, not 9000.
        Screens.until(() -> shown(detail).contains(" 6000 "));
        // The chart opens on this week's page, the one beside last week's.
        Calendar weekEnd = (Calendar) thisWeek.clone();
        // Six days after Sunday is Saturday, the last day of the week.
        weekEnd.add(Calendar.DATE, 6);
        SimpleDateFormat day = new SimpleDateFormat("MM/dd");
        // The chart title is the week's range, in the form MM/dd-MM/dd.
        assertEquals(" " + day.format(thisWeek.getTime()) + "-" + day.format(weekEnd.getTime()) + " ", chartShown(detail));

        detail.tabLayout.getChildAt(1).performClick();
        // Tab 1 is sleep, so 420 minutes shows as 07, the hour unit, 00.
        assertShows(detail, hourMin(420));
        // The night stands 420 of the 480-minute goal high, its deep and light sleep within it.
        assertEquals(420f / 480, tallestBarOfGoal(detail), 0.01);
        detail.tabLayout.getChildAt(2).performClick();
        // Tab 2 is heart rate. The week counts only this week's day, and the expected value is 0
        // if that day falls in the previous year.
        assertShows(detail, " " + avg(60, in(thisWeek, Calendar.YEAR), 0, false) + " ");

        // The chart type button steps from week to month here, and a second tap below steps to
        // year.
        tap(detail.getView().findViewById(R.id.chart_type_iv));
        // A day counts only if it falls in the current month: with both days in, (60 + 70) / 2 =
        // 65; with only this week's day, 60.
        assertShows(detail, " " + avg(60, in(thisWeek, Calendar.MONTH), 70, in(lastWeek, Calendar.MONTH)) + " ");
        detail.tabLayout.getChildAt(1).performClick();
        assertShows(detail, hourMin(avg(420, in(thisWeek, Calendar.MONTH), 300, in(lastWeek, Calendar.MONTH))));
        detail.tabLayout.getChildAt(0).performClick();
        // Steps are summed, not averaged, so the month shows 15000 when both days fall in it.
        assertShows(detail, " " + ((in(thisWeek, Calendar.MONTH) ? 6000 : 0) + (in(lastWeek, Calendar.MONTH) ? 9000 : 0)) + " ");

        tap(detail.getView().findViewById(R.id.chart_type_iv));
        // For the year, the same sum is taken over the days that fall in the current year.
        assertShows(detail, " " + ((in(thisWeek, Calendar.YEAR) ? 6000 : 0) + (in(lastWeek, Calendar.YEAR) ? 9000 : 0)) + " ");
        detail.tabLayout.getChildAt(1).performClick();
        assertShows(detail, hourMin(avg(420, in(thisWeek, Calendar.YEAR), 300, in(lastWeek, Calendar.YEAR))));
        detail.tabLayout.getChildAt(2).performClick();
        assertShows(detail, " " + avg(60, in(thisWeek, Calendar.YEAR), 70, in(lastWeek, Calendar.YEAR)) + " ");
    }

    /** The detail tab's load waits on its own thread until the returned latch is counted down. */
    private static CountDownLatch holdTheLoad() {
        // A count of one means a single countDown releases the blocked thread.
        CountDownLatch held = new CountDownLatch(1);
        // The new executor's only thread is occupied by the wait, so the fragment's later load
        // tasks queue behind it.
        DetailFragment.executorService = Executors.newSingleThreadExecutor();
        DetailFragment.executorService.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                // Restores the interrupt status instead of dropping it.
                Thread.currentThread().interrupt();
            }
        });
        return held;
    }

    private static void store(Calendar c, int steps, int sleepMinutes, int restingHeartRate) {
        // Calendar months count from 0 and stored months from 1, so one is added.
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
        String mac = ProDbUtils.getConnectedDeviceMacAddress();
        ProHealthSport sport = new ProHealthSport(null, mac, y, m, d, steps, 200, steps * 2 / 3, 60, 0, 15, ProDbUtils.getDate(y, m, d));
        ProHealthSportDataPresenter.getPresenter().addOrUpdate(sport);
        ProHealthSleep sleep = new ProHealthSleep();
        sleep.setMacAddress(mac);
        sleep.setYear(y);
        sleep.setMonth(m);
        sleep.setDay(d);
        sleep.setDate(ProDbUtils.getDate(y, m, d));
        sleep.setSleepEndedTimeH(7);
        sleep.setTotalSleepMinutes(sleepMinutes);
        // Deep and light sleep are a quarter and a half of the total, so 420 gives 105 and 210,
        // both within the total.
        sleep.setDeepSleepMinutes(sleepMinutes / 4);
        sleep.setLightSleepMinutes(sleepMinutes / 2);
        ProHealthSleepDataPresenter.getPresenter().addOrUpdate(sleep);
        ProHealthHeartRate rate = new ProHealthHeartRate();
        rate.setMacAddress(mac);
        rate.setYear(y);
        rate.setMonth(m);
        rate.setDay(d);
        rate.setDate(ProDbUtils.getDate(y, m, d));
        rate.setSilentHeart(restingHeartRate);
        ProHealthHeartRateDataPresenter.getPresenter().addOrUpdate(rate);
    }

    private boolean in(Calendar c, int period) {
        // With YEAR, only the year must match the current one. Any other period also requires the
        // current month.
        return c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && (period == Calendar.YEAR || c.get(Calendar.MONTH) == now.get(Calendar.MONTH));
    }

    private static int avg(int a, boolean hasA, int b, boolean hasB) {
        // Averages only the days present: avg(60, true, 70, true) is 65, avg(60, true, 70, false)
        // is 60, and none present gives 0 rather than a division by zero.
        int n = (hasA ? 1 : 0) + (hasB ? 1 : 0);
        return n == 0 ? 0 : ((hasA ? a : 0) + (hasB ? b : 0)) / n;
    }

    private static String hourMin(int minutes) {
        Application app = RuntimeEnvironment.getApplication();
        // Hours and minutes are padded to two digits around the hour unit, so 420 gives 07, the
        // unit, 00.
        return String.format("%02d %s %02d", minutes / 60, app.getString(R.string.unit_hour_zh), minutes % 60);
    }

    private static void assertShows(DetailFragment detail, String text) {
        String shown = shown(detail);
        assertTrue(shown + " has " + text, shown.contains(text));
    }

    /** The texts that the shown tab's first row of values draws, each between spaces. */
    private static String shown(DetailFragment detail) {
        // Takes the current bottom page's fragment from the pager's adapter and draws its first
        // data row.
        DetailBottomFragment tab = (DetailBottomFragment) ((android.support.v4.app.FragmentPagerAdapter) detail.mBottomViewPager.getAdapter())
                .getItem(detail.mBottomViewPager.getCurrentItem());
        View row = tab.dataModels1;
        // The 600 by 200 bitmap is only a drawing target, and the shadow canvas records each text
        // drawn on it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888));
        row.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Every text is wrapped in spaces, so a search for " 6000 " cannot match inside a larger
        // number such as 16000.
        StringBuilder s = new StringBuilder(" ");
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            s.append(drawn.getDrawnTextEvent(i).text).append(' ');
        }
        return s.toString();
    }

    /** The title that the chart page in view draws. */
    private static String chartShown(DetailFragment detail) {
        // The first text drawn by the page is taken as its title.
        return " " + chartDrawn(detail).getDrawnTextEvent(0).text + " ";
    }

    /** The height of the tallest bar of the chart page in view over the height of its goal line. */
    private static float tallestBarOfGoal(DetailFragment detail) {
        ShadowCanvas drawn = chartDrawn(detail);
        // Spanning all drawn rects gives the bar stack, from its highest top to its lowest bottom.
        float top = Float.MAX_VALUE, bottom = 0;
        for (int i = 0; i < drawn.getRectPaintHistoryCount(); i++) {
            top = Math.min(top, drawn.getDrawnRect(i).top);
            bottom = Math.max(bottom, drawn.getDrawnRect(i).bottom);
        }
        // The first drawn line is the goal line. For example, bars from y=60 to y=200 and a goal
        // at y=40 give 140 / 160 = 0.875, the same as 420 / 480.
        return (bottom - top) / (bottom - drawn.getDrawnLine(0).startY);
    }

    private static ShadowCanvas chartDrawn(DetailFragment detail) {
        // Idles first, so that pending layout and scroll posts settle before a page is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup pager = detail.chartContainer;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page in view is the one whose left edge equals the pager's scroll offset; if no
            // page matches, null is returned.
            if (page.getLeft() == pager.getScrollX()) {
                Canvas canvas = new Canvas(Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888));
                page.draw(canvas);
                return shadowOf(canvas);
            }
        }
        return null;
    }

    private static void tap(View v) throws Exception {
        // This is the same ButterKnife guard release as in tap in the blood-pressure tests, so the
        // chart type taps are not dropped.
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
        f.setAccessible(true);
        ((Runnable) f.get(null)).run();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leavingBeforeTheChartsHaveLoadedClosesCleanly() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        CountDownLatch left = holdTheLoad();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_tab_details).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The activity is torn down while the load is still blocked, and only then is the load
        // released to run against the destroyed screen.
        main.pause().stop().destroy();
        left.countDown();
        DetailFragment.executorService.shutdown();
        // Shutdown lets the queued loads finish, termination within 20 seconds shows that none of
        // them hangs, and the final idle runs whatever they posted back.
        assertTrue(DetailFragment.executorService.awaitTermination(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
