/*
 * Helpers that turn a recorded sport activity into timeline display values: average and maximum
 * heart rate, calories, start and end clock times, pace, and the name, icon and strength value for
 * a numeric sport type code. The heart rate calculators first use values stored on the activity
 * and fall back to scanning heart rate samples when those are missing or non-positive. The String
 * variants pass their number through getDataStr, so a zero result displays as "--". All methods
 * are static and keep no state, so they can be called in any order.
 */
package com.vallelia.veryfitpro.module.home;

import android.content.res.Resources;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.SportData;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.PageDataUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.List;

public class TimeLineDataHelper {
    /**
     * Zero is treated as "no data" and becomes "--"; any other value, including a negative one, is
     * shown as its decimal text.
     */
    public static String getDataStr(int data) {
        String result = "--";
        if (data != 0) {
            result = String.valueOf(data);
        }
        return result;
    }

    public static int getAvHeartRate(SportData sportData, List<TimeLineHeartRateItem> list) {
        return getAvgHrValue(list);
    }

    public static int getMaxHeartRate(SportData sportData, List<TimeLineHeartRateItem> list) {
        return getMaxHrValue(list);
    }
    /**
     * Prefers the activity's stored average over the samples, then formats it, so an activity with
     * no average and no samples shows "--".
     */
    public static String getAvHeartRateStr(ProHealthActivity sportData, List<TimeLineHeartRateItem> list) {
        int avgHrValue = getAvgHrValue(sportData, list);
        return getDataStr(avgHrValue);
    }

    public static String getMaxHeartRateStr(ProHealthActivity sportData, List<TimeLineHeartRateItem> list) {
        int maxHrValue = getMaxHrValue(sportData, list);
        return getDataStr(maxHrValue);
    }

    /**
     * Sums every sample and divides by the count; a null or empty list returns 0, which also
     * avoids division by zero.
     */
    private static int getAvgHrValue(List<TimeLineHeartRateItem> heartRateData) {
        int result = 0;
        if (!ObjectUtil.isCollectionEmpty(heartRateData)) {
            int total = 0;
            for (TimeLineHeartRateItem item : heartRateData) {
                total = total + item.getHrValue();
            }
            // Integer division truncates, e.g. samples 70, 75 and 81 sum to 226 and give 75, not
            // 75.33.
            result = total / heartRateData.size();
        }
        return result;
    }

    /**
     * Uses the stored average when the activity exists and its value is above zero; otherwise
     * averages the samples the same way as the list-only overload.
     */
    private static int getAvgHrValue(ProHealthActivity sportData, List<TimeLineHeartRateItem> heartRateData) {
        int result = sportData != null ? sportData.getAvg_hr_value() : 0;
        // A stored value of 0 or below counts as missing, so result is reset before the fallback
        // and never carries a negative value out.
        if (sportData == null || result <= 0) {
            result = 0;
            if (!ObjectUtil.isCollectionEmpty(heartRateData)) {
                int total = 0;
                for (TimeLineHeartRateItem item : heartRateData) {
                    total = total + item.getHrValue();
                }
                result = total / heartRateData.size();
            }
        }

        return result;
    }

    /**
     * Starts from 0, so the result is never below 0 and an empty or null list gives 0.
     */
    private static int getMaxHrValue(List<TimeLineHeartRateItem> heartRateData) {
        int max = 0;
        if (!ObjectUtil.isCollectionEmpty(heartRateData)) {
            for (TimeLineHeartRateItem item : heartRateData) {
                max = Math.max(max, item.getHrValue());
            }
        }
        return max;
    }

    /**
     * Stored maximum wins when positive; the samples are scanned only when the activity is null or
     * its stored maximum is 0 or below.
     */
    private static int getMaxHrValue(ProHealthActivity sportData, List<TimeLineHeartRateItem> heartRateData) {
        int max = 0;
        if (sportData != null && sportData.getMax_hr_value() > 0) {
            max = sportData.getMax_hr_value();
        } else if (!ObjectUtil.isCollectionEmpty(heartRateData)) {
            for (TimeLineHeartRateItem item : heartRateData) {
                max = Math.max(max, item.getHrValue());
            }
        }
        return max;
    }

    /**
     * The activity must not be null; a calorie value of 0 is shown as "--".
     */
    public static String getCarloyStr(ProHealthActivity sportData) {
        int calories = sportData.getCalories();
        return getDataStr(calories);
    }

    public static String getSportStartTime(ProHealthActivity sportData, String[] ampm) {
        // Converts the start hour and minute to minutes since midnight, e.g. 8:30 becomes 510,
        // which is the unit the time axis formatter takes.
        int sportStartMinutes = sportData.getHour()*60+sportData.getMinute();
        // The 12 or 24 hour choice comes from TimeUtil.is24Hour, and the caller's ampm labels are
        // used when the 12 hour form applies.
        String startTimeStr = TimeUtil.timeFormatterForTimeAxis(sportStartMinutes, TimeUtil.is24Hour(null), ampm, true);
        return startTimeStr;
    }


