/*
 * Relays a device reboot result to a device-settings view, unregistering from BLEManager before
 * notifying it.
 */
package com.vallelia.veryfitpro.common.ble;

import com.bradalin.service.ACException;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.RebootCallback;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;

public class RebootCallBackWrapper implements RebootCallback.ICallBack {

    /**
     * Must be non-null, since both outcomes call it without a check.
     */
    IDeviceSetView iCallBack;

    public RebootCallBackWrapper(IDeviceSetView iCallBack){
      this.iCallBack=iCallBack;
    }

    @Override
    public void onSuccess() {
           BLEManager.unregisterRebootCallBack(this);
           iCallBack.success(true);
    }

    @Override
    public void onFailed() {
        BLEManager.unregisterRebootCallBack(this);
        // Failure is reported with code -1 and a fixed message.
        iCallBack.error(new ACException(-1,"重启失败"));
    }
}
