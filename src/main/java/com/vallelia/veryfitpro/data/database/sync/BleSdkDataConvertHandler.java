/*
 * Turns health records synced from a wearable through the BLE SDK into the app's own database
 * beans and stores them through one presenter singleton per data type. Every record is stamped
 * with the address of the last connected device, which is read from LocalDataManager. Summary
 * converters copy one day or one session record and save it. Item converters take the summary
 * record plus its detail list, and the isSectionItemData flag chooses between the two modes. When
 * it is false, the day's stored items are cleared first and the new set replaces them. When it is
 * true, the items are appended to what is already stored.
 */
package com.vallelia.veryfitpro.data.database.sync;

import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecondItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivityDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressed;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGps;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecondItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecond_Interval;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2Item;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimming;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimmingDetail;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthActivityDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthGpsDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthGpsItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateSecondDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateSecondItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSpO2DataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSpO2ItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSwimmingDataPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private holder of static conversion steps with no state of its own. Each call reads the
 * device address again through getMacAddress, so records take whichever device LocalDataManager
 * reports at that moment.
 */
class BleSdkDataConvertHandler {

    /**
     * Dereferences the result of getLastConnectedDeviceInfo directly, so a call assumes that some
     * device has already been connected and recorded.
     */
    static String getMacAddress() {
        return LocalDataManager.getLastConnectedDeviceInfo().mDeviceAddress;
    }

    /**
     * Builds a fresh daily sport summary on every call and leaves any matching of an existing day
     * row to the presenter's addOrUpdate. A null input is ignored without any error.
     */
    static void convertSportData(HealthSport bleData) {
        if (null != bleData) {
            ProHealthSport pro = new ProHealthSport();
            pro.setMacAddress(getMacAddress());
            pro.setYear(bleData.getYear());
            pro.setMonth(bleData.getMonth());
            pro.setDay(bleData.getDay());
            pro.setTotalStepCount(bleData.getTotalStepCount());
            pro.setTotalCalory(bleData.getTotalCalory());
            pro.setTotalDistance(bleData.getTotalDistance());
            pro.setTotalActiveTime(bleData.getTotalActiveTime());
            pro.setStartTime(bleData.getStartTime());
            pro.setTimeSpace(bleData.getTimeSpace());
            pro.setDate(bleData.getDate());
            ProHealthSportDataPresenter.getPresenter().addOrUpdate(pro);
        }
    }

    /**
     * Converts per-interval step, calorie and distance items for the day of bleData. Nothing
     * happens when either argument is null or the list is empty, so an empty full package does not
     * clear the day's stored items.
     */
    static void convertSportItemData(HealthSport bleData, List<HealthSportItem> bleItemDataList, boolean isSectionItemData) {
        if (null != bleData && null != bleItemDataList && bleItemDataList.size() != 0) {
            List<ProHealthSportItem> proItemList = new ArrayList<>();
            // Read once before the loop so that every item in this batch carries the same device
            // address.
            String macAddress = getMacAddress();

            for (HealthSportItem bleItem : bleItemDataList) {
                ProHealthSportItem proItem = new ProHealthSportItem();
                proItem.setMacAddress(macAddress);
                proItem.setYear(bleItem.getYear());
                proItem.setMonth(bleItem.getMonth());
                proItem.setDay(bleItem.getDay());
                proItem.setStepCount(bleItem.getStepCount());
                proItem.setActiveTime(bleItem.getActiveTime());
                proItem.setCalory(bleItem.getCalory());
                proItem.setDistance(bleItem.getDistance());
                proItem.setDate(bleItem.getDate());
                proItemList.add(proItem);
            }

            // A full package replaces the day's items, so the rows for bleData's year, month and
            // day are deleted first. Without this, a re-sync would duplicate them. A section
            // package keeps earlier sections and only adds to them.
            if (!isSectionItemData) {
                ProHealthSportItemDataPresenter.getPresenter().delete(bleData.getYear(), bleData.getMonth(), bleData.getDay());
            }
            // All converted items are handed over in a single addTx call after the optional
            // delete, so the delete always runs before the insert.
            ProHealthSportItemDataPresenter.getPresenter().addTx(proItemList);
        }
    }

