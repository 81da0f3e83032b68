/*
 * Checks that IntelligentNotificationService forwards a posted notification to the band only for
 * apps whose switch is on. The test enables the service as a notification listener. It turns on
 * the master switch and the toggle_facebook row on IntelligentRemindActivity and saves. It then
 * feeds the service two notifications built by posted, reading the band's NEW_MESSAGE setting
 * after each one.
 */
package com.vallelia.veryfitpro.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.google.gson.JsonObject;
import com.id.app.comm.lib.IdoApp;
import com.efitpro.second.ui.services.IntelligentNotificationService;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.Protocol;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntelligentNotificationServiceTest {

    @Test
    public void enabledAppsNotificationReachesTheBandAndADisabledOnesDoesNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        VirtualBand band = Screens.connectBand();
        // Lists this app's service in the secure setting Android uses for notification-listener
        // access, so the app sees that access as granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + IntelligentNotificationService.class.getName());
        IntelligentRemindActivity screen = Robolectric.setupActivity(IntelligentRemindActivity.class);
        RemindSportSetActivityTest.flip(screen.findViewById(R.id.toggle_switch));
        RemindSportSetActivityTest.flip(screen.findViewById(R.id.toggle_facebook));
        Screens.save(screen);
        Screens.until(screen::isFinishing);
        IntelligentNotificationService service = Robolectric.setupService(IntelligentNotificationService.class);

        // No toggle was turned on for this package, so nothing may reach the band.
        service.onNotificationPosted(posted(app, "com.tencent.mm", "Ann", "lunch?"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(band.getSetting(Protocol.NEW_MESSAGE));
        service.onNotificationPosted(posted(app, "com.facebook.katana", "Bob", "see you"));
        shadowOf(Looper.getMainLooper()).idle();
        // The second notification's package and text are expected as app and content; the title is
        // not checked.
        JsonObject message = Screens.json(band.getSetting(Protocol.NEW_MESSAGE));
        assertEquals("com.facebook.katana", message.get("app").getAsString());
        assertEquals("see you", message.get("content").getAsString());
    }

    /**
     * Builds the entry the system would hand to a listener. Its arguments are package, op package,
     * id 1, no tag, uid 0, pid 0, the notification, the current user, no group key and the current
     * time.
     */
    private static StatusBarNotification posted(Application app, String pkg, String title, String text) {
        Notification notification = new Notification.Builder(app, "chat")
                .setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification, Process.myUserHandle(),
                null, System.currentTimeMillis());
    }
}
