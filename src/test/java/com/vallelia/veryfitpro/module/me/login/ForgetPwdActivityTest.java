/*
 * Robolectric test of the password reset. An account registered through Screens.register asks
 * ForgetPwdActivity for a code, the reset dialog is confirmed, and the code and a new password are
 * submitted. The new password must then log in on LoginOrRegisterActivity. The AppServer is
 * stopped in a finally block whatever the outcome.
 */
package com.vallelia.veryfitpro.module.me.login;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.id.app.comm.lib.IdoApp;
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
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForgetPwdActivityTest {

    @Test
    public void codeAndNewPasswordForAKnownEmailThenLoginWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        AppServer server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        CacheHelper.getInstance().setLogin(false);
        try {
            Screens.register("bea@example.com", "oldpass1");

            // The address reaches the screen through the "emailKey" extra rather than being typed.
            Intent intent = new Intent(app, ForgetPwdActivity.class).putExtra("emailKey", "bea@example.com");
            ForgetPwdActivity screen = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
            screen.findViewById(R.id.rl_retrieve).performClick();
            // The retrieve click shows a dialog later, so the wait makes sure it exists before its
            // dialog_sure button is clicked by text.
            Screens.until(() -> ShadowDialog.getLatestDialog() != null);
            Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.dialog_sure));
            ((EditText) screen.findViewById(R.id.et_code)).setText(server.verificationCode("bea@example.com"));
            ((EditText) screen.findViewById(R.id.et_pwd)).setText("newpass1");
            // The code typed is the one the server issued for this email, and newpass1 replaces
            // oldpass1.
            screen.findViewById(R.id.btn_reset_pwd).performClick();
            Screens.until(screen::isFinishing);

            LoginOrRegisterActivity login = Robolectric.setupActivity(LoginOrRegisterActivity.class);
            ((EditText) login.findViewById(R.id.et_username)).setText("bea@example.com");
            ((EditText) login.findViewById(R.id.et_pwd)).setText("newpass1");
            login.findViewById(R.id.rl_login).performClick();
            // Logging in with newpass1, a finished screen and a set login flag show the new
            // password was stored on the server.
            Screens.until(login::isFinishing);
            assertTrue(CacheHelper.getInstance().isLogin());
        } finally {
            server.stop();
        }
    }
}
