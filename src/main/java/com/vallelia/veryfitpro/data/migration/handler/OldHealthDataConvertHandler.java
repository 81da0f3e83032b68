/*
 * Converts lists of legacy health records into new-schema database beans and writes them through
 * the matching presenters. It covers sport, sleep, heart rate, blood pressure, activity and GPS
 * data, each as a daily or session summary plus its detail items. Every static method follows the
 * same path. It returns at once on null or empty input. Then it advances migration progress once
 * per input record, keeps only records whose device id is a key of the supplied id-to-address map
 * (some methods also need a usable date or parsed JSON), and copies fields into a new bean. If any
 * record survived, it makes delete calls keyed the way the new rows are keyed, then inserts the
 * whole batch with one addTx call. No state is held between calls; the only shared effect is the
 * progress counter.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressed;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGps;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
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
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthActivity;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthActivityJsonData;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Package-private holder of static conversion methods with no fields, so each call depends only on
 * its arguments and the database.
 */
class OldHealthDataConvertHandler {

	//运动汇总
	static void convertSportData(List<OldHealthSport> oldDataList, Map<Long, String> basicInfoDIdToAddressMap) {
		// Null or empty input returns before any progress tick or database call.
		if (oldDataList == null || oldDataList.size() == 0) {
			return;
		}
		List<ProHealthSport> proList = new ArrayList<>();
		for (OldHealthSport oldData : oldDataList) {
			// Progress ticks before the address check, so dropped records still count. The counter
			// advances exactly once per input element.
			progressChanged();
			// Records whose device id has no entry in the map are skipped silently. The mapped
			// address becomes the mac key for both the delete and the insert.
			if (basicInfoDIdToAddressMap.containsKey(oldData.getDId())) {
				ProHealthSport pro = new ProHealthSport();
				pro.setMacAddress(basicInfoDIdToAddressMap.get(oldData.getDId()));
				pro.setYear(oldData.getYear());
				pro.setMonth(oldData.getMonth());
				pro.setDay(oldData.getDay());
				pro.setTotalStepCount(oldData.getTotalStepCount());
				pro.setTotalCalory(oldData.getTotalCalory());
				pro.setTotalDistance(oldData.getTotalDistance());
				pro.setTotalActiveTime(oldData.getTotalActiveTime());
				pro.setStartTime(oldData.getStartTime());
				pro.setTimeSpace(oldData.getTimeSpace());
				// The stored date is built from the copied year, month and day fields rather than
				// from any timestamp on the old record.
				pro.setDate(ProDbUtils.getDate(pro.getYear(), pro.getMonth(), pro.getDay()));
				proList.add(pro);
			}
		}

		if (proList.size() > 0) {
			// There is one delete call per converted row, so two rows for the same device and day
			// cause two identical delete calls. All deletes finish before addTx, so this batch's
			// own rows are never matched by them.
			for (ProHealthSport delete : proList) {
				ProHealthSportDataPresenter.getPresenter().deleteWithMacAddressAndTime(delete.getYear(), delete.getMonth(),
						delete.getDay(), delete.getMacAddress());
			}
			// The whole surviving list is written in a single addTx call after the deletes.
			ProHealthSportDataPresenter.getPresenter().addTx(proList);
		}
	}

