/*
 * Migrates the previous app's SQLite data into the new storage: health records, daily goals,
 * weight entries and app GPS traces, and optionally device and preference settings. handle first
 * runs handleBasicInfos, which fills a map from each old device dId to its Bluetooth MAC address.
 * Every health converter then reads that map to tie records to a device. The per-type conversions
 * are dispatched by task index through OldDataConvertThread. Goals, weights and app GPS traces are
 * rebuilt here into new beans and written as a delete followed by a batch insert. Large sport and
 * heart-rate item tables are read in pages of 10000 rows.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import android.database.sqlite.SQLiteDatabase;

import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.BLESpecialAPI;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.presenter.app.ProAppGpsTraceDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.app.ProDailyGoalDatePresenter;
import com.vallelia.veryfitpro.data.database.presenter.app.ProWeightDataPresenter;
import com.vallelia.veryfitpro.data.migration.old.bean.OldAppGpsTrace;
import com.vallelia.veryfitpro.data.migration.old.bean.OldBasicInfos;
import com.vallelia.veryfitpro.data.migration.old.bean.OldDailyGoal;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthActivity;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthBloodPressed;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthGps;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthGpsItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRate;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRateItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleep;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleepItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSport;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldWeightData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has only static methods. The dId-to-address map is created per handle call and passed down, so
 * no state is kept between migrations.
 */
class OldAndroidDataConvertHandler {

    /**
     * Returns false only when the old database has no usable BASIC_INFOS rows; in that case
     * nothing else is converted. With onlyHealthData true, the device and preference settings are
     * left untouched.
     */
    static boolean handle(SQLiteDatabase db, DaoSession oldDaoSession, boolean onlyHealthData) {
        // Filled by handleBasicInfos and read afterwards by the health converters and by the
        // device database handler, so it must be created before either runs.
        Map<Long, String> basicInfoDIdToAddressMap = new HashMap<>();
        OldDataMigrateUtils.logP("handle android data >-----start----------->");
        // Health data goes first because it fills the map that handleOtherData passes on.
        if (!handleHealthData(db, oldDaoSession, basicInfoDIdToAddressMap)) {
            return false;
        }

        // Runs only after handleHealthData has returned true, so the map already holds every old
        // device.
        if (!onlyHealthData) {
            handleOtherData(db, oldDaoSession, basicInfoDIdToAddressMap);
        }

        OldDataMigrateUtils.logP("handle android data <-----finished-----------<");
        return true;
    }

