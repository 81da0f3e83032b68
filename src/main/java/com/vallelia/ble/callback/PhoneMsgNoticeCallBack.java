/*
 * Passes three call-state notices to a static, duplicate-free listener list. Each static entry
 * point calls the matching interface method on every listener that was registered when its loop
 * started.
 */
package com.vallelia.ble.callback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the band's call-state notices to the registered listeners, over a snapshot.
 */
public class PhoneMsgNoticeCallBack {
    public interface ICallBack {
        void onCalling();

        void onCallEnded();

        void onCallHungUp();
    }

    private static final CopyOnWriteArrayList<ICallBack> callBacks = new CopyOnWriteArrayList<>();

    /**
     * Null listeners are dropped. addIfAbsent compares with equals, so a second instance equal to
     * one already registered is not added.
     */
    public static void register(ICallBack callBack) {
        if (callBack != null) callBacks.addIfAbsent(callBack);
    }

    public static void unregister(ICallBack callBack) {
        callBacks.remove(callBack);
    }

    /**
     * A listener that throws ends the loop, so the listeners after it miss that notice.
     */
    public static void onCalling() {
        for (ICallBack callBack : callBacks) {
            callBack.onCalling();
        }
    }

    public static void onCallEnded() {
        for (ICallBack callBack : callBacks) {
            callBack.onCallEnded();
        }
    }

    public static void onCallHungUp() {
        for (ICallBack callBack : callBacks) {
            callBack.onCallHungUp();
        }
    }
}