    /**
     * Copies the nightly sleep summary, including the end time split into hour and minute, the
     * stage counts and minutes, and the score, then passes it to addOrUpdate.
     */
    static void convertSleepData(HealthSleep bleData) {
        if (null != bleData) {
            ProHealthSleep pro = new ProHealthSleep();
            pro.setMacAddress(getMacAddress());
            pro.setYear(bleData.getYear());
            pro.setMonth(bleData.getMonth());
            pro.setDay(bleData.getDay());
            pro.setSleepEndedTimeH(bleData.getSleepEndedTimeH());
            pro.setSleepEndedTimeM(bleData.getSleepEndedTimeM());
            pro.setTotalSleepMinutes(bleData.getTotalSleepMinutes());
            pro.setLightSleepCount(bleData.getLightSleepCount());
            pro.setDeepSleepCount(bleData.getDeepSleepCount());
            pro.setAwakeCount(bleData.getAwakeCount());
            pro.setLightSleepMinutes(bleData.getLightSleepMinutes());
            pro.setDeepSleepMinutes(bleData.getDeepSleepMinutes());
            pro.setSleepScore(bleData.getSleepScore());
            pro.setDate(bleData.getDate());
            ProHealthSleepDataPresenter.getPresenter().addOrUpdate(pro);
        }
    }

    /**
     * Unlike the other item converters, this one takes no summary record and no section flag. It
     * never deletes stored sleep items and only appends the converted list with addTx.
     */
    static void convertSleepItemData(List<HealthSleepItem> bleItemDatas) {
        if (null != bleItemDatas && bleItemDatas.size() != 0) {
            List<ProHealthSleepItem> proItemList = new ArrayList<>();
            String macAddress = getMacAddress();

            for (HealthSleepItem bleItem : bleItemDatas) {
                ProHealthSleepItem proItem = new ProHealthSleepItem();
                proItem.setMacAddress(macAddress);
                proItem.setYear(bleItem.getYear());
                proItem.setMonth(bleItem.getMonth());
                proItem.setDay(bleItem.getDay());
                proItem.setOffsetMinute(bleItem.getOffsetMinute());
                proItem.setSleepStatus(bleItem.getSleepStatus());
                proItemList.add(proItem);
            }

            ProHealthSleepItemDataPresenter.getPresenter().addTx(proItemList);
        }
    }

    /**
     * Looks up the stored heart rate summary for the same day and overwrites its fields when one
     * is found. This keeps the existing row instead of creating a second summary for that day. A
     * new bean is built only when no row is found.
     */
    static void convertHeartRateData(HealthHeartRate bleData) {
        if(null != bleData) {
            ProHealthHeartRate pro = ProHealthDataManager.getProHealthHeartRateByDay(bleData.getYear(),bleData.getMonth(),bleData.getDay());
            if (pro == null){
                pro = new ProHealthHeartRate();
            }
            pro.setMacAddress(getMacAddress());
            pro.setYear(bleData.getYear());
            pro.setMonth(bleData.getMonth());
            pro.setDay(bleData.getDay());
            pro.setStartTime(bleData.getStartTime());
            pro.setSilentHeart(bleData.getSilentHeart());
            pro.setWarmUpThreshold(bleData.getWarmUpThreshold());
            pro.setBurn_fat_mins(bleData.getBurn_fat_mins());
            pro.setAerobic_threshold(bleData.getAerobic_threshold());
            pro.setAnaerobicThreshold(bleData.getAnaerobicThreshold());
            pro.setWarmUpMins(bleData.getWarmUpMins());
            pro.setLimit_threshold(bleData.getLimit_threshold());
            pro.setBurn_fat_threshold(bleData.getBurn_fat_threshold());
            pro.setBurn_fat_mins(bleData.getBurn_fat_mins());
            pro.setAerobic_mins(bleData.getAerobic_mins());
            pro.setAnaerobicMins(bleData.getAnaerobicMins());
            pro.setLimit_mins(bleData.getLimit_mins());
            pro.setRange1(bleData.getRange1());
            pro.setRange2(bleData.getRange2());
            pro.setRange3(bleData.getRange3());
            pro.setRange4(bleData.getRange4());
            pro.setRange5(bleData.getRange5());
            pro.setDate(bleData.getDate());
            ProHealthHeartRateDataPresenter.getPresenter().addOrUpdate(pro);
        }
    }

