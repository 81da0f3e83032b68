/*
 * Turns a boolean reboot result into onSuccess or onFailed on each registered listener, using a
 * static copy-on-write list that ignores null and duplicate registrations.
 */
package com.vallelia.ble.callback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the reboot result to the registered listeners, over a snapshot.
 */
public class RebootCallback {
    public interface ICallBack {
        void onSuccess();

        void onFailed();
    }

    private static final CopyOnWriteArrayList<ICallBack> callBacks = new CopyOnWriteArrayList<>();

    public static void register(ICallBack callBack) {
        if (callBack != null) callBacks.addIfAbsent(callBack);
    }

    public static void unregister(ICallBack callBack) {
        callBacks.remove(callBack);
    }

    /**
     * success is fixed for the whole call, so every listener gets the same outcome.
     */
    public static void onRebootResult(boolean success) {
        for (ICallBack callBack : callBacks) {
            if (success) {
                callBack.onSuccess();
            } else {
                callBack.onFailed();
            }
        }
    }
}
