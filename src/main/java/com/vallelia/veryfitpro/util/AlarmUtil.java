/*
 * Turns the device's reported alarm support into the alarm names and icons the screens show. A
 * fixed index order ties the pieces together: 0 wake-up, 1 sleep, 2 sport, 3 medicine, 4 dating, 5
 * party, 6 meeting, 7 custom. The same order is used by the flag array in getAlarmSupportTypes,
 * the alarmType string array and both setAlarmIcon overloads. getAlarmText calls
 * getAlarmSupportTypes to pick which indices are supported, then looks up each one's localized
 * name.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;

import com.id.app.comm.lib.utils.NumUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;

public class AlarmUtil {

    public static String[] getAlarmText(Activity activity) {
        String[] alarmType = getAlarmTexts(activity);

        for (int i = 0; i < alarmType.length; i++) {
            DebugLog.d("闹钟原本类型：" + alarmType[i]);
        }

        int[] alarmSupportTypes = getAlarmSupportTypes();
        DebugLog.d("alarmSupportTypes长度：" + alarmSupportTypes.length);
        String[] alarmStrings = new String[alarmSupportTypes.length];
        for (int i = 0; i < alarmSupportTypes.length; i++) {
            // Each supported index picks its name from the resource array, so that array needs at
            // least 8 entries; e.g. support indices [1, 7] give the sleep and custom names, in
            // that order.
            alarmStrings[i] = alarmType[alarmSupportTypes[i]];
        }

        for (int i = 0; i < alarmStrings.length; i++) {
            DebugLog.d("闹钟支持的类型" + alarmSupportTypes[i] + ",类型值：" + alarmStrings[i]);
        }
        return alarmStrings;
    }

    public static int setAlarmIcon(int alarm) {
        int iconRes;
        // Values outside 0..7 fall back to the generic alarm icon.
        switch (alarm) {
            case 0://起床
                iconRes = R.drawable.device_alarm_wakeup;
                break;
            case 1://睡觉
                iconRes = R.drawable.device_alarm_sleep;
                break;
            case 2://运动
                iconRes = R.drawable.device_alarm_sport;
                break;
            case 3://吃药
                iconRes = R.drawable.device_alarm_pill;
                break;
            case 4://约会
                iconRes = R.drawable.device_alarm_dating;
                break;
            case 5://聚会
                iconRes = R.drawable.device_alarm_together;
                break;
            case 6://开会
                iconRes = R.drawable.device_alarm_meeting;
                break;
            case 7://自定义
                iconRes = R.drawable.device_alarm_customize;
                break;
            default:
                iconRes = R.drawable.alarm_icon;
                break;
        }
        return iconRes;
    }


    public static int setAlaryTypeIdByAlarmText(Activity activity, String[] alarmText, String alarm) {
        int index = -1;
        // The loop does not stop at a match, so if a name appears twice the last index wins; -1
        // means no match, and alarm must be non-null.
        for (int i = 0; i < alarmText.length; i++) {
            if (alarm.equals(alarmText[i])) {
                index = i;
            }
        }
        return index;

    }

    public static int setAlarmIcon(Activity activity, String alarm) {
        int iconRes;
        String[] alarmType = getAlarmTexts(activity);
        // Compares against the localized names in index order, giving the same icon the int
        // overload gives for that name's index; unknown text gets the generic icon.
        if (alarm.equals(alarmType[0]))//起床
            iconRes = R.drawable.device_alarm_wakeup;
        else if (alarm.equals(alarmType[1]))//睡觉
            iconRes = R.drawable.device_alarm_sleep;
        else if (alarm.equals(alarmType[2]))//运动
            iconRes = R.drawable.device_alarm_sport;
        else if (alarm.equals(alarmType[3]))//吃药
            iconRes = R.drawable.device_alarm_pill;
        else if (alarm.equals(alarmType[4]))//约会
            iconRes = R.drawable.device_alarm_dating;
        else if (alarm.equals(alarmType[5]))//聚会
            iconRes = R.drawable.device_alarm_together;
        else if (alarm.equals(alarmType[6]))//开会
            iconRes = R.drawable.device_alarm_meeting;
        else if (alarm.equals(alarmType[7]))//自定义
            iconRes = R.drawable.device_alarm_customize;
        else
            iconRes = R.drawable.alarm_icon;
        return iconRes;
    }

    public static int[] getAlarmSupportTypes() {
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        boolean isSupportAlarmWakeUp = supportFunctionInfo.alarmWakeUp;
        boolean isSupportAlarmSleep = supportFunctionInfo.alarmSleep;
        boolean isSupportAlarmSport = supportFunctionInfo.alarmSport;
        boolean isSupportAlarmMedicine = supportFunctionInfo.alarmMedicine;
        boolean isSupportAlarmDating = supportFunctionInfo.alarmDating;
        boolean isSupportAlarmParty = supportFunctionInfo.alarmParty;
        boolean isSupportAlarmMetting = supportFunctionInfo.alarmMetting;
        boolean isSupportAlarmCustom = supportFunctionInfo.alarmCustom;

        // The order of this array defines the alarm type index that every other method here relies
        // on.
        Boolean[] isSupportAlarms = {isSupportAlarmWakeUp, isSupportAlarmSleep, isSupportAlarmSport,
                isSupportAlarmMedicine, isSupportAlarmDating, isSupportAlarmParty, isSupportAlarmMetting, isSupportAlarmCustom};

        StringBuilder indexSB = new StringBuilder("");
        for (int i = 0; i < isSupportAlarms.length; i++) {
            DebugLog.d("闹钟类型，是否支持：" + isSupportAlarms[i]);
            if (isSupportAlarms[i]) {
                // Builds a list such as "0,2," when only wake-up and sport are supported.
                indexSB.append(i + ",");
            }
        }
        // Returns early with no support, since the substring below would get an end index of -1 on
        // an empty builder.
        if (indexSB.length() == 0) {
            return new int[0];
        }
        // Drops the trailing comma, so "0,2," becomes "0,2", which splits into ["0","2"] and
        // parses to [0, 2].
        String newIndexs = indexSB.toString().substring(0, indexSB.toString().length() - 1);
        DebugLog.d("支持的类型=" + newIndexs);
        String[] indexs = newIndexs.split(",");
        int[] index = new int[indexs.length];
        for (int i = 0; i < indexs.length; i++) {
            index[i] = NumUtil.isEmptyInt(indexs[i]);
        }
        return index;
    }


    public static String[] getAlarmTexts(Activity activity) {
        return activity.getResources().getStringArray(R.array.alarmType);
    }

}