	//运动详情
	static void convertSportItemData(List<OldHealthSportItem> oldItemDataList, Map<Long, String> basicInfoDIdToAddressMap) {
		if (oldItemDataList == null || oldItemDataList.size() == 0) {
			return;
		}
		List<ProHealthSportItem> proItemList = new ArrayList<>();
		// Keyed by the device address and the day's date value. Items that share a device and day
		// therefore cause one delete call for that device and day, not one per item.
		Map<String, ProHealthSportItem> itemDateMap = new HashMap<>();
		for (OldHealthSportItem oldItem : oldItemDataList) {
			progressChanged();
			// A null old date yields a null calendar. The helper's result is also checked below,
			// so either case drops the item.
			Calendar calendar = oldItem.getDate() != null
					? OldDataMigrateUtils.getCalendarFromAndroidDate(oldItem.getDate().getTime()) : null;
			if (basicInfoDIdToAddressMap.containsKey(oldItem.getSportDataId()) && calendar != null) {
				ProHealthSportItem proItem = new ProHealthSportItem();
				proItem.setMacAddress(basicInfoDIdToAddressMap.get(oldItem.getSportDataId()));
				proItem.setYear(calendar.get(Calendar.YEAR));
				// Calendar.MONTH is zero-based, so a January instant gives 0 and is stored as 1.
				// Months are kept in the range 1 to 12.
				proItem.setMonth(calendar.get(Calendar.MONTH) + 1);
				proItem.setDay(calendar.get(Calendar.DAY_OF_MONTH));
				proItem.setStepCount(oldItem.getStepCount());
				proItem.setActiveTime(oldItem.getActiveTime());
				proItem.setCalory(oldItem.getCalory());
				proItem.setDistance(oldItem.getDistance());
				proItem.setDate(ProDbUtils.getDate(proItem.getYear(), proItem.getMonth(), proItem.getDay()));
				proItemList.add(proItem);
				// For example, an address "X" and a date value of 1000 give the key "X_1000". A
				// later item with the same key replaces the map value, but both items stay in
				// proItemList.
				itemDateMap.put(proItem.getMacAddress() + "_" + proItem.getDate().getTime(), proItem);
			}
		}

		if (proItemList.size() > 0) {
			// Deletion runs per distinct device and day in itemDateMap, while every item in
			// proItemList is still inserted.
			for (Map.Entry<String, ProHealthSportItem> entry : itemDateMap.entrySet()) {
				// Each delete call takes its year, month, day and address from whichever item was
				// stored last under that key.
				ProHealthSportItemDataPresenter.getPresenter()
						.deleteWithMacAddressAndTime(entry.getValue().getYear(), entry.getValue().getMonth(),
								entry.getValue().getDay(), entry.getValue().getMacAddress());
			}
			// Insertion covers every converted item, including those whose key was overwritten in
			// the map.
			ProHealthSportItemDataPresenter.getPresenter().addTx(proItemList);
		}
	}

	//睡眠汇总
	static void convertSleepData(List<OldHealthSleep> oldDataList, Map<Long, String> basicInfoDIdToAddressMap) {
		if (oldDataList == null || oldDataList.size() == 0) {
			return;
		}
		List<ProHealthSleep> proList = new ArrayList<>();
		for (OldHealthSleep oldData : oldDataList) {
			progressChanged();
			if (basicInfoDIdToAddressMap.containsKey(oldData.getDId())) {
				ProHealthSleep pro = new ProHealthSleep();
				pro.setMacAddress(basicInfoDIdToAddressMap.get(oldData.getDId()));
				pro.setYear(oldData.getYear());
				pro.setMonth(oldData.getMonth());
				pro.setDay(oldData.getDay());
				pro.setSleepEndedTimeH(oldData.getSleepEndedTimeH());
				pro.setSleepEndedTimeM(oldData.getSleepEndedTimeM());
				pro.setTotalSleepMinutes(oldData.getTotalSleepMinutes());
				pro.setLightSleepCount(oldData.getLightSleepCount());
				pro.setDeepSleepCount(oldData.getDeepSleepCount());
				pro.setAwakeCount(oldData.getAwakeCount());
				pro.setLightSleepMinutes(oldData.getLightSleepMinutes());
				pro.setDeepSleepMinutes(oldData.getDeepSleepMinutes());
				pro.setDate(ProDbUtils.getDate(pro.getYear(), pro.getMonth(), pro.getDay()));
				proList.add(pro);
			}
		}

		if (proList.size() > 0) {
			for (ProHealthSleep delete : proList) {
				ProHealthSleepDataPresenter.getPresenter().deleteWithMacAddressAndTime(delete.getYear(), delete.getMonth(),
						delete.getDay(), delete.getMacAddress());
			}
			ProHealthSleepDataPresenter.getPresenter().addTx(proList);
		}
	}

