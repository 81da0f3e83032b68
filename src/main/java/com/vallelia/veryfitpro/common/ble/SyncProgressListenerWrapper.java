/*
 * Writes each sync progress event to the debug log and does nothing else. It keeps no state, so
 * one instance can serve repeated syncs.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.ble.business.sync.ISyncProgressListener;

public class SyncProgressListenerWrapper implements ISyncProgressListener {
    @Override
    public void onStart() {
        LogUtil.d("onStart");
    }

    @Override
    public void onProgress(int progress) {
        // The value is logged as received, with no range check.
        LogUtil.d("onProgress " + progress);

    }

    @Override
    public void onSuccess() {
        LogUtil.d("onSuccess ");

    }

    @Override
    public void onFailed() {
        LogUtil.d("onFailed ");

    }
}
