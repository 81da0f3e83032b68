/*
 * Receives blood-pressure measurement replies through the BLE library callback; its single handler
 * has an empty body, so replies have no effect here.
 */
package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.callback.BloodPressureMeasureCallBack;
import com.vallelia.ble.protocol.model.BloodPressureMeasureDeviceReplyData;

public class BloodPressureMeasureCallBackWrapper implements BloodPressureMeasureCallBack.ICallBack {
    @Override
    public void onReply(BloodPressureMeasureDeviceReplyData bloodPressureMeasureDeviceReplyData) {
    }
}
