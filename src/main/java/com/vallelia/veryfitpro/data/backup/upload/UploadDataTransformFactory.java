/*
 * Exports the health tables of the local database to JSON files in a temporary directory, then
 * packs them with a data-info file into one zip for upload. produce prepares the directory and
 * hands UploadDataTransformThread seven task indexes. Its callback maps those indexes to the
 * handle… methods. Each handler reads rows, turns each row and its matching item rows into
 * Backup…Json beans, serialises the list with GsonUtil and writes it to its own fixed file path. A
 * zip is made only when the transform reports success, and makeZipFile writes the info file first.
 * Every converted row and item calls progressChanged, whose running total the info file later
 * records; saveZipFileMD5 is a separate call made on a finished zip path.
 */
package com.vallelia.veryfitpro.data.backup.upload;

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
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGps;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItemDao;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has only static methods and no fields; the handlers share nothing but the output files
 * and the progress counter reached through progressChanged.
 */
class UploadDataTransformFactory {
    /**
     * Returns the zip path on success, or null if the directory can't be prepared, the transform
     * fails, or zipping throws; the start time is used only for the log line.
     */
    static String produce() {
        long startTime = System.currentTimeMillis();
        String zipFilePath = null;
        // Nothing is converted when the directory step fails, so no stale or partial JSON can be
        // zipped from this call.
        if (!createTempDir()) {
            HealthDataUploadUtils.logE("create temp dir failed");
        } else {
            // The boolean returned by start decides whether a zip is made; each doTask result
            // passed back to UploadDataTransformThread is the file-write result of its handler or
            // handlers.
            boolean transformResult = new UploadDataTransformThread().start(7, new UploadDataTransformThread.ITransformTask() {
                @Override
                public boolean doTask(int index) {
                    boolean result = false;
                    if (index == 0) {
                        // Sport and heart rate share one task, and && short-circuits: if the sport
                        // file fails to write, the heart-rate export is skipped and the task
                        // reports false. Every handler is called with zeros, which selects its
                        // full-table query.
                        result = handleHealthSportData(0,0,0) && handleHealthHeartRateData(0,0,0);
                    } else if (index == 1) {
                        // Each handler returns only whether its JSON file was written; an empty
                        // table still counts as success.
                        result = handleHealthSleepData(0,0,0);
                    } else if (index == 2) {
                        result = true;
                    } else if (index == 3) {
                        result = handleHealthBloodPressedData(0,0,0);
                    } else if (index == 4) {
                        result = handleHealthActivityData(0,0,0,0,0,0);
                    } else if (index == 5) {
                        result = handleHealthGpsData(0,0,0,0,0,0);
                    } else if (index == 6) {
                        result = handleHealthWeightData(0,0,0);
                    }
                    return result;
                }
            });
            // A failed transform skips zipping entirely, so zipFilePath stays null.
            if (transformResult) {
                HealthDataUploadUtils.logP("start make zip file...");
                zipFilePath = makeZipFile();
                if (!TextUtils.isEmpty(zipFilePath)) {
                    long endTime = System.currentTimeMillis();
                    // Integer division truncates to whole seconds, e.g. 2,999 ms logs as 2s.
                    long cost = (endTime - startTime)/1000;
                    HealthDataUploadUtils.logP("db to json file finished. result = true, lost time is " + cost  + "s");
                } else {
                    HealthDataUploadUtils.logP("failed.");
                    // An empty path is set to null so every failure path hands the caller the same
                    // value.
                    zipFilePath = null;
                }
            } else {
                HealthDataUploadUtils.logP("failed.");
            }
        }
        return zipFilePath;
    }

    /**
     * 保存上次备份的文件MD5
     */
    static void saveZipFileMD5(String zipPath) {
        try {
            // Hashes the file at the given path; an IOException is caught and only logged, so the
            // previously stored MD5 is left as it was.
            String md5 = MD5Util.md5(new File(zipPath));
            // An empty hash is not stored, which also keeps the earlier value in place.
            if (!TextUtils.isEmpty(md5)) {
                ProSpDataManager.saveLastHealthDataBackupFileMD5(md5);
                HealthDataUploadUtils.logP("[saveZipFileMD5]" + md5);
            } else {
                HealthDataUploadUtils.logP("[saveZipFileMD5] failed.");
            }
        } catch (IOException e) {
           HealthDataUploadUtils.logP("[saveZipFileMD5]" + e.getMessage());
        }
    }

