/*
 * Logs each stage of a health-data sync to both DebugLog and the sync log path, and detaches
 * itself from BLEManager once the sync ends. onStart caches the device's supported-function info,
 * and onProgress reads it to add a timeline line. Each data callback formats the summary record
 * and its item list into one line, with a marker in place of null, and only logs it. onStop,
 * onSuccess and onFailed each unregister this instance, so it must be registered again for the
 * next sync.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.log.MouldLogUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.SyncCallBack;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.List;

public class SyncCallBackWrapper implements SyncCallBack.IHealthCallBack{
    /**
     * Null until onStart runs. It is protected so subclasses can read the same snapshot, which is
     * refreshed from LocalDataManager at the start of every sync.
     */
    protected SupportFunctionInfo functionInfos;

    @Override
    public void onStart() {
        String msg = "同步开始onStart"+toString();
        DebugLog.d(msg);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",msg);
        // Fetched once per sync rather than on each progress event. If onProgress arrives before
        // onStart, the null check there just skips the timeline line.
        functionInfos = LocalDataManager.getSupportFunctionInfo();
    }

    @Override
    public void onProgress(int progress) {
        String msg = "同步进度中....onProgress:" + progress;
        DebugLog.d(msg);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",msg);
        // The extra line is written only when the device reports timeLine support, so a progress
        // of 40 on such a device produces two log lines for one event.
        if (functionInfos != null && functionInfos.timeLine ){
            msg = "同步进度中....支持时间轴:" + progress;
            DebugLog.d(msg);
            MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",msg);
        }


    }

    @Override
    public void onStop() {
        String msg = "同步....onStop:";
        DebugLog.d(msg);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",msg);
        // Unregistering here stops this instance from receiving events from later syncs. onSuccess
        // and onFailed do the same, so whichever terminal event comes first detaches it, and a
        // repeat call just unregisters again.
        BLEManager.unregisterSyncHealthCallBack(this);

    }

    @Override
    public void onSuccess() {
        String msg = "同步....onSuccess:";
        DebugLog.d(msg);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",msg);
        BLEManager.unregisterSyncHealthCallBack(this);

    }

    @Override
    public void onFailed() {
        String msg = "同步....onFailed:";
        DebugLog.d(msg);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",msg);
        BLEManager.unregisterSyncHealthCallBack(this);

    }

    /**
     * Only logs: the record, the items and isSectionItemData are neither stored nor forwarded. The
     * whole list goes into the log through toString, so large syncs produce long lines.
     */
    @Override
    public void onGetSportData(HealthSport healthSport, List<HealthSportItem> list, boolean isSectionItemData) {
        String msg = "同步....onGetSportData:" + (healthSport == null ? "healthSport is null" : healthSport.toString())
                + ",healthSportAndItems:" + (list == null ? "list is null" : list.toString());
        DebugLog.d(msg);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",msg);


    }

    @Override
    public void onGetSleepData(HealthSleep healthSleep, List<HealthSleepItem> list) {
        String msg = "同步....onGetSleepData:" + (healthSleep == null ? "healthSleep is null" : healthSleep.toString())
                + ",睡眠详情:" + (list == null ? "list is null" : list.toString());
        DebugLog.d(msg);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",msg);


    }

    @Override
    public void onGetHeartRateData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> list, boolean isSectionItemData) {
        String msg = "同步....onGetHeartRateData:" + (healthHeartRate == null ? "healthHeartRate is null" : healthHeartRate.toString())
                + ",心率详情:" + (list == null ? "list is null" : list.toString());
        // Heart-rate and blood-pressure data go only to the sync log file, not to DebugLog.
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",msg);

    }

    @Override
    public void onGetBloodPressureData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> list, boolean isSectionItemData) {
        String msg = "同步....onGetBloodPressureData:" + (healthBloodPressed == null ? "healthBloodPressed" : healthBloodPressed.toString())
                + ",血压详情:" + (list == null ? "list is null" : list.toString());
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",msg);

    }
}
