/*
 * Shows a list of device settings rows. Each row is shown or hidden from the device's
 * support-function table, filled from locally stored values, and either opens a sub-screen or
 * toggles a device setting over BLE. Navigation and toggles first check the connection through
 * DeviceMorePresenter; when disconnected, a tapped toggle is flipped back 200 ms later by a posted
 * runnable. A restart runs in order: confirm dialog, full sync with a progress dialog, restart
 * command, disconnect, then the main screen after 2 s. Delayed work goes through one handler and
 * is recorded in mRunnableList so onDestroy can cancel it.
 */
package com.vallelia.veryfitpro.module.device;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.ble.protocol.model.AntiLostMode;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.common.keeplive.AssistService;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.LanguageUtil;
import com.vallelia.veryfitpro.util.SystemStateUtil;
import com.vallelia.veryfitpro.util.WeatherHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener, SettingCallBack.ICallBack {
    @Bind(R.id.sport_model)
    ItemLableValue sportModel;
    @Bind(R.id.biaoPan)
    ItemLableValue biaoPan;//表盘
    @Bind(R.id.shortCut)
    ItemLableValue shortCut;//快捷方式
    @Bind(R.id.show_model)
    ItemLableValue showModel;//显示方式
    @Bind(R.id.setting_language)
    ItemLableValue settingLanguage;
    @Bind(R.id.notice_weather)
    ItemToggleLayout noticeWeather;//天气预报
    @Bind(R.id.notice_lost)
    ItemToggleLayout noticeLost;//防丢器提醒
    @Bind(R.id.notice_found_phone)
    ItemToggleLayout noticeFoundPhone;
    @Bind(R.id.setting_time)
    ItemLableValue settingTime;//时间设置
    @Bind(R.id.set_step_distance)
    ItemLableValue setStepDistance;//设置步距
    @Bind(R.id.setting_heartrate_region)
    ItemLableValue heartRate;//心率区间
    @Bind(R.id.disturb_model)
    ItemLableValue disturbModel;//勿扰
    @Bind(R.id.brightness_model)
    ItemLableValue brightnessModel;//亮度模式
    @Bind(R.id.restart)
    ItemLableValue restart;
    /**
     * Closes the progress dialog when it fires; a new one is made and posted 60 s ahead each time
     * showProgressDialog opens a new dialog.
     */
    private SettingTimeoutRunnable mSettingTimeoutRunnable = null;
    /**
     * Created on first use and then reused; posted two minutes ahead when a restart is confirmed,
     * it closes the dialog and shows a reboot-failure toast.
     */
    private ReBootOutTimeRunable reBootOutTimeRunable = null;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper; every
     * delayed step on this screen goes through it.
     */
    private Handler handler = new Handler();
    private Runnable mWeatherRunnable;
    /**
     * Read once in initData; when it is null, onResume changes no row.
     */
    private SupportFunctionInfo functionInfo;
    private DeviceMorePresenter morePresenter;
    private Runnable mDisconnectRunnable;
    private Runnable mRestartRunnable;
    private Dialog restartDialog;

    private Dialog mProgressDialog;
    private List<String> languageList;
    /**
     * Loaded in onResume and edited in place by setNoticeLost before being sent to the device.
     */
    private AntiLostMode antilostInfos;

    /**
     * Runnables posted to handler are added here so removeAllCallbacks can cancel them on destroy;
     * the only entry ever removed is the previous disconnect revert.
     */
    private List<Runnable> mRunnableList = new ArrayList<>();

    /**
     * The text view inside the progress dialog, set when that dialog is built; restartDevice and
     * showProgressDialog write to it.
     */
    TextView contentProgressTv;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_more;
    }

    @Override
    public void initData() {

        commonTitleBarHelper.setTitle(R.string.more);

        // Read only here; onResume reuses this copy instead of reading it again.
        functionInfo = LocalDataManager.getSupportFunctionInfo();
        morePresenter = new DeviceMorePresenter();

        // The brightness row needs both a table and its ex_screen_brightness flag; it is the only
        // row whose visibility is decided here rather than in onResume.
        if (functionInfo != null && functionInfo.ex_screen_brightness) {
            brightnessModel.setVisibility(View.VISIBLE);
        }else {
            brightnessModel.setVisibility(View.GONE);
        }


        // Kept in the field; onResume builds its own local list and does not read this one.
        languageList = LanguageUtil.getLanguageList(mActivity, functionInfo);

        initEvent();

        setBaiduStat("G20", "更多");
    }

    /**
     * The three toggles forward the new state to their setters, the other rows open their
     * sub-screen through jumpAcitvity, and the restart row uses this activity's onClick.
     */
    private void initEvent() {
        noticeWeather.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout layout, boolean isSwitchOn) {
                setNoticeWeather(isSwitchOn);
                // The stat calls follow the setter and run whatever it did, including when the
                // toggle is reverted for lack of a connection.
                if (isSwitchOn) {
                    setBaiduStat("G24", "天气预报开");
                } else {
                    setBaiduStat("G25", "天气预报关");
                }
            }
        });

        noticeLost.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout layout, boolean isSwitchOn) {
                setNoticeLost(isSwitchOn);
            }
        });

        noticeFoundPhone.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout layout, boolean isSwitchOn) {
                setNoticeFoundPhone(isSwitchOn);
            }
        });

        setStepDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(StepDistanceActivity.class);
            }
        });

        settingTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(TimeSettingActivity.class);
            }
        });

        settingLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBaiduStat("G23", "多语言环境");
                jumpAcitvity(LanguageActivity.class);
            }
        });

        showModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(ShowModelActivity.class);
            }
        });
        shortCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(ShortCutActivity.class);
            }
        });

        biaoPan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBaiduStat("G22", "表盘设置");

                jumpAcitvity(DialSettingActivity.class);
            }
        });

        sportModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBaiduStat("G21", "活动模式");

                jumpAcitvity(SportModelActivity.class);
            }
        });

        heartRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBaiduStat("G26", "心率区间");

                jumpAcitvity(HeartRateRegionActivity.class);
            }
        });
        disturbModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBaiduStat("G31", "勿扰模式");
                jumpAcitvity(DisturbModelActivity.class);
            }
        });
        brightnessModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(BrightnessModelActivity.class);
            }
        });
        restart.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so values stored since the last visit are read and shown again.
        setIsDisplayByFunctionInfos(functionInfo);
    }

    /**
     * 根据支持功能表显示/隐藏项目
     */
    private void setIsDisplayByFunctionInfos(SupportFunctionInfo functable) {
        // With a null table nothing happens, and each row keeps its layout visibility.
        if (functable != null) {

            isShow(sportModel, morePresenter.isSupportSportMode(functable));

            isShow(showModel, functable.displayMode);

            //设置显示两种显示模式
            if (functable.displayMode) {
                // No stored mode counts as mode 1, so the value reads show_model_hor; mode 2 reads
                // show_model_ver, and any other mode leaves the text unchanged.
                DisplayMode mDisplayMode = LocalDataManager.getDisplayMode();
                if (mDisplayMode == null) {
                    mDisplayMode = new DisplayMode();
                    mDisplayMode.mode = 1;
                }
                if (mDisplayMode.mode == 1) {
                    showModel.setValue(getString(R.string.show_model_hor));

                } else if (mDisplayMode.mode == 2) {
                    showModel.setValue(getString(R.string.show_model_ver));

                }
            }
            isShow(noticeWeather, functable.weather);
            // Registration is needed only for weather and find-phone, whose success triggers
            // follow-up work in onSuccess; it is repeated on each resume.
            if (functable.weather || functable.findPhone) {
                BLEManager.registerSettingCallBack(this);
            }
            isShow(noticeLost, functable.antilost);
            isShow(noticeFoundPhone, functable.findPhone);

            if (functable.heartRate) {
                // A Boolean, so it may be null: null or false shows the heart-rate row, only true
                // hides it, and a table without heartRate hides it anyway.
                Boolean isNoShowHRInterval = functable.noShowHRInterval;
                DebugLog.d("心率区间是否显示用这个字段-isNoShowHRInterval= " + isNoShowHRInterval);
                //如果是true,表示不显示，
                if (isNoShowHRInterval != null && isNoShowHRInterval) {
                    isShow(heartRate, false);
                } else {
                    isShow(heartRate, true);
                }
            } else {
                isShow(heartRate, false);
            }

            isShow(disturbModel, functable.doNotDisturb);

            // The row value comes from the stored do-not-disturb state, read through a new
            // DeviceSetPresenter each time.
            boolean onOFf = new DeviceSetPresenter().getDoNotDisturb().getOnOFf();
            disturbModel.setValue(onOFf ? getString(R.string.remind_state_open) : getString(R.string.remind_state_close));

            //表盘管理
            isShow(biaoPan, functable.WatchDial);
            //快捷方式
            isShow(shortCut, functable.shortcut);
            // Shows open when shortcuts are supported and close otherwise, though the row is
            // already hidden in that case.
            shortCut.setValue(!functable.shortcut? getString(R.string.remind_state_close):getString(R.string.remind_state_open));


            //步距和时间设置
            isShow(setStepDistance, functable.fineTImeControl);
            isShow(settingTime, functable.fineTImeControl);

            //显示当前的时间制式
            if (functable.fineTImeControl) {
                // Value 1 shows "12" plus the hour unit, 2 shows "24" plus it, and any other value
                // shows follow_system.
                int timemode = AppSharedPreferencesUtils.getInstance().getTimemode();
                switch (timemode) {
                    case 1:
                        settingTime.setValue("12" + getString(R.string.unit_hour));
                        break;
                    case 2:
                        settingTime.setValue("24" + getString(R.string.unit_hour));
                        break;
                    default:
                        settingTime.setValue(getString(R.string.follow_system));
                        break;

                }
            }

            List<String> languageList = LanguageUtil.getLanguageList(mActivity, functable);
            // With a single language there is nothing to choose, so the row is hidden; otherwise
            // the stored language value is used as an index into the list, e.g. 0 picks its first
            // entry.
            if (languageList.size() == 1) {
                settingLanguage.setVisibility(View.GONE);
            } else {
                int language = AppSharedPreferencesUtils.getInstance().getLanguage();
                String languageStrValue = languageList.get(language);
                settingLanguage.setValue(languageStrValue);
            }


            //天气预报通知
            boolean weatherSwitch = LocalDataManager.getWeatherSwitch();
            noticeWeather.setOpen(weatherSwitch);

            //防丢器
            antilostInfos = LocalDataManager.getAntiLostMode();
            // A missing stored mode is replaced by a new AntiLostMode; mode 0 turns the switch off
            // and any other value turns it on.
            antilostInfos = null == antilostInfos ? new AntiLostMode() : antilostInfos;
            if (antilostInfos.mode == 0) {
                DebugLog.d("不防丢");
                noticeLost.setOpen(false);
            } else {//防丢
                noticeLost.setOpen(true);
            }

            //寻找手机
            boolean findPhoneSwitch = LocalDataManager.getFindPhoneSwitch();
            // Only a true value changes the switch; false leaves it as it was.
            if (findPhoneSwitch) {
                DebugLog.d("寻找手机设置");
                noticeFoundPhone.setOpen(true);
            }


        }
    }

    /**
     * Starts the given screen only while the device is connected; otherwise a toast shows and
     * nothing starts.
     */
    protected void jumpAcitvity(Class clazz) {
        if (morePresenter.isDeviceConnected()) {
            Intent intent = new Intent(MoreActivity.this, clazz);
            startActivity(intent);
        } else {
            showToast(R.string.disConnected);
        }
    }

    /**
     * Unsupported rows use GONE, so they take no space in the list.
     */
    private void isShow(View item, boolean isSupport) {
        item.setVisibility(isSupport ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets mode to 1 or 0 on the object loaded in onResume and sends it whole; when disconnected
     * nothing is sent and the switch is flipped back after a delay.
     */
    private void setNoticeLost(final boolean isSwitchOn) {

        if (morePresenter.isDeviceConnected()) {

            if (isSwitchOn) {
                antilostInfos.mode = 1;
            } else {
                antilostInfos.mode = 0;
            }
            BLEManager.setAntiLostMode(antilostInfos);
        } else {
            setNotConnectedNoticeSwitchState(isSwitchOn, noticeLost);
            showToast(R.string.disConnected);
        }


    }

    private void setNoticeFoundPhone(final boolean isSwitchOn) {
        if (morePresenter.isDeviceConnected()) {
            BLEManager.setFindPhoneSwitch(isSwitchOn);
        } else {
            setNotConnectedNoticeSwitchState(isSwitchOn, noticeFoundPhone);

            showToast(R.string.disConnected);

        }
    }

    /**
     * Drops the previous revert runnable from the list before making a new one, so the list holds
     * at most one of these.
     */
    private void setNotConnectedNoticeSwitchState(final boolean isSwitchOn,
                                                  final ItemToggleLayout itemToggleLayout) {
        if (mRunnableList.contains(mDisconnectRunnable)) {
            mRunnableList.remove(mDisconnectRunnable);
        }
        mDisconnectRunnable = new Runnable() {
            @Override
            public void run() {
                // Sets the opposite of the tapped state, which is the state before the tap.
                itemToggleLayout.setOpen(!isSwitchOn);
            }
        };
        mRunnableList.add(mDisconnectRunnable);
        //未连接时，延迟把开关恢复原状
        handler.postDelayed(mDisconnectRunnable, 200);
    }

    /**
     * 天气预报通知
     */
    private void setNoticeWeather(final boolean isSwitchOn) {

        if (!morePresenter.isDeviceConnected()) {
            // A revert runnable is created on each disconnected tap with that tap's value. Each tap
            // posts it 200 ms later and records it in mRunnableList.
            mWeatherRunnable = new Runnable() {
                @Override
                public void run() {
                    noticeWeather.setOpen(!isSwitchOn);
                }
            };
            mRunnableList.add(mWeatherRunnable);
            handler.postDelayed(mWeatherRunnable, 200);
            showToast(R.string.disConnected);
        } else {
            if (isSwitchOn) {
                // Turning weather on passes three checks in order: location service, network, then
                // location permission; a failed service or network check turns the switch back off
                // at once.
                if(!SystemStateUtil.isOpenGPS(this)){
                    DialogUtil.showOpenGpsDialog2(this);
                    // isSwitchOn is true in this branch, so the expression always yields false.
                    noticeWeather.setOpen(isSwitchOn?false:true);
                }else if (!NetworkUtil.checkNetworkConnect(mActivity)) {
                    noticeWeather.setOpen(isSwitchOn?false:true);
                    showToast(R.string.no_network_tips);
                } else {
                    if (!checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // Request code 100 links the answer to requestPermissionsSuccess and
                        // requestPermissionsFail below, which send or undo the weather switch.
                        requestPermissions(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                    } else {
                        DebugLog.d("------------天气预报打开------------");
                        BLEManager.setWeatherSwitch(true);
                    }
                }
            } else {
                DebugLog.d("------------天气预报关闭------------");
                // Turning weather off needs none of the checks above.
                BLEManager.setWeatherSwitch(false);
            }
        }
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);

        // Only code 100, the weather request, is handled; the switch is already on from the user's
        // tap, so only the device needs updating.
        if (requestCode == 100) {
            BLEManager.setWeatherSwitch(true);
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        if (requestCode == 100) {
            // On refusal the device is told off and the switch is turned back off.
            BLEManager.setWeatherSwitch(false);
            noticeWeather.setOpen(false);
        }
    }

    /**
     * Besides dismissing, this stops the 60 s timeout and detaches the sync callback, so later
     * sync events no longer reach this screen; dismissing is skipped after destroy.
     */
    private void closeProgressDialog() {
        if (!isDestroyed() && null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
        handler.removeCallbacks(mSettingTimeoutRunnable);
        DeviceSynchPresenter.getInstance().removeiSynchDeviceCallback(iSynchDeviceCallback);
    }

    @Override
    public void onClick(View v) {
        // Only the restart row is routed here.
        switch (v.getId()) {
            case R.id.restart:
                restartDialog();
                setBaiduStat("G33", "重启设备");
                break;
        }
    }

    private void restartDialog() {
        // A new dialog is built only when none exists or the last one is closed, so repeated taps
        // do not stack dialogs.
        if (restartDialog == null || !restartDialog.isShowing()) {
            restartDialog = new CommonDialog.Builder(mActivity)
                    .setCancelable(false)
                    .setMessage(R.string.cancelRestart)
                    .setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setBaiduStat("G34", "取消");
                        }
                    })
                    .setRightButton(R.string.dialog_reopen, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //如果手环已连接, 启动自动同步并在callBack中重启手环, 如果手环未连接, 则Toast提示未连接

                            if (morePresenter.isDeviceConnected()) {
                                // The callback is added before the sync starts so that synchStart
                                // reaches it.
                                DeviceSynchPresenter.getInstance().addSynchDeviceCallback(iSynchDeviceCallback);
                                //开始同步,回调在主线程
                                DeviceSynchPresenter.getInstance().startSynchCallBackOnMainThread();
                                setBaiduStat("G35", "确认");

                                // Arms the two-minute timer, which covers the sync until
                                // restartDevice clears it.
                                startSyncScanTimer(true);
                            } else {
                                showToast(R.string.disConnected);
                            }

                        }
                    })
                    .setLeftTextColor(R.color.device_restart_botton_color)
                    .setRightTextColor(R.color.device_restart_botton_color)
                    .create();
            restartDialog.show();
        }
    }

    /**
     * 同步设备状态回调
     */
    DeviceSynchPresenter.ISynchDeviceCallback iSynchDeviceCallback = new DeviceSynchPresenter.ISynchDeviceCallback() {

        @Override
        public void synchStart() {
            DebugLog.d("同步开始");
            // device_sync_progress is a format string that takes the percentage text, here "0%".
            showProgressDialog(getString(R.string.device_sync_progress, "0%"));
        }

        @Override
        public void synchProgress(int progress) {
            // Progress 0 is skipped since synchStart already shows 0%.
            if (progress > 0) {
                DebugLog.d("正在同步数中,进度为" + progress + "%");
                showProgressDialog(getString(R.string.device_sync_progress, progress + "%"));
            }
        }

        /**
         * 同步失败
         */
        @Override
        public void synchFaild() {
            // Failure and success both lead to the restart, so a failed sync does not stop the
            // reboot.
            restartDevice();
        }

        @Override
        public void synchSuccess() {
            restartDevice();
        }
    };

    /**
     * 重启设备
     */
    private void restartDevice() {
        // contentProgressTv comes from the dialog opened by synchStart or synchProgress.
        contentProgressTv.setText(getString(R.string.device_rebooting));
        // Cancels every pending runnable and message on the handler, including the two-minute
        // timer and the earlier timeout, before posting a fresh 60 s timeout for the restart step.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(mSettingTimeoutRunnable, 60000);
        morePresenter.reStartDevice(new IDeviceSetView() {
            @Override
            public void success(Object result) {

                // Once the restart command succeeds the reboot is flagged and the connection
                // dropped; startSyncScanTimer(false) then only cancels the two-minute timer.
                GlobalParas.isRebootSyn = true;

                BLEManager.disConnect();

                startSyncScanTimer(false);

                contentProgressTv.setText(R.string.restart_param_setting);
                SPUtils.put("FIRST_SYNC", true);

                // The jump runnable is created once and kept, so repeated successes post the same
                // instance; 2000 ms later it closes the dialog, opens the main screen and finishes
                // this one.
                if (null == mRestartRunnable) {
                    mRestartRunnable = new Runnable() {
                        @Override
                        public void run() {
                            closeProgressDialog();
                            DebugLog.d("跳到主页中...");
                            MainActivity.startActivityAndRefresh(mActivity);
                            finish();

                        }
                    };
                    mRunnableList.add(mRestartRunnable);
                }

                handler.postDelayed(mRestartRunnable, 2000);//延迟2秒跳到主页

            }

            @Override
            public void error(Exception e) {
                // Closing the dialog also removes the 60 s timeout and the sync callback before
                // the failure toast.
                closeProgressDialog();
                showToast(R.string.reboot_failure);
            }
        });
    }

    private void showProgressDialog(String message) {
        // Nothing is shown after destroy, since a dialog cannot be attached to a destroyed
        // activity.
        if (!isDestroyed()) {
            // The dialog, its text view and the 60-second timeout are created whenever no progress
            // dialog is showing. Calls while it is showing only change the text.
            if (null == mProgressDialog || !mProgressDialog.isShowing()) {
                mProgressDialog = DialogUtil.showBoundResultDialog(this,
                        R.string.restart_param_setting, 0.9f, true);
                contentProgressTv = (TextView) mProgressDialog.findViewById(R.id.bound_result_dialog_tv);

                mSettingTimeoutRunnable = new SettingTimeoutRunnable();
                mRunnableList.add(mSettingTimeoutRunnable);

                // Each new dialog adds another timeout runnable to the list and posts it 60000 ms
                // ahead.
                handler.postDelayed(mSettingTimeoutRunnable, 60000);
                mProgressDialog.show();
            }
            contentProgressTv.setText(message);
        }
    }

    /**
     * Timeout for the progress dialog: it only closes the dialog, with no message.
     */
    class SettingTimeoutRunnable implements Runnable {

        @Override
        public void run() {
            closeProgressDialog();
        }
    }

    /**
     * 开启同步与扫描定时器
     */
    private void startSyncScanTimer(boolean open) {

        // The runnable is created and recorded once; open posts it 120000 ms (1000 * 60 * 2)
        // ahead, and false only cancels it.
        if (reBootOutTimeRunable == null) {
            reBootOutTimeRunable = new ReBootOutTimeRunable();
            mRunnableList.add(reBootOutTimeRunable);
        }
        if (open) {
            handler.postDelayed(reBootOutTimeRunable, 1000 * 60 * 2);//设置运行时间
        } else {
            handler.removeCallbacks(reBootOutTimeRunable);
        }

    }

    class ReBootOutTimeRunable implements Runnable {

        @Override
        public void run() {
            // Fires only if the sync has not ended within two minutes, since restartDevice clears
            // the handler.
            closeProgressDialog();
            showToast(R.string.reboot_failure);
        }
    }


    /**
     * 设置回调
     */
    @Override
    public void onSuccess(SettingCallBack.SettingType settingType) {
        // Other setting types are ignored.
        switch (settingType) {
            case WEATHER_SWITCH:
                // Runs after any successful weather switch change, whether on or off.
                WeatherHelper.sendWeather();
                break;
            case FIND_PHONE_SWITCH:
                // The service intent uses the application context; it starts after any successful
                // find-phone change, on or off.
                Intent assistIntent = new Intent(IdoApp.getAppContext(), AssistService.class);
                startService(assistIntent);
                break;
        }
    }

    /**
     * Failures get no handling here; the switch keeps the user's state.
     */
    @Override
    public void onFailed(SettingCallBack.SettingType settingType) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels posted runnables, then detaches the sync callback and unregisters the setting
        // callback, so no posted work or callback reaches the destroyed screen.
        removeAllCallbacks();
        DeviceSynchPresenter.getInstance().removeiSynchDeviceCallback(iSynchDeviceCallback);
        BLEManager.unregisterSettingCallBack(this);
    }

    private void removeAllCallbacks() {
        // Only runnables recorded in the list are cancelled; null entries are skipped.
        if (mRunnableList != null && mRunnableList.size() > 0) {
            for (Runnable runnable : mRunnableList) {
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }
        }
    }
}
