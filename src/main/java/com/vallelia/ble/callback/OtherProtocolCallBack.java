package com.vallelia.ble.callback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the results of the other settings (events 159-164) to the registered listeners, over a
 * snapshot so that a listener may unregister itself while called.
 */
public class OtherProtocolCallBack {
    public interface ICallBack {
        void onSuccess(SettingType type);

        void onFailed(SettingType type);
    }

    public enum SettingType {
        MENSTRUAL, MENSTRUAL_REMIND, CALORIE_DISTANCE_GOAL, SPO2, PRESSURE, SPORT_MODE_SORT
    }

    private static final CopyOnWriteArrayList<ICallBack> callBacks = new CopyOnWriteArrayList<>();

    public static void register(ICallBack callBack) {
        if (callBack != null) callBacks.addIfAbsent(callBack);
    }

    public static void unregister(ICallBack callBack) {
        callBacks.remove(callBack);
    }

    public static void onSetCallBack(boolean success, SettingType type) {
        for (ICallBack callBack : callBacks) {
            if (success) {
                callBack.onSuccess(type);
            } else {
                callBack.onFailed(type);
            }
        }
    }
}
