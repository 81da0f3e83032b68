/*
 * Keeps process-wide settings in public static fields that any code can read or change at any
 * time, with no locking, and checks whether the installed app was built debuggable.
 */
package com.vallelia.veryfitpro;

import android.content.pm.ApplicationInfo;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.common.bean.AppVersionInfoBean;

public class GlobalParas {

    /**
     * 控制是否有新版本的Application,true表示有新版本，false表示没有新版本
     */
    public static boolean has_new_version_app = false;

    public static AppVersionInfoBean sAppVersionInfoBean = null;

    /**
     * 是否是重启设备后的第一次同步
     */
    public static boolean isRebootSyn = false;

    /**
     * 是否定制 true 是 false 否
     */
    public static boolean isCustomization = true;

    /**
     * Tests FLAG_DEBUGGABLE in the app's ApplicationInfo, fetched through the IdoApp context; any
     * exception while reading it makes the result false.
     */
    public static boolean isDebug() {
        boolean debug = false;
        try {
            ApplicationInfo info= IdoApp.getAppContext().getApplicationInfo();
            debug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }

        return debug;
    }

    /**
     * 标志是否是高频测试
     */
       public static boolean isMonkey = false;
}
