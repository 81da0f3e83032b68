/*
 * Copies health records from a legacy iOS-format SQLite database into the current tables. handle
 * runs five conversions in a fixed order: sport, sleep, heart rate, activity and weight. Each
 * first checks that its source table exists, reads the rows with a raw cursor and skips rows it
 * cannot place. It then clears matching stored records and inserts the converted list in one
 * batch. The sport, sleep and heart-rate summary passes also build a map from each kept row's old
 * Date column value to its converted MAC address, and hand it to their item pass, which keeps only
 * items whose timestamp is a key of that map. isIOSdb recognises the iOS format by the presence of
 * the weight table.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.presenter.app.ProWeightDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthActivityDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRate;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRateDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRateItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleep;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleepDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleepItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSport;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老版本迁移IOS数据数据到新版本
 */
class OldIOSDataConvertHandler {

    /**
     * Returns true when the t_and_weight_data table is present; that table is the only test used
     * here to tell the iOS format apart.
     */
    static boolean isIOSdb(SQLiteDatabase db) {
        return ProDbUtils.isTableExist(db, "t_and_weight_data");
    }

    /**
     * Runs the conversions one after another on the same database and session and always returns
     * true. An exception thrown by any conversion propagates to the caller rather than turning
     * into false.
     */
    static boolean handle(SQLiteDatabase db, DaoSession daoSession) {
        OldDataMigrateUtils.logP("handle ios data");
        //心率等
        convertHealthSportData(db,daoSession);
        convertHealthSleepData(db,daoSession);
        convertHealthRateData(db,daoSession);
        // Activity and weight read only raw tables, so they need no DaoSession.
        convertHealthActivityData(db);
        //体重;
        convertWeightData(db);
        return true;
    }

    /**
     * 转换运动数据
     */
    private static void convertHealthSportData(SQLiteDatabase db, DaoSession daoSession) {
        String tableName = "HEALTH_SPORT";

        // When the table is absent, the whole step is skipped, item data included.
        if(ProDbUtils.isTableExist(db,tableName)){
            // The DAO list serves only as an emptiness check. With no rows the method returns
            // before the item pass, so sport items are not converted either.
            List<OldHealthSport> oldHealthSportIOSList = daoSession.getOldHealthSportDao().queryBuilder().list();
            if(oldHealthSportIOSList==null|| oldHealthSportIOSList.size() == 0){
                return;
            }
            List<ProHealthSport> proList = new ArrayList<>();
            // Holds each kept row's old Date column value mapped to its converted MAC. The item
            // pass uses it both as a filter and to give items their device. A later row with the
            // same Date value replaces the earlier MAC.
            Map<Long,String > dateToMacAddressMap = new HashMap<>();
            String querySQL = "select * from " + tableName;
            Cursor cursor = db.rawQuery(querySQL, null);
            while (cursor.moveToNext()) {
                // An empty or odd-length smart_device_id gives a null MAC and the row is skipped.
                // Because it never enters the map, its items are dropped as well.
                String macAddress = getMacAddress(cursor.getString(cursor.getColumnIndex("smart_device_id")));
                if (TextUtils.isEmpty(macAddress)) {//如果mac地址为空，将丢弃数据
                    continue;
                }
                ProHealthSport pro = new ProHealthSport();
                pro.setMacAddress(macAddress);
                //YMD
                pro.setYear(cursor.getInt(cursor.getColumnIndex(OldHealthSportDao.Properties.Year.columnName)));
                pro.setMonth(cursor.getInt(cursor.getColumnIndex(OldHealthSportDao.Properties.Month.columnName)));
                pro.setDay(cursor.getInt(cursor.getColumnIndex(OldHealthSportDao.Properties.Day.columnName)));

                //通用数据
                pro.setTotalStepCount(cursor.getInt(cursor.getColumnIndex(OldHealthSportDao.Properties.TotalStepCount.columnName)));
                pro.setTotalCalory(cursor.getInt(cursor.getColumnIndex(OldHealthSportDao.Properties.TotalCalory.columnName)));
                pro.setTotalDistance(cursor.getInt(cursor.getColumnIndex(OldHealthSportDao.Properties.TotalDistance.columnName)));
                pro.setTotalActiveTime(cursor.getInt(cursor.getColumnIndex(OldHealthSportDao.Properties.TotalActiveTime.columnName)));
                pro.setStartTime(cursor.getInt(cursor.getColumnIndex(OldHealthSportDao.Properties.StartTime.columnName)));
                pro.setTimeSpace(cursor.getInt(cursor.getColumnIndex(OldHealthSportDao.Properties.TimeSpace.columnName)));
                //日期
                pro.setDate(ProDbUtils.getDate(pro.getYear(), pro.getMonth(), pro.getDay()));
                proList.add(pro);
                dateToMacAddressMap.put(cursor.getLong(cursor.getColumnIndex(OldHealthSportDao.Properties.Date.columnName)),macAddress);
            }
            cursor.close();
            if(proList.size()>0){
                // Each converted row first clears stored sport rows for its device and day, and
                // then the whole list goes in through one addTx call. Two rows for the same device
                // and day cause two deletes, and both run before the insert.
                for (ProHealthSport delete : proList) {
                    ProHealthSportDataPresenter.getPresenter().deleteWithMacAddressAndTime(delete.getYear(), delete.getMonth(), delete.getDay(),
                            delete.getMacAddress());
                }
                ProHealthSportDataPresenter.getPresenter().addTx(proList);
            }

            // Runs even when no row was kept. An empty map then filters out every item.
            convertHealthSportItemDate(daoSession,dateToMacAddressMap);
        }
    }

