/*
 * Logs activity lifecycle steps through DebugLog as the activity's simple class name followed by
 * the step word, for example "MainActivity resumed". One shared instance is created eagerly and
 * returned by getInstance. Saving instance state is the only callback that writes nothing.
 */
package com.vallelia.veryfitpro;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vallelia.veryfitpro.util.DebugLog;

/**
 * Logs each activity's lifecycle for the app's diagnostics.
 */
public class VeryFitProActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Created when the class loads, so getInstance needs no locking and returns the same object
     * every time.
     */
    private static VeryFitProActivityLifecycleCallbacks instance = new VeryFitProActivityLifecycleCallbacks();

    public static VeryFitProActivityLifecycleCallbacks getInstance() {
        return instance;
    }

    private void log(Activity activity, String step) {
        // Simple names drop the package, so two activities with the same simple name in different
        // packages log identical lines.
        DebugLog.d(activity.getClass().getSimpleName() + " " + step);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "stopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "destroyed");
    }
}
