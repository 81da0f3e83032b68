/*
 * Connects the home screen to the wearable and to stored health data. The constructor registers
 * three listeners: sync progress, live data and connection state. They pass device events to the
 * attached view, and detachView must remove them again. The timeline methods read one calendar day
 * from CacheHelper, LocalDataManager and ProHealthDataManager and turn the day's records into
 * timeline beans (sport, pressure, SpO2, weight, sleep, blood pressure). The *BySelectDate methods
 * use dateIndex, a position in CacheHelper's date list, and fall back to an empty record dated
 * today when the index is past the end.
 */
package com.vallelia.veryfitpro.module.home;

import android.os.Handler;
import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.BloodDataBean;
import com.vallelia.veryfitpro.common.bean.BloodOxygen;
import com.vallelia.veryfitpro.common.bean.ItemBean;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBloodOxygenBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBloodPressureData;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.bean.TimeLinePressureBean;
import com.vallelia.veryfitpro.common.bean.TimeLineSleepData;
import com.vallelia.veryfitpro.common.bean.TimeLineSportTypeData;
import com.vallelia.veryfitpro.common.bean.TimeLineWeightData;
import com.vallelia.veryfitpro.common.ble.BaseConnCallBack;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.ble.GetDeviceInfoCallBackWrapper;
import com.vallelia.veryfitpro.common.ble.IDeviceSynchView;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.module.bloodpressure.BloodPressureDataHelper;
import com.vallelia.veryfitpro.module.weight.WeightDataHelper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.UnitUtil;
import com.vallelia.veryfitpro.util.UpdateAgpsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Every view call goes through mWeak.get() and is guarded by isAttachView(), so events that arrive
 * after the view has gone are dropped instead of dereferencing a cleared view.
 */
public class MainDataPresenter extends BasePresenter<IDeviceSynchView> {

