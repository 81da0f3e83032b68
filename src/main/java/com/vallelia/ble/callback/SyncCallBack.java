/*
 * Declares three listener interfaces for separate sync flows: configuration, activity and health.
 * All three share a start, stop, success and failed lifecycle. The activity listener adds delivery
 * of HealthActivity records, and the health listener adds progress and delivery of sport, sleep,
 * heart-rate and blood-pressure records.
 */
package com.vallelia.ble.callback;

import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;

import java.util.List;

public class SyncCallBack {
    /**
     * Has no data method; a config sync reports only its lifecycle.
     */
    public interface IConfigCallBack {
        void onStart();

        void onStop();

        void onSuccess();

        void onFailed();
    }

    public interface IActivityCallBack {
        void onStart();

        void onStop();

        void onSuccess();

        void onGetActivityData(HealthActivity healthActivity);

        void onFailed();
    }

    /**
     * Its data methods match the first four of ISyncDataListener in signature. SpO2, pressure,
     * per-second heart rate, GPS and swimming records are not delivered through this interface.
     */
    public interface IHealthCallBack {
        void onStart();

        void onProgress(int progress);

        void onStop();

        void onSuccess();

        void onFailed();

        void onGetSportData(HealthSport healthSport, List<HealthSportItem> items, boolean isSectionItemData);

        void onGetSleepData(HealthSleep healthSleep, List<HealthSleepItem> items);

        void onGetHeartRateData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> items, boolean isSectionItemData);

        void onGetBloodPressureData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> items, boolean isSectionItemData);
    }
}
