package com.vallelia.veryfitpro.util;

import com.vallelia.veryfitpro.base.BaseMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Posting and subscribing on the app's default EventBus. A bare int is posted as a BaseMessage of
 * that type.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void post(int type) {
        post(new BaseMessage<Object>(type, null) {
        });
    }
}
