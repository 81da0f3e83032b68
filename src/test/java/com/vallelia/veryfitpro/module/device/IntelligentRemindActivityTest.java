/*
 * Checks that turning on the master notification switch and the toggle_facebook row on
 * IntelligentRemindActivity, then saving, stores both. The master state is read back from
 * AppSharedPreferencesUtils. The per-app switches come from ProSpDeviceManager.getNoticeOff, where
 * the untouched wx entry must still be off.
 */
package com.vallelia.veryfitpro.module.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.efitpro.second.ui.services.IntelligentNotificationService;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntelligentRemindActivityTest {

    @Test
    public void masterSwitchAndOneAppSwitchAreSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        // A band is connected, though none of its settings are checked here.
        Screens.connectBand();
        // Marks the notification listener as enabled, so the screen treats listener access as
        // granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + IntelligentNotificationService.class.getName());
        IntelligentRemindActivity screen = Robolectric.setupActivity(IntelligentRemindActivity.class);

        RemindSportSetActivityTest.flip(screen.findViewById(R.id.toggle_switch));
        RemindSportSetActivityTest.flip(screen.findViewById(R.id.toggle_facebook));
        Screens.save(screen);
        Screens.until(screen::isFinishing);

        assertTrue(AppSharedPreferencesUtils.getInstance().getToggleSwitchState());
        NoticeOnOff saved = ProSpDeviceManager.getNoticeOff();
        assertTrue(saved.isFacebookonOff());
        assertFalse(saved.isWxonOff());
    }
}
