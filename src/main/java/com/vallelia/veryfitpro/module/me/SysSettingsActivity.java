/*
 * Runs the system settings screen: unit, week start, app version, feedback, legal pages,
 * notification toggle, account management, data clearing and sign-out. Each row tap goes through
 * onViewClicked to another activity, a dialog or a presenter call. Backup before sign-out and
 * local data clearing run through mPersenter, which reports back through backUpSuccess and
 * clearDataSuccess. A separate DeviceSetPresenter checks the device connection and writes unit
 * changes. The canClick flag blocks row taps and Back from the start of either of those presenter
 * tasks until its callback runs. A static title-tap counter, reset by a delayed runnable, opens a
 * test screen in debug builds.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.WheelViewDialog;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.TestActivity;
import com.vallelia.veryfitpro.module.bind.WebViewActivity;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.NotificationHelper;
import com.vallelia.veryfitpro.util.UnitUtil;
import com.vallelia.veryfitpro.util.UpgradeAppVersionUtil;

public class SysSettingsActivity extends BaseActivity<SystemSettingsPresenter> implements IUserInfoMainView, CustomToggleButton.OnSwitchListener {

    @Bind(R.id.unit_set)
    ItemLableValue unitSet;
    @Bind(R.id.week_start)
    ItemLableValue weekStart;
    @Bind(R.id.device_update_setting)
    ItemLableValue deviceUpdateSetting;
    @Bind(R.id.log)
    ItemLableValue log;
    @Bind(R.id.user_agreements)
    ItemLableValue userAgreements;
    @Bind(R.id.privacy_policy)
    ItemLableValue privacyPolicy;
    @Bind(R.id.btnSingOut)
    Button btnSingOut;
    @Bind(R.id.tvSynchroProgress)
    TextView tvSynchroProgress;
    @Bind(R.id.rlSyncho)
    RelativeLayout rlSyncho;
    @Bind(R.id.toggle)
    CustomToggleButton mToggle;
    @Bind(R.id.ilv_account_management)
    ItemLableValue mIlvAccountManagement;
    @Bind(R.id.ilv_clear_data)
    ItemLableValue mIlvClearData;
    @Bind(R.id.progressbar)
    ProgressBar mProgressbar;

    /**
     * Created in initData; onResume and the version row both use it, so they rely on initData
     * having run first.
     */
    private UpgradeAppVersionUtil upgradeAppVersionUtil;
    /**
     * Cleared when a version check starts and set back in both of its callbacks, so extra taps
     * during one check start nothing.
     */
    private boolean canRequestAppVersion = true;
    /**
     * Loaded and sized once by setRedDot, then reused on later calls.
     */
    private Drawable drawableLeft = null;
    private Drawable drawableRight = null;
    /**
     * Set false by the backup and clear-data confirmations; backUpSuccess and clearDataSuccess set
     * it true again. While it is false, onViewClicked returns at once and onBackPressed does
     * nothing.
     */
    private boolean canClick = true;

    private TestHandler mTestHandler;
    private TestRunnable mTestRunnable;
    /**
     * Static, so all instances share it, and it outlives the activity; onDestroy zeroes it so the
     * next instance starts at zero.
     */
    private static int count = 0;
    /**
     * Built on the first clear-data tap and shown again on later taps.
     */
    private Dialog mClearDataDialog;
    private DeviceSetPresenter systemSetPresenter;
    /**
     * Read from BleSdkWrapper in initData and used by onResume and the unit row. The sign-out
     * check in initData uses a local of the same name taken from LocalDataManager instead.
     */
    private SupportFunctionInfo functionInfo;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sys_settgins;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.mine_sys_settings);
        systemSetPresenter = new DeviceSetPresenter();
        functionInfo = BleSdkWrapper.getSupportFunctionInfo();

        //5秒内连续点击3次标题进入测试模式
        commonTitleBarHelper.getTitleLayoutAll(this).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter runs only when debug is on and both the monkey and customization
                // flags are off.
                if (!GlobalParas.isMonkey && !GlobalParas.isCustomization && GlobalParas.isDebug()) {
                    // Only the first tap of a window schedules the reset. Example: taps at 0s, 1s
                    // and 2s bring count to 3 and open TestActivity. Taps at 0s and 6s do not,
                    // because the reset at 5s returns count to 0.
                    if (count == 0) {
                        if (mTestHandler == null) {
                            mTestHandler = new TestHandler();
                        }
                        if (mTestRunnable == null) {
                            mTestRunnable = new TestRunnable();
                        }
                        // Removing any pending reset before posting keeps at most one reset
                        // queued.
                        mTestHandler.removeCallbacks(mTestRunnable);
                        mTestHandler.postDelayed(mTestRunnable, 5000);
                    }
                    count++;
                    // The test screen opens only when count equals exactly 3, so a fourth tap in
                    // the same window opens nothing more.
                    if (count == 3) {
                        startActivity(TestActivity.class);
                    }
                }
            }
        });
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setRedDot();
        upgradeAppVersionUtil = new UpgradeAppVersionUtil();
        mToggle.setOnSwitchListener(this);
        // Shows the installed version name after the version label, whether or not a newer version
        // exists.
        deviceUpdateSetting.setDescribe(getString(R.string.app_version) + AppUtil.getVersionName(this));


        SupportFunctionInfo functionInfo = LocalDataManager.getSupportFunctionInfo();
        //设备支持登录且已登录时显示退出登录按钮
        if (functionInfo != null && functionInfo.logIn && CacheHelper.getInstance().isLogin()) {
            btnSingOut.setVisibility(View.VISIBLE);
        } else {
            btnSingOut.setVisibility(View.GONE);
        }
    }

    /**
     * Both helper classes are static nested classes, so they hold no reference to the activity.
     * The handler is created from a click, so it uses the main thread's looper.
     */
    private static class TestHandler extends Handler {
    }

    private static class TestRunnable implements Runnable {
        @Override
        public void run() {
            // Ends the five-second window by writing the shared static counter.
            count = 0;
        }
    }

    /**
     * Decorates the version row's value text with a red dot on the left and an arrow on the right,
     * but only when GlobalParas.has_new_version_app is set. Otherwise it changes nothing, so a dot
     * added earlier stays.
     */
    private void setRedDot() {
        if (GlobalParas.has_new_version_app) {

            if (drawableLeft == null) {
                drawableLeft = getResources().getDrawable(R.drawable.dot_red);
                // Bounds must be set because setCompoundDrawables draws at each drawable's own
                // bounds.
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            }
            if (drawableRight == null) {
                drawableRight = getResources().getDrawable(R.drawable.v_right_s);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            }
            // Reaches into the ItemLableValue for its inner value TextView to attach the
            // drawables.
            TextView value = (TextView) deviceUpdateSetting.findViewById(R.id.value);
            value.setCompoundDrawables(drawableLeft, null, drawableRight, null);
            deviceUpdateSetting.setValue(AppUtil.getVersionName(mActivity));
        }
    }

    @Override
    protected void setNavigationBar() {
        ScreenUtil.setNavigationBar(this, R.id.layout_parent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        String[] weekStarts = getResources().getStringArray(R.array.WeekStarts);
        // The stored index selects an entry in the WeekStarts array; if nothing is stored, index 1
        // picks the second entry.
        int weekStartIndex = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
        weekStart.setValue(weekStarts[weekStartIndex]);
        // Without device unit support, the value shows the metric or other label that matches
        // UnitUtil.getMode(). With it, the value is left blank and the tap opens UnitActivity.
        if (!functionInfo.unitSet) {
            setUnit();
            if (UnitUtil.getMode() == 1) {
                unitSet.setValue(getString(R.string.unit_metric));
            } else {
                unitSet.setValue(getString(R.string.unit_select_metric));
            }
        } else {
            unitSet.setValue("");
        }

        upgradeAppVersionUtil.againShowAppUpgradeDialog();
        //通知栏开关状态
        boolean status = (boolean) SPUtils.get("notification_status", false);
        if (!NotificationHelper.getInstance().isNotificationEnabled()) {
            mToggle.setSwitchState(false);
            SPUtils.put("notification_is_showing", false);
        } else {
            mToggle.setSwitchState(status);
            boolean isShowing = (boolean) SPUtils.get("notification_is_showing", false);
            if (!isShowing) {
                NotificationHelper.getInstance().setNotify();
            }
        }
        // On every resume, both the sign-out button and the account row follow only the current
        // login state.
        btnSingOut.setVisibility(CacheHelper.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        mIlvAccountManagement.setVisibility(CacheHelper.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    private void setUnit() {
        // Mode 1 maps to the unit_metric label; any other mode maps to unit_select_metric.
        if (UnitUtil.getMode() == 1) {
            unitSet.setValue(getString(R.string.unit_metric));
        } else {
            unitSet.setValue(getString(R.string.unit_select_metric));
        }
    }

    @OnClick({R.id.unit_set, R.id.week_start, R.id.device_update_setting, R.id.log,
            R.id.user_agreements, R.id.privacy_policy, R.id.btnSingOut, R.id.ilv_account_management, R.id.ilv_clear_data})
    public void onViewClicked(View view) {
        // Ignores all row taps while a backup or data clearing holds canClick false.
        if (!canClick) return;
        Intent intent;
        switch (view.getId()) {
            case R.id.btnSingOut:

                // Sign-out starts only with a network connection, because the sync dialog may
                // start a backup.
                if (NetworkUtil.checkNetworkConnect(mActivity)) {
                    DialogUtil.showSynchro(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                // The screen stays locked with the sync layout shown until
                                // backUpSuccess signs out and finishes.
                                case R.id.tvSynchro:
                                    // Locks the screen before starting the backup so that neither
                                    // taps nor Back can interrupt it.
                                    canClick = false;
                                    rlSyncho.setVisibility(View.VISIBLE);
                                    mPersenter.backUp();
                                    break;
                                case R.id.tvSynchroNo:
                                    // Choosing not to sync signs out straight away and closes the
                                    // screen without a backup.
                                    loginOut();
                                    finish();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } else {
                    showToast(R.string.network_error);
                }
                break;
            case R.id.ilv_account_management:
                startActivity(new Intent(mActivity, AccountManagementActivity.class));
                break;
            case R.id.ilv_clear_data:
                // The listeners read mClearDataDialog, which is assigned before any button can be
                // pressed.
                if (mClearDataDialog == null){
                    mClearDataDialog = new CommonDialog.Builder(mActivity)
                            .setCancelable(false)
                            .setMessage(R.string.clear_data_tip)
                            .setLeftTextColor(R.color.tips_blue_color)
                            .setRightTextColor(R.color.tips_blue_color)
                            .setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mClearDataDialog.dismiss();
                                }
                            })
                            .setRightButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Locks taps and Back and shows the progress bar until
                                    // clearDataSuccess undoes both.
                                    canClick = false;
                                    mProgressbar.setVisibility(View.VISIBLE);
                                    mPersenter.clearLocalData();
                                }
                            })
                            .create();

                }
                mClearDataDialog.show();
                break;
            case R.id.unit_set:
                // Both paths need a connected device, so the row refuses early with a toast
                // otherwise.
                if (!systemSetPresenter.isDeviceConnected()) {
                    showToast(R.string.disConnected);
                    return;
                }
                if (functionInfo.unitSet){
                    startActivity(new Intent(this, UnitActivity.class));
                } else {
                    DialogUtil.showUnitSetDialog(this, UnitUtil.getMode(), new WheelViewDialog.OnSelectClick() {
                        @Override
                        public void onSelect(int position, int height, int weight) {
                            Units units = BleSdkWrapper.getUnits();
                            // Checks the connection again at selection time, because the device
                            // can disconnect while the wheel dialog is open.
                            if (BleSdkWrapper.isConnected()) {
                                int unit;
                                // Position 0 writes 1 to both distance and weight, the mode that
                                // setUnit labels unit_metric; any other position writes 2 to both.
                                if (position == 0) {
                                    unit = 1;
                                    units.weight = 1;
                                } else {
                                    unit = 2;
                                    units.weight = 2;
                                }
                                units.dist = unit;
                                new DeviceSetPresenter().setUnit(units, new IDeviceSetView() {
                                    @Override
                                    public void success(Object o) {
                                        // Stores the current UnitUtil.getMode() and sets the
                                        // flash-data flag through share.
                                        share.setUserUnitType(UnitUtil.getMode());
                                        share.setIsFlashData(true);
                                        // The device may answer after the screen has closed, so
                                        // the label and toast are skipped on a destroyed activity.
                                        if (!isDestroyed()) {
                                            setUnit();
                                            showToast(R.string.set_success);
                                        }
                                    }

                                    @Override
                                    public void error(Exception e) {
                                        showToast(R.string.set_fail);
                                    }
                                });
                            } else {
                                DebugLog.d("设备未连接");
                                showToast(R.string.disConnected);
                            }
                        }
                    });
                }
                // Logged on every unit tap, even when the tap ended in the disconnected toast or
                // nothing was selected.
                setBaiduStat("N2", "单位设置");
                break;
            case R.id.week_start:
                intent = new Intent(mActivity, WeekStartActivity.class);
                startActivity(intent);
                setBaiduStat("N11", "星期开始日");
                break;
            case R.id.device_update_setting:
                setBaiduStat("O1", "APP版本");
                // An in-flight check makes further taps record the stat but do nothing else.
                if (canRequestAppVersion) {
                    canRequestAppVersion = false;
                    upgradeAppVersionUtil.checkAppVersion(mActivity, new UpgradeAppVersionUtil.IAppUpdateCallBack() {
                        @Override
                        public void updateView(boolean showDialog) {
                            canRequestAppVersion = true;

                            // Re-runs setRedDot, which only changes the row if the check raised
                            // the new-version flag.
                            if (!isDestroyed()) {
                                setRedDot();
                            }
                        }

                        @Override
                        public void noUpdate() {
                            canRequestAppVersion = true;
                            if (!isDestroyed()) {
                                showToast(R.string.latest_version);
                            }
                        }
                    }, false, false);
                }
                break;
            case R.id.log:
                intent = new Intent(mActivity, FeedbackTypeListActivity.class);
                startActivity(intent);
                setBaiduStat("P2", "意见反馈");
                break;
            case R.id.user_agreements:
                intent = new Intent(mActivity, WebViewActivity.class);
                // WebViewActivity receives type 1 here and type 2 for the privacy policy; the same
                // screen picks its content from this extra.
                intent.putExtra("type", 1);
                startActivity(intent);
                setBaiduStat("Q19", "用户协议");
                break;
            case R.id.privacy_policy:
                intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Turns off auto-login and clears the cached login. If the saved flag says the login went
     * through Facebook, it also signs out of that SDK's LoginManager.
     */
    private void loginOut() {
        SPUtils.put("IS_AUTO_LOGIN", false);
        CacheHelper.getInstance().loginOut();
        boolean isFacebookLogin = (boolean) SPUtils.get("IS_FACEBOOK_LOGIN", false);
        if (isFacebookLogin) {//fb退出登录
            LoginManager.getInstance().logOut();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while canClick is false, so the user cannot leave during a backup or
        // data clearing.
        if (canClick) {
            super.onBackPressed();
        }
    }

    /**
     * Backup done: unlock, hide the sync layout, clear the login and close.
     */
    @Override
    public void backUpSuccess(String uploadTime) {
        // Unlocks before signing out and finishing, so the finish is not blocked by the canClick
        // check.
        canClick = true;
        rlSyncho.setVisibility(View.GONE);
        loginOut();
        finish();
    }

    @Override
    public void getUserInfo(UserVO userVO) {
    }

    @Override
    public void clearDataSuccess() {
        // Hides the progress bar and unlocks the screen; the activity stays open afterwards.
        mProgressbar.setVisibility(View.GONE);
        canClick = true;
    }

    @Override
    public void onSwitched(boolean isSwitchOn) {
        // The user's choice is saved first, even if permission then fails. If notifications are
        // off at system level, the toggle is pushed back to off and a permission request is made.
        // setNotify then runs in every case.
        SPUtils.put("notification_status", isSwitchOn);
        if (isSwitchOn && !NotificationHelper.getInstance().isNotificationEnabled()) {
            NotificationHelper.getInstance().requestPermission(this);
            mToggle.setSwitchState(false);
        }
        NotificationHelper.getInstance().setNotify();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending counter reset and clears the shared counter now instead.
        if (mTestHandler != null && mTestRunnable != null) {
            mTestHandler.removeCallbacks(mTestRunnable);
            count = 0;
        }
    }
}