    /**
     * Same flow as the sport items: map each minute-offset heart rate item, delete the day's
     * stored items only for a full package, then write them all with addTx.
     */
    static void convertHeartRateItemData(HealthHeartRate bleData, List<HealthHeartRateItem> bleItemDataList, boolean isSectionItemData) {
        if (null != bleData && null != bleItemDataList && bleItemDataList.size() != 0) {
            List<ProHealthHeartRateItem> proItemList = new ArrayList<>();
            String macAddress = getMacAddress();

            for (HealthHeartRateItem bleItem : bleItemDataList) {
                ProHealthHeartRateItem proItem = new ProHealthHeartRateItem();
                proItem.setMacAddress(macAddress);
                proItem.setYear(bleItem.getYear());
                proItem.setMonth(bleItem.getMonth());
                proItem.setDay(bleItem.getDay());
                proItem.setOffsetMinute(bleItem.getOffsetMinute());
                proItem.setHeartRaveValue(bleItem.getHeartRaveValue());
                proItem.setDate(bleItem.getDate());
                proItemList.add(proItem);
            }

            if (!isSectionItemData) {
                ProHealthHeartRateItemDataPresenter.getPresenter().delete(bleData.getYear(), bleData.getMonth(), bleData.getDay());
            }
            ProHealthHeartRateItemDataPresenter.getPresenter().addTx(proItemList);
        }
    }

    /**
     * Copies the daily blood pressure summary. Its minute_offset is also the starting point for
     * the time calculation in convertBloodPressureItemData.
     */
    static void convertBloodPressureData(HealthBloodPressed bleData) {
        if(null != bleData) {
            ProHealthBloodPressed pro = new ProHealthBloodPressed();
            pro.setMacAddress(getMacAddress());
            pro.setYear(bleData.getYear());
            pro.setMonth(bleData.getMonth());
            pro.setDay(bleData.getDay());
            pro.setMax_bp(bleData.getMax_bp());
            pro.setMinute_offset(bleData.getMinute_offset());
            pro.setSleep_avg_bp(bleData.getSleep_avg_bp());
            pro.setDate(bleData.getDate());

            ProHealthBloodPressedDataPresenter.getPresenter().addOrUpdate(pro);
        }
    }

    /**
     * Blood pressure items carry relative minute offsets, not times. A running total turns them
     * into an absolute recordDate for each item, and each kept item is then saved on its own with
     * addOrUpdate instead of in one addTx batch.
     */
    static void convertBloodPressureItemData(HealthBloodPressed bleData, List<HealthBloodPressedItem> bleItemDataList, boolean isSectionItemData) {
        if (null != bleData && null != bleItemDataList && bleItemDataList.size() != 0) {
            List<ProHealthBloodPressedItem> proItemList = new ArrayList<>();
            String macAddress = getMacAddress();

            for (HealthBloodPressedItem bleItem : bleItemDataList) {
                ProHealthBloodPressedItem proItem = new ProHealthBloodPressedItem();
                proItem.setMacAddress(macAddress);
                proItem.setYear(bleItem.getYear());
                proItem.setMonth(bleItem.getMonth());
                proItem.setDay(bleItem.getDay());
                proItem.setOffset(bleItem.getOffset());
                proItem.setDias_blood(bleItem.getDias_blood());
                proItem.setSys_blood(bleItem.getSys_blood());
                proItem.setDate(bleItem.getDate());
                proItemList.add(proItem);
            }

            //不完整数据跳包，整包数据同过，根据offset计算recordDate
            int totalOffset = bleData.getMinute_offset(); //整包offset
            // A full package removes only rows of this device that have DataFrom 2 and the same
            // date as bleData. Rows with any other DataFrom value for that date stay in place.
            if (!isSectionItemData) {
                ProHealthBloodPressedItemDataPresenter.getPresenter().deleteWithMacAddressAndCustom(macAddress, ProHealthBloodPressedItemDao.Properties.DataFrom.eq(2), ProHealthBloodPressedItemDao.Properties.Date.eq(bleData.getDate()));
            } else {
                //分段数据需要累加已保存记录的offset
                List<ProHealthBloodPressedItem> existItems = ProHealthBloodPressedItemDataPresenter.getPresenter().getWithMacAddressAndCustom(macAddress, ProHealthBloodPressedItemDao.Properties.DataFrom.eq(2), ProHealthBloodPressedItemDao.Properties.Date.eq(bleData.getDate()));
                // For a section package, the offsets of the items already stored for this date and
                // source are added to the summary offset. This lets the new section continue the
                // timeline where the earlier sections ended.
                if (existItems != null && existItems.size() > 0) {
                    for (ProHealthBloodPressedItem itemExist : existItems) {
                        totalOffset += itemExist.getOffset();
                    }
                }
            }
            //逐条累加offset，不完整数据丢弃
            for (ProHealthBloodPressedItem item : proItemList) {
                // The offset is added before the completeness check, so a skipped entry still
                // moves the clock forward for the entries after it.
                totalOffset += item.getOffset();
                // An entry is dropped only when its offset is 255 and one of its two readings is
                // zero. An entry with offset 255 and both readings present is still kept.
                if (item.getOffset() == 255 && (item.getDias_blood() == 0 || item.getSys_blood() == 0)) {
                    //不完整数据跳包
                    continue;
                } else {
                    // Example: summary offset 30 and item offsets 60, 255 and 15. The first item
                    // totals 90, which gives hour 1 and minute 30. The second item totals 345 and
                    // is skipped as incomplete when a reading is zero. The third item totals 360,
                    // which gives 6:00.
                    int hour = totalOffset / 60 ;
                    int minute = totalOffset % 60;
                    item.setRecordDate(ProDbUtils.getDate(item.getYear(), item.getMonth(), item.getDay(), hour, minute, 0));
                    // DataFrom 2 is the value that the delete and lookup queries above filter on,
                    // so items saved here are the ones that later full packages replace and later
                    // sections count.
                    item.setDataFrom(2);
                    ProHealthBloodPressedItemDataPresenter.getPresenter().addOrUpdate(item);
                }
            }
        }
    }