	//睡眠详情
	static void convertSleepItemData(List<OldHealthSleepItem> oldItemDataList, Map<Long, String> basicInfoDIdToAddressMap) {
		if (oldItemDataList == null || oldItemDataList.size() == 0) {
			return;
		}
		List<ProHealthSleepItem> proItemList = new ArrayList<>();
		// Uses the same address-and-day key as sport items, so each device and day gets one delete
		// call.
		Map<String, ProHealthSleepItem> itemDateMap = new HashMap<>();
		for (OldHealthSleepItem oldItem : oldItemDataList) {
			progressChanged();
			Calendar calendar = oldItem.getDate() != null
					? OldDataMigrateUtils.getCalendarFromAndroidDate(oldItem.getDate().getTime()) : null;
			// Items need both a mapped sleep-data id and a calendar. Otherwise they are dropped
			// after their progress tick.
			if (basicInfoDIdToAddressMap.containsKey(oldItem.getSleepDataId()) && calendar != null) {
				ProHealthSleepItem proItem = new ProHealthSleepItem();
				proItem.setMacAddress(basicInfoDIdToAddressMap.get(oldItem.getSleepDataId()));
				proItem.setYear(calendar.get(Calendar.YEAR));
				proItem.setMonth(calendar.get(Calendar.MONTH) + 1);
				proItem.setDay(calendar.get(Calendar.DAY_OF_MONTH));
				proItem.setOffsetMinute(oldItem.getOffsetMinute());
				proItem.setSleepStatus(oldItem.getSleepStatus());
				proItem.setDate(ProDbUtils.getDate(proItem.getYear(), proItem.getMonth(), proItem.getDay()));
				proItemList.add(proItem);
				// Items sharing an address and day collapse to one map entry, while proItemList
				// keeps them all for insertion.
				itemDateMap.put(proItem.getMacAddress() + "_" + proItem.getDate().getTime(), proItem);
			}
		}

		if (proItemList.size() > 0) {
			// Deletes run once per distinct device and day before any of the converted items are
			// inserted.
			for (Map.Entry<String, ProHealthSleepItem> entry : itemDateMap.entrySet()) {
				ProHealthSleepItemDataPresenter.getPresenter()
						.deleteWithMacAddressAndTime(entry.getValue().getYear(), entry.getValue().getMonth(),
								entry.getValue().getDay(), entry.getValue().getMacAddress());
			}
			ProHealthSleepItemDataPresenter.getPresenter().addTx(proItemList);
		}
	}

	//心率汇总
	static void convertHeartRateData(List<OldHealthHeartRate> oldDataList, Map<Long, String> basicInfoDIdToAddressMap) {
		if (oldDataList == null || oldDataList.size() == 0) {
			return;
		}
		List<ProHealthHeartRate> proList = new ArrayList<>();
		for (OldHealthHeartRate oldData : oldDataList) {
			progressChanged();
			// Unlike the sport and sleep summaries, records with a null date are dropped, even
			// though the stored date is rebuilt from the year, month and day fields.
			if (oldData.getDate() != null && basicInfoDIdToAddressMap.containsKey(oldData.getDId())) {
				ProHealthHeartRate pro = new ProHealthHeartRate();
				pro.setMacAddress(basicInfoDIdToAddressMap.get(oldData.getDId()));
				pro.setYear(oldData.getYear());
				pro.setMonth(oldData.getMonth());
				pro.setDay(oldData.getDay());
				pro.setStartTime(oldData.getStartTime());
				pro.setSilentHeart(oldData.getSilentHeart());
				pro.setBurn_fat_threshold(oldData.getBurn_fat_threshold());
				pro.setAerobic_threshold(oldData.getAerobic_threshold());
				pro.setLimit_threshold(oldData.getLimit_threshold());
				pro.setBurn_fat_mins(oldData.getBurn_fat_mins());
				pro.setAerobic_mins(oldData.getAerobic_mins());
				pro.setLimit_mins(oldData.getLimit_mins());
				pro.setUserMaxHr(oldData.getUserMaxHr());
				pro.setRange1(oldData.getRange1());
				pro.setRange2(oldData.getRange2());
				pro.setRange3(oldData.getRange3());
				pro.setRange4(oldData.getRange4());
				pro.setRange5(oldData.getRange5());
				// As with the other summaries, the stored date comes only from the copied year,
				// month and day.
				pro.setDate(ProDbUtils.getDate(pro.getYear(), pro.getMonth(), pro.getDay()));
				proList.add(pro);
			}
		}

		if (proList.size() > 0) {
			// One delete per converted summary row precedes the batch insert, as in the other
			// summary methods.
			for (ProHealthHeartRate delete : proList) {
				ProHealthHeartRateDataPresenter.getPresenter().deleteWithMacAddressAndTime(delete.getYear(), delete.getMonth(),
						delete.getDay(), delete.getMacAddress());
			}
			ProHealthHeartRateDataPresenter.getPresenter().addTx(proList);
		}
	}

