/*
 * Builds the run-history detail screen data from one stored activity record and hands it to the
 * attached view as a SportRunHistoryBean. getRunHistoryDetail formats the record's duration,
 * distance, start date, pace, calories, heart-rate zones and header image. It then calls
 * completePace to split the GPS track into per-unit pace entries. completePace also writes the
 * fastest pace into the quickSpeed field, and getRunHistoryDetail reads that field only
 * afterwards. comleteData prepares the heart-rate chart and comleteSpannableString the highlighted
 * run count.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.HistoryRecordDetailsData;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.SportRunHistoryBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.customview.HistroyRecordHrChartView;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

public class SportRunHistoryDetailPresenter extends BasePresenter<ISportRunHistoryView> {
    /**
     * Fastest pace in seconds per km or mile. Each completePace call overwrites it first and
     * lowers it further with Math.min; getRunHistoryDetail formats it after that call.
     */
    private int quickSpeed;

    /**
     * Fills the bean field by field from the record and delivers it to the view once through
     * mWeak, so the view gets a single complete result.
     */
    public void getRunHistoryDetail(ProHealthActivity sportType, int sportCount) {

        SportRunHistoryBean entity = new SportRunHistoryBean();
        entity.sportType = SportDataHelper.getNameBySportType(sportType.getType(), IdoApp.getAppContext().getResources());

        entity.sportDuration = DateUtil.computeTimeHMS(sportType.getDurations());
        // The record's distance is in metres, so 12345 m becomes 12.35 km; when the device unit is
        // not km, the same kilometres are converted to miles before formatting.
        entity.distance = NumUtil.format2Point((float) sportType.getDistance() / 1000f);
        if (!BleSdkWrapper.isDistUnitKm()) {
            entity.distance = NumUtil.format2Point(UnitUtil.km2mile(sportType.getDistance() / 1000f));
        }
        if (TimeUtil.is24Hour(null)) {
            entity.detailDate = TimeUtil.timeStamp2Date(sportType.getDate().getTime(), "yyyy-MM-dd HH:mm:ss");
        } else {
            // The 12-hour path re-splits HH:mm:ss into minutes of the day and seconds for
            // timeFormatter, e.g. 14:05:09 gives minute 845 and second 9, with the am/pm labels
            // taken from R.array.amOrpm.
            String[] time = TimeUtil.timeStamp2Date(sportType.getDate().getTime(), "HH:mm:ss").split(":");
            int minute = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
            String[] str = IdoApp.getAppContext().getResources().getStringArray(R.array.amOrpm);
            entity.detailDate = TimeUtil.timeStamp2Date(sportType.getDate().getTime(), "yyyy-MM-dd ") + TimeUtil.timeFormatter(minute, Integer.parseInt(time[2]), TimeUtil.is24Hour(null), str, true);

        }
        //配速
        entity.pace = UnitUtil.getPaceStr(sportType);
        //卡路里
        int calorie = sportType.getCalories();
        // A stored calorie value of zero falls back to an estimate from sport type and duration;
        // if that is also zero, "--" is shown instead of 0.
        if (calorie == 0) {
            calorie = SportDataHelper.getSportCarloy(sportType.getType(), sportType.getDurations());
        }
        entity.carloy = (calorie == 0 ? "--" : calorie + "");
        //平均心率
        entity.avgHeartRate = SportDataHelper.getAvgHeartRate(sportType.getHr_data_vlaue_json());
        entity.latLngBeans = SportDataHelper.getLatLngBeans(sportType);
        // Uses the user's saved photo when it decodes, otherwise the bundled default header image.
        Bitmap bitmap = BitmapFactory.decodeFile(Constants.PIC_PATH + PhotoHelper.photoPath);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.default_header);
        }

        entity.header = bitmap;
        entity.userName = "User";
        //每km的配速数据
        entity.recordDetailsDataList = completePace(entity.latLngBeans, sportType.getDurations(), sportType.getDistance());
        entity.sportCount = comleteSpannableString(sportCount);
        //心率

        entity.limitMins = sportType.getLimit_mins();
        entity.aerobicMins = sportType.getAerobic_mins();
        entity.fatMins = sportType.getBurn_fat_mins();
        // Scale for the heart-rate zone bars, the largest of the three minute counts, e.g. fat 5,
        // limit 12, aerobic 8 gives 12.
        entity.maxValue = Math.max(entity.fatMins, Math.max(entity.limitMins, entity.aerobicMins));
        entity.dataMode = comleteData(sportType);
        entity.quickSpeed = DateUtil.computeTimeMS(this.quickSpeed);
        mWeak.get().getRunHistoryDetail(entity);
    }


    /**
     * Enlarges and colours the count inside the localized run_count text. indexOf finds the first
     * place the digits occur, e.g. 12 in "Run 12 times" spans 4 to 6; if the digits are absent,
     * the span starts at 0 and covers as many characters as the number has.
     */
    private SpannableString comleteSpannableString(int sportCount) {
        String say = IdoApp.getAppContext().getResources().getString(R.string.run_count, sportCount);
        SpannableString ss = new SpannableString(say);
        int firstIndex = say.indexOf("" + sportCount);
        if (firstIndex < 0) {
            firstIndex = 0;
        }
        int lastIndex = firstIndex +
                ("" + sportCount).length();
        ss.setSpan(new ForegroundColorSpan(IdoApp.getAppContext().getResources().getColor(R.color.bg_color)), firstIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(2f), firstIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }


    private HistroyRecordHrChartView.DataMode comleteData(ProHealthActivity sportData) {
        HistroyRecordHrChartView.DataMode mDataMode = new HistroyRecordHrChartView.DataMode();
        String[] str = IdoApp.getAppContext().getResources().getStringArray(R.array.amOrpm);
        String startTime = TimeUtil.timeFormatterForTimeAxis(sportData.getHour() * 60 + sportData.getMinute(), TimeUtil.is24Hour(null), str, true);
        // The end time adds durations/60 with integer division, so seconds are dropped, e.g. start
        // 7:30 (450) plus 1850 s gives 480, shown as 8:00.
        String endTime = TimeUtil.timeFormatterForTimeAxis(sportData.getHour() * 60 + sportData.getMinute() + sportData.getDurations() / 60, TimeUtil.is24Hour(null), str, true);
        // The day's heart-rate interval comes from the cache, keyed by the record's year, month
        // and day.
        ProHealthHeartRate heartRate = CacheHelper.getInstance().getHeartRateIntervalByDate(DateUtil.getDate(sportData.getYear(), sportData.getMonth(), sportData.getDay()));

        mDataMode.setStartTime(startTime);
        mDataMode.setEndTime(endTime);
        mDataMode.setInterval(heartRate);
        mDataMode.setItems(SportDataHelper.resovleHeartRate(sportData.getHr_data_vlaue_json()));

        return mDataMode;

    }


    /**
     * Works in miles when UnitUtil.getMode() is 2, otherwise in km. A run of at most one unit
     * yields a single "1" entry with the overall pace and total time. A longer run walks the
     * track, adding one entry each time the accumulated distance passes the next whole unit.
     */
    private List<HistoryRecordDetailsData> completePace(List<LatLngBean> mLatLngList, int totalTime, int totalDistance) {

        List<HistoryRecordDetailsData> list = new ArrayList<>();
        if (UnitUtil.getMode() == 2) {
            // The overall pace seeds quickSpeed. With zero distance the float division gives
            // infinity, and the int cast turns it into Integer.MAX_VALUE, or into 0 when the time
            // is also zero.
            this.quickSpeed = (int) (totalTime / UnitUtil.getKm2mile(totalDistance / 1f / 1000f));
            if (UnitUtil.getKm2mile(totalDistance / 1f / 1000f) <= 1) {
                int paceSpeed = (int) (totalTime / UnitUtil.getKm2mile(totalDistance / 1f / 1000f));
                HistoryRecordDetailsData recordDetailsDatas = new HistoryRecordDetailsData("1", paceSpeed, totalTime);
                list.add(recordDetailsDatas);
                return list;
            }
        } else {
            this.quickSpeed = (int) (totalTime / (totalDistance / 1f / 1000f));
            if (totalDistance <= 1000) {
                int paceSpeed = (int) (totalTime / (totalDistance / 1f / 1000f));
                HistoryRecordDetailsData recordDetailsDatas = new HistoryRecordDetailsData("1", paceSpeed, totalTime);
                list.add(recordDetailsDatas);
                return list;
            }
        }

        float distance = 0f;
        long time = 0;
        int curKmValue = 1;
        // With fewer than two points nothing is added and an empty list is returned.
        for (int i = 0; i < mLatLngList.size(); i++) {
            //从第二个开始看，跟第一个点比较
            if (i > 0) {
                LatLng lastLatlon = new LatLng(mLatLngList.get(i - 1).latitude, mLatLngList.get(i - 1).longitude);
                LatLng latlon = new LatLng(mLatLngList.get(i).latitude, mLatLngList.get(i).longitude);
                //计算距离
                distance += AMapUtils.calculateLineDistance(lastLatlon, latlon);
                // 获取两点之间相差多少秒
                try {
                    // Time accumulates the second gaps between consecutive point timestamps and is
                    // truncated to long on every step. A timestamp that fails to parse stops the
                    // walk, keeping the entries built so far.
                    time = (long) (time + ((DateUtil.getLongFromDateStr(mLatLngList.get(i).currentTimeMillis) -
                            DateUtil.getLongFromDateStr(mLatLngList.get(i - 1).currentTimeMillis)) / 1f / 1000f));
                } catch (Exception e) {
                    break;
                }
                //获取配速
                if (UnitUtil.getMode() == 2) {   //英里

                    if (UnitUtil.getKm2mile(distance / 1f / 1000f) >= curKmValue) {
                        String distanceStr = String.valueOf(curKmValue);
                        // time is the total since the start, so this is the average pace over all
                        // units so far, e.g. 600 s after 2 km gives 300 s per km.
                        int paceSpeedValue = (int) (time / curKmValue);
                        quickSpeed = Math.min(quickSpeed, paceSpeedValue);
                        HistoryRecordDetailsData recordDetailsData = new HistoryRecordDetailsData(distanceStr, paceSpeedValue, time);
                        curKmValue++;
                        list.add(recordDetailsData);
                    } else if (i == mLatLngList.size() - 1) {

                        // When the last point ends short of the next whole unit, a final entry
                        // labelled with that unit uses the whole run's pace and total time rather
                        // than the track sums.
                        String distanceStr = String.valueOf(curKmValue);
                        int paceSpeedValue = (int) (totalTime / UnitUtil.getKm2mile(totalDistance / 1f / 1000f));
                        quickSpeed = Math.min(quickSpeed, paceSpeedValue);
                        HistoryRecordDetailsData recordDetailsData = new HistoryRecordDetailsData(distanceStr, paceSpeedValue, totalTime);
                        list.add(recordDetailsData);
                    }
                } else {

                    // distance from calculateLineDistance is in metres, hence the division by 1000
                    // before comparing with the whole-km counter.
                    if ((distance / 1f / 1000f) >= curKmValue) {
                        String distanceStr = String.valueOf(curKmValue);
                        int paceSpeedValue = (int) (time / curKmValue);
                        quickSpeed = Math.min(quickSpeed, paceSpeedValue);
                        HistoryRecordDetailsData recordDetailsData = new HistoryRecordDetailsData(distanceStr, paceSpeedValue, time);
                        DebugLog.d("添加的配速item-=-==>" + recordDetailsData);
                        curKmValue++;
                        list.add(recordDetailsData);
                    } else if (i == mLatLngList.size() - 1) {

                        String distanceStr = String.valueOf(curKmValue);
                        // Same fallback as the mile branch: the final partial km takes the whole
                        // run's average pace and total time.
                        int paceSpeedValue = (int) (totalTime / (totalDistance / 1f / 1000f));
                        quickSpeed = Math.min(quickSpeed, paceSpeedValue);
                        HistoryRecordDetailsData recordDetailsData = new HistoryRecordDetailsData(distanceStr, paceSpeedValue, totalTime);
                        DebugLog.d("添加的配速item-=-==>" + recordDetailsData);
                        list.add(recordDetailsData);
                    }
                }
            }
        }
        // Entries come out in ascending unit order, one per unit reached plus possibly a final
        // partial one.
        return list;
    }


}