    /**
     * Builds an activity record stamped with DataFrom 2. How an existing record is matched depends
     * on whether the device reports the ex_gps function.
     */
    static void convertActivityData(HealthActivity bleData) {
        if(null != bleData) {
            ProHealthActivity pro = new ProHealthActivity();
            pro.setMacAddress(getMacAddress());
            pro.setYear(bleData.getYear());
            pro.setMonth(bleData.getMonth());
            pro.setDay(bleData.getDay());
            pro.setHour(bleData.getHour());
            pro.setMinute(bleData.getMinute());
            pro.setSecond(bleData.getSecond());
            pro.setHr_data_interval_minute(bleData.getHr_data_interval_minute());
            pro.setType(bleData.getType());
            pro.setStep(bleData.getStep());
            pro.setDurations(bleData.getDurations());
            pro.setCalories(bleData.getCalories());
            pro.setDistance(bleData.getDistance());
            pro.setAvg_hr_value(bleData.getAvg_hr_value());
            pro.setMax_hr_value(bleData.getMax_hr_value());
            pro.setBurn_fat_mins(bleData.getBurn_fat_mins());
            pro.setAerobic_mins(bleData.getAerobic_mins());
            pro.setLimit_mins(bleData.getLimit_mins());
            pro.setHr_data_vlaue_json(bleData.getHr_data_vlaue_json());
            pro.setDate(bleData.getDate());
            pro.setDataFrom(2);
            // 支持ex_gps的设备按开始时间查找已有记录，保留其活动id
            SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
            // When ex_gps is on, stored activities from the device are matched on the exact start
            // time, from year down to second, with DataFrom 2. Without this lookup, a resynced
            // activity would not keep its stored id.
            if (supportFunctionInfo != null && supportFunctionInfo.ex_gps){
                List<ProHealthActivity> localProList = ProHealthActivityDataPresenter.getPresenter().get(ProHealthActivityDao.Properties.Year.eq(pro.getYear()),
                        ProHealthActivityDao.Properties.Month.eq(pro.getMonth()),ProHealthActivityDao.Properties.Day.eq(pro.getDay()),
                        ProHealthActivityDao.Properties.Hour.eq(pro.getHour()),ProHealthActivityDao.Properties.Minute.eq(pro.getMinute()),
                        ProHealthActivityDao.Properties.Second.eq(pro.getSecond()), ProHealthActivityDao.Properties.DataFrom.eq(2));
                if (localProList == null || localProList.size() == 0){
                    ProHealthActivityDataPresenter.getPresenter().add(pro);
                }else {
                    // Only the first match is used. Copying its activityId onto the new bean makes
                    // the update target that existing row.
                    pro.setActivityId(localProList.get(0).getActivityId());
                    ProHealthActivityDataPresenter.getPresenter().update(pro);
                }
            }else {
                // When the support info is missing or ex_gps is off, matching is left entirely to
                // the presenter's addOrUpdate.
                ProHealthActivityDataPresenter.getPresenter().addOrUpdate(pro);
            }
        }
    }