    /**
     * Returns the ZIP_DATA_FILE_PATH constant when ZipUtils.zip returns normally, else null; the
     * returned path is not read back from zip.
     */
    private static String makeZipFile() {
        String resultZip = null;
        // Runs before zipping so the data_count it reads from the progress manager reflects every
        // record and item the handlers converted.
        createDataInfoFile();
        try {
            // Any exception from ZipUtils, checked or not, is caught here and leaves resultZip
            // null.
            ZipUtils.zip(HealthDataUploadConstants.JSON_FILE_PATH, HealthDataUploadConstants.DATA_DIR_PATH, "pro_health_data.zip");
            resultZip = HealthDataUploadConstants.ZIP_DATA_FILE_PATH;
        } catch (Exception e) {
            HealthDataUploadUtils.logE(e.getMessage());
            HealthDataUploadUtils.logE("make zip file failed");
        }
        return resultZip;
    }

    /**
     * Returns true when the JSON directory exists and is empty or has just been created; false
     * makes produce give up before any conversion.
     */
    private static boolean createTempDir() {
        boolean createResult = true;
        File fileDir = new File(HealthDataUploadConstants.JSON_FILE_PATH);
        // Emptying an existing directory removes JSON from an earlier run, so files this run
        // failed to write can't be picked up from before.
        if (fileDir.exists()) {
            try {
                FileUtil.cleanDirectory(fileDir);
            } catch (IOException e) {
                e.printStackTrace();
                createResult = false;
            }
        } else {
            // mkdirs also creates missing parent directories; its false result is passed straight
            // back.
            createResult = fileDir.mkdirs();
        }
        return createResult;
    }

    /**
     * Builds one BackupHealthSportJson per daily sport record, with its items, writes the list to
     * HEALTH_SPORT_FILE_PATH and returns whether that write succeeded. A year of 0 reads every
     * row; otherwise only rows whose Date is on or after the given day are read.
     */
    private static boolean handleHealthSportData(int year, int month, int day) {
        // System.gc is only a hint to the VM; the whole list, items included, stays in memory
        // until it is serialised.
        System.gc();
        HealthDataUploadUtils.logP("[1-start]handle sport data");
        List<ProHealthSport> proHealthSports = null;
        List<BackupHealthSportJson> healthSportJsonList = new ArrayList<>();
        // produce always passes 0, so it takes this full-table branch.
        if (year == 0) {
            proHealthSports = ProHealthSportDataPresenter.getIgnoreMacAddressPresenter().getAll();
        } else {
            Date date = ProDbUtils.getDate(year, month, day);
            proHealthSports = ProHealthSportDataPresenter.getIgnoreMacAddressPresenter().get(ProHealthSportDao.Properties.Date.ge(date));
        }
        int itemSize = 0;
        // A null or empty result skips the loop, but the empty list is still serialised and
        // written, and the method returns that write's result.
        if (proHealthSports != null && proHealthSports.size() != 0) {
            for (ProHealthSport proHealthSport : proHealthSports) {
                BackupHealthSportJson healthSportJson = new BackupHealthSportJson();
                healthSportJson.year = proHealthSport.getYear();
                healthSportJson.month = proHealthSport.getMonth();
                healthSportJson.day = proHealthSport.getDay();
                healthSportJson.start_time = proHealthSport.getStartTime();
                healthSportJson.time_space = proHealthSport.getTimeSpace();
                healthSportJson.total_active_time = proHealthSport.getTotalActiveTime();
                healthSportJson.total_calory = proHealthSport.getTotalCalory();
                healthSportJson.total_distance = proHealthSport.getTotalDistance();
                healthSportJson.total_step_count = proHealthSport.getTotalStepCount();
                healthSportJson.device_mac_address = proHealthSport.getMacAddress();
                // The item query runs once per parent record, so the number of item queries grows
                // with the number of daily records.
                healthSportJson.items = handleHealthSportItemData(proHealthSport);
                healthSportJsonList.add(healthSportJson);
                // items is never null because handleHealthSportItemData returns an empty list when
                // there are none; itemSize only feeds the log.
                itemSize += healthSportJson.items.size();
                // Progress ticks after the record's items have ticked, e.g. a record with 3 items
                // advances the counter 4 times in all.
                progressChanged();
            }
        }
        System.gc();
        String json = GsonUtil.toJson(healthSportJsonList);
        boolean result = FileUtil.writeStringToFile(HealthDataUploadConstants.HEALTH_SPORT_FILE_PATH, json);
        HealthDataUploadUtils.logP("[1-end]handle sport data, result = " + result + ",size = "+ healthSportJsonList.size() + ",item_size = " + itemSize);
        return result;
    }