    /**
     * 更新健康数据
     */
    private static boolean handleHealthData(SQLiteDatabase db, DaoSession oldDaoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        // The device map must be complete before any task starts, because every health converter
        // below looks up addresses in it.
        if (!handleBasicInfos(db, oldDaoSession, basicInfoDIdToAddressMap)) {
            OldDataMigrateUtils.logE("handle basic info failed.");
            return false;
        }
        //分别开启多个线程保存数据
        new OldDataConvertThread().start(9, (taskIndex) -> {
            // Each index 0 to 8 picks one data type. Index 0 runs sport and then heart rate one
            // after the other, because those two tables are the ones read in pages.
            if (taskIndex == 0) {
                // Asks the VM to collect garbage before and after the two large conversions; the
                // conversion does not depend on it.
                System.gc();
                OldDataMigrateUtils.logP("[1-start]handle sport data");
                handleHealthSportData(db, oldDaoSession, basicInfoDIdToAddressMap);
                OldDataMigrateUtils.logP("[1-end]handle sport data");
                System.gc();

                // Runs only after the sport conversion in the same task has returned.
                OldDataMigrateUtils.logP("[3-start]handle heart rate data");
                handleHeartRateData(db, oldDaoSession, basicInfoDIdToAddressMap);
                OldDataMigrateUtils.logP("[3-end]handle heart rate data");
                System.gc();
            } else if (taskIndex == 1) {
                OldDataMigrateUtils.logP("[2-start]handle sleep data");
                handleSleepData(db, oldDaoSession, basicInfoDIdToAddressMap);
                OldDataMigrateUtils.logP("[2-end]handle sleep data");
            } else if (taskIndex == 2) {
                // 心率数据已在任务0中处理
            } else if (taskIndex == 3) {
                OldDataMigrateUtils.logP("[4-start]handle blood data");
                handleBloodPressureData(db, oldDaoSession, basicInfoDIdToAddressMap);
                OldDataMigrateUtils.logP("[4-end]handle blood data");
            } else if (taskIndex == 4) {
                OldDataMigrateUtils.logP("[5-start]handle activity data");
                handleActivityData(db, oldDaoSession, basicInfoDIdToAddressMap);
                OldDataMigrateUtils.logP("[5-end]handle activity data");
            } else if (taskIndex == 5) {
                OldDataMigrateUtils.logP("[6-start]handle gps data");
                handleGpsData(db, oldDaoSession, basicInfoDIdToAddressMap);
                OldDataMigrateUtils.logP("[6-end]handle gps data");
            } else if (taskIndex == 6) {
                OldDataMigrateUtils.logP("[7-start]handle daily goal data");
                handleDailyGoal(db, oldDaoSession);
                OldDataMigrateUtils.logP("[7-end]handle daily goal data");
            } else if (taskIndex == 7) {
                OldDataMigrateUtils.logP("[8-start]handle weight data");
                handleWeightData(db, oldDaoSession);
                OldDataMigrateUtils.logP("[8-end]handle weight data");
            } else if (taskIndex == 8) {
                OldDataMigrateUtils.logP("[9-start]handle app gps data");
                handleAppGpsTraceData(db, oldDaoSession);
                OldDataMigrateUtils.logP("[9-end]handle app gps data");
            }
        });

        // Returns true whatever the individual tasks report, because their boolean results are not
        // collected by the dispatcher.
        return true;
    }

    /**
     * 更新设备关联数据
     */
    private static boolean handleOtherData(SQLiteDatabase db, DaoSession oldDaoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        //更新设备SP、数据库中的相关数据
        OldDataMigrateUtils.logP("handle device sp's paras data");
        // The address returned here is the device this handler found as last saved. It is the
        // first argument of the database conversion on the next call, so the order of these two
        // calls matters.
        String lastSavedDeviceInfoAddr = OldDeviceSpParaConvertHandler.handle();

        OldDataMigrateUtils.logP("handle device db's paras data");
        // Receives the same dId-to-address map that handleBasicInfos filled, so old device rows
        // can be matched to MAC addresses.
        OldDeviceDbParaConvertHandler.handle(lastSavedDeviceInfoAddr, db, oldDaoSession, basicInfoDIdToAddressMap);

        OldDataMigrateUtils.logP("handle app sp data");
        // Runs last, after both device conversions.
        handlerSPUtilData();//更新SPutil工具缓存数据
        return true;
    }

    /**
     * Delegates straight to OldSPutilsCoverHandler and adds no logic.
     */
    private static void handlerSPUtilData() {
        OldSPutilsCoverHandler.handlerSPUtilData();
    }


    /**
     * 处理用户绑定过的设备信息
     *
     * @return 是否读取到设备信息
     */
    @SuppressWarnings("checkResult")
    private static boolean handleBasicInfos(SQLiteDatabase db, DaoSession oldDaoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        // A missing table or an empty one returns false, and handle then stops the whole
        // migration.
        if (!ProDbUtils.isTableExist(db, "BASIC_INFOS")) {
            return false;
        }

        //用户绑定过所有蓝牙设备的基本信息
        List<OldBasicInfos> oldBasicInfoList = oldDaoSession.getOldBasicInfosDao().queryBuilder().list();
        // The query has no ordering clause, so the list comes back in the DAO's default row order.
        if (oldBasicInfoList == null || oldBasicInfoList.size() == 0) {
            return false;
        }

        //判断是否有最近连接的设备信息， 没有则将数据库保存的一个换上
        if (LocalDataManager.getLastConnectedDeviceInfo() == null) {
            // The last row of that list is treated as the most recently connected device. It is
            // saved only when nothing is stored yet, so an existing record is never overwritten.
            OldBasicInfos oldLastConnectBasicInfos = oldBasicInfoList.get(oldBasicInfoList.size() - 1);
            BLEDevice lastDevice = new BLEDevice();
            lastDevice.mDeviceAddress = oldLastConnectBasicInfos.macAddress;
            lastDevice.mDeviceId = oldLastConnectBasicInfos.deivceId;
            lastDevice.mDeviceName = oldLastConnectBasicInfos.basicName;
            BLESpecialAPI.saveLastConnectedDeviceInfo(lastDevice);
        }

        //设备Id和蓝牙Mac地址之间的映射
        basicInfoDIdToAddressMap.clear();
        // The map is cleared first, so entries from an earlier fill are dropped. If two rows share
        // a dId, the later row's address wins.
        for (OldBasicInfos basicInfos : oldBasicInfoList) {
            basicInfoDIdToAddressMap.put(basicInfos.dId, basicInfos.macAddress);
        }

        return true;
    }

