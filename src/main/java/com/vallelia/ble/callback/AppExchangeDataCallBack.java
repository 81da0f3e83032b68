/*
 * Declares only the listener interface; the class holds no state or dispatch code. Five methods
 * carry the band's replies to the app's start, ongoing, stop, pause and resume commands. The other
 * three carry notices that the band raises on its own, so an implementation must handle both
 * directions of the exchange.
 */
package com.vallelia.ble.callback;

import com.vallelia.ble.protocol.model.AppExchangeDataIngDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataPauseDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataResumeDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataStartDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataStopDeviceReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataPausePara;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataResumePara;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataStopPara;

/**
 * An exercise the phone runs with the band: the band's replies to the app's commands and its own
 * pause/resume/stop notices.
 */
public class AppExchangeDataCallBack {
    public interface ICallBack {
        void onReplyExchangeDataStart(AppExchangeDataStartDeviceReplyData data);

        void onReplyExchangeDateIng(AppExchangeDataIngDeviceReplyData data);

        void onReplyExchangeDateStop(AppExchangeDataStopDeviceReplyData data);

        void onReplyExchangeDatePause(AppExchangeDataPauseDeviceReplyData data);

        void onReplyExchangeDateResume(AppExchangeDataResumeDeviceReplyData data);

        /**
         * The notice methods take Para objects rather than ReplyData objects, because the band
         * starts these messages instead of answering one.
         */
        void onDeviceNoticeAppStop(DeviceNoticeAppExchangeDataStopPara data);

        void onDeviceNoticeAppPause(DeviceNoticeAppExchangeDataPausePara data);

        void onDeviceNoticeAppResume(DeviceNoticeAppExchangeDataResumePara data);
    }
}
