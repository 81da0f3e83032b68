/*
 * Runs the device scan and bind screen: it scans for BLE devices, lists them, connects to the one
 * the user taps, binds it, then queues default settings and moves to the next screen. The activity
 * asks its presenter to scan, connect and bind, and the IDeviceScanView callbacks switch the views
 * among a scanning animation, a device list, a failure state and a bind progress state.
 * startScanBle only scans when Bluetooth is on and fine location is granted, and a failed scan
 * also checks GPS and may show a first-time guide popup. The device list given to the adapter, the
 * adapter's selected device and a Handler for delayed UI steps are shared across these callbacks.
 */
package com.vallelia.veryfitpro.module.bind;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.PhoneInfoUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleHelper;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.module.bind.adapter.ScanAdapter;
import com.vallelia.veryfitpro.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonInfoActivity;
import com.vallelia.veryfitpro.module.device.DeviceUpdateActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.util.ArrayUtils;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.SystemStateUtil;

import java.util.ArrayList;
import java.util.Collections;

public class ScanDeviceActivity extends BaseActivity<ScanDevicePresenter> implements IDeviceScanView, View.OnClickListener {

    /**
     * adapter.checkDevice holds the device being connected or selected; bindDevice, connectSuccsee
     * and jumpActivity read it, and a new scan or a failed bind sets it back to null.
     */
    private ScanAdapter adapter;
    /**
     * Built on first use and reused after that, so repeated Bluetooth checks reshow one dialog
     * instead of stacking new ones.
     */
    private Dialog bleEnabledialog;
    private Dialog permissionDialog;
    private boolean enabled;

    @Bind(R.id.layout_left)
    LinearLayout layoutLeft;
    @Bind(R.id.layout_mid)
    LinearLayout layoutMid;
    @Bind(R.id.layout_right)
    LinearLayout layoutRight;
    @Bind(R.id.layout_parent)
    LinearLayout layoutParent;
    @Bind(R.id.scan_title_tv)
    TextView scanTitleTv;
    @Bind(R.id.scan_fail_iv)
    ImageView scanFailIv;
    @Bind(R.id.scan_device_dot)
    ImageView scanDeviceDot;
    @Bind(R.id.scan_device_mid)
    RelativeLayout scanDeviceMid;
    @Bind(R.id.start_scan_device)
    LinearLayout startScanDevice;
    @Bind(R.id.lv_device)
    ListView lvDevice;
    @Bind(R.id.after_scan_device)
    LinearLayout afterScanDevice;
    @Bind(R.id.scan_progress)
    ProgressBar scanProgress;
    @Bind(R.id.scan_titlestr_tv)
    TextView scanTitlestrTv;
    @Bind(R.id.scan_device_progress)
    FrameLayout scanDeviceProgress;
    @Bind(R.id.btn_refresh)
    Button btnRefresh;
    @Bind(R.id.btn_bind)
    Button btnBind;
    @Bind(R.id.layout_scan)
    RelativeLayout layoutScan;
    @Bind(R.id.layout_root)
    RelativeLayout layoutRoot;
    /**
     * Gates the dot animation in onScanPrepare; the refresh button and the decline button of the
     * upgrade dialog set it to true.
     */
    private boolean isShowAnimation = true;

    private AnimationDrawable animation = null;
    private boolean isFresh = false;
    /**
     * Set once the user declines the continue-upgrade prompt, so later DFU-mode devices found by
     * this activity instance no longer trigger the prompt.
     */
    private boolean isCancelUpgrade = false;
    Dialog deviceUpgradeTipDialog;

    /**
     * Runs the delayed steps: the refresh-button hint after 5 s, the screen jump 500 ms after a
     * bind succeeds, and closing the result dialog 1 s after a bind fails.
     */
    private Handler mHandler = new Handler();
    /**
     * Address of the device selected when bind starts; jumpActivity passes it to
     * PermissionsSettingActivity.
     */
    private String mDeviceAddr = "";
    private AlertDialog bindDialog;
    private Dialog bandResultDialog = null;
    private LinearLayout mTitleLayoutRight;