    /**
     * Used only by getSelectDateStr for dates other than today, giving slash-separated
     * year/month/day text.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Falls back in a fixed order. First the goal stored for that exact day, then the device goal
     * held in LocalDataManager, then the last entry ProHealthDataManager returns from all goals,
     * and finally built-in defaults of 10000 steps and 480 sleep minutes. The deprecated Date
     * getters count years from 1900 and months from 0, which is why 1900 and 1 are added before
     * the lookup.
     */
    public ProDailyGoal getGoal(Date date) {
        int year = 1900 + date.getYear();
        ProDailyGoal proDailyGoal = ProHealthDataManager.getProDailyGoalByDay(year, 1 + date.getMonth(), date.getDate());
        if (proDailyGoal == null) {
            Goal goal = LocalDataManager.getGoal();
            if (goal != null) {
                proDailyGoal = new ProDailyGoal();
                proDailyGoal.setStep(goal.sport_step);
                proDailyGoal.setSleep(goal.sleep_time);
                // The device Goal supplies only step and sleep targets, so the weight target is
                // fixed at 60 kg and its pound conversion is stored next to it.
                proDailyGoal.setMetricWeight(60.0F);
                proDailyGoal.setInchWeight(UnitUtil.getKg2Pound(60.0F));
            } else {
                List<ProDailyGoal> dailyGoals = ProHealthDataManager.getProDailyGoalAllData();
                if (dailyGoals != null && dailyGoals.size() > 0) {
                    proDailyGoal = dailyGoals.get(dailyGoals.size() - 1);
                } else {
                    proDailyGoal = new ProDailyGoal();
                    proDailyGoal.setStep(10000);
                    proDailyGoal.setSleep(480);
                    proDailyGoal.setMetricWeight(60.0F);
                    proDailyGoal.setInchWeight(UnitUtil.getKg2Pound(60.0F));
                }
            }
        }
        return proDailyGoal;
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the presenter. Its only
     * use is to delay the unit write after a successful sync.
     */
    private Handler mHandler = new Handler();

    /**
     * Registration happens here, so each new instance adds its listeners to the shared singletons
     * and stays reachable from them until detachView runs.
     */
    public MainDataPresenter() {
        init();
    }

    /**
     * Sends the last stored position to the device for a GPS hot start, and only when a device is
     * connected and reports ex_gps support. POINT_KEY is read as "longitude,latitude" (index 0 is
     * longitude, index 1 is latitude). The altitude goes through String.valueOf before parsing, so
     * a stored Float, Double or String all parse. A missing comma or empty string skips the call,
     * and a number that fails to parse is logged without sending anything.
     */
    private void initGpsLocation() {
        if (BleSdkWrapper.isConnected() && LocalDataManager.getSupportFunctionInfo().ex_gps) {
            String point =(String) SPUtils.get("POINT_KEY", "");
            if (!TextUtils.isEmpty(point) && point.contains(",")) {
                try {
                    String[] location = point.split(",");
                    GpsHotStartParam para = new GpsHotStartParam();
                    para.setLongitude(Double.valueOf(location[0]));
                    para.setLatitude(Double.valueOf(location[1]));
                    double altitude = Double.valueOf(String.valueOf(SPUtils.get("ALTITUDE_KEY",0.0)));
                    para.setAltitude(altitude);
                    BLEManager.setGpsHotPara(para);
                } catch (Exception e) {
                    DebugLog.d(e.toString());
                }
            }
        }

    }

    /**
     * The sync callbacks can arrive off the main thread. Each view call is posted to the main
     * thread, and isAttachView is checked inside the runnable because the view may detach between
     * posting and running.
     */
    DeviceSynchPresenter.ISynchDeviceCallback iSynchDeviceCallback = new DeviceSynchPresenter.ISynchDeviceCallback() {
        @Override
        public void synchStart() {
            ThreadUtil.runOnMainThread(() -> {
                if (isAttachView()) {
                    mWeak.get().synchStart();
                }
            });
        }

        @Override
        public void synchProgress(int progress) {
            ThreadUtil.runOnMainThread(() -> {
                if (isAttachView()) {
                    mWeak.get().synchProgress(progress);
                }
            });
        }

        @Override
        public void synchFaild() {
            ThreadUtil.runOnMainThread(() -> {
                if (isAttachView()) {
                    // A failed sync reaches the view as synchComplete(false). No separate failure
                    // method exists on the view.
                    mWeak.get().synchComplete(false);
                }
            });
        }

        // This runs on the callback's own thread, and only the view notification is posted to the
        // main thread. The device is first given the phone time and the stored goal. Units follow
        // 500 ms later through mHandler, so the three writes are not issued back to back.
        @Override
        public void synchSuccess() {
            BLEManager.setTime();
            Goal goal = LocalDataManager.getGoal();
            if (goal != null) {
                BLEManager.setGoal(goal);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BLEManager.setUnit(LocalDataManager.getUnits());
                }
            },500);

            // Event code 101 is broadcast to EventBus subscribers after each successful sync.
            EventBusHelper.post(101);

            // FIRST_BIND defaults to true, so the first successful sync while connected stores
            // false, and later syncs leave it unchanged.
            if (BLEManager.isConnected() && (boolean)SPUtils.get("FIRST_BIND", true)){
                SPUtils.put("FIRST_BIND",false);
            }
            ThreadUtil.runOnMainThread(() -> {
                if (isAttachView()) {
                    mWeak.get().synchComplete(true);
                }
            });

            //check agps update
            UpdateAgpsUtil.getInstance().getGpsStatus();

            //初始化gps热启动定位
            initGpsLocation();

            //获取设备相关信息
            if (LocalDataManager.getSupportFunctionInfo().versionInfo) {
                // A fresh wrapper is registered before each summary request so the reply has a
                // receiver. One more wrapper is registered on every successful sync whose device
                // reports versionInfo.
                GetDeviceInfoCallBackWrapper callBackWrapper = new GetDeviceInfoCallBackWrapper();
                BleSdkWrapper.registerGetDeviceInfoCallBack(callBackWrapper);
                BLEManager.getDeviceSummarySoftVersionInfo();
            }

        }
    };

    /**
     * Unlike the sync callbacks, live data is handed to the view directly, on whatever thread
     * DeviceSynchPresenter delivers it.
     */
    DeviceSynchPresenter.IGetLiveCallback getLiveCallback = new DeviceSynchPresenter.IGetLiveCallback() {
        @Override
        public void getLive(LiveData data) {
            if (isAttachView()) {
                mWeak.get().getLive(data);
            }
        }
    };

    /**
     * Maps connection events to a single boolean for the view: true on success, false on both
     * failure and a dropped link. The superclass handler runs first in each case.
     */
    BaseConnCallBack connectCallBack = new BaseConnCallBack() {
        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            if (isAttachView()) {

                mWeak.get().bleStateChange(true);
            }
        }

        @Override
        public void onConnectFailed() {
            super.onConnectFailed();
            if (isAttachView()) {

                mWeak.get().bleStateChange(false);
            }
        }

        @Override
        public void onConnectBreak() {
            super.onConnectBreak();
            if (isAttachView()) {
                mWeak.get().bleStateChange(false);
            }
        }
    };

    /**
     * Adds the same three field instances that detachView later removes by reference.
     */
    private void init() {
        initDate();
        // 注册数同步的监听回调
        DeviceSynchPresenter.getInstance().addSynchDeviceCallback(iSynchDeviceCallback);
        BleSdkWrapper.registerConnectCallBack(connectCallBack);
        DeviceSynchPresenter.getInstance().addGetLiveCallback(getLiveCallback);
    }

    @Override
    public void detachView() {
        super.detachView();
        DebugLog.d("detachView");
        DeviceSynchPresenter.getInstance().removeiSynchDeviceCallback(iSynchDeviceCallback);
        BleSdkWrapper.unregisterConnectCallBack(connectCallBack);
        DeviceSynchPresenter.getInstance().removeGetLiveCallback(getLiveCallback);
    }

    public void startSynch(){
        DeviceSynchPresenter.getInstance().startSynch();
    }

    public void startGeLive(){
        DeviceSynchPresenter.getInstance().startGeLive();
    }

    public void stopGetLive(){
        DeviceSynchPresenter.getInstance().stopGetLive();
    }

    /**
     * Index 0 is shown as the localized "today" text. Any other index is clamped to the last
     * position of the date list, so with 30 cached dates an index of 45 shows the date at position
     * 29.
     */
    public String getSelectDateStr(int dateIndex) {
        String result = "";
        if (dateIndex == 0) {
            result = IdoApp.getAppContext().getResources().getString(R.string.today);
        } else {
            int findIndex = Math.min(dateIndex, CacheHelper.getInstance().getDateList().size() - 1);
            result = dateFormat.format(CacheHelper.getInstance().getDateList().get(findIndex));
        }
        return result;
    }

    /**
     * Splits a workout's heart-rate samples into minutes per zone and writes them into the sport
     * record. Each sample counts for the time since the previous sample, and the first sample
     * counts from zero. The sample goes to the highest zone whose threshold it strictly exceeds:
     * limit, then aerobic, then the threshold returned by getBurn_fat_mins; lower samples count
     * nowhere. Example: samples at 60, 180 and 300 s, above limit, above aerobic and below all
     * thresholds, give 60 s limit and 120 s aerobic, stored as 1 and 2 minutes.
     */
    private void comleteSportMin(TimeLineSportTypeData proSport, Date date) {
        List<TimeLineHeartRateItem> heartRateItems =  proSport.getValues();
        if (!ObjectUtil.isCollectionEmpty(heartRateItems)) {
            ProHealthHeartRate interval = CacheHelper.getInstance().getHeartRateIntervalByDate(date);
            int limintThreshold = 0 , aerObicThreshold = 0,burnFatThreshold = 0;
            for (int i=0,j =heartRateItems.size();i<j;i++) {
                int intervalSeconds = 0;
                TimeLineHeartRateItem current = heartRateItems.get(i);
                if (i == 0) {
                    intervalSeconds = current.getHrTime();
                } else {
                    TimeLineHeartRateItem last = heartRateItems.get(i-1);
                    intervalSeconds = current.getHrTime() - last.getHrTime() ;
                }

                if (current.getHrValue() > interval.getLimit_threshold()) {
                    limintThreshold += intervalSeconds ;
                } else if (current.getHrValue() > interval.getAerobic_threshold() ) {
                    aerObicThreshold += intervalSeconds ;
                } else if (current.getHrValue() > interval.getBurn_fat_mins() ) {
                    burnFatThreshold += intervalSeconds ;
                }
            }
            // seconds to whole minutes
            proSport.getSportData().setAerobic_mins(aerObicThreshold / 60);
            proSport.getSportData().setBurn_fat_mins(burnFatThreshold / 60);
            proSport.getSportData().setLimit_mins(limintThreshold / 60);
        }
    }


    /**
     * Builds the timeline for one day. Sports of types 1 to 4 are kept only with a distance of at
     * least 10 or a data source of 2, and are marked type 2. They are flagged hasLatLng when more
     * than 5 track points exist. Every other sport is kept as type 1. Pressure, SpO2 and weight
     * cards are added when present, and the list is sorted. Sleep and blood pressure are appended
     * after sorting, so they sit at the end in that order whatever their timestamps.
     */
    public List<TimeLineBean> getTimeLineBeanByDate(Date date) {
        List<TimeLineBean> result = new ArrayList<>();
        List<TimeLineSportTypeData> proSports = CacheHelper.getInstance().getTimeLineBeanByDate(date);
        TimeLineSleepData sleepData = getSleepData(date);
        if (!ObjectUtil.isCollectionEmpty(proSports)) {
            for (TimeLineSportTypeData proSport : proSports) {
                ProHealthActivity sport = proSport.getSportData();
                // Zone minutes are computed for every sport before filtering, including sports
                // that are then dropped.
                comleteSportMin(proSport, date);
                if (getTimeAxisType(sport)) {
                    if (sport.getDistance() >=10 || sport.getDataFrom() == 2) {
                        proSport.setType(2);
                        List<LatLngBean> locationBeans = SportDataHelper.getLatLngBeans(sport);
                        if (!ObjectUtil.isCollectionEmpty(locationBeans) && locationBeans.size() > 5) {
                            proSport.hasLatLng = true;
                        }
                        result.add(proSport);
                    }

                } else {
                    proSport.setType(1);
                    result.add(proSport);
                }
            }
        }
        TimeLinePressureBean data = getPressure(date);
        if (data != null) {
            result.add(data);
        }
        TimeLineBloodOxygenBean bloodOxygenBean = getBloodOxygen(date);
        if (bloodOxygenBean != null) {
            result.add(bloodOxygenBean);
        }
        TimeLineWeightData weightData = getWeight(date);
        if (weightData != null) {
            result.add(weightData);
        }
        // Sleep and blood pressure are added only after this sort, which keeps them out of the
        // ordering.
        Collections.sort(result);
        if (sleepData != null) {
            result.add(sleepData);
        }

        TimeLineBloodPressureData bloodPressureData = getBloodPressureData(date);
        if (bloodPressureData != null) {
            result.add(bloodPressureData);
        }

        return result;
    }

    /**
     * Returns null for a null date or a day without pressure items. Item times are cumulative: the
     * running sum starts at the day record's startTime and each item adds its offset. Example:
     * start 480 with offsets 0, 15, 15 gives item times 480, 495, 510. With values 30, 50, 40 that
     * yields max 50, min 30 and an integer average of 40.
     */
    private TimeLinePressureBean getPressure(Date date) {
        TimeLinePressureBean timeLinePressureBean = null;
        if (date == null) {
            return timeLinePressureBean;
        }
        timeLinePressureBean = new TimeLinePressureBean();

        HealthPressure healthPressure =  LocalDataManager.getHealthPressureByDay(1900+date.getYear(),1+date.getMonth(),date.getDate());
        timeLinePressureBean.setDate(""+date.getTime());
        int maxPressure = 0;
        // Max starts at 0 and min at 200. Each seed is replaced by the first item value that beats
        // it.
        int minPressure = 200;
        int sum = 0;
        List<HealthPressureItem> items = LocalDataManager.getHealthPressureItemByDay(1900+date.getYear(),1+date.getMonth(),date.getDate());
        if (ObjectUtil.isCollectionEmpty(items)) {
            timeLinePressureBean = null;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(healthPressure.startTime);
            int startTime = healthPressure.startTime;
            int sumOffset=healthPressure.startTime;
            LogUtil.d("sumOffset:"+sumOffset);
            LogUtil.d("startTime:"+startTime);
            for (int i=0;i<items.size();i++) {
                ItemBean itemBean = new ItemBean();
                sumOffset += items.get(i).getOffset();
                itemBean.offTime = sumOffset;
                itemBean.value =  items.get(i).getValue();
                maxPressure = Math.max(itemBean.value,maxPressure);
                minPressure = Math.min(itemBean.value,minPressure);
                sum += itemBean.value;

                timeLinePressureBean.pressure.itemBeanList.add(itemBean);
            }
            timeLinePressureBean.pressure.maxPressure =maxPressure;
            // Integer division truncates the average, so 41, 42 and 42 give 41.
            timeLinePressureBean.pressure.avgPressure = sum/items.size();
            timeLinePressureBean.pressure.minPressure =minPressure;
            timeLinePressureBean.pressure.startTime =healthPressure.startTime;
        }
        return timeLinePressureBean;
    }

    /**
     * Returns null for a null date, a missing day record or an empty item list. Unlike pressure,
     * item times here accumulate from 0, so each offTime is the total offset since the day's
     * startTime. startTimeStr turns startTime, taken as minutes of the day, into HH:mm: 75 becomes
     * 01:15. endTimeStr adds the summed offsets as minutes, so offsets adding to 30 give 01:45:00.
     */
    public TimeLineBloodOxygenBean getBloodOxygen(Date date) {
        TimeLineBloodOxygenBean timeLineBloodOxygenBean = null;
        if (date == null) {
            return timeLineBloodOxygenBean;
        }
        SimpleDateFormat timeform = new SimpleDateFormat("HH:mm");
        SimpleDateFormat timeformat2 = new SimpleDateFormat("HH:mm:ss");
        timeLineBloodOxygenBean = new TimeLineBloodOxygenBean();

        timeLineBloodOxygenBean.setDate(date.getTime()+"");
        // dateStr shows the hour and minute of the Date object passed in, not the measurement
        // start.
        timeLineBloodOxygenBean.dateStr = timeform.format(date);
        BloodOxygen bloodOxygen = new BloodOxygen();

        HealthSpO2 healthSpO2 = LocalDataManager.getHealthSpO2ByDay(1900+date.getYear(),1+date.getMonth(),date.getDate());
        List<HealthSpO2Item> items = LocalDataManager.getHealthSpO2ItemByDay(1900+date.getYear(),1+date.getMonth(),date.getDate());
        if (healthSpO2 == null) {
            timeLineBloodOxygenBean = null;
        } else {
            if (ObjectUtil.isCollectionEmpty(items)) {
                timeLineBloodOxygenBean = null;
            } else {
                int maxBloodOxygen = 0;
                int minBloodOxygen = 200;
                int sum = 0;
                int sumOffset=0;

                for (int i = 0; i < items.size(); i++) {
                    ItemBean itemBean = new ItemBean();
                    itemBean.value = items.get(i).getValue();
                    maxBloodOxygen = Math.max(itemBean.value, maxBloodOxygen);
                    minBloodOxygen = Math.min(itemBean.value, minBloodOxygen);
                    sum += itemBean.value;
                    sumOffset += items.get(i).getOffset();
                    itemBean.offTime = sumOffset;
                    bloodOxygen.itemBeanList.add(itemBean);
                }
                bloodOxygen.avgBloodOxygen = sum / items.size();
                bloodOxygen.minBloodOxygen = minBloodOxygen;
                bloodOxygen.maxBloodOxygen = maxBloodOxygen;
                bloodOxygen.value = (int) bloodOxygen.avgBloodOxygen;

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                // A lenient Calendar rolls minute values past 59 into hours, so setting 75 minutes
                // after midnight gives 01:15 before the offsets are added.
                calendar.set(Calendar.MINUTE, healthSpO2.startTime);
                calendar.set(Calendar.SECOND, 0);
                timeLineBloodOxygenBean.startTimeStr = StringUtil.format("%02d", healthSpO2.startTime / 60) + ":" + StringUtil.format("%02d", healthSpO2.startTime % 60);
                calendar.add(Calendar.MINUTE, sumOffset);
                timeLineBloodOxygenBean.endTimeStr = timeformat2.format(calendar.getTime());
                timeLineBloodOxygenBean.bloodOxygen = bloodOxygen;
            }
        }

        return timeLineBloodOxygenBean;
    }

    private List<ProWeightData> getLastSeveralDaysWeight(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        List<ProWeightData> weightDataList = new ArrayList<>();
        for (int i=0;i<7;i++) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH)+1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            LogUtil.d("year:"+year+",month:"+month+",day:"+day);
            ProWeightData weightData = ProHealthDataManager.getProWeightByDay(year,month,day);


        }

        return weightDataList;
    }

    /**
     * Returns null for a null date, an empty weight cache or no cached entry on that calendar day.
     * The first entry matching year, month and day is used. Current and previous weights are each
     * converted from their own stored unit, and the target comes from the daily goal in the
     * device's weight unit.
     */
    private TimeLineWeightData getWeight(Date date) {
        TimeLineWeightData timeLineWeightData = null;
        if (date == null) {
            return timeLineWeightData;
        }
        //1.获取界面选择的日期没有数据，就显示空的
        timeLineWeightData = new TimeLineWeightData();

        LogUtil.d("getYear:"+date.getYear()+",getMonth:"+(date.getMonth()+1)+",getDay:"+date.getDate());
        int year = date.getYear()+1900;
        ProDailyGoal goal = getGoal(date);
        List<ProWeightData> weightData = CacheHelper.getInstance().getProWeightAllData();
        int todayIndex = -1;
        if (!ObjectUtil.isCollectionEmpty(weightData)) {

            for(int i=0;i<weightData.size();i++) {
                ProWeightData weightItem = weightData.get(i);
                if (weightItem.year ==year
                        && weightItem.month == (date.getMonth() + 1)
                        && weightItem.day == (date.getDate())) {
                    todayIndex = i;
                    break;
                }
            }
            if (todayIndex==-1) {
                return null;
            }
            ProWeightData todayWeight = weightData.get(todayIndex);
            timeLineWeightData.curWeightValue =  WeightDataHelper.transWeight(todayWeight.currentWeight,todayWeight.currentWeightUnit);
            timeLineWeightData.weightUnit = WeightDataHelper.getWeightUnitStr();
            // The deprecated Date constructor takes years since 1900 and a 0-based month, hence
            // the subtractions. The measurement time in epoch milliseconds is stored as text.
            timeLineWeightData.date = new Date(todayWeight.year - 1900,todayWeight.month-1,todayWeight.day,todayWeight.hour,todayWeight.minute,0).getTime()+"";
            timeLineWeightData.lastWeightValue = WeightDataHelper.transWeight(todayWeight.getLastWeight(), todayWeight.lastWeightUnit);
            timeLineWeightData.lastWeightStr = IdoApp.getAppContext().getString(R.string.last_weight_str);
            timeLineWeightData.targetStr = IdoApp.getAppContext().getString(R.string.target_weight_str);
            timeLineWeightData.resourceId = R.drawable.ic_weight_target;
            int time = 60*todayWeight.hour + todayWeight.minute;
            String[] amOrPm = IdoApp.getAppContext().getResources().getStringArray(R.array.amOrpm);
            timeLineWeightData.time = TimeUtil.timeFormatter(time,TimeUtil.is24Hour(null),amOrPm, true);
            // Unit code 2 uses the goal's pound value, 3 converts kilograms to stone, and any
            // other code uses kilograms.
            switch (BleSdkWrapper.getWeightUnit()) {
                default:
                    timeLineWeightData.targetValue =Math.round(goal.metricWeight);
                    break;
                case 2:
                    timeLineWeightData.targetValue = Math.round(goal.inchWeight);
                    break;
                case 3:
                    // Kilograms are rounded before the stone conversion and again after it, so
                    // 60.4 kg is converted as 60.
                    timeLineWeightData.targetValue = Math.round(UnitUtil.kg2st(Math.round(goal.metricWeight)));
                    break;
            }

            List<Map<String, String>> arrayList = new ArrayList<>();
            timeLineWeightData.arrayList = arrayList;
            // Seven slots are filled from the matched entry onward in cache order. Slots beyond
            // the end of the cache stay null, so the chart still gets seven points.
            for (int i = 0; i < 7; i++) {
                Map<String ,String> weightMap = new HashMap<>();
                int index = todayIndex+i;
                if (index < weightData.size()) {
                    ProWeightData proWeightData = weightData.get(index);
                    // Each slot is a single-entry map from an MM/dd label to the weight with one
                    // decimal.
                    weightMap.put(TimeUtil.timeStamp2Date(proWeightData.getDate(),"MM/dd"), StringUtil.format("%.1f",WeightDataHelper.transWeight(proWeightData.getCurrentWeight(),proWeightData.getCurrentWeightUnit())));
                    arrayList.add(weightMap);
                } else {
                    arrayList.add(null);

                }
            }
            // After reversing, the matched day's entry is the last slot. With only three entries
            // from the match onward, the result is four nulls followed by those three entries in
            // reverse.
            Collections.reverse(timeLineWeightData.arrayList);
            return timeLineWeightData;
        }

        return null;
    }

    /**
     * True for sport types 1 to 4, the ones getTimeLineBeanByDate filters by distance or data
     * source and marks as type 2.
     */
    public boolean getTimeAxisType(ProHealthActivity sport) {
        return (sport.getType() == 1
                || sport.getType() == 2
                || sport.getType() == 3
                || sport.getType() == 4);
    }


    /**
     * Returns null when there is no sleep record or the total is zero. The bean's date is the
     * current system time, not the requested day. The total is split into hours and minutes (450
     * becomes 7 h 30 min), and the time range comes from getStartAndEndTime.
     */
    public TimeLineSleepData getSleepData(Date date) {
        String[] amOrPm = IdoApp.getAppContext().getResources().getStringArray(R.array.amOrpm);
        ProHealthSleep healthSleep = CacheHelper.getInstance().gethealthSleepByDate(date);
        TimeLineSleepData timeLineSleepData = null;
        if (healthSleep != null && healthSleep.getTotalSleepMinutes() > 0) {
            timeLineSleepData = new TimeLineSleepData();
            timeLineSleepData.setDate(String.valueOf(System.currentTimeMillis()));
            int[] startAndEndTime =getStartAndEndTime(healthSleep);
            boolean is24hour = TimeUtil.is24Hour(null);
            String endStr = TimeUtil.timeFormatter(startAndEndTime[1],is24hour,amOrPm, true);
            timeLineSleepData.timeStr = TimeUtil.timeFormatter(startAndEndTime[0],is24hour,amOrPm, true)
                    +"-"+endStr;
            timeLineSleepData.hour = healthSleep.getTotalSleepMinutes() / 60;
            timeLineSleepData.minute =healthSleep.getTotalSleepMinutes() % 60;
            timeLineSleepData.healthSleep = healthSleep;
            timeLineSleepData.sleepItems = CacheHelper.getInstance().getHealthSleepItemByDate(date);
        }
        return timeLineSleepData;
    }

    /**
     * Returns null when the day has no readings. Position 0 of the helper's pair is shown as max
     * and position 1 as min, each as systolic/diastolic. The latest reading is the first element
     * of the helper's processed list.
     */
    public TimeLineBloodPressureData getBloodPressureData(Date date) {
        List<ProHealthBloodPressedItem> bloodpressureDatas = ProHealthDataManager.getProHealthBloodPressedItemByDay(1900 + date.getYear(), 1 + date.getMonth(), date.getDate());
        TimeLineBloodPressureData result = null;
        if (bloodpressureDatas != null && bloodpressureDatas.size() != 0) {
            result = new TimeLineBloodPressureData();
            ProHealthBloodPressedItem[] item = BloodPressureDataHelper.getDayMaxMinData(bloodpressureDatas);
            result.max = item[0].getSys_blood() + "/" + item[0].getDias_blood();
            result.min = item[1].getSys_blood() + "/" + item[1].getDias_blood();
            result.newBloodpressureDatas = BloodPressureDataHelper.getBloodPressureList(bloodpressureDatas);
            BloodDataBean bloodDataBean = result.newBloodpressureDatas.get(0);
            result.lastest = bloodDataBean.systolic + "/" + bloodDataBean.diastolic;
            String tempStr = TimeUtil.timeStamp2Date(bloodDataBean.getDate(),"HH:mm");
            String tempTimeStrs[] = tempStr.split(":");
            int time = Integer.parseInt(tempTimeStrs[0])*60 + Integer.parseInt(tempTimeStrs[1]);
            String[] amOrPm = IdoApp.getAppContext().getResources().getStringArray(R.array.amOrpm);
            result.time = TimeUtil.timeFormatter(time,TimeUtil.is24Hour(null),amOrPm, true);
            result.date = ""+date.getTime();
        }
        return result;
    }

    /**
     * Works in minutes since midnight, and the end is moved into the next day when the total sleep
     * is longer than the end time of day. Example: waking at 07:00 (420) after 480 minutes gives
     * end 1860 and start 1380 (23:00 the day before). Waking at 23:30 after 60 minutes gives start
     * 1350, end 1410.
     */
    public int[] getStartAndEndTime(ProHealthSleep healthSleep) {
        int endTime = healthSleep.getSleepEndedTimeH() * 60
                + healthSleep.getSleepEndedTimeM();
        int totaSleep = healthSleep.getTotalSleepMinutes();
        if (endTime < totaSleep) {
            endTime += 1440;
        }
        int startTime = endTime - totaSleep;
        return new int[]{startTime, endTime};
    }

    /**
     * Returns one value per cached date, in date-list order: total steps for type 1, total sleep
     * minutes for type 2, silent heart rate for type 3. A day without a record contributes the
     * value of a newly built bean. Any other type returns an empty list.
     */
    public LinkedList<Integer> getAllValueByType(int selectType) {
        LinkedList<Integer> values = new LinkedList<>();
        if (selectType == 1) {
            for (int i = 0; i < CacheHelper.getInstance().getDateList().size(); i++) {
                ProHealthSport sport = CacheHelper.getInstance().getHealthSportByDate(i);
                if (sport == null) {
                    sport = new ProHealthSport();
                }
                values.add(sport.getTotalStepCount());
            }
        } else if (selectType == 2) {
            for (int i = 0; i < CacheHelper.getInstance().getDateList().size(); i++) {
                ProHealthSleep sleep = CacheHelper.getInstance().gethealthSleepByDate(i);
                if (sleep == null) {
                    sleep = new ProHealthSleep();
                }
                values.add(sleep.getTotalSleepMinutes());
            }
        } else if (selectType == 3) {
            for (int i = 0; i < CacheHelper.getInstance().getDateList().size(); i++) {
                ProHealthHeartRate heartRate = CacheHelper.getInstance().getHealthHeartRateByDate(i);
                if (heartRate == null) {
                    heartRate = new ProHealthHeartRate();
                }
                values.add(heartRate.getSilentHeart());
            }
        }

        return values;
    }

    /**
     * Position in CacheHelper's date list, used by the *BySelectDate methods. It starts at 0 and
     * changes only through setDateIndex.
     */
    private int dateIndex;

    private void initDate() {
    }


    public List<ProHealthSportItem> getHealthSportItemByDate(Date date) {
        return CacheHelper.getInstance().getHealthSportItemByDate(date);
    }

    public List<ProHealthHeartRateItem> getHealthHeartRateItemByDate(Date date) {
        return CacheHelper.getInstance().getHealthHeartRateItemByDate(date);
    }

    /**
     * Three cases. An index past the end of the date list yields an empty record dated today. A
     * missing record yields an empty one dated with the list entry. A record without a date gets
     * the list entry's date.
     */
    public ProHealthSport getHealthSportBySelectDate() {
        ProHealthSport sport;
        if (dateIndex >= CacheHelper.getInstance().getDateList().size()) {
            sport = new ProHealthSport();
            int[] yms = DateUtil.todayYearMonthDay();
            sport.setDate(DateUtil.getDate(yms[0], yms[1], yms[2]));
        } else {
            sport = CacheHelper.getInstance().getHealthSportByDate(dateIndex);
            if (sport == null) {
                sport = new ProHealthSport();
                sport.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
            } else if (sport.getDate() == null){
                LogUtil.d("getHealthSportBySelectDate sport.getDate() is null" );
                sport.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
            }
        }
        return sport;
    }

    /**
     * The date check runs after the null substitution, so a substituted or stored record leaves
     * with a date either way.
     */
    public ProHealthHeartRate getHealthHeartRateBySelectDate() {
        ProHealthHeartRate rate;
        if (dateIndex >= CacheHelper.getInstance().getDateList().size()) {
            rate = new ProHealthHeartRate();
            int[] yms = DateUtil.todayYearMonthDay();
            rate.setDate(DateUtil.getDate(yms[0], yms[1], yms[2]));
        } else {
            rate = CacheHelper.getInstance().getHealthHeartRateByDate(dateIndex);
            if (rate == null) {
                rate = new ProHealthHeartRate();
                rate.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
            }

            if (rate.getDate() == null) {
                LogUtil.d("ProHealthHeartRate rate.getDate() is null" );
               rate.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
            }
        }
        return rate;
    }

    public List<ProHealthSleepItem> getHealthSleepItemByDate(Date date) {
        return CacheHelper.getInstance().getHealthSleepItemByDate(date);
    }

    /**
     * Same fallbacks as the heart-rate version, applied to sleep records.
     */
    public ProHealthSleep gethealthSleepBySelectDate() {
        ProHealthSleep sleep;
        if (dateIndex >= CacheHelper.getInstance().getDateList().size()) {
            sleep = new ProHealthSleep();
            int[] yms = DateUtil.todayYearMonthDay();
            sleep.setDate(DateUtil.getDate(yms[0], yms[1], yms[2]));
        } else {
            sleep = CacheHelper.getInstance().gethealthSleepByDate(dateIndex);
            if (sleep == null) {
                sleep = new ProHealthSleep();
                sleep.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
            }

            if (sleep.getDate() == null) {
                LogUtil.d("ProHealthSleep sleep.getDate() is null" );
                sleep.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
            }
        }
        return sleep;
    }

    public int getDateIndex() {
        return dateIndex;
    }

    public void setDateIndex(int dateIndex) {
        this.dateIndex = dateIndex;
    }

    /**
     * Relies on the first entry of the date list, which must exist. When today's date is later
     * than that entry, the day has rolled over and the cache is rebuilt.
     */
    public void isOverDay() {
        Date firstDay = CacheHelper.getInstance().getDateList().get(0);
        int  yms[] = DateUtil.todayYearMonthDay();
        Date today = DateUtil.getDate(yms[0], yms[1], yms[2]);
        if (today.after(firstDay)) {
            LogUtil.d("跨天了.....");
            CacheHelper.getInstance().refreshCache();
        } else {
            LogUtil.d("未跨天了.....");
        }
    }



}