    /**
     * Converts per-interval sport items. An item is kept only if its Date timestamp equals the
     * Date value of a kept summary row. Its day comes from decoding that timestamp, not from the
     * summary row's year, month and day columns.
     */
    private static void convertHealthSportItemDate(DaoSession daoSession, Map<Long, String> dateToMacAddressMap) {

        List<OldHealthSportItem> oldHealthSportItemList = daoSession.getOldHealthSportItemDao().queryBuilder().list();

        if(oldHealthSportItemList==null|| oldHealthSportItemList.size() == 0){
            return;
        }

        List<ProHealthSportItem> proItemList = new ArrayList<>();
        Map<String,ProHealthSportItem > itemDateMap= new HashMap<>();

        for(OldHealthSportItem oldItem: oldHealthSportItemList){

            // An item with no date cannot be matched to a device, so it is skipped.
            if(oldItem.getDate()==null){
                continue;
            }
            long iosDate = oldItem.getDate().getTime();
            // When the helper returns null, the check below drops the item.
            Calendar calendar = getCalendarFromIOSDate(iosDate);

            if(dateToMacAddressMap.containsKey(iosDate)&&calendar!=null){
                ProHealthSportItem proItem = new ProHealthSportItem();
                proItem.setMacAddress(dateToMacAddressMap.get(iosDate));
                // Stores the year as the calendar year minus 1900 and the month counted from one.
                // A timestamp that decodes to 5 March 2019 gives year 119, month 3 (Calendar.MONTH
                // 2 plus 1) and day 5.
                proItem.setYear(calendar.get(Calendar.YEAR) - 1900);
                proItem.setMonth(calendar.get(Calendar.MONTH) + 1);
                proItem.setDay(calendar.get(Calendar.DAY_OF_MONTH));

                proItem.setStepCount(oldItem.getStepCount());
                proItem.setActiveTime(oldItem.getActiveTime());
                proItem.setCalory(oldItem.getCalory());
                proItem.setDistance(oldItem.getDistance());
                // The stored date is rebuilt from these three fields through ProDbUtils.getDate,
                // and its millisecond value is what the day key below is built from.
                proItem.setDate(ProDbUtils.getDate(proItem.getYear(),proItem.getMonth(),proItem.getDay()));
                proItemList.add(proItem);
                // Keyed by the MAC and the day's timestamp, so each device's day is deleted once no matter how many
                // items fall on it.
                itemDateMap.put(proItem.getMacAddress() + "_" + proItem.getDate().getTime(),proItem);
            }
        }

        // Nothing is deleted unless at least one item matched, so a run with no usable items
        // leaves stored items alone.
        if(proItemList.size()>0){
            for(Map.Entry<String,ProHealthSportItem > entry: itemDateMap.entrySet()){
                ProHealthSportItemDataPresenter.getPresenter().deleteWithMacAddressAndTime(entry.getValue().getYear(), entry.getValue().getMonth(), entry.getValue().getDay(),
                        entry.getValue().getMacAddress());
            }
            ProHealthSportItemDataPresenter.getPresenter().addTx(proItemList);
        }
    }