    /**
     * 处理运动数据
     */
    @SuppressWarnings("checkResult")
    private static boolean handleHealthSportData(SQLiteDatabase db, DaoSession oldDaoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        // A missing table or empty data returns true: having nothing to migrate is not a failure.
        if (!ProDbUtils.isTableExist(db, "HEALTH_SPORT")) {
            return true;
        }

        //原app数据
        List<OldHealthSport> oldHealthSport = oldDaoSession.getOldHealthSportDao().queryBuilder().list();
        // Sport headers are converted even if there are no item rows; items are counted separately
        // below.
        if (oldHealthSport == null || oldHealthSport.size() == 0) {
            return true;
        }
        OldDataMigrateUtils.logP("[handleHealthSportData] oldHealthSport size = " + oldHealthSport.size());
        //转换
        OldHealthDataConvertHandler.convertSportData(oldHealthSport, basicInfoDIdToAddressMap);


        // Counts the rows first, so the code can choose between one full read and paged reads
        // without loading the table.
        long count = oldDaoSession.getOldHealthSportItemDao().count();
        if (count <= 0) {
            return true;
        }

        OldDataMigrateUtils.logP("[handleHealthSportData] oldHealthSportItem size = " + count);

        // Below 10000 rows the whole item table is read in one list. At 10000 or more, rows are
        // read in pages of 10000 and converted page by page, so only one page is held at a time.
        if (count < 10000) {//一次拉取数据
            List<OldHealthSportItem> oldHealthSportItem = oldDaoSession.getOldHealthSportItemDao().queryBuilder().list();
            if (oldHealthSportItem != null && oldHealthSportItem.size() > 0) {
                //转换
                OldHealthDataConvertHandler.convertSportItemData(oldHealthSportItem, basicInfoDIdToAddressMap);
            }
        } else {//分批拉取数据
            // The page count is rounded up. Worked example: count 25000 gives 2 full pages and a
            // remainder of 5000, so 3 pages. Count 20000 gives 2 pages and a remainder of 0, so it
            // stays at 2.
            int loopTimes = (int) (count / 10000);
            int leaveLines = (int) (count % 10000);
            if (leaveLines != 0) {
                loopTimes = loopTimes + 1;
            }
            for (int i = 0; i < loopTimes; i++) {
                OldDataMigrateUtils.logP("[handleHealthSportData] loopTimes = " + loopTimes + ", i = " + i);

                // With 3 pages the offsets are 0, 10000 and 20000.
                int offset = i * 10000;//偏移位置
                int limit = 10000;//获取条数
                // Only the last page shrinks to the remainder, 5000 in the 25000 example. When the
                // remainder is 0, the last page keeps the full 10000.
                if (i == loopTimes - 1) {
                    if (leaveLines > 0) {
                        limit = leaveLines;
                    }
                }
                // No ordering clause is given, so paging relies on the database keeping a stable
                // row order across the successive offset queries.
                List<OldHealthSportItem> oldHealthSportItem = oldDaoSession.getOldHealthSportItemDao().queryBuilder().offset(offset).limit(limit).list();
                if (oldHealthSportItem != null && oldHealthSportItem.size() > 0) {
                    //转换
                    OldHealthDataConvertHandler.convertSportItemData(oldHealthSportItem, basicInfoDIdToAddressMap);

                }

                // Waits 50 ms between pages. An interrupt is only printed, and the loop goes on to
                // the next page.
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * 处理睡眠数据
     */
    @SuppressWarnings("checkResult")
    private static boolean handleSleepData(SQLiteDatabase db, DaoSession oldDaoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        // The sleep item table is read only when the header table has rows; an empty header table
        // skips both.
        if (!ProDbUtils.isTableExist(db, "HEALTH_SLEEP")) {
            return true;
        }

        //原app数据
        List<OldHealthSleep> oldHealthSleep = oldDaoSession.getOldHealthSleepDao().queryBuilder().list();
        if (oldHealthSleep == null || oldHealthSleep.size() == 0) {
            return true;
        }
        //转换
        OldHealthDataConvertHandler.convertSleepData(oldHealthSleep, basicInfoDIdToAddressMap);


        // All sleep items are loaded in one list, with no paging.
        List<OldHealthSleepItem> oldHealthSleepItem = oldDaoSession.getOldHealthSleepItemDao().queryBuilder().list();
        if (oldHealthSleepItem != null && oldHealthSleepItem.size() > 0) {
            //转换
            OldHealthDataConvertHandler.convertSleepItemData(oldHealthSleepItem, basicInfoDIdToAddressMap);
        }

        return true;
    }


    /**
     * 处理心率数据
     */
    @SuppressWarnings("checkResult")
    private static boolean handleHeartRateData(SQLiteDatabase db, DaoSession oldDaoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        // Same scheme as the sport data: headers are converted first, then items, read in one list
        // or in pages of 10000.
        if (!ProDbUtils.isTableExist(db, "HEALTH_HEART_RATE")) {
            return true;
        }

        //原app数据
        List<OldHealthHeartRate> oldHealthHeartRate = oldDaoSession.getOldHealthHeartRateDao().queryBuilder().list();
        if (oldHealthHeartRate == null || oldHealthHeartRate.size() == 0) {
            return true;
        }
        OldDataMigrateUtils.logP("[handleHeartRateData] oldHealthHeartRate size = " + oldHealthHeartRate.size());
        //转换
        OldHealthDataConvertHandler.convertHeartRateData(oldHealthHeartRate, basicInfoDIdToAddressMap);


        // A count of 0 or less ends the method after the headers are converted.
        long count = oldDaoSession.getOldHealthHeartRateItemDao().count();
        if (count <= 0) {
            return true;
        }

        OldDataMigrateUtils.logP("[handleHeartRateData] oldHealthHeartRateItem size = " + count);

        // Worked example: count 9999 takes this single-read branch, and count 10000 takes the
        // paged branch as exactly one page of 10000 with a remainder of 0.
        if (count < 10000) {//一次拉取数据
            List<OldHealthHeartRateItem> oldHealthHeartRateItem = oldDaoSession.getOldHealthHeartRateItemDao().queryBuilder().list();
            if (oldHealthHeartRateItem != null && oldHealthHeartRateItem.size() > 0) {
                //转换
                OldHealthDataConvertHandler.convertHeartRateItemData(oldHealthHeartRateItem, basicInfoDIdToAddressMap);
            }
        } else {//分批拉取数据
            // Page arithmetic is the same as for sport items. Count 12345 gives 2 pages: offset 0
            // with limit 10000, then offset 10000 with limit 2345.
            int loopTimes = (int) (count / 10000);
            int leaveLines = (int) (count % 10000);
            if (leaveLines != 0) {
                loopTimes = loopTimes + 1;
            }
            for (int i = 0; i < loopTimes; i++) {
                OldDataMigrateUtils.logP("[handleHeartRateData] loopTimes = " + loopTimes + ", i = " + i);

                int offset = i * 10000;//偏移位置
                int limit = 10000;//获取条数
                if (i == loopTimes - 1) {
                    if (leaveLines > 0) {
                        limit = leaveLines;
                    }
                }
                List<OldHealthHeartRateItem> oldHealthHeartRateItem = oldDaoSession.getOldHealthHeartRateItemDao().queryBuilder().offset(offset).limit(limit).list();
                if (oldHealthHeartRateItem != null && oldHealthHeartRateItem.size() > 0) {
                    //转换
                    OldHealthDataConvertHandler.convertHeartRateItemData(oldHealthHeartRateItem, basicInfoDIdToAddressMap);
                }

                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }


    /**
     * 处理血压数据
     */
    @SuppressWarnings("checkResult")
    private static boolean handleBloodPressureData(SQLiteDatabase db, DaoSession oldDaoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        // Like sleep, the items are read only when header rows exist, and both are loaded without
        // paging.
        if (!ProDbUtils.isTableExist(db, "HEALTH_BLOOD_PRESSED")) {
            return true;
        }

        //原app数据
        List<OldHealthBloodPressed> oldHealthBloodPressed = oldDaoSession.getOldHealthBloodPressedDao().queryBuilder().list();
        if (oldHealthBloodPressed == null || oldHealthBloodPressed.size() == 0) {
            return true;
        }
        //转换
        OldHealthDataConvertHandler.convertBloodPressureData(oldHealthBloodPressed, basicInfoDIdToAddressMap);


        // The whole item table is loaded as one list.
        List<OldHealthBloodPressedItem> oldHealthBloodPressedItem = oldDaoSession.getOldHealthBloodPressedItemDao().queryBuilder().list();
        if (oldHealthBloodPressedItem != null && oldHealthBloodPressedItem.size() > 0) {
            //转换
            OldHealthDataConvertHandler.convertBloodPressureItemData(oldHealthBloodPressedItem, basicInfoDIdToAddressMap);
        }

        return true;
    }

    /**
     * 处理活动数据
     */
    @SuppressWarnings("checkResult")
    private static boolean handleActivityData(SQLiteDatabase db, DaoSession oldDaoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        // Only one table is involved here; no item table is read for activity data.
        if (!ProDbUtils.isTableExist(db, "ACTIVITY_DATA")) {
            return true;
        }

        //原app数据
        List<OldHealthActivity> oldHealthActivity = oldDaoSession.getOldHealthActivityDao().queryBuilder().list();
        if (oldHealthActivity == null || oldHealthActivity.size() <= 0) {
            return true;
        }
        //转换
        OldHealthDataConvertHandler.convertActivityData(oldHealthActivity, basicInfoDIdToAddressMap);

        return true;
    }

    /**
     * 处理定位数据
     */
    @SuppressWarnings("checkResult")
    private static boolean handleGpsData(SQLiteDatabase db, DaoSession oldDaoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        // Unlike the other health types, the GPS item table is converted even when the header
        // table is empty.
        if (!ProDbUtils.isTableExist(db, "HEALTH_GPS")) {
            return true;
        }

        //原app数据
        List<OldHealthGps> oldHealthGps = oldDaoSession.getOldHealthGpsDao().queryBuilder().list();
        // Header conversion is skipped on a null or empty list, but the method still goes on to
        // the item rows.
        if (oldHealthGps != null && oldHealthGps.size() > 0) {
            //转换
            OldHealthDataConvertHandler.convertGpsData(oldHealthGps, basicInfoDIdToAddressMap);
        }


        // All GPS item rows are loaded at once.
        List<OldHealthGpsItem> oldHealthGpsItem = oldDaoSession.getOldHealthGpsItemDao().queryBuilder().list();
        if (oldHealthGpsItem != null && oldHealthGpsItem.size() > 0) {
            //转换
            OldHealthDataConvertHandler.convertGpsItemData(oldHealthGpsItem, basicInfoDIdToAddressMap);
        }

        return true;
    }

    /**
     * 处理目标数据
     */
    @SuppressWarnings("checkResult")
    private static void handleDailyGoal(SQLiteDatabase db, DaoSession oldDaoSession) {
        // Does not use the device map, because goals are stored per day rather than per device.
        if (!ProDbUtils.isTableExist(db, "GOAL_SETTING")) {
            return;
        }

        //原app数据 -- 数据库总存储的运动目标信息
        List<OldDailyGoal> oldDailyGoalList = oldDaoSession.getOldDailyGoalDao().queryBuilder().list();
        if (oldDailyGoalList == null || oldDailyGoalList.size() == 0) {
            return;
        }

        List<ProDailyGoal> proDailyGoalList = new ArrayList<>();
        for (OldDailyGoal goal : oldDailyGoalList) {
            // The stored date is parsed with the pattern yyyyMMdd. A string that gives a null
            // calendar is skipped and does not stop the loop.
            Calendar localCalendar = TimeUtil.getCalendarFromString(goal.getDate(), "yyyyMMdd");
            if (localCalendar == null) {
                continue;
            }

            ProDailyGoal newGoal = new ProDailyGoal();

            newGoal.year = localCalendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so the +1 gives the months 1 to 12 that
            // ProDbUtils.getDate takes here.
            newGoal.month = localCalendar.get(Calendar.MONTH) + 1;
            newGoal.day = localCalendar.get(Calendar.DAY_OF_MONTH);
            newGoal.step = goal.getGoalStep();
            newGoal.sleep = goal.getGoalSleep();
            // Derives the stored date value from the year, month and day just set, so rows from
            // the same day get the same value.
            newGoal.date = ProDbUtils.getDate(newGoal.year, newGoal.month, newGoal.day).getTime();
            // If either weight string fails to parse, the whole goal row is dropped, not only its
            // weight fields.
            try {
                newGoal.metricWeight = Float.parseFloat(goal.getGoalInchWeight());
                newGoal.inchWeight = Float.parseFloat(goal.getGoalMetricWeight());

            } catch (Exception e) {
                OldDataMigrateUtils.logP(e.getMessage());
                continue;
            }

            proDailyGoalList.add(newGoal);
        }

        // 取最后一条数据来设置当前每天运动目标
        if (proDailyGoalList.size() > 0) {
            // The step goal of the last converted entry becomes the current goal. It depends on
            // the list keeping the DAO's row order, because rows that failed to parse are left
            // out.
            Goal newGoal = new Goal();
            // Only sport_step is set on the Goal sent to the watch; sleep and weight goals stay in
            // the database rows only.
            newGoal.sport_step = proDailyGoalList.get(proDailyGoalList.size() - 1).step;
            //保存到手表
            BLEManager.setGoalPending(newGoal);

            //保存到数据库
            for (ProDailyGoal proDailyGoal : proDailyGoalList) {
                // Clears any existing goal for each migrated day before inserting, so a re-run
                // does not leave two goals for one day. If two old rows share a day, the delete
                // runs twice and both rows are still inserted.
                ProDailyGoalDatePresenter.delete(proDailyGoal.year, proDailyGoal.month, proDailyGoal.day);
            }

            // Inserts the whole list in a single call once all deletes are done.
            ProDailyGoalDatePresenter.addTx(proDailyGoalList);
        }

    }

    /**
     * 处理体重数据
     */
    @SuppressWarnings("checkResult")
    private static void handleWeightData(SQLiteDatabase db, DaoSession oldDaoSession) {
        // Does not use the device map; weight entries are not tied to a device.
        if (!ProDbUtils.isTableExist(db, "ADDWEIGHTDADA")) {
            return;
        }

        //原app数据 -- 数据库总存储的体重信息
        List<OldWeightData> oldWeightDataList = oldDaoSession.getOldWeightDataDao().queryBuilder().list();
        if (oldWeightDataList == null || oldWeightDataList.size() == 0) {
            return;
        }

        List<ProWeightData> proWeightDataList = new ArrayList<>();
        for (OldWeightData weight : oldWeightDataList) {
            // Starts at -1 so that a date which fails to parse falls into the skip below.
            long time = -1;
            try {
                time = Long.parseLong(weight.getDate());
            } catch (Exception e) {
            }
            // Skips rows whose date is missing, not a number, zero or negative.
            if (time <= 0) {
                continue;
            }

            // The stored date is read as epoch milliseconds and split into fields in the device's
            // default time zone.
            Calendar localCalendar = Calendar.getInstance();
            localCalendar.setTime(new Date(time));

            ProWeightData newWeight = new ProWeightData();

            newWeight.year = localCalendar.get(Calendar.YEAR);
            newWeight.month = localCalendar.get(Calendar.MONTH) + 1;
            newWeight.day = localCalendar.get(Calendar.DAY_OF_MONTH);
            newWeight.hour = localCalendar.get(Calendar.HOUR_OF_DAY);
            newWeight.minute = localCalendar.get(Calendar.MINUTE);
            newWeight.second = localCalendar.get(Calendar.SECOND);
            newWeight.date = ProDbUtils.getDate(newWeight.year, newWeight.month, newWeight.day).getTime();
            try {
                newWeight.currentWeight = Float.parseFloat(weight.getWeightValue());
                newWeight.currentWeightUnit = Integer.parseInt(weight.getWeightUnit());
                newWeight.lastWeight = Float.parseFloat(weight.getLastWeightValue());
                // The old data has no unit for the previous weight, so it is given the current
                // weight's unit. A parse failure in any of the three fields drops the row.
                newWeight.lastWeightUnit = newWeight.currentWeightUnit;
            } catch (Exception e) {
                OldDataMigrateUtils.logP(e.getMessage());
                continue;
            }

            proWeightDataList.add(newWeight);
        }

        if (proWeightDataList.size() > 0) {

            //保存到数据库
            for (ProWeightData proWeightData : proWeightDataList) {
                // Deletes by year, month and day, so every existing weight entry on a migrated day
                // is removed, not only the one at the same time of day.
                ProWeightDataPresenter.delete(proWeightData.year, proWeightData.month, proWeightData.day);
            }

            ProWeightDataPresenter.addTx(proWeightDataList);
        }

    }


    /**
     * 处理app定位数据
     */
    @SuppressWarnings("checkResult")
    private static void handleAppGpsTraceData(SQLiteDatabase db, DaoSession oldDaoSession) {
        // Does not use the device map; these traces come from the phone's location, not from a
        // watch.
        if (!ProDbUtils.isTableExist(db, "latLng")) {
            return;
        }

        //原app数据 -- 数据库总存储的gps信息
        List<OldAppGpsTrace> oldAppGpsTraceList = oldDaoSession.getOldAppGpsTraceDao().queryBuilder().list();
        if (oldAppGpsTraceList == null || oldAppGpsTraceList.size() == 0) {
            return;
        }

        List<ProAppGpsTrace> proAppGpsTraceList = new ArrayList<>();
        ProAppGpsTrace proAppGpsTrace;
        // Keyed by the time string, so traces sharing a time string collapse to a single key. That
        // key only drives the deletes; every trace is still added to the list.
        Map<String, ProAppGpsTrace> itemDateMap = new HashMap<>();
        for (OldAppGpsTrace appGpsTrace : oldAppGpsTraceList) {
            proAppGpsTrace = new ProAppGpsTrace();
            proAppGpsTrace.latitude = appGpsTrace.latitude;
            proAppGpsTrace.longitude = appGpsTrace.longitude;
            proAppGpsTrace.startDate = appGpsTrace.contrailId;
            proAppGpsTrace.createTimeString = appGpsTrace.time_String;
            proAppGpsTraceList.add(proAppGpsTrace);
            // A null time string is accepted as a key, since HashMap allows one null key.
            itemDateMap.put(proAppGpsTrace.createTimeString, proAppGpsTrace);
        }


        if (proAppGpsTraceList.size() != 0) {

            //保存到数据库
            for (Map.Entry<String, ProAppGpsTrace> entry : itemDateMap.entrySet()) {
                // Runs one delete per distinct time string before the insert, so existing traces
                // with those time strings are removed first.
                ProAppGpsTraceDataPresenter.delete(entry.getKey());
            }

            // Inserts every converted point, including points with duplicate time strings.
            ProAppGpsTraceDataPresenter.addTx(proAppGpsTraceList);
        }

    }


}
