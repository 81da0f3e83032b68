/*
 * Checks that turning on the call alert and setting a delay on RemindPhoneActivity is stored in
 * preferences. No band is connected. The test grants phone and contact permissions up front, flips
 * the switch, moves the delay bar, saves and reads the stored values back.
 */
package com.vallelia.veryfitpro.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.SeekBar;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemindPhoneActivityTest {

    @Test
    public void callAlertOnWithDelayIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS);
        RemindPhoneActivity screen = Robolectric.setupActivity(RemindPhoneActivity.class);

        RemindSportSetActivityTest.flip(screen.findViewById(R.id.toggleLayout));
        ((SeekBar) screen.findViewById(R.id.phone_remind_delay)).setProgress(7);
        Screens.save(screen);
        // One second of main-looper time lets a delayed finish run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());

        assertTrue(ProSpDeviceManager.getNoticeOff().isCallonOff());
        assertEquals(10, AppSharedPreferencesUtils.getInstance().getPhoneValue());
    }
}
