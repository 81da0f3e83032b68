/*
 * Delivers the band's reply to a blood-pressure measurement command.
 */
package com.vallelia.ble.callback;

import com.vallelia.ble.protocol.model.BloodPressureMeasureDeviceReplyData;

public class BloodPressureMeasureCallBack {
    public interface ICallBack {
        void onReply(BloodPressureMeasureDeviceReplyData replyData);
    }
}
