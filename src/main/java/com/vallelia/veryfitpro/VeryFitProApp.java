/*
 * Sets up the app process at startup: it starts background services, brings up third-party SDKs
 * and registers broadcast receivers. It also keeps a connected band in step with the phone's clock
 * and unit settings. Almost all setup runs only in the main process, in the fixed order given in
 * initApp. When the system time or configuration changes, a receiver pushes the time, the saved
 * goal and the units to the band, but only while it is connected.
 */
package com.vallelia.veryfitpro;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.FacebookSdk;
import com.facebook.stetho.Stetho;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.CrashHandlerUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.veryfitpro.common.ac.ACHelper;
import com.vallelia.veryfitpro.common.ble.DeviceConfigHelper;
import com.vallelia.veryfitpro.common.blockmonitor.BlockDetectByPrinter;
import com.vallelia.veryfitpro.common.keeplive.JobHandlerService;
import com.vallelia.veryfitpro.common.keeplive.LocalService;
import com.vallelia.veryfitpro.data.migration.old.utils.OldDeviceSpUtils;
import com.vallelia.veryfitpro.module.home.BleReceiver;
import com.vallelia.veryfitpro.util.LeakCanaryHelper;
import com.mob.MobSDK;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.out.QNBleApi;

import java.io.File;

public class VeryFitProApp extends MultiDexApplication {
    public   VeryFitProApp() {}

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs in every process of the app, before the process-name check below.
        initKeepLiveService();

        String processName = AppUtil.getProcessName(this, android.os.Process.myPid());
        // Secondary processes of the same app, whose names differ from the package name, skip the
        // SDK and receiver setup.
        if (getPackageName().equals(processName)) {
            initApp();
        }
    }
    private BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while no band is connected, so changes made while it is
            // disconnected are not sent later by this receiver.
            if (BLEManager.isConnected()) {
                String action = intent.getAction();
                // After a clock change the band gets the new time, then the stored goal if one
                // exists (a null goal is skipped), then the unit settings.
                if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                    BLEManager.setTime();

                    Goal goal = LocalDataManager.getGoal();
                    if (goal != null) {
                        BLEManager.setGoal(goal);
                    }
                   setUnits();
                } else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
                    setUnits();
                }
            }
        }
    };

    private IntentFilter addIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        return filter;
    }

    /**
     * IdoApp.init runs before everything else so that later steps that read the IdoApp context
     * find it set.
     */
    private void initApp() {
        System.currentTimeMillis();
        intIdoAppSDK();
        BlockDetectByPrinter.start();
        initShareSDK();
        initDirs();
        initBaiduSDK();
        init7_0_Camera();
        initFacebook();
        initCrashHandler();
        initLocalBindService();
        initQNApi();
        AppSharedPreferencesUtils.getInstance().init(this);
        initAC();
        // The system receiver is registered only in the main process, the same process that
        // onTerminate unregisters it from.
        registerReceiver(systemReceiver, addIntentFilter());
        initCacheData();
        //基础广播注册
        initBleReceive();
        // 监听旧的设备存信息
        OldDeviceSpUtils.getInstance().init(this);

        // The activity lifecycle callbacks are a singleton, so the same instance is removed again
        // in onTerminate.
        this.registerActivityLifecycleCallbacks(VeryFitProActivityLifecycleCallbacks.getInstance());
    }
    private void initBleReceive() {
        BleReceiver bleReceiver = new BleReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bleReceiver, filter);
    }
    private void initCacheData() {
    }
    private void initAC() {
        ACHelper.getInstance().init(this);
    }

    private void initQNApi(){
        String licencePath = "file:///android_asset/123456789.qn";
        String appId = "123456789";
        QNBleApi api = QNBleApi.getInstance(this);
        api.initSdk(appId, licencePath, new QNResultCallback() {
            @Override
            public void onResult(int i, String s) {

            }
        });
    }

    private void initLocalBindService() {
        // From API 26 on, a service started from the background must be started as a foreground
        // service; older versions use a plain startService.
        if (Build.VERSION.SDK_INT >= 26) {
            this.startForegroundService(new Intent(this, LocalService.class));
        } else {
            this.startService(new Intent(this, LocalService.class));
        }
        // JobHandlerService is started only on API 21 and later.
        if (Build.VERSION.SDK_INT >= 21) {
            this.startService(new Intent(this, JobHandlerService.class));
        }
    }

    private void initKeepLiveService() {

    }
    private void initDirs() {
        try {
            // The folder is named after the app_name string and sits under the external files
            // directory. If that directory is unavailable, getExternalFilesDir returns null and
            // the resulting exception is caught, so startup goes on.
            File file = new File(getExternalFilesDir(null).getPath() + "/" + getString(R.string.app_name));
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCrashHandler() {
        CrashHandlerUtil.getInstance().init(this);
        // The crash folder is set after init, on the same singleton.
        CrashHandlerUtil.getInstance().setCrashDir(Constants.CRASH_PATH);
    }

    private void intIdoAppSDK() {
        IdoApp.init(this);
    }

    private void initShareSDK() {
        MobSDK.init(this);
    }

    private void initFacebook() {
        // Stetho starts on every build; LeakCanary is installed only when isCustomization is
        // false, and it defaults to true.
        Stetho.initializeWithDefaults(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        if(!GlobalParas.isCustomization){
            LeakCanaryHelper.getInstance().install(this);
        }
    }

    private void initBaiduSDK() {
        SDKInitializer.initialize(this);
    }

    public boolean isLogin() {
        return false;
    }


    /**
     * 调用相机
     */
    private void init7_0_Camera() {
        // The VM policy is built and installed from a fresh builder, and this replaces any VM
        // policy already set; the detectFileUriExposure call comes after build, so the installed
        // policy does not include it.
        StrictMode.VmPolicy.Builder localBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(localBuilder.build());
        localBuilder.detectFileUriExposure();
    }

    /**
     * Hands the unit settings to DeviceConfigHelper with the flag set to true; callers are the
     * time and configuration branches of the system receiver.
     */
    private void setUnits(){
        DeviceConfigHelper.setUnitsFlowSystem(this,true);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The receiver and the callbacks are removed only if they were registered, which happens
        // in initApp in the main process.
        unregisterReceiver(systemReceiver);
        this.unregisterActivityLifecycleCallbacks(VeryFitProActivityLifecycleCallbacks.getInstance());
    }
}
