/*
 * Turns the outcome of a device setting command into a completion signal, with a timeout inherited
 * from TimeOutCallback. When a RunnableComplete is attached, every outcome, including success,
 * failure and timeout, just finishes it so a chained task can move on. Otherwise success calls
 * success() and failure sends an error to the base view.
 */
package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.veryfitpro.common.task.RunnableComplete;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;

public class SettingCallBackWrapper extends TimeOutCallback implements SettingCallBack.ICallBack {

    /**
     * Optional; when set it takes precedence over the view notifications.
     */
    private RunnableComplete runnableComplete;

    public SettingCallBackWrapper(final IDeviceSetView baseCallback) {
        super(baseCallback);
    }

    public SettingCallBackWrapper() {
    }

    /**
     * Returns this so the wrapper can be built and configured in one expression.
     */
    public SettingCallBackWrapper setRunnableComplete(RunnableComplete runnableComplete) {
        this.runnableComplete = runnableComplete;
        return this;
    }

    @Override
    public void onSuccess(SettingCallBack.SettingType settingType) {
        // Unregisters and cancels the timer first, so a late timeout cannot fire after the result
        // is handled.
        BLEManager.unregisterSettingCallBack(this);
        removeTimer();
        if (runnableComplete != null) {
            runnableComplete.runFinish();
        } else {
            success();
        }

    }

    @Override
    public void onFailed(SettingCallBack.SettingType settingType) {
        BLEManager.unregisterSettingCallBack(this);
        removeTimer();
        if (runnableComplete != null) {
            runnableComplete.runFinish();
        } else {
            if (baseCallback != null) {
                // The setting type is appended to the message to show which setting failed.
                baseCallback.error(new Exception("设置失败" + settingType));
            }

        }

    }

    @Override
    protected void timeOut() {
        if (runnableComplete != null) {
            runnableComplete.runFinish();
        }
        BleSdkWrapper.unregisterSettingCallBack(this);
    }
}
