/*
 * Robolectric tests of LoginOrRegisterActivity's register and login paths. setUp starts a fresh
 * AppServer for each test, points HttpClient at it and clears the login flag, and tearDown stops
 * it. One test registers, checks that MineInfoActivity opens next, sees the server refuse a wrong
 * password and then logs in; the other checks that an empty email is rejected before any request
 * is sent.
 */
package com.vallelia.veryfitpro.module.me.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.me.MineInfoActivity;
import com.vallelia.veryfitpro.module.me.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginOrRegisterActivityTest {
    /**
     * Created in setUp and stopped in tearDown, so no users carry over from one test to the next.
     */
    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        CacheHelper.getInstance().setLogin(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * id must name an EditText inside screen, or the cast fails.
     */
    private static void type(LoginOrRegisterActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void registerThenLoginAndAWrongPasswordShowsTheServersRefusal() throws Exception {
        LoginOrRegisterActivity register = Robolectric.setupActivity(LoginOrRegisterActivity.class);
        register.findViewById(R.id.tvRegister).performClick();
        // Idles after tvRegister so the register form is in place before its fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        type(register, R.id.et_email, "ann@example.com");
        type(register, R.id.et_pwd2, "secret1");
        register.findViewById(R.id.rl_register).performClick();
        Screens.until(register::isFinishing);
        // Registration finishes the screen and starts MineInfoActivity, and the server now holds
        // the user.
        assertEquals(MineInfoActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(server.user("ann@example.com"));

        // The flag is cleared again so the later isLogin check can only pass after the login
        // below.
        CacheHelper.getInstance().setLogin(false);
        LoginOrRegisterActivity login = Robolectric.setupActivity(LoginOrRegisterActivity.class);
        type(login, R.id.et_username, "ann@example.com");
        type(login, R.id.et_pwd, "secret2");
        login.findViewById(R.id.rl_login).performClick();
        // A wrong password, secret2, is refused by the server, and the screen shows the error_pwd
        // text as a toast.
        Screens.until(() -> app.getString(R.string.error_pwd).equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.et_pwd, "secret1");
        login.findViewById(R.id.rl_login).performClick();
        Screens.until(login::isFinishing);
        assertTrue(CacheHelper.getInstance().isLogin());
        // The stored userId equals the id the server gave this user.
        assertEquals(server.user("ann@example.com").get("id").getAsString(), SPUtils.get("userId", ""));
    }

    @Test
    public void anEmptyEmailIsCaughtBeforeAnyRequest() {
        LoginOrRegisterActivity login = Robolectric.setupActivity(LoginOrRegisterActivity.class);
        type(login, R.id.et_username, "");
        type(login, R.id.et_pwd, "secret1");
        login.findViewById(R.id.rl_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.empty_email), ShadowToast.getTextOfLatestToast());
        // The login label never changes to the requesting text, which shows no request was
        // started.
        assertNotEquals(app.getString(R.string.requesting),
                ((TextView) login.findViewById(R.id.tvLoginText)).getText().toString());
    }
}