	//心率详情
	static void convertHeartRateItemData(List<OldHealthHeartRateItem> oldItemDataList, Map<Long, String> basicInfoDIdToAddressMap) {
		if (oldItemDataList == null || oldItemDataList.size() == 0) {
			return;
		}
		List<ProHealthHeartRateItem> proItemList = new ArrayList<>();
		// Keyed by address and day, so the rate samples of one device and day share a single
		// delete call.
		Map<String, ProHealthHeartRateItem> itemDateMap = new HashMap<>();
		for (OldHealthHeartRateItem oldItem : oldItemDataList) {
			progressChanged();
			Calendar calendar = oldItem.getDate() != null
					? OldDataMigrateUtils.getCalendarFromAndroidDate(oldItem.getDate().getTime()) : null;
			if (oldItem.getDate() != null && basicInfoDIdToAddressMap.containsKey(oldItem.getRateDataId()) && calendar != null) {
				ProHealthHeartRateItem proItem = new ProHealthHeartRateItem();
				proItem.setMacAddress(basicInfoDIdToAddressMap.get(oldItem.getRateDataId()));
				proItem.setYear(calendar.get(Calendar.YEAR));
				proItem.setMonth(calendar.get(Calendar.MONTH) + 1);
				proItem.setDay(calendar.get(Calendar.DAY_OF_MONTH));
				proItem.setOffsetMinute(oldItem.getOffsetMinute());
				proItem.setHeartRaveValue(oldItem.getHeartRaveValue());
				proItem.setDate(ProDbUtils.getDate(proItem.getYear(), proItem.getMonth(), proItem.getDay()));
				proItemList.add(proItem);
				itemDateMap.put(proItem.getMacAddress() + "_" + proItem.getDate().getTime(), proItem);
			}
		}

		// Deletes are issued only when something was converted. An input where every item was
		// filtered out touches nothing.
		if (proItemList.size() > 0) {
			for (Map.Entry<String, ProHealthHeartRateItem> entry : itemDateMap.entrySet()) {
				ProHealthHeartRateItemDataPresenter.getPresenter()
						.deleteWithMacAddressAndTime(entry.getValue().getYear(), entry.getValue().getMonth(),
								entry.getValue().getDay(), entry.getValue().getMacAddress());
			}
			ProHealthHeartRateItemDataPresenter.getPresenter().addTx(proItemList);
		}
	}

