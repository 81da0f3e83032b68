/*
 * Receives each kind of health record synced from the band through the ISyncDataListener callbacks
 * and hands it straight to the static converters in BleSdkDataConvertHandler. Most callbacks make
 * two calls in a fixed order: the summary record is converted first, then its list of items,
 * usually together with that summary and the isSectionItemData flag. The activity and swimming
 * callbacks carry no item list and make one call each. The class keeps no state of its own, so
 * each callback works only from its arguments.
 */
package com.vallelia.veryfitpro.data.database.sync;

import com.vallelia.ble.business.sync.ISyncDataListener;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecondItem;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;

import java.util.List;

public class SyncListenerDataHelper implements ISyncDataListener {

    @Override
    public void onGetSportData(HealthSport sportHealthDataItem, List<HealthSportItem> sportSectionItemData, boolean isSectionItemData) {
        BleSdkDataConvertHandler.convertSportData(sportHealthDataItem);
        // The isSectionItemData flag is passed through unchanged; this class never inspects it and
        // leaves its meaning to the converter.
        BleSdkDataConvertHandler.convertSportItemData(sportHealthDataItem,sportSectionItemData,isSectionItemData);
    }

    @Override
    public void onGetSleepData(HealthSleep sleepHealthItem, List<HealthSleepItem> sleepSectionItem) {
        BleSdkDataConvertHandler.convertSleepData(sleepHealthItem);
        // Unlike most item converters here, the sleep one gets only the item list, with neither
        // the summary record nor a section flag.
        BleSdkDataConvertHandler.convertSleepItemData(sleepSectionItem);
    }

    @Override
    public void onGetHeartRateData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> healthHeartRateItems, boolean isSectionItemData) {
        BleSdkDataConvertHandler.convertHeartRateData(healthHeartRate);
        BleSdkDataConvertHandler.convertHeartRateItemData(healthHeartRate,healthHeartRateItems,isSectionItemData);
    }

    @Override
    public void onGetBloodPressureData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> healthBloodPressedItems, boolean isSectionItemData) {
        BleSdkDataConvertHandler.convertBloodPressureData(healthBloodPressed);
        BleSdkDataConvertHandler.convertBloodPressureItemData(healthBloodPressed, healthBloodPressedItems, isSectionItemData);
    }

    @Override
    public void onGetActivityData(HealthActivity healthActivity) {
        // Activity data arrives as a single record with no item list, so one conversion call
        // covers it.
        BleSdkDataConvertHandler.convertActivityData(healthActivity);
    }

    @Override
    public void onGetGpsData(HealthGps healthGps, List<HealthGpsItem> healthGpsItems, boolean isSectionItemData) {
        BleSdkDataConvertHandler.convertGpsData(healthGps);
        // The GPS item converter receives the items and the flag but not the summary record
        // converted just before.
        BleSdkDataConvertHandler.convertGpsItemData(healthGpsItems, isSectionItemData);
    }

    @Override
    public void onGetHealthSpO2Data(HealthSpO2 healthSpO2, List<HealthSpO2Item> list, boolean isSectionItemData) {
        BleSdkDataConvertHandler.convertHealthSpO2Data(healthSpO2);
        BleSdkDataConvertHandler.convertHealthSpO2ItemData(healthSpO2, list, isSectionItemData);
    }

    @Override
    public void onGetHealthPressureData(HealthPressure healthPressure, List<HealthPressureItem> list, boolean isSectionItemData) {

    }

    @Override
    public void onGetHealthHeartRateSecondData(HealthHeartRateSecond healthHeartRateSecond, List<HealthHeartRateSecondItem> list, boolean isSectionItemData) {
        BleSdkDataConvertHandler.convertHealthHeartRateSecondData(healthHeartRateSecond);
        BleSdkDataConvertHandler.convertHealthHeartRateSecondItemData(healthHeartRateSecond,list,isSectionItemData);
    }

    @Override
    public void onGetHealthSwimmingData(HealthSwimming healthSwimming) {
        // Swimming, like activity, arrives as one record without items and needs a single
        // conversion call.
        BleSdkDataConvertHandler.convertHealthSwimmingData(healthSwimming);
    }
}
