/*
 * No-op listener for blood-pressure calibration query results; the result is discarded.
 */
package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.callback.QueryStatusCallBack;
import com.vallelia.ble.protocol.model.BloodPressureAdjustDeviceReplyInfo;

public class QueryStatusCallBackWrapper implements QueryStatusCallBack.ICallBack {
    @Override
    public void onQueryBloodAdjustResult(BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult bloodAdjustResult) {

    }
}