    public static String getSportEndTime(ProHealthActivity sportData, String[] ampm) {
        int sportStartMinutes = sportData.getHour()*60+sportData.getMinute();
        // Durations is divided by 60 before it is added to the start minutes, and the division
        // truncates: a start of 510 with durations 5430 gives 510 + 90 = 600, shown as 10:00 in 24
        // hour form.
        int sportEndMinutes = sportData.getDurations() / 60 + sportStartMinutes;
        String endTimeStr = TimeUtil.timeFormatterForTimeAxis(sportEndMinutes, TimeUtil.is24Hour(null), ampm, true);
        return endTimeStr;
    }


    public static String getPaceStr(ProHealthActivity sportData) {
        // Pace formatting is handled entirely by UnitUtil.
        return UnitUtil.getPaceStr(sportData);
    }

    /**
     * Handles only codes 1 to 4; any other code keeps the walk string that name starts with.
     */
    public static String getNameByRunType(int type, Resources resources) {
        String name = resources.getString(R.string.walk);
        switch (type) {
            case 1://步行
                name = resources.getString(R.string.walk);
                break;
            case 2://跑步
                name = resources.getString(R.string.run);
                break;
            case 3://骑车
                name = resources.getString(R.string.sport_type0_by_bike);
                break;
            case 4://徒步
                name = resources.getString(R.string.onfoot_str);
                break;
            default:
                break;
        }
        return name;
    }


    public static int getImageByRunType(int type, boolean isSupport) {
        // isSupport picks between the plain drawable and its _d counterpart; codes other than 1 to
        // 4 keep the walk pair.
        int imageRes = isSupport ? R.drawable.sport_type_walk : R.drawable.sport_type_walk_d;
        switch (type) {
            case 1:
                imageRes = isSupport ? R.drawable.sport_type_walk : R.drawable.sport_type_walk_d;
                break;
            case 2:
                imageRes = isSupport ? R.drawable.sport_type_run : R.drawable.sport_type_run_d;
                break;
            case 3:
                imageRes = isSupport ? R.drawable.sport_type_riding : R.drawable.sport_type_riding_d;
                break;
            case 4:
                imageRes = isSupport ? R.drawable.sport_type_onfoot : R.drawable.sport_type_onfoot_d;
                break;
            default:
                break;
        }
        return imageRes;
    }

    // 获得时间轴上对应的图标
    public static int getTimeLineImageBySportType(int sportType, boolean isSupport) {
        // Any code not listed below keeps this same pair as code 25, so an unknown sport type
        // shows the golf icon.
        int imageRes = isSupport ? R.drawable.sport_type_golf_d : R.drawable.sport_type_golf;
        if (sportType == 25) {//高尔夫
            imageRes = isSupport ? R.drawable.sport_type_golf_d : R.drawable.sport_type_golf;
        } else if (sportType == 12) {//跑步机
            imageRes = isSupport ? R.drawable.sport_type_treadmill : R.drawable.sport_type_treadmill_d;
        } else if (sportType == 18) {//瑜伽
            imageRes = isSupport ? R.drawable.sport_type_yoga_d : R.drawable.sport_type_yoga;
        } else if (sportType == 19) {//绳索
            imageRes = isSupport ? R.drawable.sport_type_skipping : R.drawable.sport_type_skipping_d;
        } else if (sportType == 5) {//游泳
            imageRes = isSupport ? R.drawable.sport_type_swimming_d : R.drawable.sport_type_swimming;
        } else if (sportType == 21) {//蓝球
            imageRes = isSupport ? R.drawable.sport_type_basketball : R.drawable.sport_type_basketball_d;
        } else if (sportType == 7) {//羽毛球
            imageRes = isSupport ? R.drawable.sport_type_badminton : R.drawable.sport_type_badminton_d;
        } else if (sportType == 9) {//健身
            imageRes = isSupport ? R.drawable.sport_type_bodybuilding : R.drawable.sport_type_bodybuilding_d;
        } else if (sportType == 6) {//爬山
            imageRes = isSupport ? R.drawable.sport_type_mountaineering : R.drawable.sport_type_mountaineering_d;
        } else if (sportType == 29) {//跳舞
            imageRes = isSupport ? R.drawable.sport_type_dance : R.drawable.sport_type_dance_d;
        }else if (sportType == 22) {//football
            imageRes = isSupport ? R.drawable.sport_type_socker : R.drawable.sport_type_socker_d;
        }else if (sportType == 10) {
            imageRes = isSupport ? R.drawable.sport_type_dong : R.drawable.sport_type_dong_d;
        }else if (sportType == 24) {
            imageRes = isSupport ? R.drawable.sport_type_wa : R.drawable.sport_type_wa_d;
        }
        return imageRes;
    }

