/*
 * Static helpers that keep device-related settings in SPUtils under fixed string keys: a
 * NoticeOnOff stored as JSON, two music strings and a heart-rate boolean.
 */
package com.vallelia.veryfitpro.module.device;

import android.text.TextUtils;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;

public class ProSpDeviceManager {

    public final static String INTELLIGENT_LIST_STATE = "INTELLIGENT_LIST_STATE";
    private final static String MUSIC_PLAY_PACKAGE_NAME = "MUSIC_PLAY_PACKAGE_NAME";
    private final static String MUSIC_PLAY_TYPE = "MUSIC_PLAY_TYPE";
    private static String DEVICE_HEART_RATE_SWITCH = "DEVICE_HEART_RATE_SWITCH";

    public static NoticeOnOff getNoticeOff() {
        // An empty string, which is both the default and what resetIntelligentRemind writes,
        // yields null rather than a parsed object.
        String smsString = (String) SPUtils.get(ProSpDeviceManager.INTELLIGENT_LIST_STATE, "");
        return TextUtils.isEmpty(smsString) ? null : GsonUtil.fromJson(smsString, NoticeOnOff.class);
    }

    public static void setNoticeOff(NoticeOnOff mNoticeOnOff) {
        // The whole NoticeOnOff is serialized with GsonUtil and replaces any earlier value under
        // this key.
        String mNoticeOnOffString = GsonUtil.toJson(mNoticeOnOff);
        SPUtils.put(INTELLIGENT_LIST_STATE, mNoticeOnOffString);
    }

    public static String getMusicPlayPackageName() {
        String musicPackageName = (String) SPUtils.get(MUSIC_PLAY_PACKAGE_NAME, "");
        return musicPackageName;
    }

    public static void setMusicPlayPackageName(String packageName) {
        SPUtils.put(MUSIC_PLAY_PACKAGE_NAME, packageName);
    }

    /**
     * 获取音乐播放的类型
     */
    public static String getMusicPlayType() {
        // Returns an empty string when nothing has been saved; the cast needs a string under this
        // key.
        return (String) SPUtils.get(MUSIC_PLAY_TYPE, "");
    }

    public static void setMusicPlayType(String musicType) {
        SPUtils.put(MUSIC_PLAY_TYPE, musicType);
    }

    public static void setDeviceHeartRateSwitch(boolean sw) {
        SPUtils.put(DEVICE_HEART_RATE_SWITCH, sw);
    }

    public static boolean getDeviceHeartRateSwitch() {
        // Defaults to false; the cast needs the stored value to be a boolean, as
        // setDeviceHeartRateSwitch writes it.
        return (boolean) SPUtils.get(DEVICE_HEART_RATE_SWITCH, false);
    }

    /**
     * Clears the stored NoticeOnOff so the next getNoticeOff returns null, and sets the toggle
     * switch state in AppSharedPreferencesUtils to false.
     */
    public static void resetIntelligentRemind() {
        SPUtils.put(INTELLIGENT_LIST_STATE, "");
        AppSharedPreferencesUtils.getInstance().setToggleSwitchState(false);
    }
}