    /**
     * 转换睡眠数据
     */
    private static void convertHealthSleepData(SQLiteDatabase db, DaoSession daoSession) {
        String tableName = "HEALTH_SLEEP";
        if(ProDbUtils.isTableExist(db,tableName)){
            // Same early exit as the sport pass: an empty sleep table also skips the sleep items.
            List<OldHealthSleep> OldHealthSleepIOSList = daoSession.getOldHealthSleepDao().queryBuilder().list();

            if(OldHealthSleepIOSList==null|| OldHealthSleepIOSList.size() == 0){
                return;
            }

            List<ProHealthSleep> proList = new ArrayList<>();
            Map<Long,String > dateToMacAddressMap = new HashMap<>();
            String querySQL = "select * from " + tableName;
            Cursor cursor = db.rawQuery(querySQL, null);
            while (cursor.moveToNext()) {
                String macAddress = getMacAddress(cursor.getString(cursor.getColumnIndex("smart_device_id")));
                if (TextUtils.isEmpty(macAddress)) {//如果mac地址为空，将丢弃数据
                    continue;
                }
                ProHealthSleep pro = new ProHealthSleep();
                pro.setMacAddress(macAddress);
                pro.setYear(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.Year.columnName)));
                pro.setMonth(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.Month.columnName)));
                pro.setDay(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.Day.columnName)));
                //睡眠结束时间
                pro.setSleepEndedTimeH(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.SleepEndedTimeH.columnName)));
                pro.setSleepEndedTimeM(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.SleepEndedTimeM.columnName)));

                pro.setTotalSleepMinutes(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.TotalSleepMinutes.columnName)));
                pro.setLightSleepCount(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.LightSleepCount.columnName)));
                pro.setDeepSleepCount(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.DeepSleepCount.columnName)));
                pro.setAwakeCount(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.AwakeCount.columnName)));
                pro.setLightSleepMinutes(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.LightSleepMinutes.columnName)));
                pro.setDeepSleepMinutes(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.DeepSleepMinutes.columnName)));
                //日期
                pro.setDate(ProDbUtils.getDate(pro.getYear(), pro.getMonth(), pro.getDay()));

                proList.add(pro);
                // The sleep item pass takes its MAC from this map, keyed by the summary row's old
                // Date value.
                dateToMacAddressMap.put(cursor.getLong(cursor.getColumnIndex(OldHealthSleepDao.Properties.Date.columnName)),macAddress);
            }
            cursor.close();
            if(proList.size()>0){
                // Clears stored sleep summaries per device and day before the single batch insert,
                // the same way the sport pass does.
                for (ProHealthSleep delete : proList) {
                    ProHealthSleepDataPresenter.getPresenter().deleteWithMacAddressAndTime(delete.getYear(), delete.getMonth(), delete.getDay(),
                            delete.getMacAddress());
                }
                ProHealthSleepDataPresenter.getPresenter().addTx(proList);
            }
            convertHealthSleepItemData(daoSession,dateToMacAddressMap);
        }
    }

    /**
     * Follows the sport item pass. An item is matched on its exact Date timestamp, its day is
     * decoded from that timestamp, its year is stored minus 1900, and its offset minute and sleep
     * status are copied as given.
     */
    private static void convertHealthSleepItemData(DaoSession daoSession, Map<Long, String> dateToMacAddressMap) {
        List<OldHealthSleepItem> oldHealthSleepItemList = daoSession.getOldHealthSleepItemDao().queryBuilder().list();

        if(oldHealthSleepItemList==null|| oldHealthSleepItemList.size() == 0){
            return;
        }

        List<ProHealthSleepItem> proItemList = new ArrayList<>();
        Map<String,ProHealthSleepItem > itemDateMap= new HashMap<>();
        for(OldHealthSleepItem oldItem: oldHealthSleepItemList){
            if(oldItem.getDate()==null){
                continue;
            }
            long iosDate = oldItem.getDate().getTime();
            Calendar calendar = getCalendarFromIOSDate(iosDate);
            if(dateToMacAddressMap.containsKey(iosDate)&&calendar!=null){
                ProHealthSleepItem proItem = new ProHealthSleepItem();
                proItem.setMacAddress(dateToMacAddressMap.get(iosDate));
                // A timestamp in 2020 stores 120 here, while the summary pass copies its Year
                // column unchanged.
                proItem.setYear(calendar.get(Calendar.YEAR) - 1900);
                proItem.setMonth(calendar.get(Calendar.MONTH) + 1);
                proItem.setDay(calendar.get(Calendar.DAY_OF_MONTH));

                proItem.setOffsetMinute(oldItem.getOffsetMinute());
                proItem.setSleepStatus(oldItem.getSleepStatus());

                proItem.setDate(ProDbUtils.getDate(proItem.getYear(),proItem.getMonth(),proItem.getDay()));
                proItemList.add(proItem);
                // For a MAC of AA:BB:CC:DD:EE:FF, the key is that string, an underscore and the
                // day's millisecond value. Two devices on the same day therefore give two keys and
                // two deletes.
                itemDateMap.put(proItem.getMacAddress() + "_" + proItem.getDate().getTime(),proItem);
            }
        }

        if(proItemList.size()>0){
            // The delete runs once per distinct device and day, not once per item.
            for(Map.Entry<String,ProHealthSleepItem > entry: itemDateMap.entrySet()){
                ProHealthSleepItemDataPresenter.getPresenter().deleteWithMacAddressAndTime(entry.getValue().getYear(), entry.getValue().getMonth(), entry.getValue().getDay(),
                        entry.getValue().getMacAddress());
            }
            ProHealthSleepItemDataPresenter.getPresenter().addTx(proItemList);
        }
    }

    /**
     * 转换心率数据
     */
    private static void convertHealthRateData(SQLiteDatabase db, DaoSession daoSession) {
        String tableName = "HEALTH_HEART_RATE";
        if(ProDbUtils.isTableExist(db,tableName)){
            // An empty heart-rate table returns here, before any heart-rate items are read.
            List<OldHealthHeartRate> oldHealthHeartRateIOSList = daoSession.getOldHealthHeartRateDao().queryBuilder().list();

            if(oldHealthHeartRateIOSList==null|| oldHealthHeartRateIOSList.size() == 0){
                return;
            }

            List<ProHealthHeartRate> proList = new ArrayList<>();
            Map<Long,String > dateToMacAddressMap = new HashMap<>();
            String querySQL = "select * from " + tableName;
            Cursor cursor = db.rawQuery(querySQL, null);
            while (cursor.moveToNext()) {
                String macAddress = getMacAddress(cursor.getString(cursor.getColumnIndex("smart_device_id")));
                if (TextUtils.isEmpty(macAddress)) {//如果mac地址为空，将丢弃数据
                    continue;
                }
                ProHealthHeartRate pro = new ProHealthHeartRate();
                pro.setMacAddress(macAddress);
                pro.setYear(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Year.columnName)));
                pro.setMonth(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Month.columnName)));
                pro.setDay(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Day.columnName)));
                //通用数据
                pro.setStartTime(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.StartTime.columnName)));
                pro.setSilentHeart(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.SilentHeart.columnName)));
                pro.setBurn_fat_threshold(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Burn_fat_threshold.columnName)));
                pro.setAerobic_threshold(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Aerobic_threshold.columnName)));
                pro.setLimit_threshold(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Limit_threshold.columnName)));
                pro.setBurn_fat_mins(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Burn_fat_mins.columnName)));
                pro.setAerobic_mins(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Aerobic_mins.columnName)));
                pro.setLimit_mins(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Limit_mins.columnName)));
                //老版本没有的扩展字段
                pro.setUserMaxHr(0);
                pro.setRange1(0);
                pro.setRange2(0);
                pro.setRange3(0);
                pro.setRange4(0);
                pro.setRange5(0);
                //日期
                pro.setDate(ProDbUtils.getDate(pro.getYear(), pro.getMonth(), pro.getDay()));
                proList.add(pro);
                // Same Date-to-MAC mapping as the other summaries. The heart-rate item pass
                // depends on it.
                dateToMacAddressMap.put(cursor.getLong(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Date.columnName)),macAddress);
            }
            cursor.close();
            // The delete and batch insert follow the sport pattern and are keyed by device and
            // day.
            if(proList.size()>0){
                for (ProHealthHeartRate delete : proList) {
                    ProHealthHeartRateDataPresenter.getPresenter().deleteWithMacAddressAndTime(delete.getYear(), delete.getMonth(), delete.getDay(),
                            delete.getMacAddress());
                }
                ProHealthHeartRateDataPresenter.getPresenter().addTx(proList);
            }
            convertHealthRateItemData(daoSession,dateToMacAddressMap);
        }
    }

    /**
     * Heart-rate items copy the offset minute and the value unchanged. Everything else follows the
     * sport item pass, including one delete per distinct device and day.
     */
    private static void convertHealthRateItemData(DaoSession daoSession, Map<Long, String> dateToMacAddressMap) {
        List<OldHealthHeartRateItem> oldHealthHeartRateItemList = daoSession.getOldHealthHeartRateItemDao().queryBuilder().list();

        if(oldHealthHeartRateItemList==null|| oldHealthHeartRateItemList.size() == 0){
            return;
        }

        List<ProHealthHeartRateItem> proItemList = new ArrayList<>();
        Map<String,ProHealthHeartRateItem > itemDateMap = new HashMap<>();
        for(OldHealthHeartRateItem oldItem: oldHealthHeartRateItemList){
            if(oldItem.getDate()==null){
                continue;
            }
            long iosDate = oldItem.getDate().getTime();
            Calendar calendar = getCalendarFromIOSDate(iosDate);
            // An item whose timestamp is not a key of the map has no known device, so it is
            // dropped.
            if(dateToMacAddressMap.containsKey(iosDate)&&calendar!=null){
                ProHealthHeartRateItem proItem = new ProHealthHeartRateItem();
                proItem.setMacAddress(dateToMacAddressMap.get(iosDate));
                proItem.setYear(calendar.get(Calendar.YEAR) - 1900);
                proItem.setMonth(calendar.get(Calendar.MONTH) + 1);
                proItem.setDay(calendar.get(Calendar.DAY_OF_MONTH));

                proItem.setOffsetMinute(oldItem.getOffsetMinute());
                proItem.setHeartRaveValue(oldItem.getHeartRaveValue());
                proItem.setDate(ProDbUtils.getDate(proItem.getYear(),proItem.getMonth(),proItem.getDay()));
                proItemList.add(proItem);
                itemDateMap.put(proItem.getMacAddress() + "_" + proItem.getDate().getTime(),proItem);
            }
        }

        if(proItemList.size()>0){
            for(Map.Entry<String,ProHealthHeartRateItem > entry: itemDateMap.entrySet()){
                ProHealthHeartRateItemDataPresenter.getPresenter().deleteWithMacAddressAndTime(entry.getValue().getYear(), entry.getValue().getMonth(), entry.getValue().getDay(),
                        entry.getValue().getMacAddress());
            }
            ProHealthHeartRateItemDataPresenter.getPresenter().addTx(proItemList);
        }
    }

    //t_active_data
    //计步数据表
    private static void convertHealthActivityData(SQLiteDatabase db) {
        String tableName = "t_active_data";
        // Unlike the summary passes, there is no DAO emptiness check here. An empty table simply
        // yields an empty list, and nothing is deleted or inserted.
        if(ProDbUtils.isTableExist(db,tableName)){
            List<ProHealthActivity> proList = new ArrayList<>();

            String querySQL = "select * from " + tableName;
            Cursor cursor = db.rawQuery(querySQL, null);
            while (cursor.moveToNext()) {
                String macAddress = getMacAddress(cursor.getString(cursor.getColumnIndex("smart_device_id")));
                // time_string is read as a number, and the record's whole timestamp, down to the
                // second, comes from decoding it.
                Long iosDate = cursor.getLong(cursor.getColumnIndex("time_string"));
                Calendar calendar = getCalendarFromIOSDate(iosDate);

                // A row is dropped when its MAC is unusable or when its timestamp decodes to null.
                if (TextUtils.isEmpty(macAddress)||calendar==null) {//如果mac地址为空，将丢弃数据
                    continue;
                }

                ProHealthActivity pro = new ProHealthActivity();
                pro.setMacAddress(macAddress);

                // The year here is the full calendar year, not reduced by 1900 as in the item
                // passes, so a record from 2019 stores 2019.
                pro.setYear(calendar.get(Calendar.YEAR));
                pro.setMonth(calendar.get(Calendar.MONTH) + 1);
                pro.setDay(calendar.get(Calendar.DAY_OF_MONTH));

                pro.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                pro.setMinute(calendar.get(Calendar.MINUTE));
                pro.setSecond(calendar.get(Calendar.SECOND));

                pro.setHr_data_interval_minute(cursor.getInt(cursor.getColumnIndex("hr_data_interval_minute")));
                pro.setType(cursor.getInt(cursor.getColumnIndex("type")));
                pro.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                pro.setDurations(cursor.getInt(cursor.getColumnIndex("durations")));
                pro.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                pro.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));

                pro.setAvg_hr_value(cursor.getInt(cursor.getColumnIndex("avg_hr_value")));
                pro.setMax_hr_value(cursor.getInt(cursor.getColumnIndex("max_hr_value")));
                pro.setBurn_fat_mins(cursor.getInt(cursor.getColumnIndex("burn_fat_mins")));
                pro.setAerobic_mins(cursor.getInt(cursor.getColumnIndex("aerobic_mins")));
                pro.setLimit_mins(cursor.getInt(cursor.getColumnIndex("limit_mins")));
                // A null hr_value stays null; any other value has surrounding whitespace trimmed
                // before it is stored as the JSON field.
                String hrValue = cursor.getString(cursor.getColumnIndex("hr_value"));
                pro.setHr_data_vlaue_json(hrValue == null ? null : hrValue.trim());

                // The date carries hour, minute and second, so two records on the same day keep
                // distinct dates.
                pro.setDate(ProDbUtils.getDate(pro.getYear(), pro.getMonth(), pro.getDay(),
                        pro.getHour(),pro.getMinute(),pro.getSecond()));

                proList.add(pro);
            }
            cursor.close();
            if(proList.size()>0){
                // The delete receives the device and the full time down to the second, not just
                // the day.
                for (ProHealthActivity delete : proList) {
                    ProHealthActivityDataPresenter.getPresenter().deleteWithMacAddressAndTime(delete.getYear(), delete.getMonth(), delete.getDay(),
                            delete.getHour(), delete.getMinute(),delete.getSecond(),delete.getMacAddress());
                }
                ProHealthActivityDataPresenter.getPresenter().addTx(proList);
            }
        }
    }

    //体重数据表
    private static void convertWeightData(SQLiteDatabase db) {
        if(ProDbUtils.isTableExist(db,"t_and_weight_data")){
            List<ProWeightData> proList = new ArrayList<>();
            // Ascending time order is required, because each record's lastWeight is taken from the
            // record added just before it in this list.
            String querySQL = "select * from t_and_weight_data order by time_string asc";
            Cursor cursor = db.rawQuery(querySQL, null);
            while (cursor.moveToNext()) {
                Long iosDate = cursor.getLong(cursor.getColumnIndex("time_string"));
                Calendar calendar = getCalendarFromIOSDate(iosDate);

                // A row whose timestamp gives no calendar is skipped and never becomes the
                // previous weight for the next row.
                if(calendar==null){
                    continue;
                }

                ProWeightData proWeightData = new ProWeightData();
                // Weight records have no device field and are placed by their time alone.
                proWeightData.year = calendar.get(Calendar.YEAR);
                proWeightData.month = calendar.get(Calendar.MONTH) + 1;
                proWeightData.day = calendar.get(Calendar.DAY_OF_MONTH);

                proWeightData.hour = calendar.get(Calendar.HOUR_OF_DAY);
                proWeightData.minute = calendar.get(Calendar.MINUTE);
                proWeightData.second = calendar.get(Calendar.SECOND);

                // date holds the millisecond value ProDbUtils.getDate returns for the decoded
                // fields, not the raw time_string.
                proWeightData.date = ProDbUtils.getDate(proWeightData.year,proWeightData.month,proWeightData.day,
                        proWeightData.hour,proWeightData.minute,proWeightData.second).getTime();
                // A failure while reading the weight is logged and the row is skipped. Since that
                // row never joins the list, the next row takes its lastWeight from the last kept
                // row.
                try {
                    proWeightData.currentWeight = cursor.getFloat(cursor.getColumnIndex("weight_value_cn"));
                    // Both units are fixed at 1 for every migrated record, and weight_value_cn is
                    // copied as is.
                    proWeightData.currentWeightUnit = 1;
                    //第一条记录的上次体重为0，其余取前一条记录的体重
                    if(proList.size()==0){
                        proWeightData.lastWeight = 0f;
                    }else {
                        // Weights of 70.0, 69.5 and 71.2 in time order give lastWeight values of
                        // 0, 70.0 and 69.5.
                        proWeightData.lastWeight = proList.get(proList.size()-1).currentWeight;
                    }
                    proWeightData.lastWeightUnit = 1;
                }catch (Exception e){
                    OldDataMigrateUtils.logP("handle ios Weight data："+e.getMessage());
                    continue;
                }
                proList.add(proWeightData);
            }
            cursor.close();
            // The delete takes only year, month and day, with no time of day and no device. All
            // the deletes run before the single batch insert.
            if(proList.size()>0){
                for (ProWeightData delete : proList) {
                    ProWeightDataPresenter.delete(delete.getYear(), delete.getMonth(), delete.getDay());
                }
                ProWeightDataPresenter.addTx(proList);
            }
        }
    }

    /**
     * 转换Mac地址：长度为偶数时每两位插入一个冒号，否则返回null
     */
    private static String getMacAddress(String iosMacAddress) {
        String result=null;
        // For "AABBCCDDEEFF", the loop adds a colon before indexes 2, 4, 6, 8 and 10, giving
        // "AA:BB:CC:DD:EE:FF". Any even length is accepted and characters are copied unchanged. A
        // null, empty or odd-length input such as "ABC" returns null, and every caller treats that
        // as a reason to drop the row.
        if(!TextUtils.isEmpty(iosMacAddress)&&iosMacAddress.length()%2 == 0){
            StringBuilder targetStringBuild=new StringBuilder();
            for(int i=0;i<iosMacAddress.length();i++){
                if(i!=0&&i%2 == 0){
                    targetStringBuild.append(":");
                }
                targetStringBuild.append(iosMacAddress.substring(i,i+1));
            }

            result= targetStringBuild.toString();
        }
        return result;
    }

    /**
     * 获取IOS 计步的日期
     */
    private static Calendar getCalendarFromIOSDate(Long iosTime) {
        // Callers rely on a null return to skip a record, and this wrapper passes that result
        // through unchanged.
        return OldDataMigrateUtils.getCalendarFromIOSDate(iosTime);
    }
}
