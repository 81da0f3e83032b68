/*
 * Logs each stage of an activity-data sync from the BLE library, writing every message both to the
 * debug log and to the sync log path. onStop, onSuccess and onFailed each unregister this instance
 * from BLEManager, so it stops listening after whichever of those ending events arrives first.
 * onStart and each onGetActivityData call only log and leave it registered.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.log.MouldLogUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.SyncCallBack;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.util.DebugLog;

public class ActivityCallBackWrapper implements SyncCallBack.IActivityCallBack {

    @Override
    public void onStart() {
        String msg = "同步活动数据开始onStart";
        DebugLog.d(msg);
        MouldLogUtil.p(Constants.SYCN_PATH,"ActivityCallBackWrapper onStart",msg);
    }

    @Override
    public void onStop() {
        String msg = "同步活动数据onStop";
        DebugLog.d(msg);
        MouldLogUtil.p(Constants.SYCN_PATH,"ActivityCallBackWrapper onStop",msg);
        BLEManager.unregisterSyncActivityCallBack(this);
    }

    @Override
    public void onSuccess() {
        String msg = "同步活动数据onSuccess";
        DebugLog.d(msg);
        MouldLogUtil.p(Constants.SYCN_PATH,"ActivityCallBackWrapper onSuccess",msg);
        BLEManager.unregisterSyncActivityCallBack(this);
    }

    @Override
    public void onGetActivityData(HealthActivity healthActivity) {
        // The message is built from healthActivity.toString(), so the record must be non-null;
        // this handler does not unregister because it is not an ending event.
        String msg = "同步活动数据onGetActivityData" + healthActivity.toString();
        DebugLog.d(msg);
        MouldLogUtil.p(Constants.SYCN_PATH,"ActivityCallBackWrapper onGetActivityData",msg);
    }

    @Override
    public void onFailed() {
        String msg = "同步活动数据onFailed";
        DebugLog.d(msg);
        MouldLogUtil.p(Constants.SYCN_PATH,"ActivityCallBackWrapper onFailed",msg);
        BLEManager.unregisterSyncActivityCallBack(this);
    }
}
