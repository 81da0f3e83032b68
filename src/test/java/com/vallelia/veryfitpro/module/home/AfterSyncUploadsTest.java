package com.vallelia.veryfitpro.module.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.data.DataType;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.bean.ACRankingValue;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.common.thirddataplatform.GoogleFitPresenter;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.me.RankListPresenter;
import com.vallelia.veryfitpro.module.me.Screens;
import com.vallelia.veryfitpro.module.me.StravaAccreditActivityTest;
import com.vallelia.veryfitpro.module.me.ThirdPartyActivityTest;
import com.vallelia.veryfitpro.module.strava.StravaModel;
import com.vallelia.veryfitpro.util.WeatherHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.AppServer;

/** The parts of the main screen's event-101 handler (MainActivity can't be built yet), run as it runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AfterSyncUploadsTest {

    @Test
    public void syncedDayReachesRankingStravaAndGoogleFit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        AppServer server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            Screens.register("fay@example.com", "secret1");
            String userId = server.user("fay@example.com").get("id").getAsString();
            SPUtils.put("USER_INFO_KEY", server.user("fay@example.com").toString());
            CacheHelper.getInstance().setLogin(true);
            final boolean[] linked = {false};
            HttpClient.getInstance().getStravaToken(server.stravaAuthorize(), new IHttpCallback<String>() {
                public void onSuccess(String s) { linked[0] = true; }
                public void onFaild(HttpException e) { }
            });
            Screens.until(() -> linked[0]);
            SPUtils.put("googlefit", 1);
            Activity main = Robolectric.setupActivity(Activity.class);
            GoogleFitPresenter.modle = null;
            GoogleSignIn.signInAs("fay@example.com");
            GoogleFitPresenter fit = GoogleFitPresenter.getInstance(main);
            fit.handleSignInResult(GoogleFitPresenter.GOOGLE_SIGN_IN, GoogleSignIn.getClient(app, null).getSignInIntent());

            ThirdPartyActivityTest.addSyncedDay();
            StravaAccreditActivityTest.addRun(app, 1800, 5200);
            CacheHelper.getInstance().clearCache();
            CacheHelper.getInstance().refreshTodayCache();

            fit.saveData();
            RankListPresenter.updateRankInfo();
            StravaModel.uploadDatas();
            WeatherHelper.sendWeather();

            Screens.until(() -> ThirdPartyActivityTest.inserted(DataType.TYPE_STEP_COUNT_DELTA) != null
                    && server.stravaActivities().size() == 1);
            assertEquals(3000, ThirdPartyActivityTest.inserted(DataType.TYPE_STEP_COUNT_DELTA).intValue());
            assertEquals("5200", server.stravaActivities().get(0).get("distance"));
            final ACRankingValue[] rank = {null};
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
}
