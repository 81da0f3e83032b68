/*
 * Static helpers that turn stored workout data into display values. Heart-rate packets are packed
 * into a JSON timeline, and a JSON list is read back into items spaced 5 seconds apart. Calories
 * come either from a METs table times duration or from a per-kilometre factor times distance. The
 * calorie helpers read the saved user's weight from LocalDataManager and fall back to 65 kg. Sport
 * type codes are mapped to icons, names and intensities. GPS points are read from one of two
 * tables, chosen by the activity's data source and the device's ex_gps flag. No state is kept
 * between calls.
 */
package com.vallelia.veryfitpro.common.ble;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class SportDataHelper {

    /**
     * Builds a JSON array of [offsetSeconds, value] pairs, with packets taken in the map's
     * insertion order. The first value of a packet gets an offset of 5, or 30 for each skipped
     * serial. Later values in the same packet get 5. Example: {1:[70,72], 2:[75], 5:[80]} gives
     * [[0,70],[5,72],[5,75],[60,80]], because after serial 2 the jump to 5 skips two serials,
     * giving 2×30. An empty map returns "".
     */
    public static String parseHeartRate(LinkedHashMap<Integer, int[]> hearArray) {
        String strHearts = "";
        if (!hearArray.isEmpty()) {
            int lastSerial = 0;
            // Room for every value of every packet, whatever its length.
            int total = 0;
            for (int[] packet : hearArray.values()) {
                total += packet.length;
            }
            int[][] hearts = new int[total][2];
            int index = 0;
            for (Integer serial : hearArray.keySet()) {
                int[] hs = hearArray.get(serial);
                int firstOffset;
                // lastSerial starts at 0, so the first packet, or any packet after one with serial
                // 0, is treated as having no gap.
                if (lastSerial == 0) {
                    firstOffset = 5;
                } else if (serial > lastSerial + 1) {
                    firstOffset = (serial - (lastSerial + 1)) * 30;
                } else {
                    // A repeated or backward serial gets the normal 5-second step, not a negative
                    // gap.
                    firstOffset = 5;
                }
                for (int i = 0; i < hs.length; i++) {
                    int timeOffset;
                    if (i == 0) {
                        timeOffset = firstOffset;
                    } else {
                        timeOffset = 5;
                    }
                    hearts[index++] = new int[]{timeOffset, hs[i]};
                }
                lastSerial = serial;
            }
            // total can be 0 if every packet is empty, which yields "[]"; otherwise the first
            // entry is pinned to time 0 whatever offset it got.
            if (hearts.length > 0) {
                hearts[0][0] = 0;
            }
            strHearts = new Gson().toJson(hearts);
        }
        return strHearts;
    }

    /**
     * duration is in seconds and is converted to minutes. Example: 6 METs, 65 kg and 1800 s give
     * 6×3.5×65×30/1000×4.92 = 201.47, which the int cast truncates to 201.
     */
    public static int getCarloy(int mets, float weightKg, long duration) {
        //卡路里计算：METs（代谢当量） x 3.5 x 体重（kg） x 运动时间（分钟） ÷ 1000 x 4.92
        return (int) (mets * 3.5 * weightKg * (duration / 60f) / 1000 * 4.92);
    }

    public static int getCarloy(int mets, long duration) {
        UserInfo userInfo = LocalDataManager.getUserInfo();
        // Used only when no user info is stored; a stored weight is used as-is.
        float weight = 65;
        if (userInfo != null) {
            weight = userInfo.weight;
        }
        return getCarloy(mets, weight, duration);
    }

    public static void comleteSportHeartRateMin(ProHealthActivity activity) {

    }

    /**
     * 通过类型获取对应的卡路里
     *
     * @param type
     * @param duration 秒
     * @return
     */
    public static int getSportCarloy(int type, long duration) {

        // The duration is in seconds. For example, type 12 maps to 8 METs, and an unlisted type
        // falls back to 6.
        int strong = getSportTypeStrong(type);

        return getCarloy(strong, duration);
    }

    /**
     * 通过类型获取对应的卡路里
     *
     * @param type
     * @param km   千米数
     * @return
     */
    public static int getSportGpsCarloy(int type, double km) {

        // The result is weight × km × factor, truncated. Example: 65 kg running 5 km gives
        // 65×5×1.036 = 336.7, so 336.
        UserInfo userInfo = LocalDataManager.getUserInfo();
        float weight = 65;
        if (userInfo != null) {
            weight = userInfo.weight;
        }
        double factor;
        switch (type) {
            case 2://跑步
                factor = 1.036;
                break;
            case 3://骑行
                factor = 0.6142;
                break;
            case 1://健步走
            case 4://户外运动
            // Every type other than 2 and 3 uses the walking/outdoor factor.
            default://户外运动
                factor = 0.8214;
                break;

        }


        return (int) (weight * km * factor);
    }

    /**
     * Any type not listed, type 3 among them, gets the riding icon from the final branch.
     */
    public static int getSportImgByType(int type) {
        int resId;
        if (type == 1) {
            resId = R.drawable.sport_type_walk;
        } else if (type == 2) {
            resId = R.drawable.sport_type_run;
        } else if (type == 4) {
            resId = R.drawable.sport_type_onfoot;
        } else if (type == 25) {
            resId = R.drawable.sport_type_golf_d;
        } else if (type == 12) {
            resId = R.drawable.sport_type_treadmill;
        } else if (type == 18) {
            resId = R.drawable.sport_type_yoga_d;
        } else if (type == 19) {
            resId = R.drawable.sport_type_skipping;
        } else if (type == 5) {
            resId = R.drawable.sport_type_swimming_d;
        } else if (type == 21) {
            resId = R.drawable.sport_type_basketball;
        } else if (type == 7) {
            resId = R.drawable.sport_type_badminton;
        } else if (type == 9) {
            resId = R.drawable.sport_type_bodybuilding;
        } else if (type == 6) {
            resId = R.drawable.sport_type_mountaineering;
        } else if (type == 29) {
            resId = R.drawable.sport_type_dance;
        } else if (type == 22) {
            resId = R.drawable.sport_type_socker;
        } else if (type == 10) {
            resId = R.drawable.sport_type_dong;
        } else if (type == 24) {
            resId = R.drawable.sport_type_wa;
        } else {
            resId = R.drawable.sport_type_riding;
        }

        return resId;
    }

    public static boolean getTimeAxisType(ProHealthActivity activity) {
        // Only types 1 to 4 return true; these are the same types that getSportGpsCarloy names.
        if (activity.getType() == 1 || activity.getType() == 2
                || activity.getType() == 3 || activity.getType() == 4) {
            return true;
        }
        return false;
    }

    /**
     * 得到运动的GPS打点数据
     *
     * @param sportData
     * @return
     */

    public static List<LatLngBean> getLatLngBeans(ProHealthActivity sportData) {
        List<LatLngBean> latLngs = new ArrayList<>();
        // Points are read from the device GPS table only when the activity's data source is not 1
        // and the connected device reports ex_gps; otherwise the app-recorded trace is used. Both
        // lookups are keyed by the activity's date in milliseconds.
        if (sportData.getDataFrom() != 1
                && BleSdkWrapper.getSupportFunctionInfo().ex_gps) {
            //从数据库里面获取数据
            List<ProHealthGpsItem> proAppGpsTraceList = ProHealthDataManager.getProHealthGpsItemByData(sportData.getDate().getTime());
            for (ProHealthGpsItem gpsItem : proAppGpsTraceList) {
                // Points with a latitude or longitude of exactly 0 are skipped in both branches.
                if (gpsItem.getLatitude() != 0 && gpsItem.getLongitude() != 0) {

                    LatLngBean bean = new LatLngBean();
                    bean.isGps = true;
                    bean.setLatitude(gpsItem.getLatitude());
                    bean.setLongitude(gpsItem.getLongitude());
                    // Device points store epoch millis, so they are formatted here; app trace
                    // points already carry a time string.
                    String date = DateUtil.format(DateUtil.simpleDateFormat, new Date(gpsItem.getDate()));
                    bean.setCurrentTimeMillis(date);
                    latLngs.add(bean);
                }

            }

        } else {
            List<ProAppGpsTrace> proAppGpsTraceList = ProHealthDataManager.getProAppGpsTraceDataByDate(sportData.getDate().getTime());
            for (ProAppGpsTrace proAppGpsTrace : proAppGpsTraceList) {
                if (proAppGpsTrace.latitude != 0 && proAppGpsTrace.longitude != 0) {

                    LatLngBean bean = new LatLngBean();
                    bean.setLatitude(proAppGpsTrace.latitude);
                    bean.setLongitude(proAppGpsTrace.longitude);
                    bean.setCurrentTimeMillis(proAppGpsTrace.createTimeString);
                    latLngs.add(bean);
                }
            }

        }
        return latLngs;

    }

    /**
     * 通过类型获取对应的运动强度（代谢当量）
     *
     * @param type
     * @return
     */
    public static int getSportTypeStrong(int type) {
        // 6 METs is the default for any unlisted type, including 1 to 4 and 15, which is why type
        // 5's branch changes nothing.
        int mets = 6;
        if (type == 5) {
            mets = 6;
        } else if (type == 6) {
            mets = 8;
        } else if (type == 7) {
            mets = 7;
        } else if (type == 9) {
            mets = 5;
        } else if (type == 10) {
            mets = 5;
        } else if (type == 11) {
            mets = 4;
        } else if (type == 12) {
            mets = 8;
        } else if (type == 13) {
            mets = 6;
        } else if (type == 14) {
            mets = 6;
        } else if (type == 8) {
            mets = 6;
        }else if (type == 16) {
            mets = 6;
        }  else if (type == 17) {
            mets = 6;
        } else if (type == 18) {
            mets = 6;
        } else if (type == 19) {
            mets = 6;
        } else if (type == 20) {
            mets = 4;
        } else if (type == 21) {
            mets = 7;
        } else if (type == 22) {
            mets = 8;
        } else if (type == 23) {
            mets = 4;
        } else if (type == 24) {
            mets = 7;
        } else if (type == 25) {
            mets = 5;
        } else if (type == 26) {
            mets = 3;
        } else if (type == 27) {
            mets = 7;
        } else if (type == 28) {
            mets = 7;
        } else if (type == 29) {
            mets = 5;
        }

        return mets;
    }

    /**
     * 通过运动类型，得到对应的字符串名字
     */
    public static String getNameBySportType(int sportType, Resources res) {
        // Covers every code from 1 to 29; any other value returns an empty string.
        String typeRes = "";
        if (sportType == 25) {
            typeRes = res.getString(R.string.sport_type3_golf);
        } else if (sportType == 12) {
            typeRes = res.getString(R.string.sport_type1_treadmill);
        } else if (sportType == 18) {
            typeRes = res.getString(R.string.sport_type2_yoga);
        } else if (sportType == 19) {
            typeRes = res.getString(R.string.sport_type2_rope_skipping);
        } else if (sportType == 5) {
            typeRes = res.getString(R.string.sport_type0_swim);
        } else if (sportType == 21) {
            typeRes = res.getString(R.string.sport_type2_basketball);
        } else if (sportType == 7) {
            typeRes = res.getString(R.string.sport_type0_badminton);
        } else if (sportType == 9) {
            typeRes = res.getString(R.string.sport_type1_fitness);
        } else if (sportType == 6) {
            typeRes = res.getString(R.string.sport_type0_mountain_climbing);
        } else if (sportType == 29) {
            typeRes = res.getString(R.string.sport_type3_dance);
        }else if (sportType == 1) {
            typeRes = res.getString(R.string.walk);
        }else if (sportType == 2) {
            typeRes = res.getString(R.string.run);
        }else if (sportType == 3) {
            typeRes = res.getString(R.string.sport_type0_by_bike);
        }else if (sportType == 4) {
            typeRes = res.getString(R.string.onfoot_str);
        }else if (sportType == 8) {
            typeRes = res.getString(R.string.other);
        }else if (sportType == 10) {
            typeRes = res.getString(R.string.sport_type1_spinning);
        }else if (sportType == 11) {
            typeRes = res.getString(R.string.sport_type1_ellipsoid);
        }else if (sportType == 13) {
            typeRes = res.getString(R.string.sport_type1_sit_up);
        }else if (sportType == 14) {
            typeRes = res.getString(R.string.sport_type1_push_up);
        }else if (sportType == 15) {
            typeRes = res.getString(R.string.sport_type1_dumbbell);
        }else if (sportType == 16) {
            typeRes = res.getString(R.string.sport_type1_weightlifting);
        }else if (sportType == 17) {
            typeRes = res.getString(R.string.sport_type2_bodybuilding_exercise);
        }else if (sportType == 20) {
            typeRes = res.getString(R.string.sport_type2_table_tennis);
        }else if (sportType == 22) {
            typeRes = res.getString(R.string.sport_type2_footballl);
        }else if (sportType == 23) {
            typeRes = res.getString(R.string.sport_type2_volleyball);
        }else if (sportType == 24) {
            typeRes = res.getString(R.string.sport_type2_tennis);
        }else if (sportType == 26) {
            typeRes = res.getString(R.string.sport_type3_baseball);
        }else if (sportType == 27) {
            typeRes = res.getString(R.string.sport_type3_skiing);
        }else if (sportType == 28) {
            typeRes = res.getString(R.string.sport_type3_roller_skating);
        }


        return typeRes;
    }

    public static List<TimeLineHeartRateItem> resovleHeartRate(String hrs) {

        // Expects a flat JSON array of integers, so each value gets a fixed 5-second step.
        // Example: "[70,72,75]" gives items at 0, 5 and 10 seconds. A null parse result yields an
        // empty list.
        int[] heartRates = GsonUtil.fromJson(hrs,int[].class);

        List<TimeLineHeartRateItem> items = new ArrayList<>();
        if (heartRates != null) {
            int offTime = 0;
            for (int j = 0; j < heartRates.length; j++) {
                TimeLineHeartRateItem item = new TimeLineHeartRateItem();
                item.setHrTime(offTime);
                item.setHrValue(heartRates[j]);
                items.add(item);

                offTime += 5;
            }
        }
        return items;
    }

    /**
     * Integer average with the remainder dropped; for example 70, 72 and 75 sum to 217, and 217/3
     * gives "72". It returns "--" when there are no items or the average is 0.
     */
    public static String getAvgHeartRate(String heartJson) {
        List<TimeLineHeartRateItem> items = resovleHeartRate(heartJson);
        int avgHeart = 0;
        if (items.size() > 0) {
            for (TimeLineHeartRateItem item : items) {
                avgHeart += item.getHrValue();
            }
            avgHeart = avgHeart / items.size();
        }

        return avgHeart > 0 ? avgHeart + "" : "--";


    }

}
