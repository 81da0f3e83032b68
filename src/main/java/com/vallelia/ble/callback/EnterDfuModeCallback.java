/*
 * Keeps a static, duplicate-free listener registry. Depending on which of the two entry points is
 * called, each listener gets either onSuccess or onFailed with a DfuError reason.
 */
package com.vallelia.ble.callback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the result of the enter-DFU-mode command to the registered listeners, over a snapshot.
 */
public class EnterDfuModeCallback {
    public interface ICallBack {
        void onSuccess();

        void onFailed(DfuError error);
    }

    public enum DfuError {
        LOW_BATTERY, DEVICE_NOT_SUPPORT, PARA_ERROR, PARA_OTHER
    }

    /**
     * Copy-on-write, so register or unregister may run during a dispatch; the loop sees the list
     * as it stood when the loop began.
     */
    private static final CopyOnWriteArrayList<ICallBack> callBacks = new CopyOnWriteArrayList<>();

    public static void register(ICallBack callBack) {
        if (callBack != null) callBacks.addIfAbsent(callBack);
    }

    public static void unregister(ICallBack callBack) {
        callBacks.remove(callBack);
    }

    public static void onEnterDfuSuccess() {
        for (ICallBack callBack : callBacks) {
            callBack.onSuccess();
        }
    }

    /**
     * The error is passed to every listener unchanged, including null.
     */
    public static void onEnterDfuFailed(DfuError error) {
        for (ICallBack callBack : callBacks) {
            callBack.onFailed(error);
        }
    }
}
