/*
 * Computes today's step, distance and calorie amounts recorded since the last successful sync,
 * plus an average heart rate and the user's weight and height, and hands the time window to a
 * subclass's realUpload. uploadData runs the fixed sequence: it checks isUpload, reads today's
 * summary and its per-slot items (each index is a 15-minute slot from midnight), derives the new
 * amounts against a baseline kept in shared preferences, and stops when the last sync is under 30
 * minutes old. uploadSuccess then stores the new baseline, so it must follow an uploadData on the
 * same instance, because it reads the slot list and index that run left behind.
 */
package com.vallelia.veryfitpro.common.thirddataplatform;

import android.app.Activity;
import android.content.Context;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.module.me.MineInfoPresenter;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class AbstractUploadDataManager{
    /**
     * Holds the activity weakly, so this manager does not keep it alive.
     */
    protected WeakReference<Activity> mWeak;
    protected Context context;
    /**
     * Preferences key for the time of the last successful sync, written by uploadSuccess as a
     * quarter-hour mark from getNowTime.
     */
    protected static String LAST_SYS_TIME = "LAST_SYS_TIME";
    protected static String TAG="";

    public AbstractUploadDataManager(Context context)
    {
        // Keeps the application context instead of the one passed in, so a manager that outlives
        // an activity does not hold on to it.
        this.context=context.getApplicationContext();
    }

    public void attachActivity(Activity activity)
    {
        mWeak = new WeakReference(activity);
    }

    public void close()
    {
        if(mWeak!=null)
        {
            mWeak.clear();
            mWeak=null;
        }
    }
    /**
     * Returns null when no activity was attached, close has run, or the activity has been
     * collected.
     */
    protected Activity getActivity()
    {
        if(null!=mWeak&&null!=mWeak.get())
        {
            return mWeak.get();
        }
        else return null;
    }

    public abstract void init(Context ctx);

    //判断上传是打开
    protected abstract boolean isUpload();
    //实现上传
    protected abstract void realUpload(long startTime, long endTime);

    /**
     * Year, month and day of today as passed to the ProHealthDataManager queries; set at
     * construction and refreshed at the start of each uploadData so a long-lived manager does not
     * query an old day.
     */
    protected int[] yearMonthDays = TimeUtil.getCurrentYearMonthDay();
    //对步数、距离、卡路里赋值
    protected int stepAllCount;
    protected float allDistance;
    protected float allCalory;
    //心跳率
    protected int avgRate ;
    //间隔时间，小于30分钟不做处理
    protected int minIntervalTime=30*60*1000;
    //身高
    protected int height;
    //体重
    protected int weight;

    /**
     * Index of the last slot with steps covered by the pending upload; uploadSuccess persists it
     * as the next baseline slot.
     */
    int lastUpdateItem=0;
    SimpleDateFormat simpleDateFormat =  new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );

    protected AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();

    protected String log="";
    /**
     * Today's slots whose step count is above zero, in slot order; refilled by every uploadData
     * and read by uploadSuccess for the baseline values of its last element.
     */
    private List<ProHealthSportItem> mAllData=new ArrayList<>();
    /**
     * Fixed upload sequence; subclasses supply only isUpload and realUpload.
     */
    public final void uploadData() {
        if(!isUpload())
        {
            log="isUpload() false";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            return;
        }
        yearMonthDays = TimeUtil.getCurrentYearMonthDay();
        ProHealthSport sport = ProHealthDataManager.getProHealthSportByDay(yearMonthDays[0], yearMonthDays[1], yearMonthDays[2]);

        if (null != sport) {
            Calendar cal= Calendar.getInstance();
            Date now = new Date();
            cal.setTime(now);
            int stepCountItem=0;
            float stepDistanceItem = 0.0f;
            float stepCalItem = 0.0f;
            long nowTime=getNowTime();
            long startTime = 0;

            stepAllCount = 0;
            allDistance = 0.0f;
            allCalory = 0.0f;
            int sumStepCount=0;
            float sumDistance = 0.0f;
            float sumCal = 0.0f;

            // 0 when no sync was ever stored, which also makes the new-day reset below apply.
            long syncSuccessTime = (Long) SPUtils.get(LAST_SYS_TIME, 0L);
            log="上次同步时间syncSuccessTime："+syncSuccessTime+"    转成日期格式："+simpleDateFormat.format(new Date(syncSuccessTime));
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            List<ProHealthSportItem> sportDataItemList = ProHealthDataManager.getProHealthSportItemByDay(yearMonthDays[0], yearMonthDays[1], yearMonthDays[2]);
            // Cleared before refilling, so a run that returns early leaves uploadSuccess nothing
            // from this list to store.
            mAllData.clear();
            int i;
            for (i = 0; i < sportDataItemList.size(); i++) {
                if (sportDataItemList.get(i).getStepCount() > 0) {
                    mAllData.add(sportDataItemList.get(i));
                }
            }
            if (mAllData.isEmpty()) {
                log="无详情数据，不上传";
                LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
                return;
            }

            // Per-slot sums, compared later with the day summary totals to catch amounts the
            // summary has but no slot holds.
            for (i = 0; i < mAllData.size(); i++) {
                sumStepCount += mAllData.get(i).getStepCount();
                sumDistance += mAllData.get(i).getDistance();
                sumCal += mAllData.get(i).getCalory();
            }
            int lastStepCount = share.getLastStepCount();
            int lastStepItem = share.getLastStepItem();
            float lastStepDistance = share.getLastStepDistance();
            float lastStepCal = share.getLastStepCal();
            int min=0;
            // Midnight of the summary's day in local time: the deprecated Date constructor takes
            // years since 1900 and a 0-based month, while the summary's month is 1-based.
            Date today = new Date(sport.getYear()-1900,sport.getMonth()-1,sport.getDay(),0,0,0);
            long todayTime=today.getTime();
            LogUtil.dAndSave("todayTime:"+simpleDateFormat.format(new Date(todayTime)), Constants.THIRD_PLARTORM_PATH);
            // A last sync before today's midnight belongs to an earlier day, so the baseline slot
            // and its counts start again from zero.
            if (syncSuccessTime == 0 || syncSuccessTime < todayTime) {
                lastStepCount = 0;
                lastStepItem = 0;
                lastStepDistance = 0.0f;
                lastStepCal = 0.0f;
            }
            // Stays the current baseline when no new slot with steps is found below.
            lastUpdateItem = lastStepItem;
            // Walks slots in order, so the baseline slot (i == lastStepItem) is always visited
            // before any i > lastStepItem and its partial growth is known when the upload branch
            // runs.
            for (i = 0; i < sportDataItemList.size(); i++) {
                Date date=sportDataItemList.get(i).getDate();
                int year=date.getYear()+1900;
                int month=date.getMonth();
                int day=date.getDate();
                Calendar c = Calendar.getInstance();
                // Slot start from its index: min is i*15 before the increment, e.g. i = 5 gives
                // min 75, so 01:15 on the slot's date.
                c.set(year,month,day, min / 60, min % 60, 0);
                c.set(Calendar.HOUR_OF_DAY, min / 60);
                min += 15;
                startTime = c.getTimeInMillis();

                // Only the growth of the baseline slot since the last upload counts, e.g. 120
                // steps stored and 180 now gives 60.
                if (lastStepItem == i && sportDataItemList.get(i).getStepCount() > lastStepCount) {
                    stepCountItem = sportDataItemList.get(i).getStepCount() - lastStepCount;
                    stepDistanceItem = sportDataItemList.get(i).getDistance() - lastStepDistance;
                    stepCalItem = sportDataItemList.get(i).getCalory() - lastStepCal;
                }
                // Fires at the first slot after the baseline that has steps and starts no earlier
                // than the last sync; everything from there to the end of the list is new.
                if (sportDataItemList.get(i).getStepCount() > 0 && startTime >= syncSuccessTime && i > lastStepItem) {
                    // Adds every remaining slot, empty ones included, and leaves lastUpdateItem at
                    // the highest index with steps, which is the same slot as the last element of
                    // mAllData.
                    for (int j = i; j < sportDataItemList.size(); j++) {
                        int stepCount = sportDataItemList.get(j).getStepCount();
                        int distance = sportDataItemList.get(j).getDistance();
                        int calory = sportDataItemList.get(j).getCalory();
                        if (stepCount > 0) {
                            lastUpdateItem = j;
                        }
                        stepAllCount += stepCount;
                        allDistance += distance;
                        allCalory += calory;
                    }

                    stepAllCount += stepCountItem;
                    allDistance += stepDistanceItem;
                    allCalory += stepCalItem;
                    int totalstepCount =sport.getTotalStepCount();
                    float totalDistance = sport.getTotalDistance();
                    float totalCal = sport.getTotalCalory();
                    // When the day summary exceeds the slot sum, the difference is new too, e.g. a
                    // total of 5000 against 4800 in slots adds 200 steps; distance and calories
                    // get their own differences.
                    if (totalstepCount > sumStepCount) {
                        stepAllCount = stepAllCount + totalstepCount - sumStepCount;
                        allDistance = allDistance + totalDistance - sumDistance;
                        allCalory = allCalory + totalCal - sumCal;
                    }

                    // lastUpdateItem now holds the index of the last uploaded slot with steps.
                    break;
                }
            }

            log="startTime:"+startTime+","+simpleDateFormat.format(new Date(startTime));
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            LogUtil.d("startTime:"+startTime+",nowTime:"+nowTime+",syncSuccessTime:"+syncSuccessTime);
            LogUtil.d("nowTime:"+simpleDateFormat.format(new Date(nowTime)));
            LogUtil.d("syncSuccessTime:"+simpleDateFormat.format(new Date(syncSuccessTime)));
            LogUtil.d("startTime > 0:"+ (startTime > 0)+ ",startTime < endTime:"+ (startTime < nowTime )+ ",endTime - syncSuccessTime >= 1799563:"+ ((nowTime - syncSuccessTime) >= 1799563 ));

            List<ProHealthHeartRateItem> heartRate = ProHealthDataManager.getProHealthHeartRateItemByDay(yearMonthDays[0], yearMonthDays[1]-1, yearMonthDays[2]);
            cal.setTime( new Date());
            LogUtil.d("rate.getDate()"+cal.getTimeInMillis());
            int sum = 0;
            // Zero readings add nothing to sum and are left out of the count, so the average
            // covers non-zero readings only, e.g. 60, 0 and 71 give 131 / 2 = 65 by integer
            // division; with no non-zero reading avgRate keeps its earlier value.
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
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)-15);
            cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));

            // Both nowTime and the stored sync time sit on quarter marks, e.g. stored 10:15 and
            // now 10:40 rounds to 10:45, a gap of exactly 30 minutes that passes; now 10:29 rounds
            // to 10:30 and returns.
            long dxTime=nowTime-syncSuccessTime;
            log="距离上一次同步数据间隔:"+dxTime;
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            if(dxTime< minIntervalTime)
            {
                log="距离上一次同步间隔小于"+(minIntervalTime/1000/60)+"分钟，不同步 ";
                LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
                return;
            }

            // Weight and height are read from the current user just before the upload so
            // realUpload sees current values.
            MineInfoPresenter mineInfoPresenter = new MineInfoPresenter();
            UserBean userBean = mineInfoPresenter.getCurrentUserBean();
            weight= userBean.weight;
            height = userBean.height;
            // realUpload gets the window from startTime to the rounded current time; when no slot
            // met the upload condition, startTime is the start of the last slot and the totals
            // stay zero.
            if (startTime > 0 && startTime < nowTime ) {
                realUpload(startTime, nowTime);
            }
        } else {
            log="当天无数据不上传";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
        }

    }

    /**
     * Stores the baseline for the next run: the counts of the last slot with steps, the slot index
     * and the rounded current time, all taken from state left by the preceding uploadData.
     */
    protected final void uploadSuccess() {
        if (!mAllData.isEmpty()) {
            share.setLastStepCount(mAllData.get(mAllData.size() - 1).getStepCount());
            share.setLastStepDistance(mAllData.get(mAllData.size() - 1).getDistance());
            share.setLastStepCal(mAllData.get(mAllData.size() - 1).getCalory());
        }
        share.setLastStepItem(lastUpdateItem);
        // Rounded up like nowTime in uploadData, which keeps the interval check on the same
        // quarter marks.
        long time=getNowTime();
        com.vallelia.veryfitpro.util.DebugLog.i("储存最后同步时间："+time+"    日期："+simpleDateFormat.format(new Date(time)));
        SPUtils.put( LAST_SYS_TIME, time);
    }
    //得到最近时间mts
    private long getNowTime()
    {
        // Rounds the current minute up to the next quarter mark within the same hour, with 45 or
        // later going to 59 instead of the next hour: 10:07 becomes 10:15 and 10:52 becomes 10:59,
        // seconds zeroed.
        Date now = new Date();
        int endminute=now.getMinutes();
        if(endminute>=0&&endminute<15)
        {
            endminute=15;
        }else if(endminute>=15&&endminute<30)
        {
            endminute=30;
        }else if(endminute>=30&&endminute<45)
        {
            endminute=45;
        }else {
            endminute=59;
        }

        now.setYear(now.getYear());
        now.setMinutes(endminute);
        now.setSeconds(0);
        return now.getTime();
    }


}
