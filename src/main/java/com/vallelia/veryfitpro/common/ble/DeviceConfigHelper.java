/*
 * Queues a default configuration for a connected wearable through the BLEManager pending setters,
 * and picks the watch language and time format from the phone's settings. updateSDKConfig reads
 * the stored goal, display, units and wrist-gesture settings from LocalDataManager and uses fixed
 * values when any is missing. It also writes today's goal record to the health database. It then
 * calls setUnitsFlowSystem, which reloads the stored units and fills language and time mode only
 * where the app preferences hold 0. Both methods queue units, so the entry from setUnitsFlowSystem
 * is queued after the one built in updateSDKConfig.
 */
package com.vallelia.veryfitpro.common.ble;

import android.content.Context;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.AntiLostMode;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.module.device.DeviceMorePresenter;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.Locale;

/**
 * Holds only static methods and keeps no state of its own.
 */
public class DeviceConfigHelper {

    /***
     * 将默认设置项通过SDK挂起发送至设备
     */
    public static void updateSDKConfig() {
        // A missing stored goal is replaced by 10000 steps and 8 * 60 = 480 for sleep_time.
        Goal goal = LocalDataManager.getGoal();
        DebugLog.d("获取goal数据：" + goal);
        // Today's record is looked up by the current year, month and day; if none exists, a new
        // one is created for that date.
        ProDailyGoal dailyGoal = ProHealthDataManager.getProDailyGoalByDay(TimeUtil.getYear(), TimeUtil.getMonth(), TimeUtil.getDay());
        if (goal == null) {
            goal = new Goal();
            goal.sport_step = 10000;
            goal.sleep_time = 8 * 60;
        }
        DebugLog.d("获取goal数据，步数：" + goal.sport_step + "  ；睡眠：" + goal.sleep_time);
        BLEManager.setGoalPending(goal);
        if (dailyGoal == null) {
            dailyGoal = new ProDailyGoal();
            dailyGoal.setYear(TimeUtil.getYear());
            dailyGoal.setMonth(TimeUtil.getMonth());
            dailyGoal.setDay(TimeUtil.getDay());
        }
        // Step and sleep are always overwritten from the goal, so the database matches what was
        // queued to the device.
        dailyGoal.setStep(goal.sport_step);
        dailyGoal.setSleep(goal.sleep_time);
        // If either weight is 0, both are reset together, so a record with only one valid weight
        // also loses that value.
        if (dailyGoal.getInchWeight() == 0f || dailyGoal.getMetricWeight() == 0f) {
            dailyGoal.setInchWeight(132f);
            dailyGoal.setMetricWeight(60f);
        }
        // Persists the record whether it was loaded or newly created.
        ProHealthDataManager.addOrUpdateProDailyGoal(dailyGoal);

        DebugLog.d("设置目标...." + goal);
        BLEManager.setAlarmPending(LocalDataManager.getAlarm());
        // The quick-sport selection comes from a fresh DeviceMorePresenter; the log line calls
        // toString on it, so a null result would throw here.
        QuickSportMode quickSportMode = new DeviceMorePresenter().initDefaultSetSportModeSelectBool();
        BLEManager.setQuickSportModePending(quickSportMode);
        DebugLog.d("设置活动模式...." + quickSportMode.toString());
        // A display mode of 1 is built only when none is stored. It goes out through
        // setDisplayMode, not a pending setter, and a stored mode is not resent here.
        DisplayMode displayMode = LocalDataManager.getDisplayMode();
        if (displayMode == null) {
            displayMode = new DisplayMode();
            displayMode.mode = 1;
            BLEManager.setDisplayMode(displayMode);
        }
        BLEManager.setScreenBrightnessPending(100);
        HeartRateMeasureMode heartRateMeasureMode = new HeartRateMeasureMode();
        // The measure mode is always the constant 136, and the app-side heart-rate switch is
        // turned off at the same time.
        heartRateMeasureMode.mode = 136;

        BLEManager.setHeartRateMeasureModePending(heartRateMeasureMode);
        ProSpDeviceManager.setDeviceHeartRateSwitch(false);
        DebugLog.d("设置心率模式...." + heartRateMeasureMode);
        HeartRateInterval heartRateInterval = new HeartRateInterval();
        // The thresholds fall from a maximum of 180 through 153 and 125 to 90; keep that
        // descending order when changing them.
        heartRateInterval.setUserMaxHR(180);
        heartRateInterval.setLimintThreshold(153);
        heartRateInterval.setAerobicThreshold(125);
        heartRateInterval.setBurnFatThreshold(90);
        BLEManager.setHeartRateIntervalPending(heartRateInterval);
        DebugLog.d("设置心率区间...." + heartRateInterval);
        LongSit longSit = new LongSit();
        longSit.setStartHour(9);
        longSit.setEndHour(20);
        // One flag per weekday, so the reminder runs from 9 to 20 on all seven days.
        longSit.setWeeks(new boolean[]{true, true, true, true, true, true, true});
        BLEManager.setLongSitPending(longSit);
        DebugLog.d("设置久坐...." + longSit);
        BLEManager.setWeatherSwitchPending(true);
        BLEManager.setMusicSwitchPending(false);
        NotDisturbPara doNotDisturb = new NotDisturbPara();
        // The quiet window wraps past midnight, from 23 to 7, so a start hour larger than the end
        // hour is expected; onOFf is passed as the constant 85.
        doNotDisturb.startHour = 23;
        doNotDisturb.endHour = 7;
        doNotDisturb.onOFf = 85;
        DebugLog.d("设置勿扰...." + doNotDisturb);
        BLEManager.setNotDisturbParaPending(doNotDisturb);
        // Units are built only when none are stored. Weight and temperature default to 1, and
        // distance is 1 when IS_CM is true and otherwise 2, which includes the default of false.
        Units units = LocalDataManager.getUnits();
        if (units == null) {
            units = new Units();
            units.stride = AppSharedPreferencesUtils.getInstance().getStride();
            units.strideRun = AppSharedPreferencesUtils.getInstance().getRunStride();
            units.language = 0;
            units.timeMode = 0;

            units.weight = (int) SPUtils.get("WEIGHT_UNIT", 1);
            units.dist = (boolean) SPUtils.get("IS_CM", false) ? 1 : 2;
            units.temp = (int) SPUtils.get("TEMPERATURE_UNIT", 1);

            // Writing 0 back to the preferences lets setUnitsFlowSystem, which treats 0 as unset,
            // choose the language and time mode from the phone.
            AppSharedPreferencesUtils.getInstance().setLangeuage(units.language);
            AppSharedPreferencesUtils.getInstance().setTimemode(units.timeMode);
        }
        BLEManager.setUnitPending(units);

        // Passing false means the units are only queued here. This call reloads the stored units,
        // so if none were stored it starts from a new Units object rather than the one built
        // above.
        setUnitsFlowSystem(IdoApp.getAppContext(), false);

        DebugLog.d("设置单位...." + units.toString());

        AntiLostMode antiLostMode = new AntiLostMode();
        antiLostMode.mode = 0;
        BLEManager.setAntiLostModePending(antiLostMode);
        DebugLog.d("设置防丢提醒...." + antiLostMode.toString());
        BLEManager.setFindPhoneSwitchPending(false);
        DebugLog.d("设置寻找手机提醒....关闭");

        // A stored gesture is reused; otherwise onOff is set to 170. Like the display mode, it is
        // applied through a non-pending setter.
        UpHandGesture upHandGesture = LocalDataManager.getUpHandGesture();
        if (upHandGesture == null) {
            upHandGesture = new UpHandGesture();
            upHandGesture.onOff = 170;
        }
        BLEManager.setUpHandGesture(upHandGesture);

        DebugLog.d("设置抬腕亮屏...." + upHandGesture.toString());
        // Clears the music player package name by setting it to an empty string.
        ProSpDeviceManager.setMusicPlayPackageName("");
    }


