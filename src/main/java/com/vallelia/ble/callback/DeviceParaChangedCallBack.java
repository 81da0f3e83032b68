/*
 * Keeps a static registry of listeners and passes each changed-parameter report to them in the
 * order they registered.
 */
package com.vallelia.ble.callback;

import com.vallelia.ble.protocol.model.DeviceChangedPara;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the parameters the band reports as changed to the registered listeners, over a snapshot.
 */
public class DeviceParaChangedCallBack {
    public interface ICallBack {
        void onChanged(DeviceChangedPara para);
    }

    /**
     * Static, so a listener stays referenced here until unregister is called with an equal object.
     */
    private static final CopyOnWriteArrayList<ICallBack> callBacks = new CopyOnWriteArrayList<>();

    public static void register(ICallBack callBack) {
        // Null is ignored, and addIfAbsent compares with equals, so each listener gets one call
        // per change.
        if (callBack != null) callBacks.addIfAbsent(callBack);
    }

    public static void unregister(ICallBack callBack) {
        callBacks.remove(callBack);
    }

    /**
     * Runs on the caller's thread. A listener that throws ends the loop, and the listeners after
     * it miss that report.
     */
    public static void onChanged(DeviceChangedPara para) {
        for (ICallBack callBack : callBacks) {
            callBack.onChanged(para);
        }
    }
}