	//血压汇总
	static void convertBloodPressureData(List<OldHealthBloodPressed> oldDataList, Map<Long, String> basicInfoDIdToAddressMap) {
		if (oldDataList == null || oldDataList.size() == 0) {
			return;
		}
		List<ProHealthBloodPressed> proList = new ArrayList<>();
		for (OldHealthBloodPressed oldData : oldDataList) {
			progressChanged();
			// Needs a non-null date as well as a mapped device id, like the heart-rate summary.
			if (oldData.getDate() != null && basicInfoDIdToAddressMap.containsKey(oldData.getDId())) {
				ProHealthBloodPressed pro = new ProHealthBloodPressed();
				pro.setMacAddress(basicInfoDIdToAddressMap.get(oldData.getDId()));
				pro.setYear(oldData.getYear());
				pro.setMonth(oldData.getMonth());
				pro.setDay(oldData.getDay());
				pro.setMax_bp(oldData.getMax_bp());
				pro.setMinute_offset(oldData.getMinute_offset());
				pro.setSleep_avg_bp(oldData.getSleep_avg_bp());
				pro.setDate(ProDbUtils.getDate(pro.getYear(), pro.getMonth(), pro.getDay()));
				proList.add(pro);
			}
		}

		if (proList.size() > 0) {
			// Deletes are keyed by year, month, day and address for each converted row, before the
			// single batch insert.
			for (ProHealthBloodPressed delete : proList) {
				ProHealthBloodPressedDataPresenter.getPresenter().deleteWithMacAddressAndTime(delete.getYear(), delete.getMonth(),
						delete.getDay(), delete.getMacAddress());
			}
			ProHealthBloodPressedDataPresenter.getPresenter().addTx(proList);
		}
	}

	//血压详情
	static void convertBloodPressureItemData(List<OldHealthBloodPressedItem> oldItemDataList, Map<Long, String> basicInfoDIdToAddressMap) {
		if (oldItemDataList == null || oldItemDataList.size() == 0) {
			return;
		}
		List<ProHealthBloodPressedItem> proItemList = new ArrayList<>();
		// Keyed by the record time in milliseconds alone, without the address. Items with the same
		// timestamp share one entry and one delete call, which uses the address of the last such
		// item.
		Map<Long, ProHealthBloodPressedItem> itemDateMap = new HashMap<>();
		for (OldHealthBloodPressedItem oldItem : oldItemDataList) {
			progressChanged();
			// Requires a mapped id, a non-null date and a time strictly above zero. An item dated
			// at the epoch or earlier is skipped.
			if (basicInfoDIdToAddressMap.containsKey(oldItem.getBloodPressedDataItemId()) && oldItem.getDate() != null && oldItem.getDate().getTime() > 0) {
				// The date fields come from a default Calendar in the device's current time zone,
				// not from the migrate-utils helper used for the other item types.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(new Date(oldItem.getDate().getTime()));
				ProHealthBloodPressedItem proItem = new ProHealthBloodPressedItem();
				proItem.setMacAddress(basicInfoDIdToAddressMap.get(oldItem.getBloodPressedDataItemId()));
				proItem.setYear(calendar.get(Calendar.YEAR));
				proItem.setMonth(calendar.get(Calendar.MONTH) + 1);
				proItem.setDay(calendar.get(Calendar.DAY_OF_MONTH));
				// An app-saved reading gets dataFrom 1 and any other gets 2. Activity data uses
				// the same values, where a device-sent record gets 2.
				proItem.setDataFrom(oldItem.getIs_app_save() ? 1 : 2);
				// The full original instant is kept as the record date, while year, month and day
				// are derived from it above.
				proItem.setRecordDate(oldItem.getDate());
				proItem.setDias_blood(oldItem.getDias_blood());
				proItem.setSys_blood(oldItem.getSys_blood());
				proItem.setDate(ProDbUtils.getDate(proItem.getYear(), proItem.getMonth(), proItem.getDay()));
				proItemList.add(proItem);
				itemDateMap.put(proItem.getRecordDate().getTime(), proItem);
			}
		}

		if (proItemList.size() > 0) {
			for (Map.Entry<Long, ProHealthBloodPressedItem> entry : itemDateMap.entrySet()) {
				// The delete matches on the RecordDate column equal to the item's instant, plus
				// the address. That makes it per reading rather than per day, so other readings on
				// the same day are not matched by this call.
				ProHealthBloodPressedItemDataPresenter.getPresenter()
						.deleteWithMacAddressAndCustom(ProHealthBloodPressedItemDao.Properties.RecordDate.eq(entry.getValue().getRecordDate()), entry.getValue().getMacAddress());
			}
			// All converted readings are inserted, including any whose timestamp collapsed in the
			// map.
			ProHealthBloodPressedItemDataPresenter.getPresenter().addTx(proItemList);
		}
	}

