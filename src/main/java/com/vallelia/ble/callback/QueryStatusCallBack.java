/*
 * Dispatches status answers from the band to a static listener registry. The only answer carried
 * is the blood-pressure adjustment result, a nested type of BloodPressureAdjustDeviceReplyInfo.
 */
package com.vallelia.ble.callback;

import com.vallelia.ble.protocol.model.BloodPressureAdjustDeviceReplyInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands status answers from the band to the registered listeners, over a snapshot.
 */
public class QueryStatusCallBack {
    public interface ICallBack {
        void onQueryBloodAdjustResult(BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult result);
    }

    /**
     * A listener stays referenced here until unregister is called with an equal object; null is
     * never stored.
     */
    private static final CopyOnWriteArrayList<ICallBack> callBacks = new CopyOnWriteArrayList<>();

    public static void register(ICallBack callBack) {
        if (callBack != null) callBacks.addIfAbsent(callBack);
    }

    public static void unregister(ICallBack callBack) {
        callBacks.remove(callBack);
    }

    public static void onQueryBloodAdjustResult(BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult result) {
        for (ICallBack callBack : callBacks) {
            callBack.onQueryBloodAdjustResult(result);
        }
    }
}
