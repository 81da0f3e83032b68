/*
 * Service base that registers on the default EventBus in onCreate and unregisters in onDestroy.
 * Each BaseMessage then reaches handleMessage on the main thread, where subclasses override it.
 */
package com.vallelia.veryfitpro.base;

import android.app.Service;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A service that receives the app's EventBus messages in handleMessage while it is created.
 */
public abstract class BaseService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMessage message) {
        handleMessage(message);
    }

    protected void handleMessage(BaseMessage message) {
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops messages from arriving during the service's
        // own teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
