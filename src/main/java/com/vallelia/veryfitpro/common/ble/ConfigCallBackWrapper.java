/*
 * Logs each stage of a configuration sync to both the debug log and the sync log path, always
 * under the same tag. onStop, onSuccess and onFailed unregister this instance from BLEManager,
 * while onStart leaves it registered, so the object ends its part at the first of those three
 * events.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.log.MouldLogUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.SyncCallBack;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.util.DebugLog;

public class ConfigCallBackWrapper implements SyncCallBack.IConfigCallBack {
    @Override
    public void onStart() {
        String msg = "配置信息onStart开始";
        DebugLog.d(msg);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",msg);
    }

    @Override
    public void onStop() {
        String msg = "配置信息onStop";
        DebugLog.d(msg);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper", msg);
        // Unregistering in every ending handler keeps a finished wrapper from receiving the
        // callbacks of a later configuration sync.
        BLEManager.unregisterSyncConfigCallBack(this);
    }

    @Override
    public void onSuccess() {
        String msg = "配置信息onSuccess";
        DebugLog.d(msg);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",msg);
        BLEManager.unregisterSyncConfigCallBack(this);
    }

    @Override
    public void onFailed() {
        String msg = "配置信息onFailed";
        DebugLog.d(msg);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",msg);
        BLEManager.unregisterSyncConfigCallBack(this);
    }
}
