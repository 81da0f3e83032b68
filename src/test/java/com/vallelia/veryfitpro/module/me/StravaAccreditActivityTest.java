/*
 * Robolectric tests of the Strava link. A redirect carrying an authorization code from the local
 * AppServer must leave an access token in SPUtils, and StravaModel.uploadDatas must then send
 * app-recorded activities to the server's Strava endpoint. Each test starts an AppServer, points
 * HttpClient at its base URL and stops it in a finally block, so a failed assertion does not leave
 * it running. addRun stores a run that started one hour before now for the last connected device,
 * and both tests use it.
 */
package com.vallelia.veryfitpro.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLESpecialAPI;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.module.strava.StravaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.Map;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StravaAccreditActivityTest {

    @Test
    public void redirectCodeGivesTokenAndARunIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        AppServer server = AppServer.start();
        // HttpClient is redirected before any screen or model runs, so every request below reaches
        // this server.
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            ThirdPartyActivity third = Robolectric.setupActivity(ThirdPartyActivity.class);
            third.findViewById(R.id.item_strava).performClick();
            // The Intent that the Strava row click started is handed to buildActivity, so
            // StravaAccreditActivity receives the same extras the app would pass.
            Intent next = shadowOf(third).getNextStartedActivity();
            StravaAccreditActivity page = Robolectric.buildActivity(StravaAccreditActivity.class, next).setup().get();
            WebView web = (WebView) page.findViewById(R.id.webview);
            assertEquals(StravaModel.URL_STRAVA, shadowOf(web).getLastLoadedUrl());

            // The redirect is REDIRECT_URI plus "/?state=&code=" plus the code the server issued,
            // with an empty state. Passing it to the WebViewClient's shouldOverrideUrlLoading acts
            // as if the page had navigated to the redirect.
            String redirect = StravaModel.REDIRECT_URI + "/?state=&code=" + server.stravaAuthorize();
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
            Screens.until(page::isFinishing);
            // The token is read with an empty-string default, so isEmpty separates a stored token
            // from a missing one.
            assertFalse(((String) SPUtils.get("strava_access_token", "")).isEmpty());

            // 1800 seconds and 5200 meters come back below as the strings "1800" and "5200", so
            // duration and distance must reach the server unchanged.
            addRun(app, 1800, 5200);
            StravaModel.uploadDatas();
            // get(0) below depends on this wait having seen exactly one uploaded activity.
            Screens.until(() -> server.stravaActivities().size() == 1);
            Map<String, String> run = server.stravaActivities().get(0);
            assertEquals("Run", run.get("type"));
            assertEquals("1800", run.get("elapsed_time"));
            assertEquals("5200", run.get("distance"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRecordWithoutADateIsLeftOutAndTheRunIsStillUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        AppServer server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            // A one-element array lets the callback lambda set a flag that the wait can read,
            // because a captured local must be effectively final.
            final boolean[] accredited = {false};
            // Authorizes directly through StravaModel.getStravaCode instead of driving the screens
            // as the first test does.
            StravaModel.getStravaCode(StravaModel.REDIRECT_URI + "/?state=&code=" + server.stravaAuthorize(), () -> accredited[0] = true);
            Screens.until(() -> accredited[0]);
            // Unlike addRun, this record gets no setDate or hour and minute. A single upload with
            // elapsed_time "1800" shows it was left out while the dated run still went through.
            ProHealthActivity undated = new ProHealthActivity();
            undated.setMacAddress("AA:BB:CC:DD:EE:07");
            undated.setYear(2026);
            undated.setMonth(1);
            undated.setDay(2);
            undated.setType(2);
            undated.setDurations(600);
            ProHealthDataManager.addDataFromApp(undated);
            addRun(app, 1800, 5200);

            StravaModel.uploadDatas();
            Screens.until(() -> server.stravaActivities().size() == 1);
            assertEquals("1800", server.stravaActivities().get(0).get("elapsed_time"));
        } finally {
            server.stop();
        }
    }

    /** A run recorded by the app today, stored as the run screen stores it. */
    public static void addRun(Application app, int seconds, int meters) {
        // The device address saved as last connected is the same MAC address the run carries.
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = "AA:BB:CC:DD:EE:07";
        BLESpecialAPI.saveLastConnectedDeviceInfo(device);
        // start lies 3600000 ms, one hour, before now. Date.getYear counts from 1900 and getMonth
        // from 0, hence the +1900 and +1; for example, a start in March gives getMonth() 2, which
        // is stored as 3.
        Date start = new Date(System.currentTimeMillis() - 3600000L);
        ProHealthActivity run = new ProHealthActivity();
        run.setMacAddress(device.mDeviceAddress);
        run.setYear(start.getYear() + 1900);
        run.setMonth(start.getMonth() + 1);
        run.setDay(start.getDate());
        run.setHour(start.getHours());
        run.setMinute(start.getMinutes());
        // The record is stored with type 2, and the first test expects it to reach the server with
        // type "Run".
        run.setType(2);
        run.setDurations(seconds);
        run.setDistance(meters);
        run.setDate(start);
        ProHealthDataManager.addDataFromApp(run);
    }
}
