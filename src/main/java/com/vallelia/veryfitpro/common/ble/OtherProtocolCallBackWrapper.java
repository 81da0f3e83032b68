/*
 * No-op implementation of the other-protocol callback; both success and failure are ignored.
 */
package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.callback.OtherProtocolCallBack;

public class OtherProtocolCallBackWrapper implements OtherProtocolCallBack.ICallBack {
    @Override
    public void onSuccess(OtherProtocolCallBack.SettingType settingType) {

    }

    @Override
    public void onFailed(OtherProtocolCallBack.SettingType settingType) {

    }
}
