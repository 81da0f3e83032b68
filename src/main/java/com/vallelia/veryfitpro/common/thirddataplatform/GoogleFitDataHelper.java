/*
 * Gathers the same day-delta figures as AbstractUploadDataManager for a caller that reads the
 * fields directly: getUploadData resets them, derives new steps, distance and calories since the
 * stored baseline slot, sets isUpload when any steps are new, and averages today's non-zero heart
 * rates. It reads and writes the same preferences key and last-step values as
 * AbstractUploadDataManager, so a success stored by either moves the baseline the other uses. The
 * caller sets currentUploadTime before uploadSuccess, which stores the baseline and that time.
 */
package com.vallelia.veryfitpro.common.thirddataplatform;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.util.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GoogleFitDataHelper {
    public static final String LAST_SYS_TIME = "LAST_SYS_TIME";
    public static final String googleFitKey="googlefit";
    /**
     * Today's slots with steps, in slot order; uploadSuccess takes baseline values from its last
     * element.
     */
    private List<ProHealthSportItem> mAllData=new ArrayList<>();

    protected AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
    /**
     * Index of the last slot with steps today, persisted by uploadSuccess; initData does not reset
     * it.
     */
    int lastUpdateItem=0;
    SimpleDateFormat simpleDateFormat =  new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );

    //对步数、距离、卡路里赋值
    int stepAllCount=0;
    float allDistance = 0.0f;
    float allCalory = 0.0f;
    //心跳率
    float avgRate ;
    float weight;
    float height;
    boolean isUpload=false;
    String log;
    /**
     * Written to preferences by uploadSuccess; nothing in this class assigns it, so the caller
     * sets it first.
     */
    public long currentUploadTime;
    /**
     * Last stored sync time or, on a new day, the start of today's first slot with steps.
     */
    public long lastUploadTime;
    /**
     * Resets the per-run results, so a run without a day summary reports isUpload false and zero
     * totals.
     */
    private void initData()
    {
        mAllData.clear();


        stepAllCount=0;
        allDistance = 0.0f;
        allCalory = 0.0f;
        avgRate = 0;
        isUpload=false;
        height = 0;
    }

    public void getUploadData()
    {
        initData();
        int[] yearMonthDays = DateUtil.todayYearMonthDay();
        ProHealthSport sport = ProHealthDataManager.getProHealthSportByDay(yearMonthDays[0], yearMonthDays[1], yearMonthDays[2]);
        if(null!=sport) {
            Calendar cal = Calendar.getInstance();
            Date now = new Date();
            cal.setTime(now);
            int stepCountItem = 0;
            float stepDistanceItem = 0.0f;
            float stepCalItem = 0.0f;
            int sumStepCount = 0;
            float sumDistance = 0.0f;
            float sumCal = 0.0f;

            lastUploadTime = (Long) SPUtils.get(LAST_SYS_TIME, 0L);
            log = "上次同步时间syncSuccessTime：" + lastUploadTime + "    转成日期格式：" + simpleDateFormat.format(new Date(lastUploadTime));
            dAndSave(log);

            weight = share.getUserWeight();
            height = share.getUserHeight();

            List<ProHealthSportItem> sportDataItemList = ProHealthDataManager.getProHealthSportItemByDay(yearMonthDays[0], yearMonthDays[1], yearMonthDays[2]);
            int i;
            // Index of the first slot with steps, used for the new-day start time; stays 0 if no
            // slot has steps.
            int firstDataIndex = 0;
            for (i = 0; i < sportDataItemList.size(); i++) {
                if (sportDataItemList.get(i).getStepCount() > 0) {
                    mAllData.add(sportDataItemList.get(i));
                    if(mAllData.size()==1){
                        firstDataIndex=i;
                    }
                }
            }
            if (null != mAllData && mAllData.size() > 0) {
                for (i = 0; i < mAllData.size(); i++) {
                    sumStepCount += mAllData.get(i).getStepCount();
                    sumDistance += mAllData.get(i).getDistance();
                    sumCal += mAllData.get(i).getCalory();
                }
            }

            int lastStepCount = share.getLastStepCount();
            int lastStepItem = share.getLastStepItem();
            float lastStepDistance = share.getLastStepDistance();
            float lastStepCal = share.getLastStepCal();

            // Midnight of the summary's day: the deprecated constructor takes years since 1900 and
            // a 0-based month, while the summary month is 1-based.
            long todayTime = new Date(sport.getYear() - 1900, sport.getMonth() - 1, sport.getDay(), 0, 0, 0).getTime();
            // On a new day the baseline resets and lastUploadTime moves to the first slot with
            // steps, e.g. index 28 gives midnight plus 420 minutes, 07:00.
            if (lastUploadTime == 0 || lastUploadTime < todayTime) {
                lastStepCount = 0;
                lastStepItem = 0;
                lastStepDistance = 0.0f;
                lastStepCal = 0.0f;
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(todayTime);
                c.add(Calendar.MINUTE, firstDataIndex*15);
                lastUploadTime=c.getTimeInMillis();
                log="跨天了...第一个数据的item:"+firstDataIndex;
                dAndSave(log);
            }

            log="上次同步的item="+lastStepItem+",上次同步item的步数:"+lastStepCount+",lastStepDistance:"+lastStepDistance+",lastStepCal:"+lastStepCal;
            dAndSave(log);
            // No partial delta is taken when the stored slot index lies beyond today's list.
            if(sportDataItemList!=null&&sportDataItemList.size()>lastStepItem) {
                ProHealthSportItem lastSportItem=sportDataItemList.get(lastStepItem);
                // Only growth of the baseline slot counts, e.g. 120 steps stored and 180 now adds
                // 60.
                if (lastSportItem.getStepCount() > lastStepCount) {
                    stepCountItem = lastSportItem.getStepCount() - lastStepCount;
                    stepDistanceItem = lastSportItem.getDistance() - lastStepDistance;
                    stepCalItem = lastSportItem.getCalory() - lastStepCal;
                    log = " 当前item=" + lastStepItem + "的步数:" + lastSportItem.getStepCount()+ ",差值:" + stepCountItem;
                    dAndSave(log);
                }
            }

            stepAllCount += stepCountItem;
            allDistance += stepDistanceItem;
            allCalory += stepCalItem;

            // Every later slot with steps is new in full; empty slots are skipped.
            for (i =lastStepItem+1; i < sportDataItemList.size(); i++) {
                if(sportDataItemList.get(i).getStepCount() > 0) {
                    int stepCount = sportDataItemList.get(i).getStepCount();
                    int distance = sportDataItemList.get(i).getDistance();
                    int calory = sportDataItemList.get(i).getCalory();
                    log = " 当前index=" + i + "的步数:" + stepCount+ ",distance:" + distance+  ",calory:" + calory;
                    dAndSave(log);
                    stepAllCount += stepCount;
                    allDistance += distance;
                    allCalory += calory;
                }
            }

            int totalstepCount = sport.getTotalStepCount();
            float totalDistance = sport.getTotalDistance();
            float totalCal = sport.getTotalCalory();

            log = "totalstepCount:" + totalstepCount+",totalDistance:"+totalDistance+",totalCal:"+totalCal;
            dAndSave(log);
            // Steps the day summary has beyond the slot sum are added too, e.g. 5000 against 4800
            // adds 200.
            if (totalstepCount > sumStepCount) {
                stepAllCount = stepAllCount + totalstepCount - sumStepCount;
                allDistance = allDistance + totalDistance - sumDistance;
                allCalory = allCalory + totalCal - sumCal;
            }

            // Finds the last slot with steps. If no slot has steps, lastUpdateItem keeps its
            // previous value.
            for(int k=sportDataItemList.size()-1;k>=0;k--)
                if(sportDataItemList.get(k).getStepCount()>0){
                    lastUpdateItem=k;
                    break;
                }

            log = " stepAllCount=" + stepAllCount;
            dAndSave(log);
            // isUpload depends only on steps, not on distance or calories.
            if(stepAllCount>0)
            {
                isUpload=true;
            }else{
                isUpload=false;
            }

            List<ProHealthHeartRateItem> heartRate = ProHealthDataManager.getProHealthHeartRateItemByDay(yearMonthDays[0], yearMonthDays[1], yearMonthDays[2]);
            cal.setTime(new Date());
            int sum = 0;
            // Averages non-zero readings by integer division before widening to float, e.g. 60, 0
            // and 71 give 131 / 2 = 65.0; with no non-zero reading avgRate stays 0 from initData.
            if (null!=heartRate&&heartRate.size() > 0) {
                int rateCount=0;
                for (i = 0; i < heartRate.size(); i++) {
                    int rate = heartRate.get(i).getHeartRaveValue();
                    sum += rate;
                    if(rate!=0)
                    {
                        rateCount++;
                    }
                }
                if(rateCount!=0) {
                    avgRate = sum / rateCount;
                }
            }

        }else
        {
            isUpload=false;
        }
    }

    /**
     * Stores the baseline for the next getUploadData: when any slot has steps, the counts of the
     * last such slot, which is the slot at lastUpdateItem, plus that index and currentUploadTime.
     */
    public void uploadSuccess() {
        if (!mAllData.isEmpty()) {
            log="保存最后item="+lastUpdateItem+",步数:"+mAllData.get(mAllData.size() - 1).getStepCount()+",距离:"+mAllData.get(mAllData.size() - 1).getDistance()+",卡路里:"+mAllData.get(mAllData.size() - 1).getCalory();
            dAndSave(log);
        }
        if (!mAllData.isEmpty()) {
            share.setLastStepCount(mAllData.get(mAllData.size() - 1).getStepCount());
            share.setLastStepDistance(mAllData.get(mAllData.size() - 1).getDistance());
            share.setLastStepCal(mAllData.get(mAllData.size() - 1).getCalory());
        }
        share.setLastStepItem(lastUpdateItem);
        SPUtils.put( LAST_SYS_TIME, currentUploadTime);
    }

    /**
     * Sends each message to the debug log and to the Google Fit log file.
     */
    public void dAndSave(String log)
    {

        DebugLog.d2(log);
        LogUtil.writeGoogleFitLogInfotoFile(log);
    }

}