    /**
     * Always calls add, never addOrUpdate, so syncing the same GPS header twice passes it to add
     * twice.
     */
    static void convertGpsData(HealthGps bleData) {
        if(null != bleData) {
            ProHealthGps pro = new ProHealthGps();
            pro.setMacAddress(getMacAddress());
            pro.setYear(bleData.getYear());
            pro.setMonth(bleData.getMonth());
            pro.setDay(bleData.getDay());
            pro.setHour(bleData.getHour());
            pro.setMinute(bleData.getMinute());
            pro.setSecond(bleData.getSecond());
            pro.setData_interval(bleData.getData_interval());
            pro.setDate(bleData.getDate());

            ProHealthGpsDataPresenter.getPresenter().add(pro);
        }
    }

    /**
     * Unlike the other item converters, this one never deletes stored points for either value of
     * the flag. GPS points keep only the coordinates and date, not the year, month and day fields.
     */
    static void convertGpsItemData(List<HealthGpsItem> bleItemDataList, boolean isSectionItemData) {
        if (null != bleItemDataList && bleItemDataList.size() != 0) {
            List<ProHealthGpsItem> proItemList = new ArrayList<>();
            String macAddress = getMacAddress();

            for (HealthGpsItem bleItem : bleItemDataList) {
                //过滤经纬度为空的数据
                if(bleItem.getLongitude() == 0 || bleItem.getLatitude() == 0){
                    // A point is skipped when either coordinate is exactly zero, not only when
                    // both are zero.
                    continue;
                }

                ProHealthGpsItem proItem = new ProHealthGpsItem();
                proItem.setMacAddress(macAddress);
                proItem.setLongitude(bleItem.getLongitude());
                proItem.setLatitude(bleItem.getLatitude());
                proItem.setDate(bleItem.getDate());
                proItemList.add(proItem);
            }
            // This can run with an empty list when every point was filtered out by the
            // zero-coordinate check.
            ProHealthGpsItemDataPresenter.getPresenter().addTx(proItemList);
        }
    }

    /**
     * Copies the SpO2 summary's date fields and start time only, then passes it to addOrUpdate.
     */
    public static void convertHealthSpO2Data(HealthSpO2 bleData) {
        if(null != bleData) {
            ProHealthSpO2 pro = new ProHealthSpO2();
            pro.setMacAddress(getMacAddress());
            pro.setYear(bleData.getYear());
            pro.setMonth(bleData.getMonth());
            pro.setDay(bleData.getDay());
            pro.setStartTime(bleData.getStartTime());
            pro.setDate(bleData.getDate());

            ProHealthSpO2DataPresenter.getPresenter().addOrUpdate(pro);
        }
    }

    /**
     * Maps the offset and value SpO2 readings, and for a full package clears the day's stored
     * readings by year, month and day before the batch insert.
     */
    public static void convertHealthSpO2ItemData(HealthSpO2 bleData, List<HealthSpO2Item> bleItemDataList, boolean isSectionItemData) {
        if (null != bleData && null != bleItemDataList && bleItemDataList.size() != 0) {
            List<ProHealthSpO2Item> proItemList = new ArrayList<>();
            String macAddress = getMacAddress();

            for (HealthSpO2Item bleItem : bleItemDataList) {
                ProHealthSpO2Item proItem = new ProHealthSpO2Item();
                proItem.setMacAddress(macAddress);
                proItem.setYear(bleItem.getYear());
                proItem.setMonth(bleItem.getMonth());
                proItem.setDay(bleItem.getDay());
                proItem.setOffset(bleItem.getOffset());
                proItem.setValue(bleItem.getValue());
                proItem.setDate(bleItem.getDate());
                proItemList.add(proItem);
            }

            if (!isSectionItemData) {
                ProHealthSpO2ItemDataPresenter.getPresenter().delete(bleData.getYear(), bleData.getMonth(), bleData.getDay());
            }
            ProHealthSpO2ItemDataPresenter.getPresenter().addTx(proItemList);
        }
    }

