/*
 * Displays the bound device's details (name, last sync time, firmware and app versions, battery,
 * MAC address) and a list of setting entries, each shown or hidden according to the device's
 * SupportFunctionInfo. initData fills placeholders, wires listeners and registers a connection
 * callback. onVisiable then re-reads the bind state, applies feature visibility, refreshes the
 * on/off summaries from LocalDataManager and asks the presenter for device data, which comes back
 * through getDevice and getDeviceUpdateInfo. Most entry taps are refused with a toast while the
 * device is disconnected or a data sync is running. The fields isBind, mFunctionInfo, energe,
 * mUpdateInfo and canUpdate carry state between these callbacks, the AGPS tip with its retry link,
 * and the OTA events that set or clear a red dot on the update item.
 */
package com.vallelia.veryfitpro.module.device;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseFragment;
import com.vallelia.veryfitpro.common.bean.DeviceBean;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;
import com.vallelia.veryfitpro.common.bean.OtaEvent;
import com.vallelia.veryfitpro.common.ble.BaseConnCallBack;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceConfigHelper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.ble.UnbindCallBackWrapper;
import com.vallelia.veryfitpro.common.notification.AppNotifedPersenter;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.bind.ScanDeviceActivity;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.UpdateAgpsUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceFragment extends BaseFragment<DevicePresenter> implements IDeviceView, View.OnClickListener {

    /**
     * Passed to requestPermissions in takePhoto and matched in requestPermissionsSuccess, where a
     * grant opens the camera screen.
     */
    private static final int REQUEST_CAMERA_CODE = 0x11;

    @Bind(R.id.tv_device_name)
    TextView tvDeviceName;
    @Bind(R.id.tv_sync_time)
    TextView tvSyncTime;
    @Bind(R.id.tv_device_version)
    TextView tvDeviceVersion;
    @Bind(R.id.tv_app_version)
    TextView tvAppVersion;
    @Bind(R.id.tv_battery)
    TextView tvBattery;
    @Bind(R.id.tv_bind_state)
    TextView tvBindState;
    @Bind(R.id.il_remind_phone)
    ItemLableValue ilRemindPhone;
    @Bind(R.id.il_remind_sport)
    ItemLableValue ilRemindSport;
    @Bind(R.id.il_remind_alarm)
    ItemLableValue ilRemindAlarm;
    @Bind(R.id.il_intelligent_remind)
    ItemLableValue ilIntelligentRemind;
    @Bind(R.id.il_contrl_music)
    ItemLableValue ilContrlMusic;
    @Bind(R.id.il_take_photos)
    ItemLableValue ilTakePhoto;
    @Bind(R.id.il_sleep_detect)
    ItemLableValue ilSleepDetect;
    @Bind(R.id.il_heart_rate_monitor)
    ItemLableValue ilHeartRateMonitor;
    @Bind(R.id.il_found_wristband)
    ItemLableValue ilFoundWristband;
    @Bind(R.id.il_more_fun)
    ItemLableValue ilMoreFun;
    @Bind(R.id.il_blood)
    ItemLableValue il_blood;
    @Bind(R.id.il_pressure)
    ItemLableValue il_pressure;
    @Bind(R.id.il_device_update)
    ItemLableValue ilDeviceUpdate;
    @Bind(R.id.it_notice_lift_wrist)
    ItemToggleLayout upHandItemToggleLayout;
    @Bind(R.id.it_notice_lift_wrist2)
    ItemLableValue upHandItemLayout;

    /**
     * Created by the first showUnBindDialog call and reused afterwards, so the dialog keeps the
     * ubBindClick listener it was built with.
     */
    Dialog unBindDialog;

    /**
     * While true, tapping the AGPS icon starts an update. A failed update sets it to false, after
     * which the same icon only hides the tip. The shown code never sets it back to true.
     */
    private boolean canUpdate = true;

    /**
     * Starts true and is overwritten from BleSdkWrapper.isBind on each onVisiable; unBindSuccess
     * sets it to false. It decides the bind button label, whether a reconnect refetches the
     * device, and which value the update item shows.
     */
    private boolean isBind = true;
    @Bind(R.id.layout_agps)
    View agpsTipLayout;
    @Bind(R.id.tv_update_tips)
    TextView mTvAGPSTips;
    @Bind(R.id.layout_update_fail)
    View mLayputFail;
    @Bind(R.id.tv_update_fail)
    TextView mTvUpdateFail;
    @Bind(R.id.iv_update_or_cancel)
    ImageView mIvUpdateOrCancel;
    @Bind(R.id.agps_update)
    ItemLableValue mAGPSItem;
    @Bind(R.id.tv_mac)
    TextView mTvMac;
    @Bind(R.id.item_health_care)
    ItemLableValue mHealthCare;


    private SupportFunctionInfo mFunctionInfo;
    /**
     * Battery level from the last getDevice call made while bound and connected; it is 0 until
     * then. The device-update tap compares it against 20 (30 for update id 0xe2), so with no
     * reading yet an update is refused as low power.
     */
    private int energe;
    /**
     * Last result from getDeviceUpdateInfo, which may be null. The update tap opens the update
     * screen only when this is non-null and needUpdate is set.
     */
    private DeviceUpdateInfo mUpdateInfo;
    /**
     * Filled at the end of initData from a string array. Index 0 labels heart-rate mode 0x88 and
     * AGPS mode 0; index 1 labels every other value. setIsOpenTips and setAGPSUpdateModeAndTime
     * therefore need initData to have run.
     */
    private String[] autoOrManuals;
    /**
     * Handed to TimeUtil.timeStamp2Date together with the 24-hour flag when the AGPS update time
     * is formatted.
     */
    private String[] amOrPm;

    /**
     * Created with the fragment, on the thread that constructs it. The shown code uses it only to
     * revert a toggle after a delay.
     */
    private Handler handler = new Handler();

    /**
     * Registered in initEvent and unregistered in onDestroy, which runs after onDestroyView has
     * nulled the bound views. For that reason both methods check isAdded before acting, and
     * onConnectBreak also checks tvBattery for null.
     */
    private BaseConnCallBack baseConnCallBack = new BaseConnCallBack() {
        @Override
        public void onConnectBreak() {
            if (!isAdded() || tvBattery == null) {
                return;
            }
            tvBattery.setText(getString(R.string.battery, "--"));
        }

        @Override
        public void onConnectSuccess() {
            if (!isAdded()) {
                return;
            }
            if (isBind) {
                // A reconnect refreshes device data only while bound; when unbound, a connection
                // success is ignored.
                mPersenter.getDeviceNow();
            }
        }
    };
    /**
     * Shared by the update icon and the retry link. Success hides the whole tip and refreshes the
     * AGPS summary with the newly stored time. Failure swaps the icon to a close button and
     * replaces the tip text with the failure line that holds the retry link.
     */
    private UpdateAgpsUtil.IAgpsUpdateCallBack iAgpsUpdateCallBack = new UpdateAgpsUtil.IAgpsUpdateCallBack() {
        @Override
        public void onResult(boolean isSuccess) {
            if (isSuccess) {
                agpsTipLayout.setVisibility(View.GONE);
                showToast(R.string.upgrade_success);
                setAGPSUpdateModeAndTime();
            } else {
                showToast(R.string.upgrade_failed);
                canUpdate = false;
                mIvUpdateOrCancel.setImageResource(R.drawable.icon_agps_cancel);
                mIvUpdateOrCancel.setContentDescription(getString(R.string.label_close));
                mTvAGPSTips.setVisibility(View.GONE);
                mLayputFail.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Confirm action of the unbind dialog. On success, unBindSuccess resets stored state, opens
     * the scan screen and finishes the activity, and then the version and battery labels are reset
     * to the placeholder.
     */
    View.OnClickListener ubBindClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BleSdkWrapper.unbind(new UnbindCallBackWrapper() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    unBindSuccess();
                    tvDeviceVersion.setText(getString(R.string.device_version) + "--");
                    tvBattery.setText(getString(R.string.battery, "--"));
                }
            });

        }
    };
    private Drawable drawableLeft = null;
    private Drawable drawableRight = null;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_device;
    }

    @Override
    public void initData() {
        // Built first in initData because setAGPSUpdateModeAndTime passes it to TimeUtil whenever
        // a stored AGPS time exists.
        amOrPm = new String[] {IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};

        // A bound device is fetched right away; the labels set below are placeholders until
        // getDevice replaces them.
        if (BleSdkWrapper.isBind()) {
            mPersenter.getDeviceNow();
        }
        tvDeviceVersion.setText(getString(R.string.device_version) + "--");
        tvBattery.setText(getString(R.string.battery, "--"));
        tvAppVersion.setText(getString(R.string.app_version) + AppUtil.getVersionName(getActivity()));
        mTvMac.setText(String.format(getString(R.string.device_mac), "--"));
        // The value stored under Arithmetic_Version is shown only when the cached function info
        // has versionInfo set; otherwise the item keeps its layout text.
        if (LocalDataManager.getSupportFunctionInfo() != null && LocalDataManager.getSupportFunctionInfo().versionInfo) {
            ilDeviceUpdate.setDescribe((String) SPUtils.get("Arithmetic_Version", ""));
        }

        upHandItemToggleLayout.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout view, boolean isSwitchOn) {
                // While a sync runs, the change is not sent. Instead the toggle is flipped back
                // after a short delay, so the switch ends where it started.
                if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                    showToast(R.string.in_syncing);
                    setNotConnectedNoticeSwitchState(isSwitchOn, view);
                } else {
                    setNoticeLiftWrist(isSwitchOn);
                }
            }
        });

        initEvent();
        autoOrManuals = getResources().getStringArray(R.array.auto_or_manual_array);
        agpsTipLayout.setVisibility(View.GONE);
    }

    /**
     * Each settings entry opens its screen through JumpActivityListener, which refuses while
     * disconnected or syncing. These calls replace the debounced listeners set by the view binder.
     * As a result, mHealthCare taps reach JumpActivityListener rather than onViewClicked, and
     * ilTakePhoto reaches onClick through this fragment without debouncing.
     */
    private void initEvent() {
        ilRemindPhone.setOnClickListener(new JumpActivityListener(RemindPhoneActivity.class));
        ilRemindSport.setOnClickListener(new JumpActivityListener(RemindSportSetActivity.class));
        ilRemindAlarm.setOnClickListener(new JumpActivityListener(AlarmListActivity.class));
        ilIntelligentRemind.setOnClickListener(new JumpActivityListener(IntelligentRemindActivity.class));
        ilContrlMusic.setOnClickListener(new JumpActivityListener(MusicControlActivity.class));
        ilHeartRateMonitor.setOnClickListener(new JumpActivityListener(HeartRateAutoDetectActivity.class));
        ilTakePhoto.setOnClickListener(this);
        ilMoreFun.setOnClickListener(new JumpActivityListener(MoreActivity.class));
        upHandItemLayout.setOnClickListener(new JumpActivityListener(NoticeWristActivity.class));
        mAGPSItem.setOnClickListener(new JumpActivityListener(AGPSUpdateModeSettingActivity.class));
        mHealthCare.setOnClickListener(new JumpActivityListener(HealthCareActivity.class));
        il_blood.setOnClickListener(new JumpActivityListener(BloodOxygenActivity.class));
        il_pressure.setOnClickListener(new JumpActivityListener(PressureActivity.class));

        BleSdkWrapper.registerConnectCallBack(baseConnCallBack);
        initUpdateFailedContent();
    }

    /**
     * Builds the failure line as the update_fail text, then a retry span, then the update_fail2
     * text. Only the retry part is clickable, and LinkMovementMethod is what lets the TextView
     * hand taps to the ClickableSpan.
     */
    private void initUpdateFailedContent() {
        String retry = getString(R.string.retry);
        String suffix = getString(R.string.update_fail2);
        SpannableString spRetry = new SpannableString(retry);
        // The span covers the whole retry string, from 0 to its length. EXCLUSIVE_EXCLUSIVE keeps
        // the suffix appended afterwards from extending it.
        spRetry.setSpan(new RetryClickableSpan(), 0, retry.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvUpdateFail.setText(R.string.update_fail);
        mTvUpdateFail.append(spRetry);
        mTvUpdateFail.append(suffix);
        mTvUpdateFail.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind nulls every bound view field here, so callbacks that outlive the
        // view, such as the connection callback, cannot assume those fields are set.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.item_health_care)
    public void onViewClicked() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here rather than in onDestroyView, so the callback stays registered across
        // view recreation for as long as the fragment lives.
        BleSdkWrapper.unregisterConnectCallBack(baseConnCallBack);
    }

    /**
     * Sends the cached gesture with only onOff and hasTimeRange changed: 0xAA when switched on,
     * 0x55 when off. When disconnected, nothing is sent and the toggle is reverted after 500 ms.
     */
    private void setNoticeLiftWrist(boolean isSwitchOn) {
        if (mPersenter.isDeviceConnected()) {
            UpHandGesture gesture = getUpHandGesture();
            gesture.onOff = isSwitchOn ? 0xAA : 0x55;
            gesture.hasTimeRange = 1;

            BLEManager.setUpHandGesture(gesture);
        } else {
            setNotConnectedNoticeSwitchState(isSwitchOn, upHandItemToggleLayout);
            showToast(R.string.disConnected);
        }
    }

    /**
     * Returns the cached gesture, or a new one with onOff 0xAA when none is cached, so an unknown
     * setting is shown as on.
     */
    private UpHandGesture getUpHandGesture() {
        UpHandGesture gesture = LocalDataManager.getUpHandGesture();
        if (gesture == null) {
            gesture = new UpHandGesture();
            gesture.onOff = 0xAA;
        }
        return gesture;
    }

    /**
     * When this runs, the toggle already shows isSwitchOn; after 500 ms it is set to the opposite.
     * A switch turned on while syncing or disconnected therefore shows off again. The parameters
     * are final so the Runnable can read them.
     */
    private void setNotConnectedNoticeSwitchState(final boolean isSwitchOn, final ItemToggleLayout itemToggleLayout) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                itemToggleLayout.setOpen(!isSwitchOn);
            }
        }, 500);

    }

    /**
     * When bound, the button offers unbinding; otherwise it offers binding.
     */
    private void bindState() {
        tvBindState.setText(isBind ? R.string.unbind : R.string.bind);
    }

    /**
     * Reached through the binder's debounced listeners and, for the photo entry, through this
     * fragment as its listener. Each case is chosen by the clicked view's id.
     */
    @OnClick({R.id.tv_bind_state, R.id.il_take_photos, R.id.iv_update_or_cancel, R.id.il_device_update})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bind_state: {
                bindOrUnbind();
                break;
            }
            case R.id.il_take_photos: {
                setBaiduStat("G16", "拍照");
                // The sync check comes before the connection check, so during a sync the syncing
                // toast appears even if the device is disconnected.
                if(DeviceSynchPresenter.getInstance().isSynchDataIng()){
                    showToast(R.string.in_syncing);
                } else {
                    if (BLEManager.isConnected()) {
                        takePhoto();
                    } else {
                        showToast(R.string.disConnected);
                    }
                }
                break;
            }
            case R.id.iv_update_or_cancel: {
                if (canUpdate) {
                    UpdateAgpsUtil.getInstance().updateAgps(iAgpsUpdateCallBack);
                } else {
                    agpsTipLayout.setVisibility(View.GONE);
                    // Clearing the new-version flag keeps onVisiable from showing the tip again.
                    UpdateAgpsUtil.getInstance().has_new_version = false;
                }
                break;
            }
            case R.id.il_device_update: {
                setBaiduStat("H36", "设备升级");
                // Checks run in order: connection, then sync, then update availability and
                // battery.
                if (!BLEManager.isConnected()) {
                    showToast(R.string.disConnected);
                } else if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                    showToast(R.string.in_syncing);
                } else {
                    if (mUpdateInfo != null && mUpdateInfo.needUpdate) {
                        DebugLog.d("升级设备升级设备");
                        // Worked case: energe 25 passes this check. For update id 0xe2 the next
                        // check needs 30, so the update is refused; any other id opens the update
                        // screen. Each break leaves the switch without starting the update.
                        if (energe < 20) {
                            showToast(R.string.otaLowPower);
                            break;
                        }
                        if (mUpdateInfo.id == 0xe2 && energe < 30) {
                            showToast(R.string.otaLowPower);
                            break;
                        }
                        DeviceUpdateActivity.startActivity(getActivity(), mUpdateInfo);
                    } else {
                        showToast(R.string.latest_version);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Opens the camera screen directly when the CAMERA permission is held. Otherwise it requests
     * the permission, and a grant continues in requestPermissionsSuccess.
     */
    private void takePhoto() {
        boolean isPermissions = checkSelfPermission(Manifest.permission.CAMERA);
        DebugLog.d("isPermissions:" + isPermissions);
        if (Build.MANUFACTURER.equalsIgnoreCase("Meizu")) {
        }
        if (!isPermissions) {
            requestPermissions(REQUEST_CAMERA_CODE, new String[] {Manifest.permission.CAMERA});
        } else {
            Intent openCamera = new Intent(getActivity(), CameraActivity.class);
            startActivity(openCamera);
        }
    }

    private void bindOrUnbind() {
        // With GlobalParas.isMonkey set, the bind button does nothing.
        if (!GlobalParas.isMonkey) {
            if (isBind) {
                // Unbinding is refused during a sync. When not bound, the button opens the scan
                // screen to bind a device.
                if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                    showToast(R.string.in_syncing);
                } else {
                    showUnBindDialog();
                }
            } else {
                startActivity(ScanDeviceActivity.class);
            }
        }
    }

    private void showUnBindDialog() {
        // The dialog is built once through DialogUtil; later calls only show the same instance
        // again.
        if (unBindDialog == null) {
            unBindDialog = DialogUtil.showUnbindDialog(getActivity(), ubBindClick);
        } else {
            unBindDialog.show();
        }
    }

    /**
     * Runs after the device confirms unbinding. It clears stored device settings and flags, resets
     * several time-range preferences to the not-set text, sets isBind to false and relabels the
     * button. It then opens the scan screen, disconnects and finishes the host activity.
     */
    private void unBindSuccess() {
        SPUtils.put("first_start_app", false);
        SPUtils.put("DEVICE_ID", 0);
        SPUtils.put("BALANCE_DEVICE", "");
        LocalDataManager.clearAllSettingPara();
        SharePreferenceUtils.putString(SharePreferenceUtils.WRIST_TIME_DISTANCE, getString(R.string.nosetting));
        SharePreferenceUtils.putString(SharePreferenceUtils.HEART_TIME_DISTANCE, getString(R.string.nosetting));
        SharePreferenceUtils.putString(SharePreferenceUtils.SLEEP_TIME_DISTANCE, getString(R.string.nosetting));
        SharePreferenceUtils.putString(SharePreferenceUtils.DISTURB_TIME_DISATACE, getString(R.string.nosetting));
        SPUtils.put("DFU_MODEL", false);
        isBind = false;
        bindState();
        //第一次同步标志恢复
        SharePreferenceUtils.putBool("FIRST_SYNC", true);
        SPUtils.put("FIRST_SYNC", true);
        // The SDK config is flagged for update and then updated straight away from the reset
        // state.
        DeviceSynchPresenter.getInstance().setUpdateSdkConfig(true);
        SPUtils.put("AGPS_CHECK_CODE", "");
        DeviceConfigHelper.updateSDKConfig();
        ProSpDeviceManager.resetIntelligentRemind();
        UpdateAgpsUtil.getInstance().has_new_version = false;
        SPUtils.put("Arithmetic_Version", "");
        SPUtils.put("DFU_MODEL", false);
        startActivity(ScanDeviceActivity.class);
        BleSdkWrapper.disConnect();
        getActivity().finish();
    }

    /**
     * isBind is refreshed first because bindState, the device fetch and the update item's value
     * all read it. getFunctionList runs before the AGPS check below because that check reads
     * mFunctionInfo.
     */
    @Override
    protected void onVisiable() {
        isBind = BleSdkWrapper.isBind();
        bindState();
        getFunctionList();
        LogUtil.dAndSave("onVisiable isBind：" + isBind, LogPath.BUG_PATH);
        if (isBind) {
            mPersenter.getDevice();
        } else {
            ilDeviceUpdate.setValue(getString(R.string.disConnected));
        }
        setIsOpenTips();
        agpsTipLayout.setVisibility(View.GONE);
        // The tip appears only if the device supports GPS, a new AGPS version exists and no update
        // is running. Even then, it appears only when the stored mode is 1 or agpsUpdateCount is
        // 0. With mode 0 and a count of 2, it stays hidden.
        if (mFunctionInfo != null && mFunctionInfo.ex_gps && UpdateAgpsUtil.getInstance().has_new_version && !UpdateAgpsUtil.getInstance().isAGPSUpdating) {
            if (1 == (int) SPUtils.get("agps_update_mode", 0) || UpdateAgpsUtil.getInstance().agpsUpdateCount == 0) {
                agpsTipLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 返回当前设备的信息
     */
    @Override
    public void getDevice(DeviceBean bleDevice) {
        // Update info is requested only when the device supports updates; the reply arrives in
        // getDeviceUpdateInfo.
        if (mFunctionInfo != null && mFunctionInfo.deviceUpdate) {
            mPersenter.getDeviceUpdateInfo();
        }
        tvDeviceName.setText(bleDevice.deviceName);
        // The sync time is split on spaces and needs more than three parts. The third part is a
        // slash-separated date whose parts are written in reverse order. For example, tokens a, b,
        // 24/05/17, 10:00 become a b 17/05/24 10:00. With three or fewer tokens, the old text
        // stays.
        String[] syncTimeParts = bleDevice.time.split(" ");
        if (syncTimeParts.length > 3) {
            String[] dateParts = syncTimeParts[2].split("/"); //yy/mm/dd
            String result = syncTimeParts[0] + " " + syncTimeParts[1] + " " + dateParts[2] + "/" + dateParts[1] + "/" + dateParts[0] + " " + syncTimeParts[3];
            tvSyncTime.setText(result);
        }
        tvDeviceVersion.setText(getString(R.string.device_version) + "V" + String.valueOf(bleDevice.deviceVersion));
        mTvMac.setText(String.format(getString(R.string.device_mac), bleDevice.macAddress));
        ilDeviceUpdate.setValue(getString(R.string.device_version)+ bleDevice.deviceVersion);
        // Battery text and energe are updated only while bound and connected. Otherwise the label
        // shows the placeholder and energe keeps its previous value.
        if (BleSdkWrapper.isBind() && BleSdkWrapper.isConnected()) {
            energe = bleDevice.energe;
            tvBattery.setText(getString(R.string.battery, String.valueOf(bleDevice.energe)) + "%");
        } else {
            tvBattery.setText(getString(R.string.battery, "--"));
        }
    }

    /**
     * mUpdateInfo is replaced even by null. In that case nothing on screen changes, but the update
     * tap then reports the latest version.
     */
    @Override
    public void getDeviceUpdateInfo(DeviceUpdateInfo updateInfo) {
        mUpdateInfo = updateInfo;
        if (updateInfo != null) {
            LogUtil.dAndSave("getDeviceUpdateInfo isBind：" + isBind, LogPath.BUG_PATH);
            if (isBind) {
                ilDeviceUpdate.setValue(getString(R.string.device_version) + updateInfo.version);
            } else {
                ilDeviceUpdate.setValue(getString(R.string.disConnected));
            }
            if (updateInfo.needUpdate) {
                BasicInfo basicInfo = LocalDataManager.getBasicInfo();
                if(basicInfo == null) {
                    basicInfo = new BasicInfo();
                }
                // The forced-update dialog appears only when connected, the update is forced and
                // battery is at least 20. Device id 0xe2 also needs 30, so with battery 25 it
                // returns without a dialog.
                if (BleSdkWrapper.isConnected() && updateInfo.isForceUpdate() && basicInfo.energe >= 20) {
                    if (basicInfo != null && basicInfo.deivceId == 0xe2 && basicInfo.energe < 30) {
                       return;
                    }
                    DialogUtil.showForceUpdateDialog(getActivity(), AppUtil.isInChina() ? updateInfo.info_ch : updateInfo.info_en, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeviceUpdateActivity.startActivity(getActivity(), updateInfo);
                        }
                    });
                }
            } else {
                // When no update is needed, the value shows only the arrow, without a red dot.
                cancelRedDot();
            }
        }

    }

    /**
     * Drawables are loaded once and kept in fields. Bounds are set explicitly because
     * setCompoundDrawables draws with each drawable's own bounds, unlike the intrinsic-bounds
     * variant.
     */
    private void cancelRedDot() {
        if (drawableRight == null) {
            drawableRight = getResources().getDrawable(R.drawable.v_right_s);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        }
        // R.id.value is the value TextView inside the ItemLableValue; it receives the compound
        // drawables.
        TextView tv = (TextView) ilDeviceUpdate.findViewById(R.id.value);
        tv.setCompoundDrawables(null, null, drawableRight, null);
    }

    /**
     * Puts the red dot on the left and the arrow on the right of the update value, sharing
     * drawableRight with cancelRedDot.
     */
    private void setRedDot() {
        if (drawableLeft == null) {
            drawableLeft = getResources().getDrawable(R.drawable.dot_red);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        }

        if (drawableRight == null) {
            drawableRight = getResources().getDrawable(R.drawable.v_right_s);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        }

        TextView tv = (TextView) ilDeviceUpdate.findViewById(R.id.value);
        tv.setCompoundDrawables(drawableLeft, null, drawableRight, null);
    }

    /**
     * 设置是否打开提醒
     */
    private void setIsOpenTips() {
        // Summaries fall back to closed when nothing is cached, for example a missing call notice
        // record, no alarms, or no menstrual setting.
        NoticeOnOff noticeOnOff = ProSpDeviceManager.getNoticeOff();
        boolean isOpen = noticeOnOff == null ? false : noticeOnOff.CallonOff;
        String open = getString(R.string.remind_state_open);
        String close = getString(R.string.remind_state_close);
        ilRemindPhone.setValue(isOpen ? open : close);
        LongSit long_sit_data = LocalDataManager.getLongSit();
        if (long_sit_data == null) {
            long_sit_data = new LongSit();
        }
        ilRemindSport.setValue(long_sit_data.isOnOff() ? open : close);
        List<Alarm> alarms = LocalDataManager.getAlarm();
        // Alarms show open if at least one alarm is on; a null or empty list shows closed.
        if (alarms != null && alarms.size() > 0) {
            boolean isAlarmOpen = false;
            for (int i = 0; i < alarms.size(); i++) {
                Alarm alarmTemp = alarms.get(i);
                if (alarmTemp.getOn_off()) {
                    isAlarmOpen = true;
                    break;
                }
            }
            ilRemindAlarm.setValue(isAlarmOpen ? open : close);
        } else {
            ilRemindAlarm.setValue(close);
        }
        ilIntelligentRemind.setValue(AppNotifedPersenter.getInstance().isOpenNotifed() ? open : close);
        if(LocalDataManager.getMusicSwitch()){
            // When music control is on, the value is the selected music's playName instead of an
            // open label.
            ilContrlMusic.setValue(MusicControlHelper.getSelectedMusic().playName);
        } else {
            ilContrlMusic.setValue(getResources().getString(R.string.remind_state_close));
        }

        HeartRateMeasureMode heartRateMode = LocalDataManager.getHeartRateMode();
        // A missing mode, or mode 0, is treated as 0x88, which shows autoOrManuals[0]; any other
        // mode shows autoOrManuals[1].
        if (heartRateMode == null) {
            heartRateMode = new HeartRateMeasureMode();
            heartRateMode.mode = 0x88;
        }else {
            if (heartRateMode.mode == 0){
                heartRateMode.mode = 0x88;
            }
        }
        UpHandGesture gesture = getUpHandGesture();
        // The toggle is on only for onOff 0xAA; with no cached gesture it shows on.
        upHandItemToggleLayout.setOpen(gesture.onOff == 0xAA);

        ilHeartRateMonitor.setValue(heartRateMode.mode == 0x88 ? autoOrManuals[0] : autoOrManuals[1]);
        Menstrual menstrual = LocalDataManager.getMenstrual();
        // Menstrual care shows open only for on_off 0xAA; a missing record or any other value
        // shows closed.
        if (menstrual == null || menstrual.on_off != 0xAA) {
            mHealthCare.setValue(getResources().getString(R.string.remind_state_close));
        } else {
            mHealthCare.setValue(getResources().getString(R.string.remind_state_open));
        }
    }

    private void getFunctionList() {
        // With no cached function info, no visibility changes here and mFunctionInfo stays null.
        // That also skips the update-info request in getDevice and the AGPS tip in onVisiable.
        mFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        if (mFunctionInfo != null) {
            ilRemindPhone.setVisibility(mFunctionInfo.calling ? View.VISIBLE : View.GONE);
            ilRemindSport.setVisibility(mFunctionInfo.sedentariness ? View.VISIBLE : View.GONE);
            ilRemindAlarm.setVisibility(mFunctionInfo.alarmCount != 0 ? View.VISIBLE : View.GONE);
            ilContrlMusic.setVisibility(mFunctionInfo.bleControlMusic ? View.VISIBLE : View.GONE);
            ilTakePhoto.setVisibility(mFunctionInfo.bleControlTakePhoto ? View.VISIBLE : View.GONE);
            ilTakePhoto.setHasBottomLine(true);
            // The sleep item is hidden whatever the device supports.
            ilSleepDetect.setVisibility(View.GONE);
            ilHeartRateMonitor.setVisibility(mFunctionInfo.heartRate ? View.VISIBLE : View.GONE);
            if (mFunctionInfo.upHandGestrue) {
                BasicInfo basicInfo = LocalDataManager.getBasicInfo();

                // For device id 0x263, the plain item with an open/closed summary replaces the
                // toggle, and tapping it opens NoticeWristActivity. Other devices get the inline
                // toggle.
                if (basicInfo != null && basicInfo.deivceId == 0x263) {
                    upHandItemToggleLayout.setVisibility(View.GONE);
                    upHandItemLayout.setVisibility(View.VISIBLE);
                    UpHandGesture gesture = getUpHandGesture();
                    upHandItemLayout.setValue(gesture.onOff == 0xAA ? getString(R.string.remind_state_open) : getString(R.string.remind_state_close));
                } else {
                    upHandItemToggleLayout.setVisibility(View.VISIBLE);
                    upHandItemLayout.setVisibility(View.GONE);
                }
            } else {
                upHandItemToggleLayout.setVisibility(View.GONE);
                upHandItemLayout.setVisibility(View.GONE);
            }

            ilDeviceUpdate.setVisibility(mFunctionInfo.deviceUpdate ? View.VISIBLE : View.GONE);
            il_blood.setVisibility(mFunctionInfo.ex_main3_spo2_data ? View.VISIBLE : View.GONE);
            il_pressure.setVisibility(mFunctionInfo.ex_main3_pressure ? View.VISIBLE : View.GONE);
            // The AGPS summary is refreshed only for devices with ex_gps set.
            if(mFunctionInfo.ex_gps){
                mAGPSItem.setVisibility(View.VISIBLE);
                setAGPSUpdateModeAndTime();
            } else {
                mAGPSItem.setVisibility(View.GONE);
            }
            mHealthCare.setVisibility(mFunctionInfo.ex_main3_menstruation ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        // Only the camera request is handled; a grant opens the camera screen, as takePhoto does
        // when permission is already held.
        if (requestCode == REQUEST_CAMERA_CODE) {
            Intent openCamera = new Intent(getActivity(), CameraActivity.class);
            startActivity(openCamera);
            DebugLog.d("权限申请回来。。。。");
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        DebugLog.d("权限木有申请回来。。。。");
    }

    /**
     * Holds the target screen class. Each tap checks attachment, connection and sync state before
     * starting that screen, and shows a toast for the first reason it refuses.
     */
    private class JumpActivityListener implements View.OnClickListener {
        private Class mClass;

        public JumpActivityListener(Class clz) {
            this.mClass = clz;
        }

        @Override
        public void onClick(View v) {
            jumpActivity(mClass);
        }

        private void jumpActivity(Class clazz) {
            // getActivity is null once the fragment is detached, and the tap is then ignored
            // without a toast.
            if (getActivity() != null) {
                if (!BLEManager.isConnected()) {
                    showToast(R.string.disConnected);
                } else if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                    showToast(R.string.in_syncing);
                } else {
                    startActivity(new Intent(getActivity(), clazz));
                }
            }
        }
    }

    /**
     * Mode 0 shows autoOrManuals[0] and any other mode shows [1]. The stored agps_update_time is
     * appended through the agps_update_time format string only when it is greater than 0. With
     * mode 1 and no stored time, the value is just autoOrManuals[1].
     */
    private void setAGPSUpdateModeAndTime() {
        int mode = (int) SPUtils.get("agps_update_mode", 0);
        String updateTimeFormat = "yy/MM/dd HH:mm";
        long update_timestamp = (long) SPUtils.get("agps_update_time", 0l);
        String updateTime = "";
        if (update_timestamp > 0) {
            updateTime = TimeUtil.timeStamp2Date(update_timestamp, updateTimeFormat, TimeUtil.is24Hour(getActivity()),amOrPm);
        }

        String modeStr = mode == 0 ? autoOrManuals[0] : autoOrManuals[1];
        if(!TextUtils.isEmpty(updateTime)) {
            modeStr += String.format(getActivity().getString(R.string.agps_update_time), updateTime);
        }
        mAGPSItem.setValue(modeStr);
    }

    /**
     * Delivered on the main thread by EventBus. Type 0 puts the red dot on the update item, types
     * 100 and -1 remove it, and any other type leaves it unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ota(OtaEvent event) {
        switch (event.getType()) {
            case 0:
                setRedDot();
                break;
            case 100:
            case -1:
                cancelRedDot();
                break;
            default:
                break;
        }
    }

    /**
     * Retry link in the AGPS failure line; it reruns the update with the same callback that the
     * update icon uses.
     */
    class RetryClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            UpdateAgpsUtil.getInstance().updateAgps(iAgpsUpdateCallBack);
            // A transparent highlight colour hides the tap highlight that LinkMovementMethod would
            // otherwise draw over the link.
            mTvUpdateFail.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Starts from the default link style, then recolours it and removes the underline.
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.tips_blue_color));
            ds.setUnderlineText(false);
        }
    }
}
