/*
 * Tests the weather, anti-lost, find-phone and restart actions of the "more" screen against a
 * virtual band bound by DeviceFragmentTest.boundBand. setUp turns on three features in the band's
 * function table and has the app fetch that table, so the screen offers them. Each test opens the
 * screen through open, which keeps the controller for tearDown to destroy, then checks what the
 * band stored or did. The weather test also starts a stub server for the weather request and stops
 * it in finally.
 */
package com.vallelia.veryfitpro.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.WeatherBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.common.keeplive.AssistService;
import com.vallelia.veryfitpro.module.home.MainActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import stubserver.AppServer;

/** The "more" screen, with a bound virtual band that offers weather, anti-lost and find-phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private VirtualBand band;
    private ActivityController<MoreActivity> controller;

    @Before
    public void setUp() {
        // The band comes bound and ready through a helper shared with DeviceFragmentTest.
        band = DeviceFragmentTest.boundBand(app);
        band.functionTable.addProperty("weather", true);
        band.functionTable.addProperty("antilost", true);
        band.functionTable.addProperty("findPhone", true);
        // Asks the band for its function table after the flags are set, then idles so the reply is
        // handled before any screen opens.
        BLEManager.getFunctionTables();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen, closed after the test so that its listener hears no later test's band. */
    private MoreActivity open() {
        controller = Robolectric.buildActivity(MoreActivity.class).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Parses the JSON the band stored under code.
     */
    private JsonObject setting(int code) {
        return Screens.json(band.getSetting(code));
    }

    @Test
    public void weatherOnBringsTheServersWeatherToTheBand() throws Exception {
        AppServer server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            WeatherBean weather = new WeatherBean();
            weather.temp = 21;
            weather.minTemp = 14;
            weather.futureWeatherInfo = new ArrayList<>();
            // The weather is stored on the server under the same point string that goes into
            // POINT_KEY, so the app's request for the saved point finds it.
            server.putWeather("113.9,22.5", weather);
            SPUtils.put("POINT_KEY", "113.9,22.5");
            // Location permissions and an enabled GPS provider let the screen's location checks
            // pass.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            MoreActivity screen = open();

            RemindSportSetActivityTest.flip(screen.findViewById(R.id.notice_weather));
            // The weather arrives over HTTP, so the test waits for it instead of idling once.
            Screens.until(() -> band.getSetting(Protocol.WEATHER_DATA) != null);

            // Setting 150 is expected to read "true" once the weather switch is on.
            assertEquals("true", band.getSetting(150));
            assertEquals(21, setting(Protocol.WEATHER_DATA).get("temp").getAsInt());
            assertEquals(14, setting(Protocol.WEATHER_DATA).get("min_temp").getAsInt());
        } finally {
            server.stop();
        }
    }

    @Test
    public void antiLostOnReachesTheBand() {
        MoreActivity screen = open();
        RemindSportSetActivityTest.flip(screen.findViewById(R.id.notice_lost));
        shadowOf(Looper.getMainLooper()).idle();
        // The test expects mode 1 under setting 102 after the anti-lost switch is turned on.
        assertEquals(1, setting(102).get("mode").getAsInt());
    }

    @Test
    public void findPhoneOnStartsAssistServiceOnceWhoseRingingTheBandStartsAndStops() {
        MoreActivity more = open();
        // Cycling pause and resume before the flip means a service start from onResume would also
        // be queued, and the assertNull below would then fail.
        controller.pause().resume();
        RemindSportSetActivityTest.flip(more.findViewById(R.id.notice_found_phone));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true", band.getSetting(103));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AssistService.class.getName(), started.getComponent().getClassName());
        // getNextStartedService consumes the queue, so null here means the service was started
        // exactly once.
        assertNull(shadowOf(app).getNextStartedService());

        // Creates the service from the captured intent, since Robolectric does not start services
        // on its own.
        AssistService service = Robolectric.buildService(AssistService.class, started).create().get();
        Uri ring = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // Registers a one-second clip with no preparation delay for the default ringtone URI, so
        // Robolectric's media player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ring), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Sets the ring stream above zero before the band asks for the phone.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // The first press is expected to start the ringtone and the second to stop it.
        band.pressButton(Protocol.FIND_PHONE);
        shadowOf(Looper.getMainLooper()).idle();
        // ringtone is a private field of AssistService, read by reflection.
        Ringtone ringtone = ReflectionHelpers.getField(service, "ringtone");
        assertTrue(ringtone.isPlaying());
        band.pressButton(Protocol.FIND_PHONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ringtone.isPlaying());
    }

    @Test
    public void restartSyncsTheBandFirstThenRebootsItAndReopensMain() {
        JsonObject day = new JsonObject();
        day.addProperty("year", 2026);
        day.addProperty("month", 12);
        day.addProperty("day", 16);
        day.addProperty("totalStepCount", 4000);
        // One day record sits on the band, and the restart must sync it before rebooting.
        band.addRecord(Protocol.SYNC_SPORT, day, null);
        MoreActivity screen = open();

        screen.findViewById(R.id.restart).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Taps the confirm dialog's view that shows the dialog_reopen text; the test requires the
        // click to succeed.
        assertTrue(Screens.click(confirm.getWindow().getDecorView(), app.getString(R.string.dialog_reopen)));
        // Advances three seconds so the delayed steps of the sync, reboot and relaunch can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Zero remaining records shows the sync ran first; a single reboot follows it.
        assertEquals(0, band.recordCount());
        assertEquals(1, band.reboots);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
