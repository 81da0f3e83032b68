/*
 * Restarts the intelligent notification listener service when notifications are switched on in
 * AppNotifedPersenter but the service is not running. bindIntelligentNotificationService checks
 * both conditions. toggleNotificationListenerService then cycles the component's enabled state and
 * hands off to the monitor, which polls for up to 30 seconds and logs whether the service came up.
 */
package com.vallelia.veryfitpro.common.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.efitpro.second.ui.services.IntelligentNotificationService;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.vallelia.veryfitpro.Constants;

public class NotificationServiceManager {
    /**
     * Each manager owns its own monitor, so restarting here does not cancel a monitor started by
     * another manager.
     */
    NotificationServiceMonitor notificationServiceMonitor = new NotificationServiceMonitor();

    public void bindIntelligentNotificationService(Context context) {
        // When notifications are switched off, nothing happens and the service is left as it is.
        if (AppNotifedPersenter.getInstance().isOpenNotifed()) {
            //判断服务是否运行
            boolean isRun = AppUtil.isServiceRunning(context, IntelligentNotificationService.class.getName());
            LogUtil.dAndSave(" IntelligentNotificationService服务 是否运行 " + isRun, Constants.NOTIFICATION_PATH);
            //如果服务没有运行，先关闭，再打开
            if (!isRun) {
                toggleNotificationListenerService(context);
            }
        }
    }


    /**
     * 关闭再打开服务
     */
    private void toggleNotificationListenerService(Context context) {
        // The disable must come before the enable so that the component ends up enabled.
        // DONT_KILL_APP keeps the app process alive through both state changes.
        PackageManager pm = context.getPackageManager();
        LogUtil.dAndSave("toggleNotificationListenerService IntelligentNotificationService服务", Constants.NOTIFICATION_PATH);
        //关闭服务
        pm.setComponentEnabledSetting(new ComponentName(context,
                        IntelligentNotificationService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        //打开服务
        pm.setComponentEnabledSetting(new ComponentName(context,
                        IntelligentNotificationService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        notificationServiceMonitor.startMonitor();
    }


}