    private static List<BackupHealthSportJson.BackupHealthSportItemJson> handleHealthSportItemData(ProHealthSport proHealthSport) {
        List<BackupHealthSportJson.BackupHealthSportItemJson> healthSportItemJsons = null;
        // Items are tied to their parent by year, month, day and MAC address, not by a key, so two
        // parent rows sharing a day and MAC would each receive the same item rows.
        List<ProHealthSportItem> proHealthSportItems = ProHealthSportItemDataPresenter.getIgnoreMacAddressPresenter().get(
                ProHealthSportItemDao.Properties.Year.eq(proHealthSport.getYear()),
                ProHealthSportItemDao.Properties.Month.eq(proHealthSport.getMonth()),
                ProHealthSportItemDao.Properties.Day.eq(proHealthSport.getDay()),
                ProHealthSportItemDao.Properties.MacAddress.eq(proHealthSport.getMacAddress()));

        // Only distance, active time, calories and steps are copied; per-item time fields are not
        // exported, so item order in the list carries their sequence.
        if (proHealthSportItems != null && proHealthSportItems.size() != 0) {
            healthSportItemJsons = new ArrayList<>();

            for (ProHealthSportItem proHealthSportItem : proHealthSportItems) {
                BackupHealthSportJson.BackupHealthSportItemJson healthSportItemJson = new BackupHealthSportJson.BackupHealthSportItemJson();

                healthSportItemJson.distance = proHealthSportItem.getDistance();
                healthSportItemJson.active_time = proHealthSportItem.getActiveTime();
                healthSportItemJson.calory = proHealthSportItem.getCalory();
                healthSportItemJson.step_count = proHealthSportItem.getStepCount();

                healthSportItemJsons.add(healthSportItemJson);
                progressChanged();
            }
        } else {
            // An empty list rather than null is returned, which the caller relies on when it calls
            // items.size().
            healthSportItemJsons = new ArrayList<>();
        }
        return healthSportItemJsons;
    }

    /**
     * Same flow as the sport export for daily sleep records: optional date filter, one bean per
     * record with its items, one JSON file written to HEALTH_SLEEP_FILE_PATH, and the write result
     * returned.
     */
    private static boolean handleHealthSleepData(int year, int month, int day) {
        HealthDataUploadUtils.logP("[2-start]handle sleep data");
        List<ProHealthSleep> proHealthSleeps = null;
        List<BackupHealthSleepJson> healthSleepJsonList = new ArrayList<>();
        if (year == 0) {
            proHealthSleeps = ProHealthSleepDataPresenter.getIgnoreMacAddressPresenter().getAll();
        } else {
            Date date = ProDbUtils.getDate(year, month, day);
            proHealthSleeps = ProHealthSleepDataPresenter.getIgnoreMacAddressPresenter().get(ProHealthSleepDao.Properties.Date.ge(date));
        }
        if (proHealthSleeps != null && proHealthSleeps.size() != 0) {
            for (ProHealthSleep proHealthSleep : proHealthSleeps) {
                BackupHealthSleepJson healthSleepJson = new BackupHealthSleepJson();
                healthSleepJson.device_mac_address = proHealthSleep.getMacAddress();
                healthSleepJson.year = proHealthSleep.getYear();
                healthSleepJson.month = proHealthSleep.getMonth();
                healthSleepJson.day = proHealthSleep.getDay();
                // End time is stored as separate hour and minute fields and copied unchanged
                // alongside the totals and per-stage counts.
                healthSleepJson.sleep_ended_time_h = proHealthSleep.getSleepEndedTimeH();
                healthSleepJson.sleep_ended_time_m = proHealthSleep.getSleepEndedTimeM();
                healthSleepJson.total_sleep_mins = proHealthSleep.getTotalSleepMinutes();
                healthSleepJson.light_sleep_count = proHealthSleep.getLightSleepCount();
                healthSleepJson.deep_sleep_count = proHealthSleep.getDeepSleepCount();
                healthSleepJson.awake_count = proHealthSleep.getAwakeCount();
                healthSleepJson.light_sleep_mins = proHealthSleep.getLightSleepMinutes();
                healthSleepJson.deep_sleep_mins = proHealthSleep.getDeepSleepMinutes();
                // Sleep items are fetched by the record's year, month, day and MAC, the same
                // matching rule as sport items.
                healthSleepJson.items = handleHealthSleepItemData(proHealthSleep);
                healthSleepJsonList.add(healthSleepJson);
                progressChanged();
            }
        }
        String json = GsonUtil.toJson(healthSleepJsonList);
        boolean result = FileUtil.writeStringToFile(HealthDataUploadConstants.HEALTH_SLEEP_FILE_PATH, json);
        HealthDataUploadUtils.logP("[2-end]handle sleep data, result = " + result);
        return result;
    }

