/*
 * Checks once a second, on the handler's thread, whether the intelligent notification service is
 * running. Polling stops when the service is found or 30 seconds after startMonitor.
 */
package com.vallelia.veryfitpro.common.notification;

import android.os.Handler;

import com.efitpro.second.ui.services.IntelligentNotificationService;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.vallelia.veryfitpro.Constants;

public class NotificationServiceMonitor {
    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that constructs the
     * monitor, and that thread must have one.
     */
    private  Handler handler=new Handler();
    long startTime;

    private void showTipsDialog(String tips){

    }


    private Runnable monitorTask = new Runnable() {
        @Override
        public void run() {
            // For example, if started at t=0, checks run at about 0, 1, ... 30 s, and the first
            // check past 30000 ms ends polling.
            if (System.currentTimeMillis() - startTime > 30 * 1000) {
               closeMonitor();
            } else {
                if (!AppUtil.isServiceRunning(IdoApp.getAppContext(), IntelligentNotificationService.class.getName())) {
                    LogUtil.dAndSave("IntelligentNotificationService未开启", Constants.NOTIFICATION_PATH);
                    handler.postDelayed(this, 1 * 1000);
                } else {
                    LogUtil.dAndSave("IntelligentNotificationService已开启", Constants.NOTIFICATION_PATH);
                }
            }
        }
    };

    public void startMonitor(){
        // Clearing any pending run first means a repeated start resets the 30-second window
        // instead of adding a second polling loop.
        closeMonitor();
        startTime = System.currentTimeMillis();
        LogUtil.dAndSave("startMonitor 开始检测 IntelligentNotificationService服务", Constants.NOTIFICATION_PATH);
        handler.post(monitorTask);
    }

    public void closeMonitor(){
        handler.removeCallbacks(monitorTask);
    }
}