    /**
     * The same list is passed to ScanAdapter's constructor; showList adds to it and sorts it
     * before notifying the adapter, and onScanPrepare and bindFail empty it.
     */
    private ArrayList<BLEDevice> mDeviceList = new ArrayList<BLEDevice>();

    private boolean hasFindOne = false;
    /**
     * Posted 5 s after a scan is prepared, it shows the refresh button only if at least one device
     * has been found by then; the null check covers views that are no longer bound.
     */
    private Runnable mReScanRunnable = new Runnable() {
        @Override
        public void run() {
            if (hasFindOne && btnRefresh != null) {
                btnRefresh.setVisibility(View.VISIBLE);
            }
        }
    };
    private Dialog mOpenGpsDialog;
    /**
     * Its isShowPop state stops onScanPrepare from resetting the screen while the guide popups are
     * open.
     */
    PopupWindowHelper popupWindowHelper = new PopupWindowHelper();

    @Override
    public void initData() {
        CommonTitleBarUtil.addMiddleAndRightText(mActivity, getString(R.string.add_device), getString(R.string.help), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.startActivity(mActivity, 3);
            }
        });
        mTitleLayoutRight = CommonTitleBarUtil.getTitleLayoutRight(mActivity);
        // The right title item (help) stays hidden until noFindDevice shows it after a failed
        // scan.
        mTitleLayoutRight.setVisibility(View.INVISIBLE);
        CommonTitleBarUtil.getTitleLayoutLeft(mActivity).setVisibility(View.INVISIBLE);
        CommonTitleBarUtil.setTitleLayoutAllBackground(mActivity, getResources().getDrawable(R.drawable.scan_device_bg));


        // The adapter renders mDeviceList, so list changes appear only after notifyDataSetChanged
        // is called.
        adapter = new ScanAdapter(this, mDeviceList);
        lvDevice.setAdapter(adapter);
        lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BLEDevice bleDevice = (BLEDevice) parent.getItemAtPosition(position);
                // Tapping a device connects only while Bluetooth is on; otherwise isOpenBluetooth
                // shows the enable dialog and nothing is connected.
                if (isOpenBluetooth()) {
                    mPersenter.connect(bleDevice);
                }
            }
        });
        // The scan starts as soon as the screen is set up, before the button listeners are
        // attached.
        startScanBle();
        btnBind.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
    }

    /**
     * Has three outcomes: Bluetooth off shows the enable dialog, a missing fine-location grant
     * goes to checkLocationPermission, and otherwise the presenter scans.
     */
    private void startScanBle() {
        if (isOpenBluetooth()) {
            if (!checkSelfPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                checkLocationPermission(this);
            } else {
                mPersenter.startScanBle();
            }
        }
    }

    /**
     * Does nothing unless Bluetooth is on and a device is selected; it then picks a pairing-code
     * flow or a spinner flow and asks the presenter to bind.
     */
    private void bindDevice() {
        if (isOpenBluetooth()) {
            if (adapter.checkDevice != null) {
                // Both buttons are disabled so a second bind or a rescan cannot start mid-bind;
                // connFail and noFindDevice enable both again, and bindFail enables refresh.
                btnBind.setEnabled(false);
                btnRefresh.setEnabled(false);
                adapter.notifyDataSetChanged();
                mDeviceAddr = adapter.checkDevice.mDeviceAddress;
                BasicInfo basicInfo = LocalDataManager.getBasicInfo();
                // The pairing-code flow is used when the device reports BindAuth, or for one
                // specific device id and firmware version pair; the dialog shows a countdown that
                // bindAutoProgress updates.
                if (BleSdkWrapper.getSupportFunctionInfo().BindAuth || (basicInfo != null && basicInfo.deivceId == 0x11 && basicInfo.firmwareVersion == 44)) {
                    bindDialog = DialogUtil.showBindDialog(this);
                    // For a few listed device ids the dialog's tip text is swapped for the longer
                    // bind tip.
                    if (basicInfo != null && (basicInfo.deivceId == 0x28A || basicInfo.deivceId == 5597 || basicInfo.deivceId == 0x28C || basicInfo.deivceId == 5598)) {
                        TextView textView = (TextView) bindDialog.findViewById(R.id.tvBindTips);
                        textView.setText(R.string.bind_tips_long);
                    }
                } else {
                    //如果不支持需要配对码就显示转圈的界面
                    scanDeviceProgress.setVisibility(View.VISIBLE);
                }
                // The same condition as above is passed to the presenter, so the UI branch and the
                // bind mode always match.
                mPersenter.bindDevice(BleSdkWrapper.getSupportFunctionInfo().BindAuth || (basicInfo != null && basicInfo.deivceId == 0x11 && basicInfo.firmwareVersion == 44));
            }
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_scan;
    }

    /**
     * Puts the screen back to select-and-retry: the connecting state is cleared, both buttons are
     * enabled, refresh is shown, bind is hidden and the bind spinner is removed.
     */
    private void connFail() {
        LogUtil.d("connFail");
        adapter.setConnecting(false);
        adapter.notifyDataSetChanged();
        btnRefresh.setEnabled(true);
        btnBind.setEnabled(true);
        btnRefresh.setVisibility(View.VISIBLE);
        btnBind.setVisibility(View.INVISIBLE);
        scanDeviceProgress.setVisibility(View.GONE);
    }

    @Override
    public void onScanPrepare() {
        // Skipped while the guide popup is open, so a scan request does not wipe the screen under
        // it.
        if (isOpenBluetooth() && !popupWindowHelper.isShowPop()) {//popup过程中不开始扫描
            if (isShowAnimation) {
                scanDeviceDot.setImageResource(R.drawable.scan_dot);
                animation = (AnimationDrawable) scanDeviceDot.getDrawable();
                animation.start();
            }
            LogUtil.d("onScanPrepare");
            mTitleLayoutRight.setVisibility(View.INVISIBLE);
            isFresh = true;
            // Both the shared list and the adapter are emptied and the selection is cleared, so no
            // device from an earlier scan stays selectable.
            mDeviceList.clear();
            adapter.clear();
            adapter.checkDevice = null;
            adapter.notifyDataSetChanged();
            scanTitleTv.setText(R.string.search_device_str);
            scanFailIv.setVisibility(View.GONE);
            afterScanDevice.setVisibility(View.GONE);
            scanDeviceProgress.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.INVISIBLE);
            btnBind.setVisibility(View.INVISIBLE);
            hasFindOne = false;
            mHandler.removeCallbacks(mReScanRunnable);
            // Removing first and then posting means only the latest scan's timer runs; a scan
            // prepared at t=0 and again at t=3 s shows refresh at t=8 s, not at t=5 s.
            mHandler.postDelayed(mReScanRunnable, 5000);
        }
    }

    @Override
    public void onFindOne(BLEDevice bleDevice) {
        showList(bleDevice);
    }

    /**
     * The failure state is shown only when no device at all was found; if any device was found,
     * the list stays as it is.
     */
    @Override
    public void scanFinished() {
        if (mDeviceList.size() == 0) {
            noFindDevice();
        }
    }

    @Override
    public void onNeedBluetoothPermission() {
        checkLocationPermission(this);
    }

    /**
     * isOpenBluetooth shows the enable dialog when Bluetooth is still off, and the scan restarts
     * only when it is on.
     */
    @Override
    public void onNeedOpenBluetooth() {
        if (isOpenBluetooth()) {
            mPersenter.startScanBle();
        }
    }

    /**
     * The GPS check runs inside noFindDevice, so it only happens when the list is empty.
     */
    @Override
    public void onNeedOpenGPS() {
        if (mDeviceList.size() == 0) {
            noFindDevice();
        }
    }

    /**
     * If the location grant is missing and an earlier request was denied (IS_FORBID), it shows a
     * dialog that leads to the app settings instead of asking again; if never denied, it requests
     * with code 3; if already granted, it does nothing.
     */
    public void checkLocationPermission(final Activity activity) {
        boolean isForbid = (boolean) SPUtils.get("IS_FORBID", false);
        if (!checkSelfPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}) && isForbid) {
            permissionDialog = new CommonDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage(R.string.access_fine_location)
                    .setMessageTextColor(R.color.tips_grey_color)
                    .setLeftTextColor(R.color.tips_grey_color)
                    .setRightTextColor(R.color.tips_blue_color)
                    .setLeftButton(R.string.cancel, null)
                    .setRightButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The scan is requested right after opening settings, before the user
                            // can have granted anything there.
                            AppUtil.jumpSetting(activity);
                            mPersenter.startScanBle();
                        }
                    }).create();
            permissionDialog.show();
        } else if (!checkSelfPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            // Code 3 is the case handled in onRequestPermissionsResult.
            requestPermissions(3, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    @Override
    public void onNeedOpenLocation() {
        checkLocationPermission(this);
    }

    @Override
    public void connecting(BLEDevice device) {
        // The tapped device becomes the selection; bind is enabled here but stays hidden until
        // connectSuccsee shows it.
        adapter.checkDevice = device;
        adapter.notifyDataSetChanged();
        btnBind.setEnabled(true);
        btnBind.setVisibility(View.INVISIBLE);
        adapter.setConnecting(true);
    }

    @Override
    public void connectComplete(boolean success) {

        if (success) {
            connectSuccsee();
        } else {
            connFail();
        }
    }

    @Override
    public void bindComplete(boolean success) {

        // The pairing-code dialog is closed before either result path, so it never stays above the
        // result dialog.
        if (bindDialog != null && bindDialog.isShowing()) {
            bindDialog.dismiss();
        }
        if (success) {
            bindSuccess();
        } else {
            bindFail();
        }
    }

    /**
     * Writes the countdown into the pairing dialog, for example progress 30 shows as "30S"; it
     * does nothing if no pairing dialog was created.
     */
    @Override
    public void bindAutoProgress(int progress) {
        if (bindDialog != null) {
            TextView tvTime = (TextView) bindDialog.findViewById(R.id.tvTime);
            tvTime.setText(progress + "S");
        }
    }


    /*************************************************************popupWindow code********************************************************************************/


    private void showPopWindow(LinearLayout mTitleLayoutRight) {
        // layoutScan is shown as the backdrop first; each popup's dismiss listener hides it again.
        layoutScan.setVisibility(View.VISIBLE);
        createHighLightPop();
        createTipsPop();

        int[] tagLocation = new int[2];
        mTitleLayoutRight.getLocationInWindow(tagLocation);
        mTitleLayoutRight.getLocationOnScreen(tagLocation);
        // The highlight is centred on the right title item and the tips popup sits at its
        // bottom-right corner: with the item at (600, 40) and size 100×60, they go to (650, 70)
        // and (700, 100).
        popupWindowHelper.showAtLocationHighLightPop(mTitleLayoutRight, tagLocation[0] + mTitleLayoutRight.getWidth() / 2, tagLocation[1] + mTitleLayoutRight.getHeight() / 2);
        // Clearing this flag before the tips popup appears means the guide shows on the first
        // failed scan only.
        SPUtils.put("isFirstScanFail", false);
        popupWindowHelper.showAtLocationTipsPop(mTitleLayoutRight, tagLocation[0] + mTitleLayoutRight.getWidth(), tagLocation[1] + mTitleLayoutRight.getHeight());
    }

    private void createTipsPop() {
        // Dismissing the tips popup also closes the highlight popup, and the highlight's listener
        // does the reverse, so closing either one closes both.
        popupWindowHelper.initTipsPop(this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutScan.setVisibility(View.GONE);
                popupWindowHelper.dismissHighLightPop();
            }
        });
    }

    private void createHighLightPop() {
        popupWindowHelper.initHighLightPop(this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutScan.setVisibility(View.GONE);
                popupWindowHelper.dismissTipsPop();
            }
        });
    }


    /********************************扫描的状态***************************************/
    //判断蓝牙是否开启
    private boolean isOpenBluetooth() {
        // Returns false and shows the enable dialog as a side effect when Bluetooth is off; every
        // caller relies on that dialog instead of showing its own.
        boolean bluetoothOpen = BleHelper.isBluetoothOpen();
        if (!bluetoothOpen) {
            showBleEnableDialog(mActivity);
            return false;
        }
        return true;

    }

    private void showBleEnableDialog(final Context mContext) {
        if (bleEnabledialog == null) {
            bleEnabledialog = new CommonDialog.Builder(mContext)
                    .setCancelable(false)
                    .setMessage(R.string.open_bluetools_to_connect_to_the_device)
                    .setMessageTextColor(R.color.tips_grey_color)
                    .setLeftTextColor(R.color.tips_grey_color)
                    .setRightTextColor(R.color.tips_blue_color)
                    .setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setRightButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // One specific phone model string uses the activity-taking openBLE
                            // overload; on other phones, the presenter is told to rescan only when
                            // openBLE() reports success.
                            if ("vivo V3Max A".equals(AppUtil.getPhoneModel())) {
                                BleHelper.openBLE(ScanDeviceActivity.this);
                            } else {
                                if (BleHelper.openBLE()) {
                                    mPersenter.setBleOnNeedScan(true);
                                }
                            }
                        }
                    })
                    .create();
        }
        // The isShowing check keeps repeated calls from showing the reused dialog twice.
        if (!bleEnabledialog.isShowing()) {
            bleEnabledialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the pair of request code 101 with result code 120 marks Bluetooth as turned on and
        // restarts the scan; any other result is ignored.
        if (requestCode == 101 && resultCode == 120) {
            mPersenter.setBleOnNeedScan(true);//开启蓝牙成功，设定为需要重新扫描
            mPersenter.startScanBle();
        }
    }


    /*************       适配界面显示     ***************/
    private void noFindDevice() {
        noFindDevice(true);
    }

    private boolean isJumpGps = false;

    /**
     * Switches to the scan-failed state, shows the help item, shows the guide popup once, then
     * follows up on GPS or permissions.
     */
    private void noFindDevice(boolean isShowGpsHint) {
        //结束动画
        if (animation != null) {
            // The null check covers a scan that failed before onScanPrepare ever created the
            // animation.
            animation.stop();
        }
        mTitleLayoutRight.setVisibility(View.VISIBLE);
        // Defaults to true, so the guide appears until showPopWindow stores false.
        boolean isFirstScanFail = (boolean) SPUtils.get("isFirstScanFail", true);
        if (isFirstScanFail) {
            //加上新手指导
            showPopWindow(mTitleLayoutRight);
        }
        LogUtil.d("noFindDevice");
        scanDeviceDot.setImageResource(R.drawable.scan_dot7);
        startScanDevice.setVisibility(View.VISIBLE);
        afterScanDevice.setVisibility(View.GONE);
        btnRefresh.setEnabled(true);
        btnBind.setEnabled(true);
        hasFindOne = false;
        btnRefresh.setVisibility(View.VISIBLE);
        btnBind.setVisibility(View.INVISIBLE);
        scanFailIv.setVisibility(View.VISIBLE);
        scanTitleTv.setText(R.string.scan_fail_str);

        //扫描失败同时检测GPS状态并提示用户打开
        //只有Android 6.0 以上的版本才需要
        //先判断GPS服务是否开启了
        if (!SystemStateUtil.isOpenGPS(this)) {
            // GPS off on API 23 or above gives the open-GPS dialog when asked for; below 23 the
            // scan restarts at once. GPS on leads to the location permission check.
            if (PhoneInfoUtil.getSystemVersion() >= 23) {
                if (isShowGpsHint) {
                    // The dialog is built once; later failures reshow the same one unless it is
                    // already visible.
                    if (mOpenGpsDialog == null) {
                        mOpenGpsDialog = DialogUtil.showOpenGpsDialog(mActivity, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The flag lets onResume restart the scan when the user comes back
                                // from the GPS settings.
                                isJumpGps = true;
                            }
                        });
                    } else if (!mOpenGpsDialog.isShowing()) {
                        mOpenGpsDialog.show();
                    }
                }
            } else {
                mPersenter.startScanBle();
            }
        } else {
            //如果没有权限，就判断权限
            checkLocationPermission(mActivity);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag first means returning to the screen starts at most one scan per GPS
        // prompt.
        if (isJumpGps) {
            isJumpGps = false;
            startScanBle();
        }
    }


    /**
     * Called for each device found: it stops the animation, shows the list, adds the device if not
     * already present and then checks for DFU mode.
     */
    private void showList(BLEDevice device) {
        if (animation != null) {
            animation.stop();
        }
        LogUtil.d("showList");
        startScanDevice.setVisibility(View.GONE);
        afterScanDevice.setVisibility(View.VISIBLE);
        scanTitleTv.setText(R.string.select_device_str);
        hasFindOne = true;
        btnBind.setVisibility(View.INVISIBLE);
        // The contains check relies on BLEDevice.equals, so a device reported again is not listed
        // twice.
        if (!mDeviceList.contains(device)) {
            mDeviceList.add(device);
        }
        // The list is re-sorted by BLEDevice's natural ordering after each addition, so positions
        // can shift while scanning.
        Collections.sort(mDeviceList);
        adapter.notifyDataSetChanged();

        String myDeviceAdd = null;
        BLEDevice myDevice = LocalDataManager.getLastConnectedDeviceInfo();
        if (myDevice != null) {
            myDeviceAdd = myDevice.mDeviceAddress;
        }
        // When the last connected device shows up outside DFU mode, the stored DFU_MODEL flag is
        // cleared.
        if (device.mDeviceAddress.equals(myDeviceAdd) && !device.mIsInDfuMode) {
            //找到的设备不是正在DFU升级的设备，标志给false
            SPUtils.put("DFU_MODEL", false);
        }

        // The continue-upgrade prompt needs a DFU-mode device, no earlier decline and signal
        // stronger than -75: an rssi of -60 prompts and -80 does not.
        if (device.mIsInDfuMode && !isCancelUpgrade && device.mRssi > -75) {
            showDeviceUpgradeDialog(device.mDeviceId, device.mDeviceAddress, device.mDeviceName);
        }
    }

    private void showDeviceUpgradeDialog(final int mDeviceId, final String mDeviceAddress, final String mDeviceName) {
        // While a prompt exists, no new one is built or shown; declining keeps the old reference
        // and isCancelUpgrade blocks later prompts.
        if (deviceUpgradeTipDialog == null) {
            deviceUpgradeTipDialog = new CommonDialog.Builder(mActivity)
                    .setCancelable(false)
                    .setMessage(R.string.otaContinueUpgrade)
                    .setLeftTextColor(R.color.color_4b4b4b)
                    .setRightTextColor(R.color.color_30B0FB)
                    .setLeftButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isCancelUpgrade = true;
                            isShowAnimation = true;
                        }
                    })
                    .setRightButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mActivity != null) {
                                // Stops the scan before starting the update screen, and drops the
                                // dialog reference so a later DFU device could prompt again.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPersenter.stopScanDevice();
                                        deviceUpgradeTipDialog = null;
                                        DeviceUpdateActivity.startActivity(mActivity, mDeviceId, mDeviceAddress, mDeviceName);
                                    }
                                });
                            }
                        }
                    }).create();
            deviceUpgradeTipDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending refresh hint so it cannot run after the activity is destroyed.
        mHandler.removeCallbacks(mReScanRunnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind:
                bindDevice();
                break;
            case R.id.btn_refresh:
                // The refresh button always turns the animation on again before scanning.
                isShowAnimation = true;
                startScanBle();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the bind button once the connection is up and clears the adapter's connecting state;
     * the null branch only logs.
     */
    public void connectSuccsee() {
        LogUtil.d("connectSuccsee");
        btnBind.setVisibility(View.VISIBLE);
        if (adapter.checkDevice != null) {
            LogUtil.d(adapter.checkDevice.toString());
        } else {
            LogUtil.d("adapter.checkDevice is null");
        }
        adapter.setConnecting(false);
    }

    private void jumpActivity() {
        // The result dialog is closed here because this runs 500 ms after bindSuccess showed it.
        closeDialog(bandResultDialog);
        // First launch goes to PersonInfoActivity; names containing "Pom2222" go to
        // PermissionsSettingActivity first if contacts or phone-state permission, or notification
        // access, is missing. Later launches go to MainActivity.
        boolean isFristStart = (boolean) SPUtils.get("first_start_app", true);
        if (isFristStart) {
            if (adapter.checkDevice != null && adapter.checkDevice.mDeviceName.contains("Pom2222")) {
                if (!checkSelfPermission(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE) || !AppUtil.isNotificationEnabled(this)) {
                    PermissionsSettingActivity.startActivity(this, mDeviceAddr);
                    finish();
                } else {
                    startActivityAndSelfFinish(PersonInfoActivity.class);
                }
            } else {
                startActivityAndSelfFinish(PersonInfoActivity.class);
            }
        } else {
            MainActivity.startActivityAndRefresh(this);
            finish();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so it accepts null.
     */
    private void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3:
                // Only the first result is checked, matching the single permission requested with
                // code 3; a denial sets IS_FORBID so later checks show the settings dialog instead
                // of asking again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //如果允许定位就立马扫描
                    mPersenter.startScanBle();
                    //这个事件代表用户点击了运行打开定位权限
                    setBaiduStat("A8", "定位权限允许");
                } else {
                    //记录权限已经被拒绝，以后再也不去自动给用户申请了
                    SPUtils.put("IS_FORBID", true);
                    //这个事件代表用户点击了拒绝定位权限
                    setBaiduStat("A9", "定位权限拒绝");
                }
                break;
        }
    }

    /**
     * Hides the bind spinner, stores the first-bind and DFU flags, queues default device settings,
     * shows the result and moves on after 500 ms.
     */
    public void bindSuccess() {
        adapter.notifyDataSetChanged();
        scanDeviceProgress.setVisibility(View.INVISIBLE);
        SPUtils.put("FIRST_BIND", true);
        SPUtils.put("DFU_MODEL", false);//绑定成功后表明工作模式已由升级模式切回工作模式了，所以重置
        //绑定成功后给手环相应的默认数据
        initDefaultData();
        showBandResultDialog(R.string.bind_success);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpActivity();
            }
        }, 500);

    }

    /**
     * Queues default settings through the BLEManager pending setters, each only when the device's
     * stored function info or basic info supports it; nothing is queued if function info is
     * missing.
     */
    private void initDefaultData() {
        SupportFunctionInfo functionInfo = LocalDataManager.getSupportFunctionInfo();
        if (functionInfo != null) {

            //运动排序
            if (functionInfo.sport_mode_sort) {
                // Builds eight sort items with indexes 1 to 8 taken in array order: item 0 gets
                // index 1 and type 2, item 7 gets index 8 and type 18.
                int type[] = {2, 1, 3, 4, 6, 12, 10, 18};
                SportModeSort sportModeSort = new SportModeSort();
                sportModeSort.items = new SportModeSort.SportModeSortItem[8];
                for (int i = 0; i < sportModeSort.items.length; i++) {
                    sportModeSort.items[i] = new SportModeSort.SportModeSortItem();
                    sportModeSort.items[i].index = i + 1;
                    sportModeSort.items[i].type = type[i];
                }
                BLEManager.setSportModeSortInfoPending(sportModeSort);
            }
            //设置每日卡路里和运动里程目标
            if (functionInfo.ex_main3_calorie_goal || functionInfo.ex_main3_distance_goal) {
                // Only the goals the device supports are set: calorie 1000 and distance 10000,
                // leaving the other field at its default.
                CalorieAndDistanceGoal calorieAndDistanceGoal = new CalorieAndDistanceGoal();
                if (functionInfo.ex_main3_calorie_goal) {
                    calorieAndDistanceGoal.calorie = 1000;
                }

                if (functionInfo.ex_main3_distance_goal) {
                    calorieAndDistanceGoal.distance = 10000;
                }

                BLEManager.setCalorieAndDistanceGoalPending(calorieAndDistanceGoal);
            }

            BasicInfo basicInfo = LocalDataManager.getBasicInfo();

            if (basicInfo != null) {
                //设置默认抬腕的时间段
                if (basicInfo.deivceId == 6300) {
                    // For one device id, the stored wrist-raise setting or a fresh one is reused,
                    // with the on flag and the time range switched on.
                    UpHandGesture upHandGesture = LocalDataManager.getUpHandGesture();
                    if (upHandGesture == null) {
                        upHandGesture = new UpHandGesture();
                    }
                    //给默认时间段
                    upHandGesture.onOff = 0x55;
                    upHandGesture.hasTimeRange = 1;
                    BLEManager.setUpHandGesturePending(upHandGesture);
                }

                if(basicInfo.deivceId == 6713){
                    Units units = LocalDataManager.getUnits();
                    if(units == null){
                        units = new Units();
                    }

                    // For another device id, the app-side week-start and time-mode preferences are
                    // written along with the device units, so both sides get the same values.
                    units.weekStartDate = 0;
                    units.timeMode = 1;
                    SharePreferenceUtils.putInt(IdoApp.getAppContext(), "WEEK_START_INDEX", 2);
                    AppSharedPreferencesUtils.getInstance().setTimemode(2);
                    BLEManager.setUnitPending(units);
                }

                //设置默认表盘
                DialPlate watchDial = LocalDataManager.getDialPlate();
                if (watchDial == null) {
                    watchDial = new DialPlate();
                }
                // Dial 1 is the default; dial 3 is used for two listed ids and for any id in the
                // series list.
                int dialId = 0x01;
                //针对部分设备和115心率系列，默认设置第三个表盘
                if (basicInfo.deivceId == 650 || basicInfo.deivceId == 0x0241 || ArrayUtils.get_115PlusHrSeriesDeviceId().contains(basicInfo.deivceId)) {
                    dialId = 0x03;
                }
                watchDial.dial_id = dialId;
                BLEManager.setDialPlatePending(watchDial);
            }
        }
    }

    /**
     * Shows the failed result, empties the list and the selection, and puts the list screen back
     * with refresh enabled; the result dialog closes after 1 s.
     */
    public void bindFail() {
        DebugLog.d("绑定失败处理");
        showBandResultDialog(R.string.bind_failed);
        mDeviceList.clear();
        scanDeviceProgress.setVisibility(View.GONE);

        if (animation.isRunning()) {
            animation.stop();
        }
        startScanDevice.setVisibility(View.GONE);
        afterScanDevice.setVisibility(View.VISIBLE);
        scanTitleTv.setText(R.string.select_device_str);
        btnRefresh.setVisibility(View.VISIBLE);
        btnBind.setVisibility(View.INVISIBLE);
        btnRefresh.setEnabled(true);
        lvDevice.setEnabled(true);

        adapter.checkDevice = null;
        adapter.notifyDataSetChanged();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeDialog(bandResultDialog);
            }
        }, 1000);
    }

    //展示 绑定结果页面
    private void showBandResultDialog(int res) {
        // Without BindAuth the result dialog is rebuilt with the given text each time. With BindAuth, earlier
        // dialogs are dismissed and a new one is picked: success gives the OK dialog, anything
        // else the over-time dialog.
        if (!BleSdkWrapper.getSupportFunctionInfo().BindAuth) {
            closeDialog(bandResultDialog);
            bandResultDialog = DialogUtil.showBoundResultDialog(mActivity, res, 0.0f, false);
        } else {
            if (bindDialog != null && bindDialog.isShowing()) {
                bindDialog.dismiss();
                bindDialog = null;
            }
            if (bandResultDialog != null && bandResultDialog.isShowing()) {
                bandResultDialog.dismiss();
                bandResultDialog = null;
            }
            if (res == R.string.bind_success) {
                bandResultDialog = DialogUtil.showBindOkDialog(this);
            } else {
                bandResultDialog = DialogUtil.showBindOverTimeDialog(this);
            }
        }
        // The isShowing check keeps show from being called on a dialog that is already visible.
        if (!bandResultDialog.isShowing()) {
            bandResultDialog.show();
        }
    }
}