    /**
     * Each sleep item carries only a minute offset and a status value, both copied as is; an empty
     * list is returned when none match.
     */
    private static List<BackupHealthSleepJson.BackupHealthSleepItemJson> handleHealthSleepItemData(ProHealthSleep proHealthSleep) {
        List<BackupHealthSleepJson.BackupHealthSleepItemJson> healthSleepItemJsons = null;
        List<ProHealthSleepItem> proHealthSleepItems = ProHealthSleepItemDataPresenter.getIgnoreMacAddressPresenter().get(
                ProHealthSleepItemDao.Properties.Year.eq(proHealthSleep.getYear()),
                ProHealthSleepItemDao.Properties.Month.eq(proHealthSleep.getMonth()),
                ProHealthSleepItemDao.Properties.Day.eq(proHealthSleep.getDay()),
                ProHealthSleepItemDao.Properties.MacAddress.eq(proHealthSleep.getMacAddress())
        );

        if (proHealthSleepItems != null && proHealthSleepItems.size() != 0) {
            healthSleepItemJsons = new ArrayList<>();
            for (ProHealthSleepItem proHealthSleepItem : proHealthSleepItems) {
                BackupHealthSleepJson.BackupHealthSleepItemJson itemJson = new BackupHealthSleepJson.BackupHealthSleepItemJson();
                itemJson.offset_minute = proHealthSleepItem.getOffsetMinute();
                itemJson.sleep_status = proHealthSleepItem.getSleepStatus();
                healthSleepItemJsons.add(itemJson);
                // Every item ticks the progress counter once, before its parent record ticks.
                progressChanged();
            }
        } else {
            healthSleepItemJsons = new ArrayList<>();
        }
        return healthSleepItemJsons;
    }

    /**
     * Same flow as the sport export for daily heart-rate summaries, including thresholds, zone
     * minutes and the user's max rate; writes HEALTH_HEART_RATE_FILE_PATH and returns the write
     * result.
     */
    private static boolean handleHealthHeartRateData(int year, int month, int day) {
        // Requests a collection before reading, as the sport export does at its start and end.
        System.gc();
        HealthDataUploadUtils.logP("[3-start]handle heart rate data");
        List<ProHealthHeartRate> proHealthHeartRates = null;
        List<BackupHealthHeartRateJson> healthHeartRateJsonList = new ArrayList<>();
        if (year == 0) {
            proHealthHeartRates = ProHealthHeartRateDataPresenter.getIgnoreMacAddressPresenter().getAll();
        } else {
            Date date = ProDbUtils.getDate(year, month, day);
            proHealthHeartRates = ProHealthHeartRateDataPresenter.getIgnoreMacAddressPresenter().get(ProHealthHeartRateDao.Properties.Date.ge(date));
        }
        if (proHealthHeartRates != null && proHealthHeartRates.size() != 0) {
            for (ProHealthHeartRate proHealthHeartRate : proHealthHeartRates) {
                BackupHealthHeartRateJson healthHeartRateJson = new BackupHealthHeartRateJson();
                healthHeartRateJson.device_mac_address = proHealthHeartRate.getMacAddress();
                healthHeartRateJson.year = proHealthHeartRate.getYear();
                healthHeartRateJson.month = proHealthHeartRate.getMonth();
                healthHeartRateJson.day = proHealthHeartRate.getDay();
                healthHeartRateJson.start_time = proHealthHeartRate.getStartTime();
                healthHeartRateJson.silent_heart = proHealthHeartRate.getSilentHeart();
                healthHeartRateJson.burn_fat_threshold = proHealthHeartRate.getBurn_fat_threshold();
                healthHeartRateJson.aerobic_threshold = proHealthHeartRate.getAerobic_threshold();
                healthHeartRateJson.limit_threshold = proHealthHeartRate.getLimit_threshold();
                healthHeartRateJson.burn_fat_mins = proHealthHeartRate.getBurn_fat_mins();
                healthHeartRateJson.aerobic_mins = proHealthHeartRate.getAerobic_mins();
                healthHeartRateJson.limit_mins = proHealthHeartRate.getLimit_mins();
                healthHeartRateJson.user_max_hr = proHealthHeartRate.getUserMaxHr();
                // Items are the per-minute samples for the same day and MAC, loaded with one query
                // per summary row.
                healthHeartRateJson.items = handleHealthHeartRateItemData(proHealthHeartRate);
                healthHeartRateJsonList.add(healthHeartRateJson);
                progressChanged();
            }
        }
        String json = GsonUtil.toJson(healthHeartRateJsonList);
        boolean result = FileUtil.writeStringToFile(HealthDataUploadConstants.HEALTH_HEART_RATE_FILE_PATH, json);
        HealthDataUploadUtils.logP("[3-end]handle heart rate data, result = " + result);
        return result;
    }

