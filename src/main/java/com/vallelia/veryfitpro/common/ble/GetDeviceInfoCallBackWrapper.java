/*
 * Waits for one device-information reply over BLE and turns it into completion of a pending
 * TimeOutCallback. Each handler that receives device data, such as basic info, time, MAC address,
 * battery or SN, detaches this listener through BleSdkWrapper and calls the inherited success().
 * If no reply arrives, timeOut() only detaches the listener. The soft-version handler differs from
 * the rest: it stores an algorithm version string in shared preferences and neither detaches nor
 * signals success.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.log.MouldLogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.callback.GetDeviceInfoCallBack;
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
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.util.DebugLog;

public class GetDeviceInfoCallBackWrapper extends TimeOutCallback implements GetDeviceInfoCallBack.ICallBack {

    /**
     * Passes the view to TimeOutCallback, which owns it and presumably reports success or error to
     * it.
     */
    public GetDeviceInfoCallBackWrapper(final IDeviceSetView baseCallback) {
        super(baseCallback);
    }

    /**
     * Leaves the base view unset, for callers that only need the listener to be detached.
     */
    public GetDeviceInfoCallBackWrapper() {
    }

    @Override
    public void onGetBasicInfo(BasicInfo basicInfo) {
        LogUtil.dAndSave("onGetBasicInfo" + (basicInfo != null ? basicInfo.toString() : " basicInfo is null"), Constants.SYCN_PATH);
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
        success();
    }

    @Override
    public void onGetFunctionTable(SupportFunctionInfo supportFunctionInfo) {
        // A null function table is ignored entirely, so the listener stays registered and the
        // timeout remains the only way out.
        if (supportFunctionInfo != null) {
            MouldLogUtil.p(Constants.SYCN_PATH, "onGetFunctionTable", supportFunctionInfo.toString());
            BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
            success();
        }

    }

    @Override
    public void onGetTime(SystemTime systemTime) {
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
        success();
    }

    @Override
    public void onGetMacAddress(String macAdss) {
        MouldLogUtil.p(Constants.SYCN_PATH, "onGetMacAddress", macAdss == null ? "mac is null" : macAdss);
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
        success();
    }

    @Override
    public void onGetBatteryInfo(BatteryInfo battertInfo) {
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
        success();
    }

    @Override
    public void onGetSNInfo(SNInfo snInfo) {
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
        success();
    }

    @Override
    public void onGetNoticeCenterSwitchStatus(NoticeSwitchInfo noticeSwitchInfo) {
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
        success();
    }

    /**
     * Unlike the other handlers, this one signals success without unregistering.
     */
    @Override
    public void onGetLiveData(LiveData liveData) {
        success();
    }

    @Override
    public void onGetHIDInfo(HIDInfo hidInfo) {
        // Here success() runs before unregistering; most other handlers unregister first.
        success();
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
    }

    @Override
    public void onGetActivityCount(ActivityDataCount activityDataCount) {
        success();
        // Logs after success(), so the pending caller has already been notified when the count is
        // written.
        MouldLogUtil.p(Constants.SYCN_PATH, "onGetActivityCount", activityDataCount.toString());
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
    }

    @Override
    public void onGetDeviceSummarySoftVersionInfo(DeviceSummarySoftVersionInfo versionInfo) {
        DebugLog.d(versionInfo.toString());
        // Joins five version fields with dots; for example step 1, sleep 2, heart rate 3, gesture
        // 4 and PCB 5 gives "1.2.3.4.5".
        String versionStr = versionInfo.stepAlgorithmVersion + "." + versionInfo.sleepAlgorithmVersion + "." +
                versionInfo.hrAlgorithmVersion + "." + versionInfo.gestureRecognitionVersion + "." + versionInfo.pcbVersion;
        SPUtils.put("Arithmetic_Version", versionStr);

    }


    @Override
    protected void timeOut() {
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
    }

}
