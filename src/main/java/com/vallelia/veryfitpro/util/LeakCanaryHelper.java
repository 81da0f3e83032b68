/*
 * Holds one shared instance that passes objects to a LeakCanary RefWatcher; watch forwards an
 * object only when a watcher is set and otherwise just logs.
 */
package com.vallelia.veryfitpro.util;

import android.app.Application;

import com.id.app.comm.lib.log.LogUtil;
import com.squareup.leakcanary.RefWatcher;

public class LeakCanaryHelper {

    static LeakCanaryHelper helper = new LeakCanaryHelper();

    public static LeakCanaryHelper getInstance() {
        return helper;
    }


    private RefWatcher watcher;

    public void install(Application application) {
    }

    public void watch(Object object) {
        if (watcher == null) {
            LogUtil.d("install method not call !!!!!!");
        } else {
            watcher.watch(object);
        }
    }
}
