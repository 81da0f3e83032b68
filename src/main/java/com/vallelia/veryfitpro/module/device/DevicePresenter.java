/*
 * Builds a DeviceBean snapshot from locally stored device data and hands it to a weakly held view.
 * It refreshes the battery level over Bluetooth at most about once a minute, and it queries a
 * server for firmware updates. getDevice and getDeviceNow both start from getDeviceFromLocal.
 * getDevice may instead register a basic-info callback and deliver the bean from that callback
 * rather than immediately. getDeviceUpdateInfo first resets the view and posts a closing OtaEvent,
 * then compares the server's version with the local firmware version. lastGetDeviceTime is the
 * only state kept between calls.
 */
package com.vallelia.veryfitpro.module.device;

import android.os.Build;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.DeviceBean;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;
import com.vallelia.veryfitpro.common.bean.OtaEvent;
import com.vallelia.veryfitpro.common.bean.UpgradeBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.ble.GetDeviceInfoCallBackWrapper;
import com.vallelia.veryfitpro.common.ble.SettingCallBackWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.me.MineInfoPresenter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicePresenter extends BasePresenter<IDeviceView> {

    /**
     * Throttle window in milliseconds (60,000) between battery refreshes from the device.
     */
    private static final int MAX_GET_DEVICE_TIME = 60 * 1000;
    /**
     * Set only when a basic-info reply arrives, so a request that gets no reply does not start the
     * window. The initial 0 makes the first elapsed time huge, so the first connected call queries
     * the device.
     */
    private long lastGetDeviceTime = 0;

    public void getDevice() {
        DeviceBean deviceBean = getDeviceFromLocal();
        LogUtil.dAndSave("getDevice:" + deviceBean.toString(), LogPath.BUG_PATH);
        // Example: last refresh at 100,000 and now 130,000 gives 30,000, which is under the
        // window, so the local bean is delivered without a query.
        long dxTime = System.currentTimeMillis() - lastGetDeviceTime;
        LogUtil.d("dxTime:" + dxTime);
        // A query is made only when connected, outside the window, and not during a data sync;
        // otherwise the local snapshot is used as is.
        if (BleSdkWrapper.isConnected() && dxTime > MAX_GET_DEVICE_TIME && !DeviceSynchPresenter.getInstance().isSynchDataIng()) {
            BleSdkWrapper.registerGetDeviceInfoCallBack(new GetDeviceInfoCallBackWrapper() {
                @Override
                public void onGetBasicInfo(BasicInfo basicInfo) {
                    super.onGetBasicInfo(basicInfo);
                    lastGetDeviceTime = System.currentTimeMillis();
                    // A null reply keeps the energe value read from local storage.
                    if (basicInfo != null)  deviceBean.energe = basicInfo.energe;
                    // The view is held weakly and may already be gone, so delivery is skipped
                    // then.
                    if (mWeak.get() != null) {
                        mWeak.get().getDevice(deviceBean);
                    }
                }
            });
            BleSdkWrapper.getBasicInfo();
        }else {
            if (mWeak.get() != null) {
                mWeak.get().getDevice(deviceBean);
            }
        }
    }

    public void getDeviceUpdateInfo() {
        // When unbound, nothing is reset or posted, and the view keeps its current update state.
        if (!BleSdkWrapper.isBind()) {
            return;
        }
        // Clears any shown update state before the request, so stale info is not shown while the
        // request is in flight.
        EventBusHelper.post(new OtaEvent(-1, null));
        if (mWeak != null && mWeak.get() != null)
            mWeak.get().getDeviceUpdateInfo(null);

        final UserBean userBean = new MineInfoPresenter<>().getCurrentUserBean();
        final DeviceBean deviceBean = getDeviceFromLocal();

        int device_version = deviceBean.deviceVersion;
        // Date.getYear counts from 1900, so 124 (for 2024) minus birth year 1990 plus 1900 gives
        // 34.
        int age = new Date().getYear() - userBean.year + 1900;
        final int deviceId = deviceBean.deviceId;
        int gender = userBean.gender;
        String deviceMode = Build.MODEL;
        String device_address = deviceBean.macAddress;
        // Same value as device_version, held final so the callbacks can compare against it.
        final int lastVersion = deviceBean.deviceVersion;
        HttpClient.getInstance().getDeviceUpdateInfo(age, deviceId, gender, device_address, deviceMode, 1, device_version, new IHttpCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // JSONObject.get throws JSONException when "data" is absent, which leads to
                    // the catch fallback.
                    Object data = json.get("data");
                    if (data != null) {
                        UpgradeBean deviceUpdateBean = GsonUtil.fromJson(data.toString(), UpgradeBean.class);
                        // An unparsable payload returns without notifying the view, which then
                        // keeps the null set before the request.
                        if (null == deviceUpdateBean) {
                            return;
                        }

                        DeviceUpdateInfo updateInfo = new DeviceUpdateInfo();
                        updateInfo.setVersion(deviceUpdateBean.version);
                        updateInfo.setUrl(deviceUpdateBean.url);
                        updateInfo.setInfo_ch(deviceUpdateBean.descriptionChinese);
                        updateInfo.setInfo_en(deviceUpdateBean.descriptionEnglish);
                        updateInfo.setForceUpdate(deviceUpdateBean.forceUpdate);
                        updateInfo.setSpecialUpgrade(deviceUpdateBean.specialUpgrade);
                        updateInfo.setId(deviceId);
                        SPUtils.put("UPDATE_SUCCESS_ID_KEY", deviceUpdateBean.id);

                        // Example: server 5 over local 4 sets needUpdate. Server 4 against local 4
                        // leaves it false and reports the local version instead.
                        if (deviceUpdateBean.version > lastVersion) {
                            updateInfo.needUpdate = true;
                        } else {
                            //设置为本地版本号
                            updateInfo.setVersion(lastVersion);
                        }

                        if (mWeak != null && mWeak.get() != null)
                            mWeak.get().getDeviceUpdateInfo(updateInfo);

                        DebugLog.d("查询到新版本" + updateInfo.needUpdate);
                        // OtaEvent code 0 opens the update prompt; -1 closes it.
                        if (updateInfo.needUpdate)//打开更新
                            EventBusHelper.post(new OtaEvent(0, updateInfo));
                        else//关闭更新
                            EventBusHelper.post(new OtaEvent(-1, updateInfo));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure is handled like a network failure: the local version, no
                    // update, and a closing event.
                    DeviceUpdateInfo updateInfo = new DeviceUpdateInfo();
                    updateInfo.setVersion(lastVersion);
                    if (mWeak != null && mWeak.get() != null)
                        mWeak.get().getDeviceUpdateInfo(updateInfo);
                    EventBusHelper.post(new OtaEvent(-1, updateInfo));
                }
            }

            @Override
            public void onFaild(HttpException e) {

                // needUpdate keeps its default here, so the view gets the local version only.
                DeviceUpdateInfo updateInfo = new DeviceUpdateInfo();
                updateInfo.setVersion(lastVersion);

                if (mWeak != null && mWeak.get() != null)
                    mWeak.get().getDeviceUpdateInfo(updateInfo);
                EventBusHelper.post(new OtaEvent(-1, updateInfo));
            }
        });

    }


    /**
     * Delivers the local snapshot synchronously with no Bluetooth traffic or throttle check.
     */
    public void getDeviceNow() {
        if (mWeak != null && mWeak.get() != null) {
            mWeak.get().getDevice(getDeviceFromLocal());
        }
    }


    private DeviceBean getDeviceFromLocal() {
        String syntime;
        // Fields missing from both sources keep DeviceBean's defaults.
        DeviceBean deviceBean = new DeviceBean();
        BLEDevice dto = LocalDataManager.getLastConnectedDeviceInfo();
        if (dto != null) {
            deviceBean.deviceName = dto.mDeviceName;
            deviceBean.deviceId = dto.mDeviceId;
            deviceBean.macAddress = dto.mDeviceAddress;
        }
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo != null) {
            deviceBean.deviceVersion = basicInfo.firmwareVersion;
            // When basic info exists, its device id overrides the one from the connection record
            // above.
            deviceBean.deviceId = basicInfo.deivceId;
            deviceBean.energe = basicInfo.energe;
        }

        // The cast expects a Long stored under this key. 0 means no sync was recorded, which
        // selects the no-sync text.
        long sysTime = (Long) SPUtils.get("SYNCH_TIME_KEY", 0L);
        if (sysTime > 0) {
            String format = "yy/MM/dd HH:mm";
            String[] amOrPm = {IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};
            // Formats the stamp with the phone's 12/24-hour setting and localized am/pm labels
            // inside the sync_time template.
            syntime = IdoApp.getAppContext().getResources().getString(R.string.sync_time, TimeUtil.timeStamp2Date(sysTime, format, TimeUtil.is24Hour(IdoApp.getAppContext()), amOrPm));
            deviceBean.time = syntime;
        } else {
            deviceBean.time = IdoApp.getAppContext().getResources().getString(R.string.sync_time_null);
        }

        return deviceBean;
    }

    /**
     * Returns true when not connected, after passing an error to the callback; false means the
     * caller may proceed.
     */
    private boolean checkConfig(IDeviceSetView baseCallback) {
        boolean result = false;
        if (!BLEManager.isConnected()) {//not connected to the device
            if (baseCallback != null) baseCallback.error(new Exception("蓝牙未连接"));
            result = true;
        }
        return result;
    }

    /**
     * Only forwards the view callback to SettingCallBackWrapper and adds no behaviour of its own.
     */
    private static class MyICallBack extends SettingCallBackWrapper {
        public MyICallBack(IDeviceSetView baseCallback) {
            super(baseCallback);
        }

    }

    /**
     * Asks BLEManager directly, while getDevice checks BleSdkWrapper.isConnected.
     */
    public boolean isDeviceConnected() {
        return BLEManager.isConnected();

    }
}
