/*
 * Detaches itself from BleSdkWrapper when an unbind attempt ends, whether it succeeded or failed.
 */
package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.callback.UnbindCallBack;

public class UnbindCallBackWrapper implements UnbindCallBack.ICallBack {
    @Override
    public void onSuccess() {
        BleSdkWrapper.unregisterUnbindCallBack(this);
    }

    @Override
    public void onFailed() {
        BleSdkWrapper.unregisterUnbindCallBack(this);
    }
}
