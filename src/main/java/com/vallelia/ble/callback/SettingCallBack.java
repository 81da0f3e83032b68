/*
 * Reports the result of a setting command together with its type. onSetResult chooses onSuccess or
 * onFailed from the flag and passes the SettingType through unchanged, so a single listener can
 * tell which setting finished.
 */
package com.vallelia.ble.callback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each setting result to the registered listeners, each registered once. A listener may
 * unregister itself while it is called: iteration runs over a snapshot.
 */
public class SettingCallBack {
    public interface ICallBack {
        void onSuccess(SettingType type);

        void onFailed(SettingType type);
    }

    /**
     * Settings outside this enum, such as menstrual, SpO2 or pressure, report through
     * OtherProtocolCallBack, which has its own SettingType enum.
     */
    public enum SettingType {
        ALARM, LONG_SIT, ANTI_LOST_MODE, FIND_PHONE_SWITCH, TIME, GOAL, USER_INFO, UNIT, HAND_MODE,
        HEART_RATE_INTERVAL, HEART_RATE_MEASURE_MODE, UP_HAND_GESTURE, ONE_KEY_RESET, NOT_DISTURB,
        MUSIC_SWITCH, DISPLAY_MODE, ONE_KEY_SOS, DIAL_PLATE, SHORTCUT, BLOOD_ADJUST, WEATHER_SWITCH,
        QUICK_SPORT_MODE, SLEEP_MONITORING_TIME_RANGE, SCREEN_BRIGHTNESS, WALK_REMINDER, BREATHE_TRAIN
    }

    private static final CopyOnWriteArrayList<ICallBack> callBacks = new CopyOnWriteArrayList<>();

    public static void register(ICallBack callBack) {
        if (callBack != null) callBacks.addIfAbsent(callBack);
    }

    public static void unregister(ICallBack callBack) {
        callBacks.remove(callBack);
    }

    /**
     * Listeners registered while this loop runs are not called this time, because the loop
     * iterates over the list as it stood at the start.
     */
    public static void onSetResult(boolean success, SettingType type) {
        for (ICallBack callBack : callBacks) {
            if (success) {
                callBack.onSuccess(type);
            } else {
                callBack.onFailed(type);
            }
        }
    }
}
