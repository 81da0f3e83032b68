/*
 * An empty adapter that implements the SDK's app-exchange callback. A screen can subclass it,
 * override only the events it needs, and register it through
 * BleSdkWrapper.registerAppExchangeDataCallBack. The reply methods take the band's answers to the
 * app's own workout commands, and the notice methods take stop, pause and resume started on the
 * band. BleSdkWrapper offers replyDeviceNoticeAppExchangeDataStop, Pause and Resume to answer
 * those notices; this class sends no reply.
 */
package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.callback.AppExchangeDataCallBack;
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
public class AppExchangeDataCallBackWrapper implements AppExchangeDataCallBack.ICallBack {
    @Override
    public void onReplyExchangeDataStart(AppExchangeDataStartDeviceReplyData data) {
    }

    /**
     * The "Date" spelling in this and the next three names comes from the SDK interface and must
     * match it to override.
     */
    @Override
    public void onReplyExchangeDateIng(AppExchangeDataIngDeviceReplyData data) {
    }

    @Override
    public void onReplyExchangeDateStop(AppExchangeDataStopDeviceReplyData data) {
    }

    @Override
    public void onReplyExchangeDatePause(AppExchangeDataPauseDeviceReplyData data) {
    }

    @Override
    public void onReplyExchangeDateResume(AppExchangeDataResumeDeviceReplyData data) {
    }

    /**
     * An override that should answer the band can do so through
     * BleSdkWrapper.replyDeviceNoticeAppExchangeDataStop; here the notice is dropped.
     */
    @Override
    public void onDeviceNoticeAppStop(DeviceNoticeAppExchangeDataStopPara data) {
    }

    @Override
    public void onDeviceNoticeAppPause(DeviceNoticeAppExchangeDataPausePara data) {
    }

    @Override
    public void onDeviceNoticeAppResume(DeviceNoticeAppExchangeDataResumePara data) {
    }
}