	//活动数据
	static void convertActivityData(List<OldHealthActivity> oldDataList, Map<Long, String> basicInfoDIdToAddressMap) {
		if (oldDataList == null || oldDataList.size() == 0) {
			return;
		}
		List<ProHealthActivity> proList = new ArrayList<>();
		for (OldHealthActivity oldData : oldDataList) {
			progressChanged();
			if (basicInfoDIdToAddressMap.containsKey(oldData.getDId())) {
				// The activity payload is a JSON string. A record whose parse returns null is
				// dropped after its progress tick has already been counted.
				OldHealthActivityJsonData jsonData = GsonUtil.fromJson(oldData.getActivityData(), OldHealthActivityJsonData.class);
				if (jsonData != null) {
					ProHealthActivity pro = new ProHealthActivity();
					pro.setMacAddress(basicInfoDIdToAddressMap.get(oldData.getDId()));
					Calendar calendar = Calendar.getInstance();
					// The old date is a millisecond count here. It is split into fields, down to
					// the second, in the device's default time zone.
					calendar.setTime(new Date(oldData.getDate()));
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH) + 1;
					int day = calendar.get(Calendar.DAY_OF_MONTH);
					int hour = calendar.get(Calendar.HOUR_OF_DAY);
					int min = calendar.get(Calendar.MINUTE);
					int second = calendar.get(Calendar.SECOND);
					pro.setYear(year);
					pro.setMonth(month);
					pro.setDay(day);
					pro. setHour(hour);
					pro.setMinute(min);
					pro.setSecond(second);
					pro.setHr_data_interval_minute(jsonData.getHr_data_interval_minute());
					pro.setType(jsonData.getType());
					pro.setStep(jsonData.getStep());
					pro.setDurations(jsonData.getDurations());
					pro.setCalories(jsonData.getCalories());
					pro.setDistance(jsonData.getDistance());
					pro.setAvg_hr_value(jsonData.getAvg_hr_value());
					pro.setMax_hr_value(jsonData.getMax_hr_value());
					pro.setBurn_fat_mins(jsonData.getBurn_fat_mins());
					pro.setAerobic_mins(jsonData.getAerobic_mins());
					pro.setLimit_mins(jsonData.getLimit_mins());
					// A device-sent record gets dataFrom 2 and any other gets 1, the same encoding
					// blood-pressure items use.
					pro.setDataFrom(jsonData.isDeviceSend ? 2 : 1);
					// The heart-rate value list is re-serialised so that it fits a single JSON
					// text column.
					pro.setHr_data_vlaue_json(GsonUtil.toJson(jsonData.getHr_data_vlaue()));
					// The stored date includes the time of day to the second, unlike the day-only
					// summaries.
					pro.setDate(ProDbUtils.getDate(pro.getYear(), pro.getMonth(), pro.getDay(), pro.getHour(), pro.getMinute(), pro.getSecond()));
					proList.add(pro);
				}
			}
		}

