/*
 * Records phone, wristband and user details for a bound device and uploads every queued record to
 * the server. upload appends the new record to a comma-separated queue stored with SPUtils under
 * save_bind_device_log, then starts uploadDeviceLog on an AsyncTaskUtil, which sends the whole
 * queue and trims what was sent on success. Records survive failed uploads and are sent again with
 * the next call.
 */
package com.vallelia.veryfitpro.util;

import android.os.Build;
import android.text.TextUtils;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.common.bean.DeviceLogBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;

import java.util.Date;

public class UploadDeviceLogUtil {

    public void upload() {
        DeviceLogBean deviceLogBean = new DeviceLogBean();
        // Location falls back to a fixed placeholder when no country or city has been saved.
        deviceLogBean.setCountry((String) SPUtils.get("COUNTRY_KEY", "未知"));
        deviceLogBean.setCity((String) SPUtils.get("CITY_KEY", "未知"));
        deviceLogBean.setCreateTime(DateUtil.format(DateUtil.simpleDateFormat, new Date()));
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        // Firmware version and wristband model stay unset when no device data is stored locally.
        if (basicInfo != null) {
            deviceLogBean.setFirmwareVersion(basicInfo.firmwareVersion + "");
        }
        BLEDevice lastConnectedDeviceInfo = LocalDataManager.getLastConnectedDeviceInfo();
        if (lastConnectedDeviceInfo != null) {
            deviceLogBean.setWristbandModel(lastConnectedDeviceInfo.mDeviceName);
        }
        deviceLogBean.setUserId(TextUtils.isEmpty(ProSpDataManager.getCurrentUserBean().id) ? "" : ProSpDataManager.getCurrentUserBean().id);
        deviceLogBean.setPhoneBrand(AppUtil.getDeviceBrand());
        deviceLogBean.setPhoneModel(AppUtil.getPhoneModel());
        deviceLogBean.setPhoneOs(1);
        deviceLogBean.setPhoneOsVersion(Build.VERSION.RELEASE);

        // Appending keeps earlier records that have not been uploaded yet; the first record is
        // stored without a leading comma.
        String deviceLog = (String) SPUtils.get("save_bind_device_log", "");
        if (!TextUtils.isEmpty(deviceLog)) {
            SPUtils.put("save_bind_device_log",
                    deviceLog + "," + deviceLogBean.toString());
        } else {
            SPUtils.put("save_bind_device_log", deviceLogBean.toString());
        }
        DebugLog.d("需要上传的绑定设备信息：" + SPUtils.get("save_bind_device_log", ""));

        new AsyncTaskUtil().setIAsyncTaskCallBack(uploadDeviceLog).execute("");
    }

    public AsyncTaskUtil.IAsyncTaskCallBack uploadDeviceLog = new AsyncTaskUtil.IAsyncTaskCallBack() {

        @Override
        public Object doInBackground(String... params) {
            final String deviceLog = (String) SPUtils.get("save_bind_device_log", "");
            if (!TextUtils.isEmpty(deviceLog)) {
                // The queue snapshot is wrapped in square brackets so the comma-joined records are
                // sent as one list.
                HttpClient.getInstance().uploadBindDeviceInfo("[" + deviceLog + "]", new IHttpCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        DebugLog.d("上传手机和手环信息成功=" + aBoolean);
                        String current = (String) SPUtils.get("save_bind_device_log", "");
                        // Removes only the snapshot that was sent: if records were appended
                        // meanwhile, e.g. snapshot A,B and current A,B,C, only C is kept. Any
                        // other change leaves the queue untouched.
                        if (current.equals(deviceLog)) {
                            SPUtils.remove("save_bind_device_log");
                        } else if (current.startsWith(deviceLog + ",")) {
                            SPUtils.put("save_bind_device_log", current.substring(deviceLog.length() + 1));
                        }
                    }

                    @Override
                    public void onFaild(HttpException e) {
                        // On failure the queue is kept, so the next upload call resends it.
                        DebugLog.d("上传手机和手环信息失败");
                    }
                });
            }
            return null;
        }

        @Override
        public void onPostExecute(Object data) {

        }
    };
}
