/*
 * Hands each synced health record (sport, sleep, heart rate, blood pressure, activity and GPS) to
 * SyncListenerDataHelper and then writes a one-word debug line naming the callback. Because super
 * runs first, the helper's handling happens before the log line. If the helper throws, the line is
 * not written, so a missing entry points at the helper.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;
import com.vallelia.veryfitpro.data.database.sync.SyncListenerDataHelper;

import java.util.List;

public class SyncDataListenerWrapper extends SyncListenerDataHelper {
    @Override
    public void onGetSportData(HealthSport healthSport, List<HealthSportItem> list, boolean isSectionItemData) {
        // Arguments pass through untouched, so the helper sees exactly what the SDK delivered. The
        // log records only that the callback fired, not its contents.
        super.onGetSportData(healthSport, list, isSectionItemData);
        LogUtil.d("onGetSportData");
    }

    @Override
    public void onGetSleepData(HealthSleep healthSleep, List<HealthSleepItem> list) {
        // Sleep is the only callback here without an isSectionItemData flag, so only the record
        // and its items are forwarded.
        super.onGetSleepData(healthSleep, list);
        LogUtil.d("onGetSleepData");

    }

    @Override
    public void onGetHeartRateData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> list, boolean isSectionItemData) {
        super.onGetHeartRateData(healthHeartRate, list, isSectionItemData);
        LogUtil.d("onGetHeartRateData");

    }

    @Override
    public void onGetBloodPressureData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> list, boolean isSectionItemData) {
        super.onGetBloodPressureData(healthBloodPressed, list, isSectionItemData);
        LogUtil.d("onGetBloodPressureData");

    }

    @Override
    public void onGetActivityData(HealthActivity healthActivity) {
        super.onGetActivityData(healthActivity);
        LogUtil.d("onGetActivityData");

    }

    @Override
    public void onGetGpsData(HealthGps healthGps, List<HealthGpsItem> healthGpsItems, boolean isSectionItemData) {
        // GPS follows the same pattern: the track header and its points reach the helper first,
        // then the name is logged.
        super.onGetGpsData(healthGps, healthGpsItems, isSectionItemData);
        LogUtil.d("onGetGpsData");
    }
}
