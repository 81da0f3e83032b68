package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.business.sync.ISyncProgressListener;

public class SyncProgressListenerWrapper implements ISyncProgressListener {
    @Override
    public void onStart() {
        LogUtil.d("onStart");
        // The FIRST_SYNC flag is cleared as soon as any sync starts, before it is known whether it
        // succeeds.
        SPUtils.remove("FIRST_SYNC");
    }

    @Override
    public void onProgress(int progress) {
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
