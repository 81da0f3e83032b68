/*
 * setNotify is the single entry: it reads the stored switch and the system permission, then either
 * cancels the notification or posts it again under the same id, and records the result in the
 * stored "notification_is_showing" flag. The connected or disconnected text is read when posting,
 * so it changes only when setNotify runs again.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.R;

/**
 * The app's persistent status-bar notification: shown with the band's connection state while the
 * "notification_status" setting is on and notifications are allowed, removed otherwise.
 */
public class NotificationHelper {

    /**
     * A fixed id makes each notify replace the previous notification and lets cancel remove it.
     */
    private static final int NOTIFICATION_ID = 1002;
    private static final String CHANNEL_ID = "status_bar";
    private static NotificationHelper instance;

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public boolean isNotificationEnabled() {
        return AppUtil.isNotificationEnabled(IdoApp.getAppContext());
    }

    /**
     * Opens the system page where the user allows this app's notifications.
     */
    public void requestPermission(Activity activity) {
        // The page shown is this app's, chosen by the package extra.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }

    public void setNotify() {
        Context context = IdoApp.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Defaults to false, so with no stored choice the notification is removed.
        boolean status = (boolean) SPUtils.get("notification_status", false);
        if (!status || !isNotificationEnabled()) {
            manager.cancel(NOTIFICATION_ID);
            SPUtils.put("notification_is_showing", false);
            return;
        }
        Notification.Builder builder;
        // Channels are required from API 26; recreating one with the same id does not add a second
        // channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // setOngoing keeps the user from swiping the notification away.
        builder.setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(BLEManager.isConnected() ? R.string.notification_connected
                        : R.string.disConnected))
                .setOngoing(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent can be null; then tapping the notification opens nothing.
        if (launch != null) {
            // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or later.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
        SPUtils.put("notification_is_showing", true);
    }
}
