/*
 * Receives the health records a data sync produces, with one method per record type. Each call
 * hands over a summary object and, for most types, the list of items that go with it. SyncPara
 * carries one of these listeners next to an ISyncProgressListener.
 */
package com.vallelia.ble.business.sync;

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

public interface ISyncDataListener {
    /**
     * The first four methods match the data methods of SyncCallBack.IHealthCallBack in name and
     * parameters, so an implementation of one can forward to the other directly.
     */
    void onGetSportData(HealthSport healthSport, List<HealthSportItem> items, boolean isSectionItemData);

    /**
     * Sleep is the only type delivered with an item list but without the isSectionItemData flag.
     */
    void onGetSleepData(HealthSleep healthSleep, List<HealthSleepItem> items);

    void onGetHeartRateData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> items, boolean isSectionItemData);

    void onGetBloodPressureData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> items, boolean isSectionItemData);

    /**
     * Activity and swimming records arrive alone, with no item list; HealthActivity carries its
     * own hr_data_vlaue_json string field.
     */
    void onGetActivityData(HealthActivity healthActivity);

    void onGetGpsData(HealthGps healthGps, List<HealthGpsItem> items, boolean isSectionItemData);

    void onGetHealthSpO2Data(HealthSpO2 healthSpO2, List<HealthSpO2Item> items, boolean isSectionItemData);

    void onGetHealthPressureData(HealthPressure healthPressure, List<HealthPressureItem> items, boolean isSectionItemData);

    /**
     * The items come as HealthHeartRateSecondItem objects, separate from the HealthHeartRateItem
     * list that onGetHeartRateData delivers.
     */
    void onGetHealthHeartRateSecondData(HealthHeartRateSecond healthHeartRateSecond, List<HealthHeartRateSecondItem> items, boolean isSectionItemData);

    void onGetHealthSwimmingData(HealthSwimming healthSwimming);
}
