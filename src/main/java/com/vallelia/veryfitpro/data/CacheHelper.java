/*
 * Keeps one process-wide in-memory cache of daily health records (sport, sleep, heart rate,
 * activities, weight) read from ProHealthDataManager, keyed by day Date values, and serves them
 * through date-based and index-based getters. The private constructor puts today in dateList and
 * then runs addAllCacheDataInner. That method loads every summary table and walks back one day at
 * a time from today to the chosen last day with steps, filling sportMap, sleepMap and heartRateMap
 * and appending each day to dateList. Detail item lists and time-line entries are filled lazily,
 * on their first request. clearCache empties the maps, refreshCache clears and reloads on the
 * calling thread, and refreshToday and refreshTodayCache re-read only today. The class also holds
 * login state and the user id, and limits OTA record uploads to one per minute.
 */
package com.vallelia.veryfitpro.data;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.bean.TimeLineRunData;
import com.vallelia.veryfitpro.common.bean.TimeLineSportTypeData;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.PageDataUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CacheHelper {
    /**
     * The instance is created eagerly, so the full database load runs in the constructor on
     * whichever thread first touches CacheHelper.
     */
    private static CacheHelper cacheHelper = new CacheHelper();
    /**
     * Keys must equal the Date built for that day. Date equality compares milliseconds, so a Date
     * for the same day with another time of day finds nothing.
     */
    private ConcurrentHashMap<Date, List<ProHealthSportItem>> sportItemMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Date, List<ProHealthSleepItem>> sleepItemMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Date, List<ProHealthHeartRateItem>> heartRateItemMap = new ConcurrentHashMap<>();

    /**
     * Filled by insetSport, insetSleep and insetHeart during a reload and by refreshTodayCache.
     * Days with no record get a new empty object, so loaded days never map to null.
     */
    private ConcurrentHashMap<Date, ProHealthSport> sportMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Date, ProHealthSleep> sleepMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Date, ProHealthHeartRate> heartRateMap = new ConcurrentHashMap<>();
    /**
     * Used only to format dates in log messages.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private ConcurrentHashMap<Date, List<TimeLineSportTypeData>> timeLineMap = new ConcurrentHashMap<>();
    public boolean isMonekyTest = false;

    /**
     * Returns the live map, so changes made by callers affect the cache directly.
     */
    public ConcurrentHashMap<Date, List<TimeLineSportTypeData>> getTimeLineMap() {
        return timeLineMap;
    }


    /**
     * 是否需要刷新时间轴数据
     */
    public boolean isNeedRefreshTimeLineData;


    public void setNeedRefreshTimeLineData(boolean needRefreshTimeLineData) {
        isNeedRefreshTimeLineData = needRefreshTimeLineData;
    }

    private boolean isAutoLogin;

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    /**
     * Loads only when the list is empty, so a caller that needs fresh data must clear the list
     * first, as refreshToday and addAllCacheDataInner do. If every stored activity has zero
     * duration, the list stays empty and each call queries the database again.
     */
    public List<ProHealthActivity> getAllActivity() {
        //缓存为空时从数据库加载时长大于0的活动
        if (ObjectUtil.isCollectionEmpty(proHealthActivityList)) {
            List<ProHealthActivity> dataList = ProHealthDataManager.getProHealthActivityAllData();
            for (ProHealthActivity healthActivity : dataList) {
                if (healthActivity.getDurations() > 0) {
                    proHealthActivityList.add(healthActivity);
                }
            }
        }
        return proHealthActivityList;
    }

    /**
     * When logged in, the file name is the SHA hash of the current user id plus ".png" under
     * PIC_PATH. This depends on MineInfoHelper returning a user while isLogin is true. Otherwise a
     * fixed avatar.jpg path is used.
     */
    public File getUserHeader() {
        File headerFile;
        if (isLogin) {
            UserBean userBean = MineInfoHelper.getCurrentUserBean();
            headerFile = new File(LogPath.PIC_PATH, EncryptUtil.stringToSHA(userBean.id) + ".png");
        } else {
            headerFile = new File(LogPath.PIC_PATH, "avatar.jpg");
        }
        return headerFile;
    }

    private boolean isTestData = false;

    TestDataHelper testDataHelper = new TestDataHelper();


    private boolean isLoginShowBackUp = false;

    public void setLoginShowBackUp(boolean loginShowBackUp) {
        isLoginShowBackUp = loginShowBackUp;
    }

    public boolean isLoginShowBackUp() {
        return isLoginShowBackUp;
    }

    /**
     * Reloads when the list is empty or the day has changed since the last load. Example: a load
     * on day D sets lastTimeMillis to D's date value. Later calls on D compare equal and keep the
     * list. The first call on D+1 sees a larger todayMillis and reloads.
     */
    public List<ProWeightData> getProWeightAllData() {
        int[] today = DateUtil.todayYearMonthDay();
        long todayMillis = DateUtil.getDate(today[0], today[1], today[2]).getTime();
        //只缓存小于等于今天的数据
        if (ObjectUtil.isCollectionEmpty(proWeightDataList) || lastTimeMillis < todayMillis) {
            lastTimeMillis = todayMillis;
            proWeightDataList.clear();
            proWeightDataList.addAll(ProHealthDataManager.getProWeightBeforeOrEqualOneDay(today[0], today[1], today[2]));
        }
        return proWeightDataList;
    }

    private long lastTimeMillis = 0;
    /**
     * Public and returned directly by getProWeightAllData, so callers share and may change the
     * same list.
     */
    public List<ProWeightData> proWeightDataList = new ArrayList<>();
    private String userId;

    /**
     * Index 0 is today. During a reload each older day is appended, so the list runs from newest
     * to oldest.
     */
    private List<Date> dateList = new ArrayList<>();

    public List<Date> getDateList() {
        return dateList;
    }

    private boolean isLogin;

    public void initData() {
        addAllCacheData(null, false);
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    /**
     * Resets only the login flag, the cached id and the stored photo file. The health caches stay
     * as they are.
     */
    public void loginOut() {
        setLogin(false);
        userId = null;
        File file = new File(LogPath.PIC_PATH + PhotoHelper.photoPath);
        if (file.exists()) {
            file.delete();
        }
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Once resolved, the id is cached until loginOut resets it. While logged out, null is returned
     * and nothing is cached, so a later login is picked up on the next call.
     */
    public String getUserId() {
        if (userId != null) {
            return userId;
        } else {
            if (!isLogin) {
                userId = null;
            } else {
                UserBean userBean = ProSpDataManager.getCurrentUserBean();
                userId = userBean.id;
            }
            return userId;
        }
    }


    /**
     * dateList starts with today at index 0.
     */
    private CacheHelper() {
        int[] today = DateUtil.todayYearMonthDay();
        dateList.add(DateUtil.getDate(today[0], today[1], today[2]));
        // The full load runs inside the constructor. Today is already in dateList at that point,
        // so the contains checks in the load do not add it twice.
        initData();
    }

    /**
     * Full snapshots of the database tables. insetSport, insetSleep and insetHeart search these
     * lists, not the database.
     */
    private CopyOnWriteArrayList<ProHealthActivity> proHealthActivityList = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<ProHealthSport> proHealthSports = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<ProHealthSleep> proHealthSleeps = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<ProHealthHeartRate> proHealthHeartRates = new CopyOnWriteArrayList<>();

    /**
     * Order matters here: the four lists must be filled before the per-day loop, because
     * insetSport, insetSleep and insetHeart look up their day only in these lists. The activity
     * list is filled through getAllActivity, which keeps only entries with durations above 0.
     */
    private void addAllCacheDataInner() {
        long start = System.currentTimeMillis();
        proHealthSports.clear();
        proHealthSports.addAll(ProHealthDataManager.getProHealthSportAllData());
        proHealthSleeps.clear();
        proHealthSleeps.addAll(ProHealthDataManager.getProHealthSleepAllData());
        proHealthHeartRates.clear();
        proHealthHeartRates.addAll(ProHealthDataManager.getProHealthHeartRateAllData());
        proHealthActivityList.clear();
        getAllActivity();
        LogUtil.d("获取所有数据耗时:" + (System.currentTimeMillis() - start) + "ms");
        // Starts at the current moment, including the time of day. It is moved back one day per
        // loop pass.
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        if (!ObjectUtil.isCollectionEmpty(proHealthSports)) {
            //倒序获取最后一条有效数据
            Date maxDateInSport = null;
            int size = proHealthSports.size();
            // Scans from the last element toward the first and takes the first entry after 2010
            // with steps. The order of the list is whatever getProHealthSportAllData returns.
            for (int index = size - 1; index >= 0; index--) {
                ProHealthSport sport = proHealthSports.get(index);
                //跳过2010年及以前或者没有步数的数据
                if (sport.getYear() > 2010 && sport.getTotalStepCount() > 0) {
                    maxDateInSport = sport.getDate();
                    break;
                }
            }
            //如果获取的最大日期是null,用今天日期代替
            if (maxDateInSport == null) {
                maxDateInSport = DateUtil.getDate(year, month, day);
            }
            //从今天往前到这个日期逐天缓存数据
            while (instance.getTime().getTime() >= maxDateInSport.getTime()) {

                year = instance.get(Calendar.YEAR);
                month = instance.get(Calendar.MONTH) + 1;
                day = instance.get(Calendar.DAY_OF_MONTH);
                Date date = DateUtil.getDate(year, month, day);

                if (!dateList.contains(date)) {
                    dateList.add(date);
                }
                insetSport(year, month, day);
                insetSleep(year, month, day);
                insetHeart(year, month, day);
                instance.add(Calendar.DATE, -1);
            }

            LogUtil.d("加载数据耗时:" + (System.currentTimeMillis() - start) + "ms");
        } else {
            //初始化一个默认值
            insetSport(year, month, day);
            insetSleep(year, month, day);
            insetHeart(year, month, day);
            Date date = DateUtil.getDate(year, month, day);
            if (!dateList.contains(date)) {
                dateList.add(date);
            }
        }
    }


    /**
     * Both parameters are ignored; loading always happens synchronously.
     */
    private void addAllCacheData(final Object data, boolean isAsy) {
        //不论isAsy取值，都在当前线程加载
        addAllCacheDataInner();
    }


    public static CacheHelper getInstance() {
        return cacheHelper;
    }


    /**
     * Reads the database directly, not the cache. Date.getYear counts from 1900 and getMonth from
     * 0. Example: 5 Mar 2024 gives 124+1900=2024 and 2+1=3. A missing record is passed as null to
     * PageDataUtil.getHeartRateInterval.
     */
    public ProHealthHeartRate getHeartRateIntervalByDate(Date date) {
        ProHealthHeartRate healthHeartRate = ProHealthDataManager.getProHealthHeartRateByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
        if (healthHeartRate == null) {
            healthHeartRate = PageDataUtil.getHeartRateInterval(healthHeartRate);
        }
        return healthHeartRate;
    }

    private boolean refreshAllFlag = false;

    /**
     * This also clears the cache without reloading it. Until the next refresh, the date getters
     * return null and the index getters return null past index 0.
     */
    public void setRefreshAllFlag(boolean refreshAllFlag) {
        this.refreshAllFlag = refreshAllFlag;
        clearCache();
    }

    public void forceRefreshCache() {
        // The flag is true only while the reload below runs, because refreshCache() resets it
        // afterwards.
        refreshAllFlag = true;
        refreshCache();
    }

    public void refreshCache() {
        refreshCache(false);
        refreshAllFlag = false;
    }

    public void refreshCache(boolean isAsy) {
        DebugLog.d("refreshCache 刷新所有缓存 是否异步:" + isAsy);
        clearCache();
        addAllCacheData(null, isAsy);
    }


    /**
     * The heavier part runs only when isNeedRefreshTimeLineData is set. It rebuilds today's
     * time-line and clears then reloads activities and weight, since both getters load only into
     * empty lists. Today's summaries and items are always re-read. The flag is cleared at the end,
     * so it must be set again to repeat that work.
     */
    public void refreshToday() {
        LogUtil.d("isNeedRefreshTimeLineData:" + isNeedRefreshTimeLineData);
        long start = System.currentTimeMillis();
        if (isNeedRefreshTimeLineData) {
            Calendar instance = Calendar.getInstance();
            int year = instance.get(Calendar.YEAR);
            int month = instance.get(Calendar.MONTH) + 1;
            int day = instance.get(Calendar.DAY_OF_MONTH);
            insetTimeLineBean(year, month, day);
            proHealthActivityList.clear();
            proWeightDataList.clear();
            getAllActivity();
            getProWeightAllData();
        }
        refreshTodayCache();
        LogUtil.d("刷新今天缓存数据,耗时：" + (System.currentTimeMillis() - start) + "ms");
        isNeedRefreshTimeLineData = false;

    }


    /**
     * This resets dateList to today only, so the index getters return null past index 0 until the
     * next reload. proWeightDataList is kept.
     */
    public void clearCache() {
        LogUtil.d("清除缓存");
        sportItemMap.clear();
        sleepItemMap.clear();
        heartRateItemMap.clear();

        sportMap.clear();
        sleepMap.clear();
        heartRateMap.clear();
        timeLineMap.clear();
        // Cleared so the next getAllActivity call reloads from the database.
        proHealthActivityList.clear();


        dateList.clear();
        int[] today = DateUtil.todayYearMonthDay();
        dateList.add(DateUtil.getDate(today[0], today[1], today[2]));
    }


    /**
     * 刷新今天的缓存
     */
    public void refreshTodayCache() {
        // Overwrites today's entries straight from the database and uses new empty objects for
        // missing summaries. ConcurrentHashMap rejects null values, so the item puts depend on the
        // item queries returning a list. Today is not added to dateList here, since it is always
        // kept at index 0.
        DebugLog.d("refreshTodayCache 刷新当天缓存");
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        Date todayDate = DateUtil.getDate(year, month, day);

        ProHealthSport sport = ProHealthDataManager.getProHealthSportByDay(year, month, day);
        if (sport == null) {
            sport = new ProHealthSport();
        }
        sportMap.put(todayDate, sport);
        sportItemMap.put(todayDate, ProHealthDataManager.getProHealthSportItemByDay(year, month, day));

        ProHealthSleep sleep = ProHealthDataManager.getProHealthSleepByDay(year, month, day);
        if (sleep == null) {
            sleep = new ProHealthSleep();
        }
        sleepMap.put(todayDate, sleep);
        sleepItemMap.put(todayDate, ProHealthDataManager.getProHealthSleepItemByDay(year, month, day));

        ProHealthHeartRate heartRate = ProHealthDataManager.getProHealthHeartRateByDay(year, month, day);
        if (heartRate == null) {
            heartRate = new ProHealthHeartRate();
        }
        heartRateMap.put(todayDate, heartRate);
        heartRateItemMap.put(todayDate, ProHealthDataManager.getProHealthHeartRateItemByDay(year, month, day));
    }



    private static boolean isTestShowWeight = false;

    /**
     * 是否支持体重数据
     */
    public static boolean isSupportWeight() {
        if (isTestShowWeight) {
            return true;
        } else {
            int deviceID = (int) SPUtils.get("DEVICE_ID", 0);
            DebugLog.d("isSupportWeight,deviceID=" + deviceID);

            return deviceID == 5304 || deviceID == 5297 || deviceID == 5298
                    || deviceID == 5299 || deviceID == 5300 || deviceID == 6360 || deviceID == 6730;
        }
    }

    /**
     * 当前设备ID是否为6360
     */
    public static boolean isId6360() {
        int deviceID = (int) SPUtils.get("DEVICE_ID", 0);
        return deviceID == 6360;
    }

    /**
     * True when the BLE SDK reports weight-scale support or the stored device id is 6360.
     */
    public static boolean isShowMenu() {
        boolean supportWeightScale = BleSdkWrapper.getSupportFunctionInfo().ex_weight_scale;
        return supportWeightScale||isId6360();
    }









    /**
     * 插入指定某一天时间轴数据
     */
    private void insetTimeLineBean(int year, int month, int day) {
        // The deprecated constructor takes year minus 1900 and a month from 0, at 00:00:00.
        // getTimeLineBeanByDate looks up the caller's own Date, so it finds this entry only when
        // that Date is also at local midnight.
        Date date = new Date(year - 1900, month - 1, day, 0, 0, 0);

        List<TimeLineSportTypeData> timeLineBeanList = new ArrayList<>();
        List<ProHealthActivity> dayActivityList = ProHealthDataManager.getProHealthActivityByDay(year, month, day);
        ProHealthActivity sportData;
        int size = dayActivityList.size();
        // Walks the day's activities from last to first, so time-line entries are in reverse query
        // order. Only activities with a positive duration on exactly the requested day are kept.
        for (int j = size - 1; j >= 0; j--) {
            sportData = dayActivityList.get(j);
            //只取当天且时长大于0的运动
            if (sportData.getDurations() > 0 && sportData.getYear() == year && sportData.getMonth() == month && sportData.getDay() == day) {
                TimeLineRunData lineBean = new TimeLineRunData();
                timeLineBeanList.add(lineBean);
                lineBean.setSportData(sportData);
                lineBean.setTime(sportData.getDate().getTime());
                lineBean.setDate(String.valueOf(sportData.getDate().getTime()));
                //处理心率数据
                resovleActivityHeartRate(sportData.getHr_data_vlaue_json(), lineBean);
            }
        }
        // Always replaces the day's entry, even with an empty list.
        timeLineMap.put(date, timeLineBeanList);
    }

    /**
     * 处理单条数据心率
     */
    private void resovleActivityHeartRate(String json, TimeLineRunData lineBean) {
        //通过GSON把心率json转成int数组
        int[] result = GsonUtil.fromJson(json, int[].class);
        // A null parse result leaves the entry without values. Samples are placed 5 apart starting
        // at 0. Example: [60,80,85] gives times 0, 5 and 10.
        if (result != null) {
            List<TimeLineHeartRateItem> hrList = new ArrayList<>();
            lineBean.setValues(hrList);
            int time = 0;
            for (int k = 0; k < result.length; k++) {
                TimeLineHeartRateItem rateItem = new TimeLineHeartRateItem();
                rateItem.setHrTime(time);
                rateItem.setHrValue(result[k]);
                hrList.add(rateItem);
                // Only a sample after the first that exceeds 30 sets hasHeartRate. Example:
                // [90,20] leaves it false.
                if (rateItem.getHrValue() > 30 && k > 0)
                    lineBean.hasHeartRate = true;

                time += 5;
            }
        }
    }


    /**
     * 插入指定某一天运动数据
     */
    private void insetSport(int year, int month, int day) {
        // Takes the first matching row, or a new empty one. setDate changes the row object that
        // proHealthSports also holds. The key comes from DateUtil.getDate, so it matches the
        // dateList entries.
        ProHealthSport healthSport = null;
        for (ProHealthSport sportTemp : proHealthSports) {
            if (sportTemp.getYear() == year && sportTemp.getMonth() == month && sportTemp.getDay() == day) {
                healthSport = sportTemp;
                break;
            }
        }
        if (healthSport == null) {
            healthSport = new ProHealthSport();
        }
        healthSport.setDate(DateUtil.getDate(year, month, day));
        sportMap.put(healthSport.getDate(), healthSport);
    }

    /**
     * 插入指定某一天睡眠数据
     */
    private void insetSleep(int year, int month, int day) {
        // Same lookup as insetSport, over proHealthSleeps; the shared row gets the day's date.
        ProHealthSleep healthSleep = null;
        for (ProHealthSleep sleepTemp : proHealthSleeps) {
            if (sleepTemp.getYear() == year && sleepTemp.getMonth() == month && sleepTemp.getDay() == day) {
                healthSleep = sleepTemp;
                break;
            }
        }
        if (healthSleep == null) {
            healthSleep = new ProHealthSleep();
        }
        healthSleep.setDate(DateUtil.getDate(year, month, day));
        sleepMap.put(healthSleep.getDate(), healthSleep);
    }

    /**
     * 插入指定某一天心率数据
     */
    private void insetHeart(int year, int month, int day) {
        // Same lookup as insetSport, over proHealthHeartRates; the shared row gets the day's date.
        ProHealthHeartRate healthHeartRate = null;
        for (ProHealthHeartRate heartRateTemp : proHealthHeartRates) {
            if (heartRateTemp.getYear() == year && heartRateTemp.getMonth() == month && heartRateTemp.getDay() == day) {
                healthHeartRate = heartRateTemp;
                break;
            }
        }
        if (healthHeartRate == null) {
            healthHeartRate = new ProHealthHeartRate();
        }
        healthHeartRate.setDate(DateUtil.getDate(year, month, day));
        heartRateMap.put(healthHeartRate.getDate(), healthHeartRate);
    }

    /**
     * 获取步数详情数据，缓存没有时从数据库获取
     *
     * @param date 这个日期的数据
     */
    public List<ProHealthSportItem> getHealthSportItemByDate(Date date) {
        List<ProHealthSportItem> healthSportItems = sportItemMap.get(date);
        // An empty cached list counts as a miss, so a day with no items queries the database on
        // every call. The put relies on the query returning a list, because ConcurrentHashMap
        // rejects null values.
        if (ObjectUtil.isCollectionEmpty(healthSportItems)) {
            healthSportItems = ProHealthDataManager.getProHealthSportItemByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            LogUtil.d(format.format(date) + ",缓存没有步数详情数据，获取数据库数据....." + (healthSportItems == null ? "数据库获取详情null" : healthSportItems.size()));
            sportItemMap.put(date, healthSportItems);
        } else {
            LogUtil.d("缓存有数据，直接获取");
        }
        return healthSportItems;
    }


    /**
     * 获取时间轴数据，缓存没有时从数据库获取
     *
     * @param date 这个日期的数据
     */
    public List<TimeLineSportTypeData> getTimeLineBeanByDate(Date date) {
        List<TimeLineSportTypeData> timeLineItems = timeLineMap.get(date);
        // An empty time-line counts as a miss and is rebuilt from the database on each call.
        if (ObjectUtil.isCollectionEmpty(timeLineItems)) {
            insetTimeLineBean(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            LogUtil.d(format.format(date) + ",缓存没有时间轴详情数据，获取数据库数据.....");
        }
        return timeLineMap.get(date);
    }


    /**
     * 获取心率详情数据，缓存没有时从数据库获取
     *
     * @param date 这个日期的数据
     */
    public List<ProHealthHeartRateItem> getHealthHeartRateItemByDate(Date date) {
        List<ProHealthHeartRateItem> healthHeartRateItems = heartRateItemMap.get(date);
        // Same miss rule as the sport items. Empty results are stored but still re-queried on the
        // next call.
        if (ObjectUtil.isCollectionEmpty(healthHeartRateItems)) {
            healthHeartRateItems = ProHealthDataManager.getProHealthHeartRateItemByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            heartRateItemMap.put(date, healthHeartRateItems);
        }
        return healthHeartRateItems;
    }

    public ProHealthSport getHealthSportByDate(Date date) {
        // Cache only. Returns null for any day outside the last load.
        return sportMap.get(date);
    }

    public ProHealthHeartRate getHealthHeartRateByDate(Date date) {
        return heartRateMap.get(date);
    }

    public ProHealthSport getHealthSportByDate(int index) {
        // Index 0 is today and higher indexes are older days. An index past the end gives null,
        // and a negative index makes ArrayList.get throw.
        return index < dateList.size() ? sportMap.get(dateList.get(index)) : null;
    }

    public ProHealthHeartRate getHealthHeartRateByDate(int index) {
        return index < dateList.size() ? heartRateMap.get(dateList.get(index)) : null;
    }

    public List<ProHealthSleepItem> getHealthSleepItemByDate(Date date) {
        // Same lazy fill and empty-means-miss rule as the sport items.
        List<ProHealthSleepItem> healthSleepItems = sleepItemMap.get(date);
        if (ObjectUtil.isCollectionEmpty(healthSleepItems)) {
            healthSleepItems = ProHealthDataManager.getProHealthSleepItemByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            LogUtil.d(format.format(date) + ",缓存没有睡眠数据，获取数据库数据....." + (healthSleepItems == null ? "null" : healthSleepItems.toString()));
            sleepItemMap.put(date, healthSleepItems);

        }
        return healthSleepItems;
    }

    public ProHealthSleep gethealthSleepByDate(Date date) {
        return sleepMap.get(date);
    }

    public ProHealthSleep gethealthSleepByDate(int index) {
        // Same index rules as getHealthSportByDate(int).
        return index < dateList.size() ? sleepMap.get(dateList.get(index)) : null;
    }


    //保存最后一次请求时间，保证1分钟上传一次
    private static long lastTime = 0;

    public void uploadOTACacheData() {
        long curTime = System.currentTimeMillis();
        // Math.abs also lets a clock moved back by a minute or more through. Example: uploads at
        // t=0 and t=60000, with t=30000 skipped.
        if (Math.abs(curTime - lastTime) >= 60000) {
            // 如果是客制化项目，需要先获取AccessToken
            if (GlobalParas.isCustomization) {
                // Uploads only after the token request succeeds. A failure just prints the stack
                // trace.
                HttpClient.getInstance().getAccessToken(new IHttpCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        upload();
                    }

                    @Override
                    public void onFaild(HttpException e) {
                        e.printStackTrace();
                    }
                });
            } else {
                upload();
            }

            // Set when the request is started, so a failed token request still makes the next
            // attempt wait a full minute.
            lastTime = curTime;
        }
    }

    private void upload() {
        // Sends the four record steps in a fixed order with a null callback, so their results are
        // not observed here.
        HttpClient.getInstance().reUpdateOTANumber("firmware/recordStep1WithoutLimit", null);
        HttpClient.getInstance().reUpdateOTANumber("firmware/recordStep2", null);
        HttpClient.getInstance().reUpdateOTANumber("firmware/recordStep3", null);
        HttpClient.getInstance().reUpdateOTANumber("firmware/recordStep4", null);
    }

}