    /**
     * Converts each sample to an offset in minutes plus a value; getHeartRaveValue is the entity's
     * getter and its result is written to heart_rate_value.
     */
    private static List<BackupHealthHeartRateJson.BackupHealthHeartRateItemJson> handleHealthHeartRateItemData(ProHealthHeartRate proHealthHeartRate) {
        List<BackupHealthHeartRateJson.BackupHealthHeartRateItemJson> healthHeartRateItemJsons = null;
        List<ProHealthHeartRateItem> proHealthHeartRateItems = ProHealthHeartRateItemDataPresenter.getIgnoreMacAddressPresenter().get(
                ProHealthHeartRateItemDao.Properties.Year.eq(proHealthHeartRate.getYear()),
                ProHealthHeartRateItemDao.Properties.Month.eq(proHealthHeartRate.getMonth()),
                ProHealthHeartRateItemDao.Properties.Day.eq(proHealthHeartRate.getDay()),
                ProHealthHeartRateItemDao.Properties.MacAddress.eq(proHealthHeartRate.getMacAddress())
        );

        if (proHealthHeartRateItems != null && proHealthHeartRateItems.size() != 0) {
            healthHeartRateItemJsons = new ArrayList<>();
            for (ProHealthHeartRateItem proHealthHeartRateItem : proHealthHeartRateItems) {
                BackupHealthHeartRateJson.BackupHealthHeartRateItemJson itemJson = new BackupHealthHeartRateJson.BackupHealthHeartRateItemJson();
                itemJson.offset_minute = proHealthHeartRateItem.getOffsetMinute();
                itemJson.heart_rate_value = proHealthHeartRateItem.getHeartRaveValue();
                healthHeartRateItemJsons.add(itemJson);
                progressChanged();
            }
        } else {
            healthHeartRateItemJsons = new ArrayList<>();
        }
        return healthHeartRateItemJsons;
    }

    /**
     * Same flow for daily blood-pressure summaries: max, minute offset and sleep average per
     * record, plus its readings, written to HEALTH_BLOOD_PRESSED_FILE_PATH.
     */
    private static boolean handleHealthBloodPressedData(int year, int month, int day) {
        HealthDataUploadUtils.logP("[4-start]handle blood pressed data");
        List<ProHealthBloodPressed> proHealthBloodPresseds = null;
        List<BackupHealthBloodPressedJson> healthBloodPressedJsons = new ArrayList<>();

        if (year == 0) {
            proHealthBloodPresseds = ProHealthBloodPressedDataPresenter.getIgnoreMacAddressPresenter().getAll();
        } else {
            Date date = ProDbUtils.getDate(year, month, day);
            proHealthBloodPresseds = ProHealthBloodPressedDataPresenter.getIgnoreMacAddressPresenter().get(ProHealthHeartRateDao.Properties.Date.ge(date));
        }
        if (proHealthBloodPresseds != null && proHealthBloodPresseds.size() != 0) {
            for (ProHealthBloodPressed proHealthBloodPressed : proHealthBloodPresseds) {
                BackupHealthBloodPressedJson healthBloodPressedJson = new BackupHealthBloodPressedJson();
                healthBloodPressedJson.device_mac_address = proHealthBloodPressed.getMacAddress();
                healthBloodPressedJson.year = proHealthBloodPressed.getYear();
                healthBloodPressedJson.month = proHealthBloodPressed.getMonth();
                healthBloodPressedJson.day = proHealthBloodPressed.getDay();

                healthBloodPressedJson.max_bp = proHealthBloodPressed.getMax_bp();
                healthBloodPressedJson.minute_offset = proHealthBloodPressed.getMinute_offset();
                healthBloodPressedJson.sleep_avg_bp = proHealthBloodPressed.getSleep_avg_bp();
                // Readings are matched by year, month, day and MAC like the other item tables.
                healthBloodPressedJson.items = handleHealthBloodPressedItemData(proHealthBloodPressed);

                healthBloodPressedJsons.add(healthBloodPressedJson);
                progressChanged();
            }
        }
        String json = GsonUtil.toJson(healthBloodPressedJsons);
        boolean result = FileUtil.writeStringToFile(HealthDataUploadConstants.HEALTH_BLOOD_PRESSED_FILE_PATH, json);
        HealthDataUploadUtils.logP("[4-end]handle blood pressed data, result = " + result);
        return result;
    }

