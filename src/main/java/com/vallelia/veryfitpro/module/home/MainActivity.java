/*
 * Runs the app's home screen. A bottom RadioGroup picks one of four tab fragments, which
 * updatePage creates on first use and swaps by hiding the current one and adding or showing the
 * next. A centre run button opens an animated sector menu held by MainArcMenu, whose items launch
 * sport, weight and blood-pressure screens; onResume decides which menu group is visible from the
 * device's supported functions. handleMessage reacts to numbered BaseMessage types for sync
 * progress, tab badges and data uploads, and a device control callback opens the camera when the
 * device asks. initData creates mainArcMenu, upgradeAppVersionUtil and googleFitPresenter, and
 * onResume, onBackPressed and onDestroy all dereference them.
 */
package com.vallelia.veryfitpro.module.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.base.BaseDeviceControlAppCallBack;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.DeviceBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.keeplive.AssistService;
import com.vallelia.veryfitpro.common.notification.NotificationServiceManager;
import com.vallelia.veryfitpro.common.thirddataplatform.GoogleFitPresenter;
import com.vallelia.veryfitpro.customview.NotifyRadioButton;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.bloodpressure.BloodpressureTestReadyActivity;
import com.vallelia.veryfitpro.module.detail.DetailFragment;
import com.vallelia.veryfitpro.module.device.CameraActivity;
import com.vallelia.veryfitpro.module.device.DeviceFragment;
import com.vallelia.veryfitpro.module.device.DeviceUpdateActivity;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;
import com.vallelia.veryfitpro.module.me.MeFragment;
import com.vallelia.veryfitpro.module.me.RankListPresenter;
import com.vallelia.veryfitpro.module.muilsport.SportRunMainActivity;
import com.vallelia.veryfitpro.module.muilsport.SportTypeActivity;
import com.vallelia.veryfitpro.module.strava.StravaModel;
import com.vallelia.veryfitpro.module.weight.BalanceDataActivity;
import com.vallelia.veryfitpro.module.weight.WeightAddActivity;
import com.vallelia.veryfitpro.module.weight.WeightControlActivity;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UpgradeAppVersionUtil;
import com.vallelia.veryfitpro.util.WeatherHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainPresenter> implements IBaseView {

    @Bind(R.id.rg_tab_theme)
    RadioGroup rgTabTheme;

    @Bind(R.id.rb_tab_run)
    View rbTabRun;

    @Bind(R.id.rl_arc_menu_run)
    RelativeLayout rlRun;

    @Bind(R.id.rl_arc_menu_blood)
    RelativeLayout rlBloodPressure;

    @Bind(R.id.rl_only_weight)
    RelativeLayout rl_only_weight;

    @Bind(R.id.content_root)
    View menuBg;

    @Bind(R.id.iv_run)
    View ivRun;

    @Bind(R.id.rl_menu_content)
    View rlMenuContent;

    @Bind(R.id.rlSyncho)
    View rlSyncho;

    @Bind(R.id.tvSynchroProgress)
    TextView tvSynchroProgress;

    @Bind(R.id.rb_tab_user)
    NotifyRadioButton mTabUserButton;
    @Bind(R.id.rb_tab_device)
    NotifyRadioButton mRbTabDevice;

    /**
     * Created in initData. Its isShown and isAnimating flags decide whether taps open the menu,
     * close it, or are ignored.
     */
    MainArcMenu mainArcMenu;
    MainFragment mainFragment;

    /**
     * The tab that is logically current. updatePage reads it to pick a fragment, and onCheck reads
     * it to restore the check when the run button is selected.
     */
    private HomePageType homePageType;
    /**
     * Like mainFragment, this fragment and the two below are created on the first visit to their
     * tab and then kept, so returning to a tab shows the same instance.
     */
    DeviceFragment deviceFragment;
    MeFragment meFragment;
    DetailFragment detailFragment;
    UpgradeAppVersionUtil upgradeAppVersionUtil;

    /**
     * Refreshed from the device's support info on every onResume; the initial values only matter
     * before the first resume.
     */
    boolean isSupportTimeLine = true;
    boolean isBloodPressure = false;
    Handler handler = new Handler();
    /**
     * Time of the back press that last showed the exit toast. A second press within 2000 ms of it
     * sends the task to the background.
     */
    long lastOnBackTime = 0;
    private static final String UPDATE_MIAN_FLAG_KEY = "UPDATE_MIAN_FLAG_KEY";

    /**
     * ivRun turns from fromDegrees to toDegrees (0 to -45) when the menu opens, and back from -45
     * to 0 when it closes.
     */
    private int fromDegrees = 0;

    private float toDegrees = -45;

    /**
     * 保存当前Fragment
     */
    private Fragment currentFragment;
    /**
     * Google Fit 数据管理类
     */
    private GoogleFitPresenter googleFitPresenter;

    /**
     * Separates the camera request in the permission callbacks from the storage request, which
     * uses code 2.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 18;


    /**
     * The extra only has an effect when the intent reaches this activity through onNewIntent: the
     * page is reset to the main tab and MainFragment is asked to choose a sport and sync.
     */
    public static void startActivityAndRefresh(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(UPDATE_MIAN_FLAG_KEY, true);
        activity.startActivity(intent);
    }

    @Override
    protected void setNavigationBar() {

    }



    @Override
    public void initData() {
        // homePageType is set before updatePage so that the first transaction shows MainFragment.
        homePageType = HomePageType.MAIN;
        mainArcMenu = new MainArcMenu();
        mainArcMenu.init(this);
        updatePage();

        // From now on every check change, including programmatic ones from check(), goes through
        // onCheck.
        rgTabTheme.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onCheck(group, checkedId);
            }
        });

        // The same callBack instance is unregistered in onDestroy.
        BLEManager.registerDeviceControlAppCallBack(callBack);

        googleFitPresenter = GoogleFitPresenter.getInstance(this);

        // Returning true consumes every touch on the sync overlay, so nothing under it can be
        // tapped while a sync is in progress.
        rlSyncho.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Jumps to DeviceUpdateActivity only when a device is bound, the stored DFU_MODEL flag is
        // true, and a last-connected device record exists to supply its id, address and name.
        boolean mIsDfu = (boolean) SPUtils.get("DFU_MODEL", false);
        DebugLog.d("isDfu:" + mIsDfu);
        DeviceBean deviceBean = getBindDeviceInfo();
        if (BLEManager.isBind() && mIsDfu && deviceBean != null) {
            DebugLog.d("Dfu:deviceId=" + deviceBean.deviceId + " macAddress=" + deviceBean.macAddress + " deviceName=" + deviceBean.deviceName);
            DeviceUpdateActivity.startActivity(mActivity, deviceBean.deviceId, deviceBean.macAddress, deviceBean.deviceName);
        }

        checkPermission();

        upgradeAppVersionUtil = new UpgradeAppVersionUtil();

        // updateView shows or clears the badge on the user tab. The finishing check avoids
        // touching views of an activity that is already closing when the answer arrives.
        upgradeAppVersionUtil.checkAppVersion(mActivity, new UpgradeAppVersionUtil.IAppUpdateCallBack() {

            @Override
            public void updateView(boolean upgrade) {
                if (!MainActivity.this.isFinishing()) {
                    mTabUserButton.notify(upgrade);
                }
            }

            @Override
            public void noUpdate() {
            }
        }, mIsDfu, true);

        // Run once the window is attached: an answer that came earlier found the main page not yet
        // visible, and MainFragment.ota dropped its upgrade prompt.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mPersenter.appCreate();
            }
        });
        //初始化Google Fit
        initUploadDataManager();
    }

    /**
     * Request code 2 is not handled in requestPermissionsSuccess or requestPermissionsFail, so the
     * outcome only reaches the base class.
     */
    private void checkPermission() {
        if (!checkSelfPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            requestPermissions(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }


    //----------------------Google Fit Section -------------------

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void googleFit(String str) {
        // As a sticky subscriber, this method also receives the most recent String posted before
        // registration. It mirrors handleMessage types 700 and 701, and any other string is
        // ignored.
        switch (str) {
            case "upload_google_fit_Data":
                uploadData();
                break;
            case "init_google_fit_manager":
                initUploadDataManager();
                break;
            default:
                break;
        }
    }


    /**
     * Returns null when no device has been connected before. Firmware version and energe are added
     * only when basic info also exists, and a stored deviceId of 0 is replaced by
     * basicInfo.deivceId. For example, a record with id 0 and basic info holding another id yields
     * that other id.
     */
    private DeviceBean getBindDeviceInfo() {

        DeviceBean info = null;
        BLEDevice bleDevice = LocalDataManager.getLastConnectedDeviceInfo();

        if (bleDevice != null) {
            info = new DeviceBean();
            info.deviceName = bleDevice.mDeviceName;
            info.macAddress = bleDevice.mDeviceAddress;
            info.deviceId = bleDevice.mDeviceId;
        }
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();

        if (basicInfo != null && info != null) {
            info.deviceVersion = basicInfo.firmwareVersion;
            info.energe = basicInfo.energe;
            if (info.deviceId == 0) {
                info.deviceId = basicInfo.deivceId;
            }
        }

        return info;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        homePageType = HomePageType.MAIN;
        // clearCheck first, because RadioGroup.check on the id that is already checked does not
        // notify. This way onCheck fires even when the main tab was selected.
        rgTabTheme.clearCheck();
        rgTabTheme.check(R.id.rb_tab_mainpage);
        updatePage();
        // The flag set by startActivityAndRefresh triggers a sport choice and a sync on
        // MainFragment, and it resets isCheckAgps.
        boolean isUpdate = intent.getBooleanExtra(UPDATE_MIAN_FLAG_KEY, false);
        if (isUpdate) {
            mainFragment.choiceSport();
            mainFragment.synch();
            isCheckAgps = false;
        }
    }

    @OnClick({R.id.iv_path_sport, R.id.iv_muil_sport, R.id.iv_weight, R.id.iv_bloodpressure,
            R.id.rl_menu_content, R.id.rb_tab_run, R.id.iv_path_sport_blood,
            R.id.iv_muil_sport_blood, R.id.iv_weight_blood, R.id.iv_weight_only,
            R.id.rlView, R.id.rl_run, R.id.rlView2, R.id.rlView3})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // The menu opens only when it isn't already shown and no data sync is running; during
            // a sync a toast appears instead.
            case R.id.rb_tab_run:
                if (!mainArcMenu.isShown()) {
                    if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                        showToast(R.string.in_syncing);
                    } else {
                        openSectorMenu();
                    }
                }
                break;
            case R.id.iv_bloodpressure:
                // Each menu item starts its screen, closes the menu over 200 ms and resets the
                // menu's state with clear().
                startActivity(BloodpressureTestReadyActivity.class);
                closeSectorMenu(200);
                mainArcMenu.clear();
                break;
            case R.id.iv_muil_sport:
            case R.id.iv_muil_sport_blood:
                startActivity(SportTypeActivity.class);
                closeSectorMenu(200);
                mainArcMenu.clear();
                break;
            case R.id.iv_path_sport:
            case R.id.iv_path_sport_blood:
                startActivity(SportRunMainActivity.class);
                closeSectorMenu(200);
                mainArcMenu.clear();
                break;
            case R.id.iv_weight:
            case R.id.iv_weight_blood:
            case R.id.iv_weight_only:
                jumpWeightActivity();
                closeSectorMenu(200);
                mainArcMenu.clear();
                break;
            // These ids are taps outside the menu items. They close the menu only if it is
            // currently shown.
            case R.id.rlView:
            case R.id.rlView2:
            case R.id.rlView3:
            case R.id.rl_run:
            case R.id.rl_menu_content:
                if (mainArcMenu.isShown()) {
                    closeSectorMenu(200);
                    mainArcMenu.clear();
                }
                break;
            default:
                break;
        }
    }

    /**
     * When no QN_BLE_DEVICE is stored, the screen depends on CacheHelper.isSupportWeight.
     * Otherwise BalanceDataActivity always opens, and a WEIGHT_TYPE of 1, which is also the
     * default, is written back to storage.
     */
    private void jumpWeightActivity() {
        String sABalanceDevice = (String) SPUtils.get("BALANCE_DEVICE", "");
        String sQnBleDevice = (String) SPUtils.get("QN_BLE_DEVICE", "");
        if (TextUtils.isEmpty(sQnBleDevice)) {
            if (CacheHelper.isSupportWeight()) {
                startActivity(WeightControlActivity.class);
            } else {
                startActivity(WeightAddActivity.class);
            }
        } else {
            int type = (int) SPUtils.get("WEIGHT_TYPE", 1);
            Log.i("界面类型的值", type + "");
            if (type != 1) {
                startActivity(BalanceDataActivity.class);
            } else {
                SPUtils.put("WEIGHT_TYPE", 1);
                startActivity(BalanceDataActivity.class);
            }
        }
    }

    /**
     * Does nothing while an animation runs. The menu container and backdrop are made visible
     * before the 200 ms open animation so it plays on visible views, and ivRun rotates from 0 to
     * -45 degrees at the same time.
     */
    private void openSectorMenu() {
        mainArcMenu.isShown = false;
        if (!mainArcMenu.isAnimating()) {
            rlMenuContent.setVisibility(View.VISIBLE);
            menuBg.setVisibility(View.VISIBLE);
            mainArcMenu.openMenuAnimation(200);
            ivRun.startAnimation(mainArcMenu.getRotateAnimation(fromDegrees, toDegrees, 200, 0));
        }
    }


    @Override
    public void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        // Known types: 100 upgrade done, -1 and 0 device tab badge, 101 upload batch, 300
        // auto-connect, 400 to 402 sync overlay, 700 and 701 Google Fit. Any other type is
        // ignored.
        switch (message.getType()) {
            // There is no break here, so after switching to the main page the code continues into
            // case -1 and also clears the device tab badge.
            case 100:
                DebugLog.d("-----------------升级成功，切换为主页------------------");
                homePageType = HomePageType.MAIN;
                rgTabTheme.clearCheck();
                rgTabTheme.check(R.id.rb_tab_mainpage);
                updatePage();
            case -1:
                mRbTabDevice.notify(false);
                break;

            case 0:
                mRbTabDevice.notify(true);
                break;

            case 101:
                uploadData();
                RankListPresenter.updateRankInfo();
                StravaModel.uploadDatas();
                WeatherHelper.sendWeather();
                break;
            case 300:
                BleSdkWrapper.autoConnect();
                break;
            case 400:
                // The overlay opens at 0%. Type 401 then updates it with the message data, which
                // must be an Integer (for example 37 becomes "37%"), and 402 hides it.
                tvSynchroProgress.setText("0%");
                rlSyncho.setVisibility(View.VISIBLE);
                break;
            case 401:
                int backProgress = (int) message.getData();
                tvSynchroProgress.setText(backProgress + "%");
                break;
            case 402:
                rlSyncho.setVisibility(View.GONE);
                break;
            case 700:
                uploadData();
                break;
            case 701:
                initUploadDataManager();
                break;
        }
    }

    /**
     * durationmillis sets only the ivRun rotation; the menu close animation and the delayed hide
     * both use 200 ms. The containers are hidden after that delay so they stay on screen while the
     * close animation plays.
     */
    private void closeSectorMenu(int durationmillis) {
        if (!mainArcMenu.isAnimating()) {
            mainArcMenu.closeMenuAnimation(200);
            ivRun.startAnimation(mainArcMenu.getRotateAnimation(toDegrees, fromDegrees, durationmillis, 0));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlMenuContent.setVisibility(View.GONE);
                    rbTabRun.setVisibility(View.VISIBLE);
                    menuBg.setVisibility(View.GONE);
                }
            }, 200);

        }
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_main;
    }

    /**
     * 隐藏上一个Fragment
     *
     * @param transaction
     */
    private void hidLastFragment(FragmentTransaction transaction) {
        // currentFragment is null on the very first updatePage, so nothing is hidden then.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
    }

    /**
     * rb_tab_run sits in the group but is not a page. When it is checked, the radio for the
     * current homePageType is checked again, which calls onCheck a second time. For example, on
     * the DEVICE tab, tapping run re-checks rb_tab_device and updatePage runs for DEVICE.
     */
    public void onCheck(RadioGroup radioGroup, int position) {
        switch (position) {

            case R.id.rb_tab_mainpage:
                homePageType = HomePageType.MAIN;
                updatePage();
                break;

            case R.id.rb_tab_details:
                homePageType = HomePageType.DETAIL;
                updatePage();
                break;

            case R.id.rb_tab_device:
                homePageType = HomePageType.DEVICE;
                updatePage();
                break;
            case R.id.rb_tab_user:
                homePageType = HomePageType.USER;
                updatePage();
                break;
            case R.id.rb_tab_run:
                switch (homePageType) {
                    case MAIN:
                        ((RadioButton) MainActivity.this.findViewById(R.id.rb_tab_mainpage)).setChecked(true);
                        break;
                    case DETAIL:
                        ((RadioButton) MainActivity.this.findViewById(R.id.rb_tab_details)).setChecked(true);
                        break;
                    case DEVICE:
                        ((RadioButton) MainActivity.this.findViewById(R.id.rb_tab_device)).setChecked(true);
                        break;
                    case USER:
                        ((RadioButton) MainActivity.this.findViewById(R.id.rb_tab_user)).setChecked(true);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fragments are hidden and shown rather than replaced, so each tab keeps its view and state.
     * Each call commits one transaction inside addOrShow.
     */
    private void updatePage() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hidLastFragment(transaction);
        switch (homePageType) {
            case MAIN:

                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                }
                addOrShow(transaction, mainFragment);
                currentFragment = mainFragment;
                break;

            case DETAIL:
                if (detailFragment == null) {
                    detailFragment = new DetailFragment();
                }
                addOrShow(transaction, detailFragment);
                currentFragment = detailFragment;
                break;

            case DEVICE:
                if (deviceFragment == null) {
                    deviceFragment = new DeviceFragment();
                }
                addOrShow(transaction, deviceFragment);
                currentFragment = deviceFragment;
                break;

            case USER:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                addOrShow(transaction, meFragment);
                currentFragment = meFragment;
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume refreshes today's cached data and starts AssistService if call or message
        // notices, or find-phone, are switched on.
        CacheHelper.getInstance().refreshToday();
        NoticeOnOff noticeOnOff = ProSpDeviceManager.getNoticeOff();
        boolean hasFindPhoneOn = LocalDataManager.getFindPhoneSwitch();
        if ((noticeOnOff != null && (noticeOnOff.isCallonOff() || noticeOnOff.isMsgonOff())) || hasFindPhoneOn) {
            DebugLog.d("开启服务---启动和铃声有关的服务");
            startService(new Intent(this, AssistService.class));
        }
        notificationServiceManager.bindIntelligentNotificationService(this);
        // Support flags are read again on each resume, so the menu layout follows the currently
        // connected device.
        isBloodPressure = BleSdkWrapper.getSupportFunctionInfo().BloodPressure;

        isSupportTimeLine = BleSdkWrapper.getSupportFunctionInfo().timeLine;
        // A menu left open when the screen went away is reset with no animation (duration 0), and
        // clear() resets the menu's state.
        if (rlMenuContent.getVisibility() == View.VISIBLE) {
            ivRun.startAnimation(mainArcMenu.getRotateAnimation(toDegrees, fromDegrees, 0, 0));
            rlMenuContent.setVisibility(View.GONE);
            rbTabRun.setVisibility(View.VISIBLE);
            menuBg.setVisibility(View.GONE);
            mainArcMenu.clear();
        }
        // With timeline support, the run button shows either the blood-pressure group or the run
        // group. Without it, the button is hidden unless CacheHelper.isShowMenu, and in that case
        // only the weight group is shown.
        if (isSupportTimeLine) {
            rbTabRun.setVisibility(View.VISIBLE);
            rl_only_weight.setVisibility(View.GONE);
            if (isBloodPressure) {
                rlRun.setVisibility(View.GONE);
                rlBloodPressure.setVisibility(View.VISIBLE);
            } else {
                rlRun.setVisibility(View.VISIBLE);
                rlBloodPressure.setVisibility(View.GONE);
            }
        } else {
            rbTabRun.setVisibility(View.GONE);
            if (CacheHelper.isShowMenu()) {
                rbTabRun.setVisibility(View.VISIBLE);
                rl_only_weight.setVisibility(View.VISIBLE);
            }

        }
        // ivRun is the button's icon, so it takes on the button's final visibility.
        ivRun.setVisibility(rbTabRun.getVisibility());
        mainArcMenu.setSupportBloodBressure(isBloodPressure);
        // The menu receives the three groups after their visibility has been settled above.
        mainArcMenu.setViewgroup(rlBloodPressure, rlRun, rl_only_weight);
        upgradeAppVersionUtil.againShowAppUpgradeDialog();

    }

    /**
     * Created together with the activity because onResume binds through it on every resume.
     */
    NotificationServiceManager notificationServiceManager = new NotificationServiceManager();

    public boolean isCheckAgps;

    /**
     * Time of the last accepted device control event, used for the 1500 ms gap in callBack.
     */
    private long mLastCmdTime = 0L;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded with its request code; only the request code and the
        // data are passed on, not the result code.
        googleFitPresenter.handleSignInResult(requestCode, data);
    }

    public void initUploadDataManager() {
        googleFitPresenter.connectGoogle();
    }

    public void uploadData() {
        googleFitPresenter.saveData();
    }

    /**
     * While the menu is shown, back closes it quickly (10 ms rotation). Otherwise the exit needs
     * two presses: a press at 0 ms shows the toast, a second at 1500 ms moves the task to the
     * back, while a press at 2500 ms shows the toast again and restarts the timer.
     */
    @Override
    public void onBackPressed() {
        if (mainArcMenu.isShown()) {
            closeSectorMenu(10);
            mainArcMenu.clear();
        } else {
            if (System.currentTimeMillis() - lastOnBackTime < 2000) {
                moveTaskToBack(true);
            } else {
                lastOnBackTime = System.currentTimeMillis();
                showToast(R.string.exit_app);
            }
        }
    }

    /**
     * Events arriving less than 1500 ms after the last accepted one are dropped whatever their
     * type, and mLastCmdTime is updated before the type check. Only OPEN_CAMERA is acted on.
     * Without the camera permission it is requested with code 18, and requestPermissionsSuccess or
     * requestPermissionsFail continues from there.
     */
    BaseDeviceControlAppCallBack callBack = new BaseDeviceControlAppCallBack() {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onControlEvent(DeviceControlAppCallBack.DeviceControlEventType cmd) {
            DebugLog.d("进入拍照模式=eventType= " + cmd);
            if ((System.currentTimeMillis() - mLastCmdTime) > 1500) {
                mLastCmdTime = System.currentTimeMillis();
                if (cmd == DeviceControlAppCallBack.DeviceControlEventType.OPEN_CAMERA) {
                    boolean isPermissions = ContextCompat.checkSelfPermission(MainActivity.this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
                    DebugLog.d("CAMERA isPermissions:" + isPermissions);
                    if (isPermissions) {
                        MainActivity.this.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
                    } else {
                        Intent intent = new Intent(MainActivity.this, CameraActivity.class);
                        intent.putExtra("isSendCmd", false);
                        MainActivity.this.startActivity(intent);
                    }
                }
            }
        }
    };

    /**
     * Clears the cache, closes the sync presenter's resources, and releases the callback and
     * Google Fit presenter registered in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy");
        CacheHelper.getInstance().clearCache();
        DeviceSynchPresenter.getInstance().closeResouce();
        BLEManager.unregisterDeviceControlAppCallBack(callBack);
        googleFitPresenter.close();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 添加/显示Fragment
     */
    private void addOrShow(FragmentTransaction transaction, Fragment fragment) {

        // The first visit adds the fragment into home_framlayout_content, and later visits only
        // show it. commitAllowingStateLoss does not throw when the state has already been saved,
        // but this change can then be lost if the activity is restored.
        if (!fragment.isAdded()) {
            transaction.add(R.id.home_framlayout_content, fragment, null);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Once the camera permission is granted, the camera screen opens the same way callBack does,
     * with isSendCmd false.
     */
    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        if (requestCode == REQUEST_CAMERA_PERMISSION_CODE) {
            Intent intent = new Intent(MainActivity.this, CameraActivity.class);
            intent.putExtra("isSendCmd", false);
            startActivity(intent);
        }
    }

    /**
     * A refused camera permission takes the device out of camera mode, so it does not stay waiting
     * for a camera the app won't open.
     */
    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        if (requestCode == REQUEST_CAMERA_PERMISSION_CODE) {
            BLEManager.exitCameraMode();

        }
    }

}