		if (proList.size() > 0) {
			// Deletes are keyed to the second plus the address, so separate activities on the same
			// day are matched independently.
			for (ProHealthActivity delete : proList) {
				ProHealthActivityDataPresenter.getPresenter().deleteWithMacAddressAndTime(delete.getYear(), delete.getMonth(),
						delete.getDay(), delete.getHour(), delete.getMinute(), delete.getSecond(), delete.getMacAddress());
			}
			ProHealthActivityDataPresenter.getPresenter().addTx(proList);
		}
	}

	//gps汇总
	static void convertGpsData(List<OldHealthGps> oldDataList, Map<Long, String> basicInfoDIdToAddressMap) {
		if (oldDataList == null || oldDataList.size() == 0) {
			return;
		}
		List<ProHealthGps> proList = new ArrayList<>();
		for (OldHealthGps oldData : oldDataList) {
			progressChanged();
			if (basicInfoDIdToAddressMap.containsKey(oldData.getDId())) {
				ProHealthGps pro = new ProHealthGps();
				pro.setMacAddress(basicInfoDIdToAddressMap.get(oldData.getDId()));
				pro.setYear(oldData.getYear());
				pro.setMonth(oldData.getMonth());
				pro.setDay(oldData.getDay());
				pro.setHour(oldData.getHour());
				pro.setMinute(oldData.getMinute());
				pro.setSecond(oldData.getSecond());
				pro.setData_interval(oldData.getData_interval());
				// The date is built to the second and stored as its millisecond value, not as a
				// Date object.
				pro.setDate(ProDbUtils.getDate(pro.getYear(), pro.getMonth(), pro.getDay(), pro.getHour(), pro.getMinute(), pro.getSecond()).getTime());
				proList.add(pro);
			}
		}

		if (proList.size() > 0) {
			// Like activities, GPS summaries are matched for deletion by the full time to the
			// second and the address.
			for (ProHealthGps delete : proList) {
				ProHealthGpsDataPresenter.getPresenter().deleteWithMacAddressAndTime(delete.getYear(), delete.getMonth(),
						delete.getDay(), delete.getHour(), delete.getMinute(), delete.getSecond(), delete.getMacAddress());
			}
			ProHealthGpsDataPresenter.getPresenter().addTx(proList);
		}
	}

	//gps详情
	static void convertGpsItemData(List<OldHealthGpsItem> oldItemDataList, Map<Long, String> basicInfoDIdToAddressMap) {
		if (oldItemDataList == null || oldItemDataList.size() == 0) {
			return;
		}
		List<ProHealthGpsItem> proItemList = new ArrayList<>();
		// Keyed by the item's date value alone. Points from different devices with equal dates
		// share one entry, and the delete call uses the address of the last of them.
		Map<Long, ProHealthGpsItem> itemDateMap = new HashMap<>();
		for (OldHealthGpsItem oldItem : oldItemDataList) {
			progressChanged();
			if (basicInfoDIdToAddressMap.containsKey(oldItem.getDId())) {
				ProHealthGpsItem proItem = new ProHealthGpsItem();
				proItem.setMacAddress(basicInfoDIdToAddressMap.get(oldItem.getDId()));
				proItem.setLongitude(oldItem.getLongitude());
				proItem.setLatitude(oldItem.getLatitude());
				// The date is copied unchanged, with no calendar conversion and no null or range
				// check, unlike the other item types.
				proItem.setDate(oldItem.getDate());
				proItemList.add(proItem);
				itemDateMap.put(proItem.getDate(), proItem);
			}
		}

		if (proItemList.size() > 0) {
			for (Map.Entry<Long, ProHealthGpsItem> entry : itemDateMap.entrySet()) {
				// The delete matches the Date column equal to the point's date, plus the address.
				// That makes it per point rather than per day.
				ProHealthGpsItemDataPresenter.getPresenter()
						.deleteWithMacAddressAndCustom(ProHealthGpsItemDao.Properties.Date.eq(entry.getValue().getDate()), entry.getValue().getMacAddress());
			}
			// Every converted point is inserted in one batch after the per-date deletes.
			ProHealthGpsItemDataPresenter.getPresenter().addTx(proItemList);
		}
	}

	/**
	 * Called once for each input element by every conversion method, whether or not that element
	 * is converted. It forwards one step to the shared migration progress manager.
	 */
	private static void progressChanged() {
		OldDataMigrateProgressManager.oneChanged();
	}

}