    /**
     * The heart rate intervals are copied between the SDK type and the app type by serializing
     * them to JSON with Gson and parsing the result back. Fields are therefore carried over by
     * matching JSON names, and any field whose name differs between the two classes is left unset.
     */
    public static void convertHealthHeartRateSecondData(HealthHeartRateSecond bleData) {
        if(null != bleData) {
            ProHealthHeartRateSecond pro = new ProHealthHeartRateSecond();
            pro.setMacAddress(getMacAddress());
            pro.setYear(bleData.getYear());
            pro.setMonth(bleData.getMonth());
            pro.setDay(bleData.getDay());
            pro.setStartTime(bleData.getStartTime());
            pro.setSilentHR(bleData.getSilentHR());

            //bean拷贝
            List<ProHealthHeartRateSecond_Interval> intervalList = GsonUtil.analysisJsonArrayToList(GsonUtil.toJson(bleData.getHr_interval()), ProHealthHeartRateSecond_Interval[].class);
            // The interval list produced by the JSON round trip is attached before the summary is
            // saved, so the intervals are stored as part of this summary bean.
            pro.setHr_interval(intervalList);
            pro.setDate(bleData.getDate());

            ProHealthHeartRateSecondDataPresenter.getPresenter().addOrUpdate(pro);
        }
    }

    /**
     * Same delete-then-addTx pattern as the other per-day item converters, applied to per-second
     * heart rate values keyed by offset.
     */
    public static void convertHealthHeartRateSecondItemData(HealthHeartRateSecond bleData, List<HealthHeartRateSecondItem> bleItemDataList, boolean isSectionItemData) {
        if (null != bleData && null != bleItemDataList && bleItemDataList.size() != 0) {
            List<ProHealthHeartRateSecondItem> proItemList = new ArrayList<>();
            String macAddress = getMacAddress();

            for (HealthHeartRateSecondItem bleItem : bleItemDataList) {
                ProHealthHeartRateSecondItem proItem = new ProHealthHeartRateSecondItem();
                proItem.setMacAddress(macAddress);
                proItem.setYear(bleItem.getYear());
                proItem.setMonth(bleItem.getMonth());
                proItem.setDay(bleItem.getDay());
                proItem.setOffset(bleItem.getOffset());
                proItem.setHeartRateVal(bleItem.getHeartRateVal());
                proItem.setDate(bleItem.getDate());
                proItemList.add(proItem);
            }

            if (!isSectionItemData) {
                ProHealthHeartRateSecondItemDataPresenter.getPresenter().delete(bleData.getYear(), bleData.getMonth(), bleData.getDay());
            }
            ProHealthHeartRateSecondItemDataPresenter.getPresenter().addTx(proItemList);
        }
    }

    /**
     * Copies the swimming session summary and start time. No lookup of an existing row is done
     * here; the record goes straight to addOrUpdate.
     */
    public static void convertHealthSwimmingData(HealthSwimming bleData) {
        if(null != bleData) {
            ProHealthSwimming pro = new ProHealthSwimming();
            pro.setMacAddress(getMacAddress());
            pro.setYear(bleData.getYear());
            pro.setMonth(bleData.getMonth());
            pro.setDay(bleData.getDay());
            pro.setHour(bleData.getHour());
            pro.setMinute(bleData.getMinute());
            pro.setSecond(bleData.getSecond());
            pro.setType(bleData.getType());
            pro.setCalories(bleData.getCalories());
            pro.setDistance(bleData.getDistance());
            pro.setTrips(bleData.getTrips());
            pro.setAverageSWOLF(bleData.getAverageSWOLF());
            pro.setTotalStrokesNumber(bleData.getTotalStrokesNumber());
            pro.setSwimmingPosture(bleData.getSwimmingPosture());
            pro.setPoolDistance(bleData.getPoolDistance());

            //bean拷贝
            List<ProHealthSwimmingDetail> swimmingDetailList = GsonUtil.analysisJsonArrayToList(GsonUtil.toJson(bleData.getItems()), ProHealthSwimmingDetail[].class);
            // The per-lap details arrive through the same Gson round trip as the heart rate
            // intervals. A detail field is filled only when its JSON name matches in both classes.
            pro.setItems(swimmingDetailList);
            pro.setDate(bleData.getDate());

            ProHealthSwimmingDataPresenter.getPresenter().addOrUpdate(pro);
        }
    }
}
