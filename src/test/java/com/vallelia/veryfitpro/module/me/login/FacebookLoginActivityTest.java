/*
 * Robolectric test that a Facebook login signs into the app through the AppServer.
 * LoginManager.signInAs makes the next Facebook login return id "fb-4711". Clicking login_button
 * must then set the login flag, store that id as OPENID, mark the login as a Facebook one, and
 * store a non-empty userId from the server.
 */
package com.vallelia.veryfitpro.module.me.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.login.LoginManager;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacebookLoginActivityTest {

    @Test
    public void facebookAccountLogsInThroughTheServer() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        AppServer server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        // The flag is cleared first, so the wait below can only pass because of this login.
        CacheHelper.getInstance().setLogin(false);
        LoginManager.getInstance().signInAs("fb-4711", "Fay");
        try {
            FacebookLoginActivity screen = Robolectric.setupActivity(FacebookLoginActivity.class);
            screen.findViewById(R.id.login_button).performClick();
            Screens.until(() -> CacheHelper.getInstance().isLogin());

            assertEquals("fb-4711", SPUtils.get("OPENID", ""));
            assertEquals(true, SPUtils.get("IS_FACEBOOK_LOGIN", false));
            // Only a non-empty userId is required, since the server chooses the id.
            assertTrue(((String) SPUtils.get("userId", "")).length() > 0);
        } finally {
            server.stop();
        }
    }
}
