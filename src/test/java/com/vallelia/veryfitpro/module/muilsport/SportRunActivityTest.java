/*
 * Robolectric tests drive the phone run flow from the start button through the 3-2-1 countdown and
 * the run screen to the confirmed end that stores the run. Screens are opened with launch, which
 * records each controller so tearDown can take it down. GPS fixes go through the shadow
 * LocationManager in walk. The main looper is moved forward in simulated time by idle, so the
 * countdown, the 4 s gaps between fixes and posted work all run without waiting. The latitude
 * field keeps growing across every walk call in a test, and locationService holds the service
 * built from the run screen's start request.
 */
package com.vallelia.veryfitpro.module.muilsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.location.LocationService;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.Protocol;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A run from the run screen's start button, the band told each state, the run stored with its track. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportRunActivityTest {
    /**
     * Each controller started by launch, kept so tearDown can pause, stop and destroy every
     * screen, in that order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ServiceController<LocationService> locationService;
    /**
     * Latitude of the latest simulated fix; walk adds 0.0002 before each fix, so the first fix of
     * a test is at 22.5002 and later calls keep moving north from where the last one stopped.
     */
    private double latitude = 22.5;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        SPUtils.put("MAP_SOUCE_KEY", 1);
        // Fine, coarse and background location are granted up front so permission checks in the
        // run flow and the location service pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The GPS provider must be enabled because every fix that walk simulates is a GPS fix.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        // Null when a test never reaches a run screen, as in a failure inside startRun.
        if (locationService != null) locationService.destroy();
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        // Disconnects the virtual band so its link does not carry into the next test.
        BleSdkWrapper.disConnect();
    }

    @Test
    public void aRunWithTheBandIsStoredWithItsTrackAndTheBandToldEachState() throws Exception {
        // The band is connected and bound before the run starts, so the app can announce the
        // exercise to it.
        VirtualBand band = boundBand();
        // With the band still connected, starting the run sets the band's exercise state, which
        // the next assertion checks.
        Activity run = startRun(false);
        assertNotNull(band.exercise);
        // Three fixes, 12 s of simulated time.
        walk(3);
        // Of the progress values, 150 comes back later as both the stored distance and the
        // distance in the end exchange, and 101 as the header heart rate.
        band.exerciseProgress(220, 14, 150, 96, 101);
        idle(6000); // exchanges after the band's last sample show the wearer's rate still
        // The header view keeps its reading in a private field named data, read here by
        // reflection.
        assertEquals("101", ReflectionHelpers.getField(run.findViewById(R.id.tv_header_rate), "data"));

        // The same button toggles: the first tap pauses the run and the band's paused flag, the
        // second resumes both; idle(0) runs the work each tap posts.
        run.findViewById(R.id.iv_continue).performClick();
        idle(0);
        assertTrue(band.exercisePaused);
        run.findViewById(R.id.iv_continue).performClick();
        idle(0);
        assertFalse(band.exercisePaused);
        // Four more fixes bring the total to seven, the count of trace points checked after the
        // end.
        walk(4);

        // Ending clears the band's exercise, and the stored run keeps the band's figures.
        ProHealthActivity stored = end(run);
        assertNull(band.exercise);
        assertTrue(band.getSetting(Protocol.APP_EXCHANGE_END).contains("\"distance\":150"));
        assertEquals(150, stored.getDistance());
        assertEquals(98, stored.getAvg_hr_value());
        assertEquals(7, ProHealthDataManager.getProAppGpsTraceDataByDate(stored.getDate().getTime()).size());
        // The track image is written under Constants.PIC_PATH, named after the run's start time in
        // milliseconds with a .png suffix.
        assertTrue(new File(Constants.PIC_PATH, stored.getDate().getTime() + ".png").exists());

        // Destroyed here because startRun overwrites the field, and tearDown only destroys the
        // service the field holds at that point.
        locationService.destroy();
        Activity next = startRun(true); // the next run, without the band, starts from no heart rate
        // Two seconds give the new run screen time to show its first header value, which must be
        // 0.
        idle(2000);
        assertEquals("0", ReflectionHelpers.getField(next.findViewById(R.id.tv_header_rate), "data"));
    }

    @Test
    public void aRunWithoutTheBandIsStoredFromThePhonesTrack() throws Exception {
        // Bound first, but startRun(true) drops the band after the start button, so distance can
        // come only from the phone's GPS fixes.
        boundBand();
        Activity run = startRun(true);
        // Seven fixes leave six gaps between them, which gives the expected distance.
        walk(7);

        ProHealthActivity stored = end(run);
        // Six steps of 0.0002 degrees of latitude: about 22 m each.
        assertEquals(132, stored.getDistance(), 2);
        // One stored trace point for each simulated fix.
        assertEquals(7, ProHealthDataManager.getProAppGpsTraceDataByDate(stored.getDate().getTime()).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRunScreenDrawsItsReadingsBeforeTheFirstData() throws Exception {
        boundBand();
        // Drawn with native graphics right after the run screen opens, before any fix or band
        // progress has arrived.
        Screens.draw(startRun(false));
    }

    private static VirtualBand boundBand() {
        // Screens.connectBand returns the virtual band the app is now linked to; bind and idle(0)
        // let the bind exchange finish before the caller goes on.
        VirtualBand band = Screens.connectBand();
        BleSdkWrapper.bind();
        idle(0);
        return band;
    }

    /** Start on the run screen (the band may drop then), the 3-2-1 countdown, the run screen with the location service it starts. */
    private Activity startRun(boolean bandDropsAfterStart) throws Exception {
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), SportRunMainActivity.class));
        // The start button only records the next activity; the countdown screen is launched by
        // hand below.
        main.findViewById(R.id.iv_start).performClick();
        if (bandDropsAfterStart) {
            // Dropping the band between the start tap and the countdown leads the countdown screen
            // to show a dialog.
            BleSdkWrapper.disConnect();
            idle(0);
        }
        Activity ready = launch(shadowOf(main).getNextStartedActivity());
        // Three simulated seconds let the 3-2-1 countdown run to the end.
        idle(3000);
        if (bandDropsAfterStart) {
            // With the band gone, the countdown waits on the dialog; tapping the button labelled
            // yes lets it go on to the run screen.
            Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ready.getString(R.string.yes));
            idle(0);
        }
        Intent next = shadowOf(ready).getNextStartedActivity();
        assertEquals(SportRunActivity.class.getName(), next.getComponent().getClassName());
        Activity run = launch(next);
        // Robolectric records a started service instead of running it, so the service is built and
        // created from the same intent the run screen sent.
        Intent service = shadowOf(run).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        locationService = Robolectric.buildService(LocationService.class, service).create();
        return run;
    }

    /** End on the run screen, confirmed; the stored run is the one the detail screen opens with. */
    private ProHealthActivity end(Activity run) throws Exception {
        run.findViewById(R.id.iv_end).performClick();
        // Running posted work shows the end dialog that the next step reads.
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button is found by its label text within the dialog's views.
        Screens.click(dialog.getWindow().getDecorView(), run.getString(R.string.comfirm_end));
        // Polls until the run screen has started its next activity; the stored run is read only
        // after that.
        Screens.until(() -> shadowOf(run).peekNextStartedActivity() != null);
        assertEquals(SportRunHistoryDetailActivity.class.getName(), shadowOf(run).getNextStartedActivity().getComponent().getClassName());
        List<ProHealthActivity> all = ProHealthDataManager.getProHealthActivityAllData();
        // Each test ends exactly one run, so a single stored activity is expected.
        assertEquals(1, all.size());
        return all.get(0);
    }

    /** The wearer moves north by 0.0002 degrees between GPS fixes, 4 s apart. */
    private void walk(int fixes) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < fixes; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // The increment happens before the value is used, so each fix lies 0.0002 degrees
            // further north than the previous one.
            fix.setLatitude(latitude += 0.0002);
            fix.setLongitude(113.9);
            // An accuracy of 5 m marks each fix as precise.
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            // Both the wall-clock time and the elapsed-realtime stamp come from clocks that move
            // forward as idle advances the looper.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            // Four simulated seconds between fixes, so three fixes span 12 s.
            idle(4000);
        }
    }

    private Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, postCreate, resume and visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static void idle(long ms) {
        // Runs every main-looper task due within the given time and moves the clock forward by
        // that much; idle(0) runs only tasks that are due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