    private static List<BackupHealthBloodPressedJson.BackupHealthBloodPressedItemJson> handleHealthBloodPressedItemData(ProHealthBloodPressed proHealthBloodPressed) {
        List<BackupHealthBloodPressedJson.BackupHealthBloodPressedItemJson> healthBloodPressedItemJsons = null;
        List<ProHealthBloodPressedItem> proHealthBloodPressedItems = ProHealthBloodPressedItemDataPresenter.getIgnoreMacAddressPresenter().get(
                ProHealthBloodPressedItemDao.Properties.Year.eq(proHealthBloodPressed.getYear()),
                ProHealthBloodPressedItemDao.Properties.Month.eq(proHealthBloodPressed.getMonth()),
                ProHealthBloodPressedItemDao.Properties.Day.eq(proHealthBloodPressed.getDay()),
                ProHealthBloodPressedItemDao.Properties.MacAddress.eq(proHealthBloodPressed.getMacAddress())
        );

        if (proHealthBloodPressedItems != null && proHealthBloodPressedItems.size() != 0) {
            healthBloodPressedItemJsons = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            for (ProHealthBloodPressedItem proHealthBloodPressedItem : proHealthBloodPressedItems) {
                BackupHealthBloodPressedJson.BackupHealthBloodPressedItemJson itemJson = new BackupHealthBloodPressedJson.BackupHealthBloodPressedItemJson();
                calendar.setTime(proHealthBloodPressedItem.getRecordDate());
                int dataFrom;
                // data_from is reduced to two values: 1 stays 1 and any other stored value, e.g. 0
                // or 3, becomes 2.
                if (proHealthBloodPressedItem.getDataFrom() == 1) {
                    dataFrom = 1;
                } else {
                    dataFrom = 2;
                }
                itemJson.data_from = dataFrom;
                itemJson.dias_blood = proHealthBloodPressedItem.getDias_blood();
                itemJson.sys_blood = proHealthBloodPressedItem.getSys_blood();
                // The record date goes from milliseconds to whole seconds by integer division,
                // e.g. 1,600,000,000,999 ms becomes 1,600,000,000; getRecordDate must not return
                // null here.
                itemJson.date = proHealthBloodPressedItem.getRecordDate().getTime()/1000;
                healthBloodPressedItemJsons.add(itemJson);
                progressChanged();
            }
        } else {
            healthBloodPressedItemJsons = new ArrayList<>();
        }
        return healthBloodPressedItemJsons;
    }

