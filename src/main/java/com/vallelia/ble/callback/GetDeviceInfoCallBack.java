/*
 * Declares one listener with a method per kind of information read from the band. Each method
 * takes one model object, except the MAC address, which comes as a String. The objects cover basic
 * info, the function table, time, battery, SNInfo, notice switches, live data, HIDInfo, activity
 * count and the summary software version. Unlike the registry callbacks in this package, the class
 * holds no listener list and no dispatch method.
 */
package com.vallelia.ble.callback;

import com.vallelia.ble.protocol.model.ActivityDataCount;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.BatteryInfo;
import com.vallelia.ble.protocol.model.DeviceSummarySoftVersionInfo;
import com.vallelia.ble.protocol.model.HIDInfo;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.ble.protocol.model.NoticeSwitchInfo;
import com.vallelia.ble.protocol.model.SNInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.SystemTime;

public class GetDeviceInfoCallBack {
    public interface ICallBack {
        void onGetBasicInfo(BasicInfo basicInfo);

        void onGetFunctionTable(SupportFunctionInfo supportFunctionInfo);

        void onGetTime(SystemTime systemTime);

        void onGetMacAddress(String macAddress);

        void onGetBatteryInfo(BatteryInfo batteryInfo);

        void onGetSNInfo(SNInfo snInfo);

        void onGetNoticeCenterSwitchStatus(NoticeSwitchInfo noticeSwitchInfo);

        void onGetLiveData(LiveData liveData);

        void onGetHIDInfo(HIDInfo hidInfo);

        void onGetActivityCount(ActivityDataCount activityDataCount);

        void onGetDeviceSummarySoftVersionInfo(DeviceSummarySoftVersionInfo versionInfo);
    }
}
