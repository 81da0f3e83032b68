/*
 * Runs the account screen against a stub server: a password change first, then account closing. An
 * account is registered on the server, and its server id and email are stored in preferences with
 * the login flag set, as a logged-in session would have them. The change-password screen is
 * reached through real taps, and its save must make the server hold the SHA digest of the new
 * password. Closing the account through its confirm dialog must then remove the server record and
 * clear the local login state. The finally block stops the server even when an assertion fails.
 */
package com.vallelia.veryfitpro.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;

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
public class AccountManagementActivityTest {

    @Test
    public void passwordChangedThenAccountClosedAndLoginCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        AppServer server = AppServer.start();
        // Requests must go to the stub, so the base URL is set before register() makes its first
        // call.
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            Screens.register("cal@example.com", "oldpass1");
            SPUtils.put("userId", server.user("cal@example.com").get("id").getAsString());
            SPUtils.put("emailKey", "cal@example.com");
            CacheHelper.getInstance().setLogin(true);

            AccountManagementActivity screen = Robolectric.setupActivity(AccountManagementActivity.class);
            Screens.tap(screen.findViewById(R.id.ilv_change_password));
            // Robolectric does not start the next activity itself, so the change-password screen
            // is built from the intent the account screen recorded.
            ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
            type(change.findViewById(R.id.cet_old_psw), "oldpass1");
            type(change.findViewById(R.id.cet_new_psw), "newpass2");
            type(change.findViewById(R.id.cet_psw_confirm), "newpass2");
            Screens.tap(change.findViewById(R.id.btn_commit));
            // The change screen finishing is the signal that the server answered the password
            // request.
            Screens.until(change::isFinishing);
            // The server stores the hashed password, so the expected value is the SHA digest of
            // the plain text.
            assertEquals(EncryptUtil.stringToSHA("newpass2"), server.user("cal@example.com").get("pwd").getAsString());

            screen.findViewById(R.id.ilv_close_account).performClick();
            // Finds the dialog's button by its shown text, searching the dialog's own view tree
            // rather than the activity's.
            Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.dialog_sure));
            Screens.until(screen::isFinishing);
            assertNull(server.user("cal@example.com"));
            assertFalse(CacheHelper.getInstance().isLogin());
            // With a null default, a result of "" shows that the email key was rewritten as an
            // empty string, not left as it was.
            assertEquals("", SPUtils.get("emailKey", null));
        } finally {
            server.stop();
        }
    }

    /** A finger's tap on the row's input, then the text typed into it. */
    private static void type(View row, String text) {
        // Each password row wraps its own et_content field, so the input is looked up inside the
        // given row.
        EditText input = row.findViewById(R.id.et_content);
        Screens.tap(input);
        // Typing only counts if the tap focused the field; a hidden or covered field fails here
        // before any text is set.
        assertTrue(input.hasFocus());
        input.setText(text);
    }
}
