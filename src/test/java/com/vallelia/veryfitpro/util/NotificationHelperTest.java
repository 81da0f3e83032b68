/*
 * One Robolectric test opens SysSettingsActivity and clicks its toggle twice. The first click
 * posts one status-bar notification and stores notification_is_showing as true; the second removes
 * it and stores false. The shadow NotificationManager counts the notifications that are showing.
 */
package com.vallelia.veryfitpro.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.me.SysSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationHelperTest {

    @Test
    public void settingsToggleShowsAndRemovesTheStatusBarNotification() {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        // The shadow of this manager lists every notification posted and not yet cancelled.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        SysSettingsActivity screen = Robolectric.setupActivity(SysSettingsActivity.class);
        View toggle = screen.findViewById(R.id.toggle);

        toggle.performClick();
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The default is false, so the check passes only if the click wrote true.
        assertEquals(true, SPUtils.get("notification_is_showing", false));

        toggle.performClick();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        // The default is now true, so false must have been written by the second click.
        assertEquals(false, SPUtils.get("notification_is_showing", true));
    }
}
