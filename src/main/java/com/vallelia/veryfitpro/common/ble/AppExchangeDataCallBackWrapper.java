package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.protocol.model.AppExchangeDataIngDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataPauseDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataResumeDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataStartDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataStopDeviceReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataPausePara;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataResumePara;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataStopPara;

/**
 * Empty adapter for the app-led workout: the band's replies to the app's commands and its own
 * stop, pause and resume notices are ignored unless a subclass overrides them.
 */
public class AppExchangeDataCallBackWrapper {
    public void onReplyExchangeDataStart(AppExchangeDataStartDeviceReplyData data) {
    }

    public void onReplyExchangeDateIng(AppExchangeDataIngDeviceReplyData data) {
    }

    public void onReplyExchangeDateStop(AppExchangeDataStopDeviceReplyData data) {
    }

    public void onReplyExchangeDatePause(AppExchangeDataPauseDeviceReplyData data) {
    }

    public void onReplyExchangeDateResume(AppExchangeDataResumeDeviceReplyData data) {
    }

    public void onDeviceNoticeAppStop(DeviceNoticeAppExchangeDataStopPara data) {
    }

    public void onDeviceNoticeAppPause(DeviceNoticeAppExchangeDataPausePara data) {
    }

    public void onDeviceNoticeAppResume(DeviceNoticeAppExchangeDataResumePara data) {
    }
}