    /**
     * Exports activity records, whose filter date can go down to the second; activities have no
     * item table, and each bean is filled entirely from its own row.
     */
    private static boolean handleHealthActivityData(int year, int month, int day, int hour, int min, int second) {
        HealthDataUploadUtils.logP("[5-start]handle activity data");
        List<ProHealthActivity> proHealthActivities = null;
        List<BackupHealthActivityJson> healthActivityJsons = new ArrayList<>();

        if (year == 0) {
            proHealthActivities = ProHealthActivityDataPresenter.getIgnoreMacAddressPresenter().getAll();
        } else {
            // The six-part date is used only with a non-zero year; produce passes zeros, so it
            // reads all rows.
            Date date = ProDbUtils.getDate(year, month, day, hour, min, second);
            proHealthActivities = ProHealthActivityDataPresenter.getIgnoreMacAddressPresenter().get(ProHealthHeartRateDao.Properties.Date.ge(date));
        }
        if (proHealthActivities != null && proHealthActivities.size() != 0) {
            for (ProHealthActivity proHealthActivity : proHealthActivities) {
                BackupHealthActivityJson healthActivityJson = new BackupHealthActivityJson();
                healthActivityJson.device_mac_address = proHealthActivity.getMacAddress();
                healthActivityJson.year = proHealthActivity.getYear();
                healthActivityJson.month = proHealthActivity.getMonth();
                healthActivityJson.day = proHealthActivity.getDay();
                healthActivityJson.hour = proHealthActivity.getHour();
                healthActivityJson.minute = proHealthActivity.getMinute();
                healthActivityJson.second = proHealthActivity.getSecond();
                healthActivityJson.hr_data_interval_minute = proHealthActivity.getHr_data_interval_minute();
                healthActivityJson.type = proHealthActivity.getType();
                healthActivityJson.step = proHealthActivity.getStep();
                healthActivityJson.durations = proHealthActivity.getDurations();
                healthActivityJson.calories = proHealthActivity.getCalories();
                healthActivityJson.distance = proHealthActivity.getDistance();
                healthActivityJson.avg_hr_value = proHealthActivity.getAvg_hr_value();
                healthActivityJson.max_hr_value = proHealthActivity.getMax_hr_value();
                healthActivityJson.burn_fat_mins = proHealthActivity.getBurn_fat_mins();
                healthActivityJson.aerobic_mins = proHealthActivity.getAerobic_mins();
                healthActivityJson.limit_mins = proHealthActivity.getLimit_mins();
                // The per-activity heart-rate data is copied unchanged from the entity field, not
                // rebuilt from any item rows.
                healthActivityJson.hr_data_vlaue_json = proHealthActivity.getHr_data_vlaue_json();
                // Unlike blood-pressure readings, the activity data_from value is copied without
                // being mapped to 1 or 2.
                healthActivityJson.data_from = proHealthActivity.getDataFrom();

                healthActivityJsons.add(healthActivityJson);
                progressChanged();
            }
        }
        String json = GsonUtil.toJson(healthActivityJsons);
        boolean result = FileUtil.writeStringToFile(HealthDataUploadConstants.HEALTH_ACTIVITY_FILE_PATH, json);
        HealthDataUploadUtils.logP("[5-end]handle activity data, result = " + result);
        return result;
    }

    /**
     * Exports GPS tracks, each with a start time to the second, a data interval and its list of
     * coordinates, to HEALTH_GPS_FILE_PATH.
     */
    private static boolean handleHealthGpsData(int year, int month, int day, int hour, int min, int second) {
        HealthDataUploadUtils.logP("[6-start]handle gps data");
        List<ProHealthGps> proHealthGpses = null;
        List<BackupHealthGpsJson> healthGpsJsons = new ArrayList<>();

        if (year == 0) {
            proHealthGpses = ProHealthGpsDataPresenter.getIgnoreMacAddressPresenter().getAll();
        } else {
            Date date = ProDbUtils.getDate(year, month, day, hour, min, second);
            proHealthGpses = ProHealthGpsDataPresenter.getIgnoreMacAddressPresenter().get(ProHealthHeartRateDao.Properties.Date.ge(date));
        }
        if (proHealthGpses != null && proHealthGpses.size() != 0) {
            for (ProHealthGps proHealthGps : proHealthGpses) {
                BackupHealthGpsJson healthGpsJson = new BackupHealthGpsJson();
                healthGpsJson.device_mac_address = proHealthGps.getMacAddress();
                healthGpsJson.year = proHealthGps.getYear();
                healthGpsJson.month = proHealthGps.getMonth();
                healthGpsJson.day = proHealthGps.getDay();
                healthGpsJson.hour = proHealthGps.getHour();
                healthGpsJson.minute = proHealthGps.getMinute();
                healthGpsJson.second = proHealthGps.getSecond();
                healthGpsJson.data_interval = proHealthGps.getData_interval();
                // Coordinates are loaded with one query per track, and every coordinate ticks
                // progress, so long tracks dominate the progress count.
                healthGpsJson.items = handleHealthGpsItemData(proHealthGps);
                healthGpsJsons.add(healthGpsJson);
                progressChanged();
            }
        }
        String json = GsonUtil.toJson(healthGpsJsons);
        boolean result = FileUtil.writeStringToFile(HealthDataUploadConstants.HEALTH_GPS_FILE_PATH, json);
        HealthDataUploadUtils.logP("[6-end]handle gps data, result = " + result);
        return result;
    }

