/*
 * Drives one pull-to-refresh on the main screen against a stub server and a virtual band, then
 * checks that the synced records reach four destinations. Before MainActivity is created, the test
 * links a Strava token, turns on Google Fit and signs in, stores a weather report for the saved
 * point, and enables the band's weather function. After the activity's Google sign-in request gets
 * its answer, sport and activity records are queued on the band and the pull starts the sync. One
 * wait polls until Google Fit, Strava and the band's weather setting all hold data, and a ranking
 * query then checks the server's totals.
 */
package com.vallelia.veryfitpro.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.data.DataType;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.ACRankingValue;
import com.vallelia.veryfitpro.common.bean.WeatherBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.common.thirddataplatform.GoogleFitPresenter;
import com.vallelia.veryfitpro.customview.RefreshRelativeLayout;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.me.Screens;
import com.vallelia.veryfitpro.module.me.ThirdPartyActivityTest;
import com.veryfit.multi.nativeprotocol.Protocol;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

import stubserver.AppServer;

/** A sync pulled on the main screen reaches Google Fit, Strava, the ranking and the band's weather (event 101). */
@RunWith(RobolectricTestRunner.class)
public class AfterSyncUploadsTest {

    @After
    public void tearDown() {
        // The sync presenter and the band wrapper are static singletons, so closing them here
        // keeps this test's connection and sync state out of the next test.
        DeviceSynchPresenter.getInstance().closeResouce();
        BleSdkWrapper.disConnect();
    }

    @Test
    public void syncedDayReachesGoogleFitStravaRankingAndTheBandsWeather() throws Exception {
        AppServer server = AppServer.start();
        // Every HttpClient call below, the ranking query included, goes to the server started just
        // above, and the finally block stops it even when an assertion fails.
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            Screens.register("fay@example.com", "secret1");
            // The server's user id is read back so the ranking query at the end asks about this
            // user.
            String userId = server.user("fay@example.com").get("id").getAsString();
            // Storing the server's user record under USER_INFO_KEY and marking the cache logged in
            // gives a signed-in app without going through the login screen.
            SPUtils.put("USER_INFO_KEY", server.user("fay@example.com").toString());
            CacheHelper.getInstance().setLogin(true);
            final boolean[] linked = {false};
            // The token call is asynchronous, so the callback sets the flag array and
            // Screens.until blocks until it is set; Strava is therefore linked before the sync
            // runs. A failure leaves the flag false, so this wait never sees it set.
            HttpClient.getInstance().getStravaToken(server.stravaAuthorize(), new IHttpCallback<String>() {
                public void onSuccess(String s) { linked[0] = true; }
                public void onFaild(HttpException e) { }
            });
            Screens.until(() -> linked[0]);
            // The preference and the signed-in account are both set before MainActivity starts,
            // and the Google sign-in request that the test answers below comes during that
            // startup.
            SPUtils.put("googlefit", 1);
            GoogleSignIn.signInAs("fay@example.com");
            WeatherBean weather = new WeatherBean();
            weather.temp = 21;
            weather.futureWeatherInfo = new ArrayList<>();
            // The report is stored under the same point string that POINT_KEY holds, so a lookup
            // for the saved point finds temperature 21, which the band's weather setting must
            // carry at the end.
            server.putWeather("113.9,22.5", weather);
            SPUtils.put("POINT_KEY", "113.9,22.5");
            VirtualBand band = Screens.connectBand();
            // The band reports weather support in its function table, and the tables are read
            // after binding, so the app has that flag before the weather switch is turned on.
            band.functionTable.addProperty("weather", true);
            BleSdkWrapper.bind();
            BLEManager.getFunctionTables();
            BLEManager.setWeatherSwitch(true);

            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            // Two seconds of main-looper time let startup work run, including the start of the
            // Google sign-in request.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
            // Other activities can be started for result before the sign-in one, so requests are
            // skipped until the one with the GOOGLE_SIGN_IN code.
            while (signIn.requestCode != GoogleFitPresenter.GOOGLE_SIGN_IN) {
                signIn = shadowOf(main).getNextStartedActivityForResult();
            }
            // Replies to the sign-in request with RESULT_OK and hands back the request's own
            // intent as the data.
            shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            JsonArray slots = new JsonArray();
            slots.add(MainFragmentTest.today("stepCount", 1500));
            slots.add(MainFragmentTest.today("stepCount", 1500));
            // The day's total of 3000 steps matches its two 1500-step slots, so the Google Fit
            // step delta, the ranking steps and the record all agree at 3000.
            band.addRecord(Protocol.SYNC_SPORT, MainFragmentTest.today("totalStepCount", 3000), slots);
            // The activity record of type 2 with durations 1800 and distance 5200 is what Strava
            // and the ranking must receive; the Strava check compares the distance as the string
            // "5200".
            JsonObject run = MainFragmentTest.today("type", 2);
            run.addProperty("durations", 1800);
            run.addProperty("distance", 5200);
            band.addRecord(Protocol.SYNC_ACTIVITY, run, null);
            pullToRefresh(main);

            // The three uploads finish at different times, so one condition waits for all of them
            // before any assertion runs.
            Screens.until(() -> ThirdPartyActivityTest.inserted(DataType.TYPE_STEP_COUNT_DELTA) != null
                    && server.stravaActivities().size() == 1 && band.getSetting(Protocol.WEATHER_DATA) != null);
            assertEquals(3000, ThirdPartyActivityTest.inserted(DataType.TYPE_STEP_COUNT_DELTA).intValue());
            assertEquals("5200", server.stravaActivities().get(0).get("distance"));
            assertEquals(21, new JsonParser().parse(band.getSetting(Protocol.WEATHER_DATA)).getAsJsonObject().get("temp").getAsInt());
            final ACRankingValue[] rank = {null};
            // The ranking is read back from the server after the sync, so 3000 steps and 5200
            // distance there show that the sync reached the ranking.
            HttpClient.getInstance().getRankInfo(userId, "CN", new IHttpCallback<ACRankingValue>() {
                public void onSuccess(ACRankingValue v) { rank[0] = v; }
                public void onFaild(HttpException e) { }
            });
            Screens.until(() -> rank[0] != null);
            assertEquals(3000, rank[0].steps);
            assertEquals(5200, rank[0].distance);
        } finally {
            server.stop();
        }
    }

    static void pullToRefresh(MainActivity main) {
        // The default pull starts at x 100 on the top edge of the header.
        pullToRefresh(main, 100, 0);
    }

    /** The pull from (x, y) in the header, down by 800 px in two moves. */
    static void pullToRefresh(MainActivity main, int x, int y) {
        View header = main.findViewById(R.id.fresh_view);
        // fresh_view is not itself assumed to be the refresh layout, so the loop climbs its
        // parents until it reaches the RefreshRelativeLayout that receives the gesture.
        while (!(header instanceof RefreshRelativeLayout)) {
            header = (View) header.getParent();
        }
        // All four events share one down time and have event times 50, 100 and 200 ms after it, so
        // they form a single gesture.
        long t = SystemClock.uptimeMillis();
        header.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        header.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + 200, 0));
        header.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + 800, 0));
        header.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 800, 0));
        // Two seconds of looper time after the release let the refresh, and the sync it starts,
        // run before the caller checks the results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