    // 获取运动描述语
    public static String getNameBySportType(int sportType, Resources res) {
        // Codes without a branch, such as 0 or anything above 29, return an empty string rather
        // than a fallback name.
        String name = "";
        if (sportType == 25) {//高尔夫
            name = res.getString(R.string.sport_type3_golf);
        } else if (sportType == 12) {//跑步机
            name = res.getString(R.string.sport_type1_treadmill);
        } else if (sportType == 18) {//瑜伽
            name = res.getString(R.string.sport_type2_yoga);
        } else if (sportType == 19) {//绳索
            name = res.getString(R.string.sport_type2_rope_skipping);
        } else if (sportType == 5) {//游泳
            name = res.getString(R.string.sport_type0_swim);
        } else if (sportType == 21) {//蓝球
            name = res.getString(R.string.sport_type2_basketball);
        } else if (sportType == 7) {//羽毛球
            name = res.getString(R.string.sport_type0_badminton);
        } else if (sportType == 9) {//健身
            name = res.getString(R.string.sport_type1_fitness);
        } else if (sportType == 6) {//爬山
            name = res.getString(R.string.sport_type0_mountain_climbing);
        } else if (sportType == 29) {//跳舞
            name = res.getString(R.string.sport_type3_dance);
        } else if (sportType == 1) {//步行
            name = res.getString(R.string.walk);
        } else if (sportType == 2) {//跑步
            name = res.getString(R.string.run);
        } else if (sportType == 3) {//骑车
            name = res.getString(R.string.sport_type0_by_bike);
        } else if (sportType == 4) {//徒步
            name = res.getString(R.string.onfoot_str);
        } else if (sportType == 8) {//其他
            name = res.getString(R.string.other);
        } else if (sportType == 10) {
            name = res.getString(R.string.sport_type1_spinning);
        }else if (sportType == 11) {
            name = res.getString(R.string.sport_type1_ellipsoid);
        }else if (sportType == 13) {
            name = res.getString(R.string.sport_type1_sit_up);
        }else if (sportType == 14) {
            name = res.getString(R.string.sport_type1_push_up);
        }else if (sportType == 15) {
            name = res.getString(R.string.sport_type1_dumbbell);
        }else if (sportType == 16) {
            name = res.getString(R.string.sport_type1_weightlifting);
        }else if (sportType == 17) {
            name = res.getString(R.string.sport_type2_bodybuilding_exercise);
        }else if (sportType == 20) {
            name = res.getString(R.string.sport_type2_table_tennis);
        }else if (sportType == 22) {
            name = res.getString(R.string.sport_type2_footballl);
        }else if (sportType == 23) {
            name = res.getString(R.string.sport_type2_volleyball);
        }else if (sportType == 24) {
            name = res.getString(R.string.sport_type2_tennis);
        }else if (sportType == 26) {
            name = res.getString(R.string.sport_type3_baseball);
        }else if (sportType == 27) {
            name = res.getString(R.string.sport_type3_skiing);
        }else if (sportType == 28) {
            name = res.getString(R.string.sport_type3_roller_skating);
        }
        return name;
    }


    /**
     * A nonzero stored calorie count is returned as is; only a count of exactly 0 triggers the
     * estimate.
     */
    public static int getCarloyMoreSport(int sportType, ProHealthActivity sportData) {
        int result = 0;
        if (sportData.getCalories() != 0) {
            result = sportData.getCalories();
        } else {
            // The estimate uses both user weight values held in the shared preferences singleton
            // together with the activity duration, so the result depends on the saved profile at
            // call time.
            result = PageDataUtil.getCalorieMoreSport(AppSharedPreferencesUtils.getInstance().getUserWeight(),
                    AppSharedPreferencesUtils.getInstance().getUserWeightBritish(), sportData.getDurations());
        }
        return result;
    }

    // 获取运动强度
    public static int getSportTypeStrong(int sportType) {
        // 6 is the result for any code not listed below; codes 5, 8, 13, 14 and 16 to 19 are
        // listed but also return 6, so only the other listed codes change the value.
        int result = 6;
        if (sportType == 5) {
            result = 6;
        } else if (sportType == 6) {
            result = 8;
        } else if (sportType == 7) {
            result = 7;
        } else if (sportType == 9) {
            result = 5;
        } else if (sportType == 10) {
            result = 5;
        } else if (sportType == 11) {
            result = 4;
        } else if (sportType == 12) {
            result = 8;
        } else if (sportType == 13) {
            result = 6;
        } else if (sportType == 14) {
            result = 6;
        } else if (sportType == 8) {
            result = 6;
        } else if (sportType == 16) {
            result = 6;
        } else if (sportType == 17) {
            result = 6;
        } else if (sportType == 18) {
            result = 6;
        } else if (sportType == 19) {
            result = 6;
        } else if (sportType == 20) {
            result = 4;
        } else if (sportType == 21) {
            result = 7;
        } else if (sportType == 22) {
            result = 8;
        } else if (sportType == 23) {
            result = 4;
        } else if (sportType == 24) {
            result = 7;
        } else if (sportType == 25) {
            result = 5;
        } else if (sportType == 26) {
            result = 3;
        } else if (sportType == 27) {
            result = 7;
        } else if (sportType == 28) {
            result = 7;
        } else if (sportType == 29) {
            result = 5;
        }
        return result;
    }


}