    /**
     * The context is used only for the 24-hour check. A true isSendCmd sends the units at once
     * through setUnit; false queues them.
     */
    public static void setUnitsFlowSystem(Context context, boolean isSendCmd) {
        DebugLog.d("=====setUnitsFlowSystem");
        int langId;
        // A value of 0 means no language has been chosen in the app.
        int mIso = AppSharedPreferencesUtils.getInstance().getLanguage();
        Units unitsTemp = LocalDataManager.getUnits();
        if (unitsTemp == null) {
            unitsTemp = new Units();
        }
        // 未设置语言时，按系统语言及设备支持的语言选择
        if (mIso == 0) {
            // The chain needs both the phone's language code and the device's support flag.
            // English is picked without a support check and is also the fallback; for example,
            // "fr" with lang_french false ends at 2. Only "zh" is compared case-sensitively, and a
            // support flag is read only after its language code matches.
            String county = Locale.getDefault().getLanguage();
            SupportFunctionInfo supportFunctionInfo = BleSdkWrapper.getSupportFunctionInfo();
            if (county.equals("zh") && supportFunctionInfo.lang_ch) {
                langId = 1;
            } else if (county.equalsIgnoreCase("en")) {
                langId = 2;
            } else if (county.equalsIgnoreCase("fr") && supportFunctionInfo.lang_french) {
                langId = 3;
            } else if (county.equalsIgnoreCase("de") && supportFunctionInfo.lang_german) {
                langId = 4;
            } else if (county.equalsIgnoreCase("it") && supportFunctionInfo.lang_italian) {
                langId = 5;
            } else if (county.equalsIgnoreCase("es") && supportFunctionInfo.lang_spanish) {
                langId = 6;
            } else if (county.equalsIgnoreCase("ja") && supportFunctionInfo.lang_japanese) {
                langId = 7;
            } else if (county.equalsIgnoreCase("pl") && supportFunctionInfo.ex_lang_polish) {
                langId = 8;
            } else if (county.equalsIgnoreCase("cs") && supportFunctionInfo.lang_czech) {
                langId = 9;
            } else if (county.equalsIgnoreCase("ro") && supportFunctionInfo.ex_lang_romanian) {
                langId = 10;
            } else if (county.equalsIgnoreCase("lt") && supportFunctionInfo.ex_lang_lithuanian) {
                langId = 11;
            } else if (county.equalsIgnoreCase("nl") && supportFunctionInfo.ex_lang_dutch) {
                langId = 12;
            } else if (county.equalsIgnoreCase("sl") && supportFunctionInfo.ex_lang_slovenian) {
                langId = 13;
            } else if (county.equalsIgnoreCase("hu") && supportFunctionInfo.ex_lang_hungarian) {
                langId = 14;
            } else if (county.equalsIgnoreCase("ru") && supportFunctionInfo.ex_lang_russian) {
                langId = 15;
            } else if (county.equalsIgnoreCase("uk") && supportFunctionInfo.ex_lang_ukrainian) {
                langId = 16;
            } else if (county.equalsIgnoreCase("sk") && supportFunctionInfo.ex_lang1_slovak) {
                langId = 17;
            } else if (county.equalsIgnoreCase("da") && supportFunctionInfo.ex_lang1_danish) {
                langId = 18;
            } else if (county.equalsIgnoreCase("hr") && supportFunctionInfo.ex_lang2_croatian) {
                langId = 19;
            } else if (county.equalsIgnoreCase("ko") && supportFunctionInfo.ex_lang2_korean) {
                // Korean maps to 21 and Indonesian to 20, so the ids do not follow the branch
                // order; Android reports Indonesian as "in".
                langId = 21;
            } else if (county.equalsIgnoreCase("in") && supportFunctionInfo.ex_lang2_indonesian) {
                langId = 20;
            } else {
                langId = 2;
            }
            // The language is set only when none was chosen; otherwise the stored units keep their
            // own value, since a nonzero preference is not copied in.
            unitsTemp.language = langId;

        }
        int timemode = AppSharedPreferencesUtils.getInstance().getTimemode();
        // An unset time mode becomes 1 for 24-hour and 2 for 12-hour. Neither this value nor the
        // language is saved back to the preferences, so each call works them out again.
        if (timemode == 0) {
            if (TimeUtil.is24HourFormat(context)) {
                timemode = 1;
            } else {
                timemode = 2;
            }
            unitsTemp.timeMode = timemode;

        }
        if (isSendCmd) {
            BLEManager.setUnit(unitsTemp);
        } else {
            BLEManager.setUnitPending(unitsTemp);
        }


    }
}