    /**
     * GPS points are matched to their track by the full Date value and MAC, not by year, month and
     * day as the other item tables are.
     */
    private static List<BackupHealthGpsJson.BackupHealthGpsItemJson> handleHealthGpsItemData(ProHealthGps proHealthGps) {
        List<BackupHealthGpsJson.BackupHealthGpsItemJson> items = null;
        List<ProHealthGpsItem> proHealthGpsItems = ProHealthGpsItemDataPresenter.getIgnoreMacAddressPresenter().get(
                ProHealthGpsItemDao.Properties.Date.eq(proHealthGps.getDate()),
                ProHealthGpsItemDao.Properties.MacAddress.eq(proHealthGps.getMacAddress())
        );

        if (proHealthGpsItems != null && proHealthGpsItems.size() != 0) {
            items = new ArrayList<>();
            for (ProHealthGpsItem proHealthGpsItem : proHealthGpsItems) {
                BackupHealthGpsJson.BackupHealthGpsItemJson itemJson = new BackupHealthGpsJson.BackupHealthGpsItemJson();
                // Only longitude and latitude are exported; point order in the list is the only
                // sequence information kept.
                itemJson.longitude = proHealthGpsItem.getLongitude();
                itemJson.latitude = proHealthGpsItem.getLatitude();
                items.add(itemJson);
                progressChanged();
            }
        } else {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Weight rows come from static ProWeightDataPresenter methods, not a presenter instance, and
     * the exported beans carry no MAC address.
     */
    private static boolean handleHealthWeightData(int year, int month, int day) {
        HealthDataUploadUtils.logP("[7-start]handle weight data");
        List<ProWeightData> proWeightDataList = null;
        List<BackupHealthWeightJson> backupHealthWeightList = new ArrayList<>();

        if (year == 0) {
            proWeightDataList = ProWeightDataPresenter.getAll();
        } else {
            Date date = ProDbUtils.getDate(year, month, day);
            proWeightDataList = ProWeightDataPresenter.get(ProHealthHeartRateDao.Properties.Date.ge(date));
        }

        if (proWeightDataList != null && proWeightDataList.size() != 0) {
            for (ProWeightData proWeightData : proWeightDataList) {
                BackupHealthWeightJson weightJson = new BackupHealthWeightJson();
                weightJson.year = proWeightData.getYear();
                weightJson.month = proWeightData.getMonth();
                weightJson.day = proWeightData.getDay();
                // Year, month and day are read through getters, while minute, second and the
                // weight fields are read as public fields of ProWeightData.
                weightJson.minute = proWeightData.minute;
                weightJson.second = proWeightData.second;
                weightJson.current_weight = proWeightData.currentWeight;
                // Current and last weights are each paired with their own unit, so values are
                // exported as stored, with no unit conversion.
                weightJson.current_weight_unit = proWeightData.currentWeightUnit;
                weightJson.last_weight = proWeightData.lastWeight;
                weightJson.last_weight_unit = proWeightData.lastWeightUnit;
                backupHealthWeightList.add(weightJson);
                progressChanged();
            }
        }
        String json = GsonUtil.toJson(backupHealthWeightList);
        boolean result = FileUtil.writeStringToFile(HealthDataUploadConstants.HEALTH_WEIGHT_FILE_PATH, json);
        HealthDataUploadUtils.logP("[7-end]handle weight data," + "result = " + result);
        return result;
    }

    /**
     * The single path through which every converted record and item reports progress to
     * HealthDataUploadProgressManager.
     */
    private static void progressChanged() {
        HealthDataUploadProgressManager.oneChanged();
    }

    /**
     * Writes a JSON object with the total count from the progress manager and the seven table file
     * names, e.g. {"data_count":120,"tables":["health_sport_data.json",…]}.
     */
    private static void createDataInfoFile() {
        try {
            JSONObject dataObj = new JSONObject();
            JSONArray tableArr = new JSONArray();
            // The names are literal strings, not read from the HEALTH_*_FILE_PATH constants the
            // handlers write to.
            tableArr.put("health_sport_data.json");
            tableArr.put("health_sleep_data.json");
            tableArr.put("health_heart_rate_data.json");
            tableArr.put("health_blood_pressed_data.json");
            tableArr.put("health_activity_data.json");
            tableArr.put("health_gps_data.json");
            tableArr.put("health_weight_data.json");
            // getTotalSize is read only after all tasks have finished, because makeZipFile runs
            // after the transform has returned.
            dataObj.put("data_count", HealthDataUploadProgressManager.getTotalSize());
            dataObj.put("tables", tableArr);
            HealthDataUploadUtils.logP("upload data info is " + dataObj.toString());
            // The write result is ignored, so makeZipFile goes on to zip even if the info file was
            // not written.
            FileUtil.writeStringToFile(HealthDataUploadConstants.HEALTH_DATA_INFO_FILE_PATH,
                    dataObj.toString());
        } catch (JSONException e) {
            // A JSONException only prints a stack trace; the zip step still runs afterwards.
            e.printStackTrace();
        }

    }
}
