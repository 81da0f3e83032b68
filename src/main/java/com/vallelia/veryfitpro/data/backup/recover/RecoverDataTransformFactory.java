/*
 * Turns a backup ZIP into local database rows. produce checks the path, empties the json working
 * folder, unzips into it and reads the total record count. It then runs seven tasks on parallel
 * threads through RecoverDataTransformThread and returns true only if every task does. Each task
 * reads one JSON file and maps each backup bean to a database entity. It queues only entities
 * whose key (MAC plus date, or the date alone for weight) has no stored row, and inserts each
 * table's queue with one addTx after its loop. Every record and item advances the shared
 * HealthDataRecoverProgressManager counter. isNotNeedHandle uses MD5 to decide whether a
 * downloaded ZIP needs this work at all.
 */
package com.vallelia.veryfitpro.data.backup.recover;

import android.text.TextUtils;

import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.MD5Util;
import com.id.app.comm.lib.utils.ZipUtils;
import com.vallelia.veryfitpro.data.backup.jsonbean.BackupHealthActivityJson;
import com.vallelia.veryfitpro.data.backup.jsonbean.BackupHealthBloodPressedJson;
import com.vallelia.veryfitpro.data.backup.jsonbean.BackupHealthGpsJson;
import com.vallelia.veryfitpro.data.backup.jsonbean.BackupHealthHeartRateJson;
import com.vallelia.veryfitpro.data.backup.jsonbean.BackupHealthSleepJson;
import com.vallelia.veryfitpro.data.backup.jsonbean.BackupHealthSportJson;
import com.vallelia.veryfitpro.data.backup.jsonbean.BackupHealthWeightJson;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressed;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGps;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.presenter.app.ProWeightDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthActivityDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthGpsDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthGpsItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class RecoverDataTransformFactory {

    //compare whether the two md5 is the same.
    static boolean isNotNeedHandle(String zipFilePath) {
        // Starts as true, so a blank path or a file that does not exist counts as nothing to
        // handle. The caller then ends the run as no-data, with no transform.
        boolean isOk = true;
        if (!TextUtils.isEmpty(zipFilePath)) {
            File file = new File(zipFilePath);
            if (file.exists()) {
                try {
                    String md5 = MD5Util.md5(file);
                    String lastMD5 = ProSpDataManager.getLastHealthDataBackupFileMD5();
                    HealthDataRecoverUtils.logP("[recover] local md5=" + lastMD5 + ", server md5=" + md5);
                    // Equal digests mean the archive matches the last recorded backup file, so the
                    // transform is skipped. Any difference sends the file to produce.
                    isOk = lastMD5.equals(md5);
                } catch (IOException e) {
                    HealthDataRecoverUtils.logE("[recover] " + e.getMessage());
                    isOk = false;
                }
            }
        }
        return isOk;
    }

    static boolean produce(final String zipFilePath) {
        // Stays false unless all four checks pass and every task then reports success.
        boolean result = false;
        final long startTime = System.currentTimeMillis();
        HealthDataRecoverUtils.logP("[recover] start unzip file, filepath is " + zipFilePath);
        // The checks run in order and stop at the first failure: blank path, json folder not
        // emptied or created, unzip failure, then a total of 0 or less. Emptying the folder before
        // unzipping keeps files left by an earlier run from being read as part of this archive.
        if (TextUtils.isEmpty(zipFilePath)) {
            HealthDataRecoverUtils.logE("[recover] zip filepath is null.");
        } else if (!createTempDir()) {
            HealthDataRecoverUtils.logE("[recover] create tem dir failed.");
        } else if (!unZipFile(zipFilePath)) {
            HealthDataRecoverUtils.logE("[recover] unzip file failed");
        } else if (getTotalDataSize() <= 0) {
            // Reached when table_info.json is missing, unreadable or reports 0. Stopping here also
            // keeps oneChanged from dividing by zero.
            HealthDataRecoverUtils.logE("[recover] data size is 0.");
        } else {
            //handle each data.
            RecoverDataTransformThread recoverDataTransformThread = new RecoverDataTransformThread();
            // Seven indexes run at once, one thread each: 0 sport then heart rate, 1 sleep, 2 does
            // nothing and so returns true, 3 blood pressure, 4 activity, 5 GPS, 6 weight. Changing
            // the count here needs a matching branch below, since any other index returns false.
            result = recoverDataTransformThread.start(7, new RecoverDataTransformThread.ITransformTask() {
                @Override
                public boolean doTask(int index) {
                    boolean isOk = true;
                    if (index == 0) {
                        // The non-short-circuit & runs heart rate even when sport fails, in that
                        // order. The task is true only if both are.
                        isOk = handleHealthSportData() & handleHealthHeartRateData();
                    } else if (index == 1) {
                        isOk = handleHealthSleepData();
                    } else if (index == 2) {
                    } else if (index == 3) {
                        isOk = handleHealthBloodPressedData();
                    } else if (index == 4) {
                        isOk = handleHealthActivityData();
                    } else if (index == 5) {
                        isOk = handleHealthGpsData();
                    } else if (index == 6) {
                        isOk = handleHealthWeightData();
                    } else {
                        isOk = false;
                    }
                    return isOk;
                }
            });
            // Elapsed time uses integer division, e.g. 2750 ms is logged as 2s.
            HealthDataRecoverUtils.logP("[recover] finished. result = " + result + ", lost time is " + ((System.currentTimeMillis() - startTime) / 1000) + "s");
        }
        return result;
    }

    /**
     * Reads the weight file and writes weight days not yet stored. It returns false only when the
     * file text is empty or missing; a file that parses to null or to an empty list still counts
     * as success and writes nothing. produce needs every task to be true, so one missing file
     * makes the whole recovery false, while the other threads still write their rows.
     */
    private static boolean handleHealthWeightData() {
        HealthDataRecoverUtils.logP("[recover] 1handleHealthWeightData -->start");
        boolean isOk = false;
        //1.read json data string
        String jsonData = FileUtil.readStringFromFile(HealthDataRecoverConstants.HEALTH_WEIGHT_FILE_PATH);
        if (TextUtils.isEmpty(jsonData)) {
            isOk = false;
            HealthDataRecoverUtils.logE("[recover] 1handleHealthWeightData, json data is null");
        } else {
            isOk = true;
            HealthDataRecoverUtils.logP("[recover] 1handleHealthWeightData file to string is ok");
            //2.read json
            List<BackupHealthWeightJson> backList = GsonUtil.analysisJsonArrayToList(jsonData, BackupHealthWeightJson[].class);
            // A null or empty parse result writes nothing, yet the method still returns true.
            if (backList != null && backList.size() > 0) {
                HealthDataRecoverUtils.logP("[recover] 1handleHealthWeightData json to list is ok, size is " + backList.size());
                //3.parse json array
                handleWeightData(backList);
            }
            HealthDataRecoverUtils.logP("[recover] 1handleHealthWeightData <--end");
        }
        return isOk;
    }

    /**
     * Same shape as the weight reader, for the GPS file. Tracks and their points are written by
     * the list overload of the same name.
     */
    private static boolean handleHealthGpsData() {
        HealthDataRecoverUtils.logP("[recover] 2handleHealthGpsData -->start");
        boolean isOk = false;
        //1.read json data string
        String jsonData = FileUtil.readStringFromFile(HealthDataRecoverConstants.HEALTH_GPS_FILE_PATH);
        if (TextUtils.isEmpty(jsonData)) {
            isOk = false;
            HealthDataRecoverUtils.logE("[recover] 2handleHealthGpsData, json data is null");
        } else {
            isOk = true;
            HealthDataRecoverUtils.logP("[recover] 2handleHealthGpsData file to string is ok");
            //2.read json
            List<BackupHealthGpsJson> backList = GsonUtil.analysisJsonArrayToList(jsonData, BackupHealthGpsJson[].class);
            if (backList != null && backList.size() > 0) {
                HealthDataRecoverUtils.logP("[recover] 2handleHealthGpsData string to list is ok , size is " + backList.size());
                //3.parse json array
                handleHealthGpsData(backList);
            }
            HealthDataRecoverUtils.logP("[recover] 2handleHealthGpsData <--end");
        }
        return isOk;
    }

    /**
     * Same shape as the weight reader, for the activity file. Its list overload writes only
     * summary rows, because activities have no item table.
     */
    private static boolean handleHealthActivityData() {
        HealthDataRecoverUtils.logP("[recover] 3handleHealthActivityData -->start");
        boolean isOk = false;
        //1.read json data string
        String jsonData = FileUtil.readStringFromFile(HealthDataRecoverConstants.HEALTH_ACTIVITY_FILE_PATH);
        if (TextUtils.isEmpty(jsonData)) {
            isOk = false;
            HealthDataRecoverUtils.logE("[recover] 3handleHealthActivityData, json data is null");
        } else {
            isOk = true;
            HealthDataRecoverUtils.logP("[recover] 3handleHealthActivityData file to string is ok");
            //2.read json
            List<BackupHealthActivityJson> backList = GsonUtil.analysisJsonArrayToList(jsonData, BackupHealthActivityJson[].class);
            if (backList != null && backList.size() > 0) {
                HealthDataRecoverUtils.logP("[recover] 3handleHealthActivityData string to list is ok, size is " + backList.size());
                //3.parse json array
                handleHealthActivityData(backList);
            }
            HealthDataRecoverUtils.logP("[recover] 3handleHealthActivityData <--end");
        }
        return isOk;
    }

    /**
     * Same shape as the weight reader, for the blood-pressure file. The list overload writes both
     * the daily summaries and the individual readings.
     */
    private static boolean handleHealthBloodPressedData() {
        HealthDataRecoverUtils.logP("[recover] 4handleHealthBloodPressedData -->start");
        boolean isOk = false;
        //1.read json data string
        String jsonData = FileUtil.readStringFromFile(HealthDataRecoverConstants.HEALTH_BLOOD_PRESSED_FILE_PATH);
        if (TextUtils.isEmpty(jsonData)) {
            isOk = false;
            HealthDataRecoverUtils.logE("[recover] 4handleHealthBloodPressedData, json data is null");
        } else {
            isOk = true;
            HealthDataRecoverUtils.logP("[recover] 4handleHealthBloodPressedData file to string is ok");
            //2.read json
            List<BackupHealthBloodPressedJson> backList = GsonUtil.analysisJsonArrayToList(jsonData, BackupHealthBloodPressedJson[].class);
            if (backList != null && backList.size() > 0) {
                HealthDataRecoverUtils.logP("[recover] 4handleHealthBloodPressedData string to list is ok, size is " + backList.size());
                //3.parse json array
                handleHealthBloodPressedData(backList);
            }
            HealthDataRecoverUtils.logP("[recover] 4handleHealthBloodPressedData <--end");
        }
        return isOk;
    }

    /**
     * Same shape as the weight reader, for the heart-rate file. It runs on the same thread as the
     * sport reader, right after it.
     */
    private static boolean handleHealthHeartRateData() {
        HealthDataRecoverUtils.logP("[recover] 5handleHealthHeartRateData -->start");
        boolean isOk = false;
        //1.read json data string
        String jsonData = FileUtil.readStringFromFile(HealthDataRecoverConstants.HEALTH_HEART_RATE_FILE_PATH);
        if (TextUtils.isEmpty(jsonData)) {
            isOk = false;
            HealthDataRecoverUtils.logE("[recover] 5handleHealthHeartRateData, json data is null");
        } else {
            isOk = true;
            HealthDataRecoverUtils.logP("[recover] 5handleHealthHeartRateData file to string is ok");
            //2.read json
            List<BackupHealthHeartRateJson> backList = GsonUtil.analysisJsonArrayToList(jsonData, BackupHealthHeartRateJson[].class);
            if (backList != null && backList.size() > 0) {
                HealthDataRecoverUtils.logP("[recover] 5handleHealthHeartRateData string to list is ok, size is " + backList.size());
                //3.parse json array
                handleHealthHeartRateData(backList);
            }
            HealthDataRecoverUtils.logP("[recover] 5handleHealthHeartRateData <--end");
        }
        return isOk;
    }

    /**
     * Same shape as the weight reader, for the sleep file. The summaries and the stage samples go
     * to two tables.
     */
    private static boolean handleHealthSleepData() {
        HealthDataRecoverUtils.logP("[recover] 6handleHealthSleepData -->start");
        boolean isOk = false;
        //1.read json data string
        String jsonData = FileUtil.readStringFromFile(HealthDataRecoverConstants.HEALTH_SLEEP_FILE_PATH);
        if (TextUtils.isEmpty(jsonData)) {
            isOk = false;
            HealthDataRecoverUtils.logE("[recover] 6handleHealthSleepData, json data is null");
        } else {
            isOk = true;
            HealthDataRecoverUtils.logP("[recover] 6handleHealthSleepData file to string is ok");
            //2.read json
            List<BackupHealthSleepJson> backList = GsonUtil.analysisJsonArrayToList(jsonData, BackupHealthSleepJson[].class);
            if (backList != null && backList.size() > 0) {
                HealthDataRecoverUtils.logP("[recover] 6handleHealthSleepData string to list is ok, size is " + backList.size());
                //3.parse json array
                handleHealthSleepData(backList);
            }
            HealthDataRecoverUtils.logP("[recover] 6handleHealthSleepData <--end");
        }
        return isOk;
    }

    /**
     * Same shape as the weight reader, for the sport file. It runs first on task 0, so heart rate
     * waits until it ends.
     */
    private static boolean handleHealthSportData() {
        HealthDataRecoverUtils.logP("[recover] 7handleHealthSportData  -->start");
        boolean isOk = false;
        //1.read json data string
        String jsonData = FileUtil.readStringFromFile(HealthDataRecoverConstants.HEALTH_SPORT_FILE_PATH);
        if (TextUtils.isEmpty(jsonData)) {
            isOk = false;
            HealthDataRecoverUtils.logE("[recover] 7handleHealthSportData, json data is null");
        } else {
            isOk = true;
            HealthDataRecoverUtils.logP("[recover] 7handleHealthSportData, file to string is ok");
            //2.read json
            List<BackupHealthSportJson> backList = GsonUtil.analysisJsonArrayToList(jsonData, BackupHealthSportJson[].class);
            if (backList != null && backList.size() > 0) {
                HealthDataRecoverUtils.logP("[recover] 7handleHealthSportData, string to list is ok, size is " + backList.size());
                //3.parse json array
                handleHealthSportData(backList);
            }
            HealthDataRecoverUtils.logP("[recover] 7handleHealthSportData  <--end");
        }
        return isOk;
    }

    //create a temp dir to save tem file
    private static boolean createTempDir() {
        // An existing folder is emptied in place, and a missing one is created along with its
        // parents. Only a clean that throws or a mkdirs that returns false makes this false.
        boolean isOk = true;
        File tempDir = new File(HealthDataRecoverConstants.JSON_FILE_PATH);
        if (tempDir.exists()) {
            try {
                FileUtil.cleanDirectory(tempDir);
            } catch (IOException e) {
                e.printStackTrace();
                isOk = false;
            }
        } else {
            isOk = tempDir.mkdirs();
        }
        return isOk;
    }

    private static boolean unZipFile(String zipFilePath) {
        // Extracts into the json folder, where each reader later looks for its file by a fixed
        // name.
        return ZipUtils.unzip(zipFilePath, HealthDataRecoverConstants.JSON_FILE_PATH);
    }

    /**
     * Builds one ProHealthSleep per backup entry and queues it only if no row exists for the same
     * year, month, day and MAC. Items are checked on their own, so a day whose summary exists but
     * whose items do not still gets its items. The lookup checks the database, not the queue, so
     * two entries with the same key in one file are both queued. Both tables are written after the
     * loop, each with one addTx.
     */
    private static void handleHealthSleepData(List<BackupHealthSleepJson> backupJsonList) {
        List<ProHealthSleep> needAddList = new ArrayList<>();
        List<ProHealthSleepItem> needAddItemList = new ArrayList<>();
        for (BackupHealthSleepJson backupJson : backupJsonList) {
            ProHealthSleep pro = new ProHealthSleep();
            pro.setMacAddress(backupJson.device_mac_address);
            pro.setYear(backupJson.year);
            pro.setMonth(backupJson.month);
            pro.setDay(backupJson.day);
            pro.setSleepEndedTimeH(backupJson.sleep_ended_time_h);
            pro.setSleepEndedTimeM(backupJson.sleep_ended_time_m);
            pro.setTotalSleepMinutes(backupJson.total_sleep_mins);
            pro.setLightSleepCount(backupJson.light_sleep_count);
            pro.setDeepSleepCount(backupJson.deep_sleep_count);
            pro.setAwakeCount(backupJson.awake_count);
            pro.setLightSleepMinutes(backupJson.light_sleep_mins);
            pro.setDeepSleepMinutes(backupJson.deep_sleep_mins);
            // The date column comes from year, month and day alone.
            pro.setDate(ProDbUtils.getDate(pro.getYear(), pro.getMonth(), pro.getDay()));

            List<ProHealthSleep> existList = ProHealthSleepDataPresenter.getPresenter()
                    .getWithMacAddressAndTime(pro.getYear(), pro.getMonth(), pro.getDay(), pro.getMacAddress());
            if (existList == null || existList.size() == 0) {
                needAddList.add(pro);
            }

            //item
            List<ProHealthSleepItem> itemList = handleHealthSleepItemData(backupJson);
            if (itemList != null && itemList.size() > 0) {
                needAddItemList.addAll(itemList);
            }
            // One tick per entry, after its items have ticked, e.g. 3 new items give 4 ticks for
            // that day.
            progressChanged();
        }
        if (needAddList.size() > 0) {
            ProHealthSleepDataPresenter.getPresenter().addTx(needAddList);
        }
        if (needAddItemList.size() > 0) {
            ProHealthSleepItemDataPresenter.getPresenter().addTx(needAddItemList);
        }
    }

    /**
     * All or nothing per day: if any item row already exists for that day and MAC, none of the
     * backup items are added. In that case the counter advances by the stored row count instead.
     * Returns null when there are no items or stored ones exist, so callers check for null before
     * addAll.
     */
    private static List<ProHealthSleepItem> handleHealthSleepItemData(BackupHealthSleepJson backupJson) {
        List<ProHealthSleepItem> needAddItemList = null;
        if (backupJson.items != null && backupJson.items.size() != 0) {
            List<ProHealthSleepItem> existItemList = ProHealthSleepItemDataPresenter.getPresenter()
                    .getWithMacAddressAndTime(backupJson.year, backupJson.month, backupJson.day, backupJson.device_mac_address);
            if (existItemList != null && existItemList.size() > 0) {
                // Advances by the stored count, not the backup count, e.g. 5 stored rows against 3
                // backup items advance the counter by 5.
                progressChanged(existItemList.size());
            } else {
                needAddItemList = new ArrayList<>();
                for (BackupHealthSleepJson.BackupHealthSleepItemJson backupJsonItem : backupJson.items) {
                    ProHealthSleepItem proItem = new ProHealthSleepItem();
                    proItem.setMacAddress(backupJson.device_mac_address);
                    proItem.setYear(backupJson.year);
                    proItem.setMonth(backupJson.month);
                    proItem.setDay(backupJson.day);
                    proItem.setOffsetMinute(backupJsonItem.offset_minute);
                    proItem.setSleepStatus(backupJsonItem.sleep_status);
                    proItem.setDate(ProDbUtils.getDate(proItem.getYear(), proItem.getMonth(), proItem.getDay()));
                    needAddItemList.add(proItem);
                    progressChanged();
                }
            }
        }
        return needAddItemList;
    }

    /**
     * Same pattern as sleep. A summary is queued when no row exists for its day and MAC, its
     * samples are checked separately, and each table gets one addTx after the loop.
     */
    private static void handleHealthHeartRateData(List<BackupHealthHeartRateJson> backupJsonList) {
        List<ProHealthHeartRate> needAddList = new ArrayList<>();
        List<ProHealthHeartRateItem> needAddItemList = new ArrayList<>();
        for (BackupHealthHeartRateJson backupJson : backupJsonList) {
            ProHealthHeartRate pro = new ProHealthHeartRate();
            pro.setMacAddress(backupJson.device_mac_address);
            pro.setYear(backupJson.year);
            pro.setMonth(backupJson.month);
            pro.setDay(backupJson.day);
            pro.setStartTime(backupJson.start_time);
            pro.setSilentHeart(backupJson.silent_heart);
            pro.setBurn_fat_threshold(backupJson.burn_fat_threshold);
            pro.setAerobic_threshold(backupJson.aerobic_threshold);
            pro.setLimit_threshold(backupJson.limit_threshold);
            pro.setBurn_fat_mins(backupJson.burn_fat_mins);
            pro.setAerobic_mins(backupJson.aerobic_mins);
            pro.setLimit_mins(backupJson.limit_mins);
            pro.setUserMaxHr(backupJson.user_max_hr);
            pro.setDate(ProDbUtils.getDate(pro.getYear(), pro.getMonth(), pro.getDay()));

            List<ProHealthHeartRate> existList = ProHealthHeartRateDataPresenter.getPresenter()
                    .getWithMacAddressAndTime(pro.getYear(), pro.getMonth(), pro.getDay(), pro.getMacAddress());
            if (existList == null || existList.size() == 0) {
                needAddList.add(pro);
            }

            //item
            List<ProHealthHeartRateItem> itemList = handleHealthHeartRateItemData(backupJson);
            if (itemList != null && itemList.size() > 0) {
                needAddItemList.addAll(itemList);
            }
            progressChanged();
        }
        if (needAddList.size() > 0) {
            ProHealthHeartRateDataPresenter.getPresenter().addTx(needAddList);
        }
        if (needAddItemList.size() > 0) {
            ProHealthHeartRateItemDataPresenter.getPresenter().addTx(needAddItemList);
        }
    }

    /**
     * Returns the new sample rows for one day, or null when the day has no samples or already has
     * stored ones. Each new sample ticks progress once.
     */
    private static List<ProHealthHeartRateItem> handleHealthHeartRateItemData(BackupHealthHeartRateJson backupJson) {
        List<ProHealthHeartRateItem> needAddItemList = null;

        if (backupJson.items != null && backupJson.items.size() != 0) {
            List<ProHealthHeartRateItem> existItemList = ProHealthHeartRateItemDataPresenter.getPresenter()
                    .getWithMacAddressAndTime(backupJson.year, backupJson.month, backupJson.day, backupJson.device_mac_address);
            if (existItemList != null && existItemList.size() > 0) {
                progressChanged(existItemList.size());
            } else {
                needAddItemList = new ArrayList<>();
                for (BackupHealthHeartRateJson.BackupHealthHeartRateItemJson backupJsonItem : backupJson.items) {
                    ProHealthHeartRateItem proItem = new ProHealthHeartRateItem();
                    proItem.setMacAddress(backupJson.device_mac_address);
                    proItem.setYear(backupJson.year);
                    proItem.setMonth(backupJson.month);
                    proItem.setDay(backupJson.day);
                    proItem.setOffsetMinute(backupJsonItem.offset_minute);
                    proItem.setHeartRaveValue(backupJsonItem.heart_rate_value);
                    proItem.setDate(ProDbUtils.getDate(proItem.getYear(), proItem.getMonth(), proItem.getDay()));
                    needAddItemList.add(proItem);
                    progressChanged();
                }
            }
        }
        return needAddItemList;
    }

    /**
     * Blood-pressure data follows the sleep pattern: a day-and-MAC lookup for each summary, an
     * all-or-nothing check for that day's readings, and one addTx per table at the end.
     */
    private static void handleHealthBloodPressedData(List<BackupHealthBloodPressedJson> backupJsonList) {
        List<ProHealthBloodPressed> needAddList = new ArrayList<>();
        List<ProHealthBloodPressedItem> needAddItemList = new ArrayList<>();
        for (BackupHealthBloodPressedJson backupJson : backupJsonList) {
            ProHealthBloodPressed pro = new ProHealthBloodPressed();
            pro.setMacAddress(backupJson.device_mac_address);
            pro.setYear(backupJson.year);
            pro.setMonth(backupJson.month);
            pro.setDay(backupJson.day);
            pro.setMax_bp(backupJson.max_bp);
            pro.setMinute_offset(backupJson.minute_offset);
            pro.setSleep_avg_bp(backupJson.sleep_avg_bp);
            pro.setDate(ProDbUtils.getDate(pro.getYear(), pro.getMonth(), pro.getDay()));

            List<ProHealthBloodPressed> existList = ProHealthBloodPressedDataPresenter.getPresenter()
                    .getWithMacAddressAndTime(pro.getYear(), pro.getMonth(), pro.getDay(), pro.getMacAddress());
            if (existList == null || existList.size() == 0) {
                needAddList.add(pro);
            }

            //item
            List<ProHealthBloodPressedItem> itemList = handleHealthBloodPressedItemData(backupJson);
            if (itemList != null && itemList.size() > 0) {
                needAddItemList.addAll(itemList);
            }
            progressChanged();
        }
        if (needAddList.size() > 0) {
            ProHealthBloodPressedDataPresenter.getPresenter().addTx(needAddList);
        }
        if (needAddItemList.size() > 0) {
            ProHealthBloodPressedItemDataPresenter.getPresenter().addTx(needAddItemList);
        }
    }

    /**
     * Builds reading rows only when the day has none stored. Each reading gets its own record time
     * in addition to the shared day fields.
     */
    private static List<ProHealthBloodPressedItem> handleHealthBloodPressedItemData(BackupHealthBloodPressedJson backupJson) {
        List<ProHealthBloodPressedItem> needAddItemList = null;
        if (backupJson.items != null && backupJson.items.size() != 0) {
            List<ProHealthBloodPressedItem> existItemList = ProHealthBloodPressedItemDataPresenter.getPresenter()
                    .getWithMacAddressAndTime(backupJson.year, backupJson.month, backupJson.day, backupJson.device_mac_address);
            if (existItemList != null && existItemList.size() > 0) {
                progressChanged(existItemList.size());
            } else {
                needAddItemList = new ArrayList<>();
                for (BackupHealthBloodPressedJson.BackupHealthBloodPressedItemJson backupItemJson : backupJson.items) {
                    ProHealthBloodPressedItem proItem = new ProHealthBloodPressedItem();
                    proItem.setMacAddress(backupJson.device_mac_address);
                    proItem.setYear(backupJson.year);
                    proItem.setMonth(backupJson.month);
                    proItem.setDay(backupJson.day);
                    // The backup stores seconds, and multiplying by 1000 gives the milliseconds
                    // Date expects, e.g. 90 becomes 90000 ms.
                    proItem.setRecordDate(new Date(backupItemJson.date * 1000L));
                    // Any data_from value other than 1, including 0, is stored as 2.
                    proItem.setDataFrom(backupItemJson.data_from == 1 ? 1 : 2);
                    proItem.setDias_blood(backupItemJson.dias_blood);
                    proItem.setSys_blood(backupItemJson.sys_blood);
                    proItem.setDate(ProDbUtils.getDate(proItem.getYear(), proItem.getMonth(), proItem.getDay()));
                    needAddItemList.add(proItem);
                    progressChanged();
                }
            }
        }
        return needAddItemList;
    }

    /**
     * Activities have no item table. The lookup key adds hour, minute and second to the day and
     * MAC, so several activities on one day stay separate rows. Entries that match stored rows are
     * skipped, and every entry ticks progress once whether it is queued or not.
     */
    private static void handleHealthActivityData(List<BackupHealthActivityJson> backupJsonList) {
        List<ProHealthActivity> needAddList = new ArrayList<>();
        for (BackupHealthActivityJson backupJson : backupJsonList) {
            ProHealthActivity pro = new ProHealthActivity();
            pro.setMacAddress(backupJson.device_mac_address);
            pro.setYear(backupJson.year);
            pro.setMonth(backupJson.month);
            pro.setDay(backupJson.day);
            pro.setHour(backupJson.hour);
            pro.setMinute(backupJson.minute);
            pro.setSecond(backupJson.second);
            pro.setHr_data_interval_minute(backupJson.hr_data_interval_minute);
            pro.setType(backupJson.type);
            pro.setStep(backupJson.step);
            pro.setDurations(backupJson.durations);
            pro.setCalories(backupJson.calories);
            pro.setDistance(backupJson.distance);
            pro.setAvg_hr_value(backupJson.avg_hr_value);
            pro.setMax_hr_value(backupJson.max_hr_value);
            pro.setBurn_fat_mins(backupJson.burn_fat_mins);
            pro.setAerobic_mins(backupJson.aerobic_mins);
            pro.setLimit_mins(backupJson.limit_mins);
            // The heart-rate JSON string is copied as it is, without parsing.
            pro.setHr_data_vlaue_json(backupJson.hr_data_vlaue_json);
            pro.setDate(ProDbUtils.getDate(pro.getYear(), pro.getMonth(), pro.getDay(),
                    pro.getHour(), pro.getMinute(), pro.getSecond()));
            List<ProHealthActivity> existList = ProHealthActivityDataPresenter.getPresenter()
                    .getWithMacAddressAndTime(pro.getYear(), pro.getMonth(), pro.getDay(),
                            pro.getHour(), pro.getMinute(), pro.getSecond(), pro.getMacAddress());
            if (existList == null || existList.size() == 0) {
                needAddList.add(pro);
            }
            progressChanged();
        }
        if (needAddList.size() > 0) {
            ProHealthActivityDataPresenter.getPresenter().addTx(needAddList);
        }
    }

    /**
     * Each track is keyed by its full start date and time plus MAC, and its points are linked to
     * it by the same timestamp rather than by day.
     */
    private static void handleHealthGpsData(List<BackupHealthGpsJson> backupJsonList) {
        List<ProHealthGps> needAddList = new ArrayList<>();
        List<ProHealthGpsItem> needAddItemList = new ArrayList<>();
        for (BackupHealthGpsJson backupJson : backupJsonList) {
            ProHealthGps pro = new ProHealthGps();
            pro.setMacAddress(backupJson.device_mac_address);
            pro.setYear(backupJson.year);
            pro.setMonth(backupJson.month);
            pro.setDay(backupJson.day);
            pro.setHour(backupJson.hour);
            pro.setMinute(backupJson.minute);
            pro.setSecond(backupJson.second);
            pro.setData_interval(backupJson.data_interval);
            // The date is stored as a long from getTime. The same value is passed to
            // handleHealthGpsItemData to find this track's stored points.
            pro.setDate(ProDbUtils.getDate(pro.getYear(), pro.getMonth(), pro.getDay(),
                    pro.getHour(), pro.getMinute(), pro.getSecond()).getTime());

            List<ProHealthGps> existList = ProHealthGpsDataPresenter.getPresenter()
                    .getWithMacAddressAndTime(pro.getYear(), pro.getMonth(), pro.getDay(),
                            pro.getHour(), pro.getMinute(), pro.getSecond(),
                            pro.getMacAddress());
            if (existList == null || existList.size() == 0) {
                needAddList.add(pro);
            }

            //item
            List<ProHealthGpsItem> itemList = handleHealthGpsItemData(backupJson, pro.getDate());
            if (itemList != null && itemList.size() > 0) {
                needAddItemList.addAll(itemList);
            }

            progressChanged();
        }
        if (needAddList.size() > 0) {
            ProHealthGpsDataPresenter.getPresenter().addTx(needAddList);
        }
        if (needAddItemList.size() > 0) {
            ProHealthGpsItemDataPresenter.getPresenter().addTx(needAddItemList);
        }
    }

    /**
     * Looks up stored points by exact date equality and MAC. If any exist, none are added and
     * progress advances by their count.
     */
    private static List<ProHealthGpsItem> handleHealthGpsItemData(BackupHealthGpsJson backupJson, long date) {
        List<ProHealthGpsItem> needAddList = null;
        if (backupJson.items != null && backupJson.items.size() != 0) {
            List<ProHealthGpsItem> exitList = ProHealthGpsItemDataPresenter.getPresenter()
                    .getWithMacAddressAndCustom(ProHealthGpsItemDao.Properties.Date.eq(date), backupJson.device_mac_address);
            if (exitList != null && exitList.size() > 0) {
                progressChanged(exitList.size());
            } else {
                needAddList = new ArrayList<>();
                for (BackupHealthGpsJson.BackupHealthGpsItemJson backupJsonItem : backupJson.items) {
                    ProHealthGpsItem proItem = new ProHealthGpsItem();
                    proItem.setMacAddress(backupJson.device_mac_address);
                    proItem.setLongitude(backupJsonItem.longitude);
                    proItem.setLatitude(backupJsonItem.latitude);
                    // Rebuilds from the backup fields the same timestamp as the date argument, and
                    // every point of the track gets it. Only MAC, coordinates and date are set on
                    // a point.
                    proItem.setDate(ProDbUtils.getDate(backupJson.year, backupJson.month, backupJson.day,
                            backupJson.hour, backupJson.minute, backupJson.second).getTime());
                    needAddList.add(proItem);
                    progressChanged();
                }
            }
        }
        return needAddList;
    }

    /**
     * Weight has no MAC. A day counts as present when ProWeightDataPresenter.get finds a row for
     * that year, month and day, so a stored row blocks every backup entry for that day. The hour,
     * minute and second fields of the backup are not copied.
     */
    private static void handleWeightData(List<BackupHealthWeightJson> backupJsonList) {
        List<ProWeightData> needAddList = new ArrayList<>();

        for (BackupHealthWeightJson backupJson : backupJsonList) {
            ProWeightData pro = new ProWeightData();
            pro.year = backupJson.year;
            pro.month = backupJson.month;
            pro.day = backupJson.day;
            // The date is built from year, month and day alone and stored as a long.
            pro.date = ProDbUtils.getDate(backupJson.year, backupJson.month, backupJson.day).getTime();
            pro.currentWeight = backupJson.current_weight;
            pro.currentWeightUnit = backupJson.current_weight_unit;
            pro.lastWeight = backupJson.last_weight;
            pro.lastWeightUnit = backupJson.last_weight_unit;

            // This presenter is used through static calls and returns a single row or null, unlike
            // the list lookups used for the other types.
            ProWeightData exist = ProWeightDataPresenter.get(pro.getYear(), pro.getMonth(), pro.getDay());

            if (exist == null) {
                needAddList.add(pro);
            }
            progressChanged();
        }
        if (needAddList.size() > 0) {
            ProWeightDataPresenter.addTx(needAddList);
        }
    }

    /**
     * Sport follows the sleep pattern: one summary per day and MAC, queued only when no row
     * exists, with its interval items checked separately. After both addTx calls, the queued
     * counts are logged.
     */
    private static void handleHealthSportData(List<BackupHealthSportJson> backupJsonList) {
        List<ProHealthSport> needAddList = new ArrayList<>();
        List<ProHealthSportItem> needAddItemList = new ArrayList<>();

        for (BackupHealthSportJson backupJson : backupJsonList) {
            ProHealthSport pro = new ProHealthSport();
            pro.setMacAddress(backupJson.device_mac_address);
            pro.setYear(backupJson.year);
            pro.setMonth(backupJson.month);
            pro.setDay(backupJson.day);
            pro.setTotalStepCount(backupJson.total_step_count);
            pro.setTotalCalory(backupJson.total_calory);
            pro.setTotalDistance(backupJson.total_distance);
            pro.setTotalActiveTime(backupJson.total_active_time);
            pro.setStartTime(backupJson.start_time);
            pro.setTimeSpace(backupJson.time_space);
            pro.setDate(ProDbUtils.getDate(pro.getYear(), pro.getMonth(), pro.getDay()));

            List<ProHealthSport> existList = ProHealthSportDataPresenter.getPresenter()
                    .getWithMacAddressAndTime(pro.getYear(), pro.getMonth(), pro.getDay(), pro.getMacAddress());
            if (existList == null || existList.size() == 0) {
                needAddList.add(pro);
            }

            //item
            List<ProHealthSportItem> itemList = handleHealthSportItemData(backupJson);
            if (itemList != null && itemList.size() > 0) {
                needAddItemList.addAll(itemList);
            }

            progressChanged();
        }
        if (needAddList.size() > 0) {
            ProHealthSportDataPresenter.getPresenter().addTx(needAddList);
        }
        if (needAddItemList.size() > 0) {
            ProHealthSportItemDataPresenter.getPresenter().addTx(needAddItemList);
        }
        HealthDataRecoverUtils.logP("[recover] handleHealthSportData, size=" + needAddList.size() + ",item_size=" + needAddItemList.size());
    }

    /**
     * Returns new interval rows for the day, or null when the backup has none or the database
     * already holds any. Each new item ticks progress once.
     */
    private static List<ProHealthSportItem> handleHealthSportItemData(BackupHealthSportJson backupJson) {
        List<ProHealthSportItem> needAddList = null;
        if (backupJson.items != null && backupJson.items.size() != 0) {
            List<ProHealthSportItem> exitList = ProHealthSportItemDataPresenter.getPresenter()
                    .getWithMacAddressAndTime(backupJson.year, backupJson.month, backupJson.day, backupJson.device_mac_address);
            if (exitList != null && exitList.size() > 0) {
                progressChanged(exitList.size());
            } else {
                needAddList = new ArrayList<>();
                for (BackupHealthSportJson.BackupHealthSportItemJson backupJsonItem : backupJson.items) {
                    ProHealthSportItem proItem = new ProHealthSportItem();
                    proItem.setMacAddress(backupJson.device_mac_address);
                    proItem.setYear(backupJson.year);
                    proItem.setMonth(backupJson.month);
                    proItem.setDay(backupJson.day);
                    proItem.setStepCount(backupJsonItem.step_count);
                    proItem.setActiveTime(backupJsonItem.active_time);
                    proItem.setCalory(backupJsonItem.calory);
                    proItem.setDistance(backupJsonItem.distance);
                    // Items take only the parent's day fields, since the backup items carry no
                    // time of their own.
                    proItem.setDate(ProDbUtils.getDate(proItem.getYear(), proItem.getMonth(), proItem.getDay()));
                    needAddList.add(proItem);
                    progressChanged();
                }
            }
        }
        return needAddList;
    }


    /**
     * getTotalSize loads data_count into the progress manager as it returns it. It must therefore
     * run after unzip and before the tasks start ticking.
     */
    private static long getTotalDataSize() {
        long totalSize = HealthDataRecoverProgressManager.getTotalSize();
        HealthDataRecoverUtils.logP("[recover] total size is " + totalSize);
        return totalSize;
    }

    private static void progressChanged() {
        progressChanged(1);
    }

    /**
     * All seven task threads feed this one static counter in HealthDataRecoverProgressManager.
     */
    private static void progressChanged(int size) {
        HealthDataRecoverProgressManager.oneChanged(size);
    }
}
