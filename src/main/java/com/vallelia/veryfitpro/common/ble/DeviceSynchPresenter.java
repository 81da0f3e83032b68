/*
 * Runs a single shared presenter that syncs data from a bound BLE device and polls its live data,
 * passing results to registered listeners. startSynch checks binding, Bluetooth and the
 * connection. When the device is disconnected it auto-connects and lets connectCallBack start
 * realSyn after a short delay; otherwise it calls realSyn directly. realSyn runs a config sync or
 * a health-only sync depending on the FIRST_SYNC preference, and the SDK's progress listener then
 * ends in handSynSuccess or handSynFaild. The state and connState fields, together with one shared
 * handler that holds the timeouts and progress ticks, stop overlapping calls from starting a
 * second connect or sync.
 */
package com.vallelia.veryfitpro.common.ble;

import android.os.Handler;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.business.sync.SyncPara;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.data.CacheHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceSynchPresenter {

    /**
     * Connection phase: CONN_ING blocks a second autoConnect in startSynch, connTimeOut moves it
     * to CONN_FAILD, and the delayed task after a connect sets CONN_SUCCESS.
     */
    static final int CONN_NONE = -1;
    static final int CONN_ING = 1;
    static final int CONN_FAILD = 2;
    static final int CONN_SUCCESS = 3;
    static final int CONN_TIME_OUT = 4;

    /**
     * Sync phase that callers can read; isSynchDataIng, liveTask and timeOutTask test only for
     * SYNCH_STATE_SYNING.
     */
    public static final int SYNCH_STATE_NONE = -1;
    public static final int SYNCH_STATE_SYNING = 0;
    public static final int SYNCH_STATE_SUCCESS = 1;
    public static final int SYNCH_STATE_FAILD = 2;
    public static final int SYNCH_STATE_CONNECTING = 3;


    private static final int TIME_LIVE_DELAY = 2000;
    private static final int ON_LIVE_PERIOD_TIME = 2000;
    /**
     * Sync timeout of 60,000 ms, counted from the end of realSyn until timeOutTask runs.
     */
    private static int SYNCH_TIME_OUT = 1000 * 60;
    private static int CONNT_TIME_OUT = 1000 * 20;
    private static DeviceSynchPresenter deviceSynchPresenter = new DeviceSynchPresenter();
    private int state = SYNCH_STATE_NONE;
    private int connState = CONN_NONE;
    /**
     * True only when startSynch itself started a connect, so the post-connect task knows to run
     * realSyn; success and failure clear it.
     */
    private boolean isConnectedSynch = false;
    private int syncProgress = 0;
    private List<ISynchDeviceCallback> iSynchDeviceCallbackList = new ArrayList<>();
    private List<IGetLiveCallback> iGetLiveCallbacks = new ArrayList<>();
    /**
     * new Handler() binds to the Looper of the thread that first loads this class and so creates
     * the singleton; that thread needs a Looper, and every posted task runs on it.
     */
    private Handler handler = new Handler();

    private int activityValue = 0;

    private Handler mHandler = new Handler();
    private boolean isSend;

    /**
     * Polls live data every ON_LIVE_PERIOD_TIME ms while started; replies arrive through
     * getDeviceInfoCallBackWrapper.
     */
    private Runnable liveTask = new Runnable() {
        @Override
        public void run() {
            // An unbound device ends the chain, because this return comes before the reschedule;
            // only startGeLive restarts it.
            if (!BleSdkWrapper.isBind()) {
                LogUtil.d("is not  bind ");
                return;
            }
            // The next tick is posted before the isSend check, so while the device is bound the
            // chain keeps running until stopGetLive removes it.
            mHandler.postDelayed(liveTask, ON_LIVE_PERIOD_TIME);
            if (!isSend) {
                LogUtil.d("isSend is false ");
                return;
            }
            if (BleSdkWrapper.isConnected()) {
                // No live request is sent during a sync; polling resumes on a later tick once
                // state has left SYNCH_STATE_SYNING.
                if (state == SYNCH_STATE_SYNING) {
                    LogUtil.d("is   SYNCH_STATE_SYNING  ");
                    return;
                }
                LogUtil.d("......发送实时命令  ");
                // The callback is registered again before each request because stopGetLive
                // unregisters it.
                BleSdkWrapper.registerGetDeviceInfoCallBack(getDeviceInfoCallBackWrapper);
                BleSdkWrapper.getLiveData();
            }
        }
    };

    private GetDeviceInfoCallBackWrapper getDeviceInfoCallBackWrapper = new GetDeviceInfoCallBackWrapper() {

        @Override
        public void onGetLiveData(LiveData liveData) {
            super.onGetLiveData(liveData);
            // Listeners must not add or remove themselves inside this loop, since the for-each
            // over the ArrayList would throw ConcurrentModificationException.
            for (IGetLiveCallback iGetLiveCallback : iGetLiveCallbacks) {
                iGetLiveCallback.getLive(liveData);
            }
        }
    };

    /**
     * Counts syncs that ended in handSynSuccess; setSynchSuccess can overwrite it.
     */
    private int synchSuccess = 0;

    private DeviceSynchPresenter() {
    }

    public static DeviceSynchPresenter getInstance() {
        return deviceSynchPresenter;
    }

    public boolean isSynchDataIng() {
        return state == SYNCH_STATE_SYNING;
    }

    /**
     * stopGetLive runs first so that repeated calls leave just one liveTask chain posted on
     * mHandler.
     */
    public void startGeLive() {
        stopGetLive();
        isSend = true;
        mHandler.post(liveTask);
    }

    public void stopGetLive() {
        isSend = false;
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(getDeviceInfoCallBackWrapper);
        mHandler.removeCallbacks(liveTask);
    }

    /**
     * Resets both phases and progress, drops every listener, and cancels all pending work on both
     * handlers, including the timeouts and progress ticks.
     */
    public void closeResouce() {
        stopGetLive();
        state = SYNCH_STATE_NONE;
        syncProgress = 0;
        activityValue = 0;
        isConnectedSynch = false;
        iSynchDeviceCallbackList.clear();
        iGetLiveCallbacks.clear();
        connState = CONN_NONE;
        mHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        BleSdkWrapper.unregisterConnectCallBack(connectCallBack);
    }

    /**
     * Any pending timeout or progress tick is cancelled before listeners hear synchFaild, so a
     * late timeout cannot report the failure again.
     */
    private void handSynFaild() {
        LogUtil.dAndSave("同步失败", Constants.SYCN_PATH);
        state = SYNCH_STATE_FAILD;
        isConnectedSynch = false;
        handler.removeCallbacksAndMessages(null);
        for (ISynchDeviceCallback iSynchDeviceCallback : iSynchDeviceCallbackList) {
            iSynchDeviceCallback.synchFaild();
        }
    }

    public void setSynchSuccess(int synchSuccess) {
        this.synchSuccess = synchSuccess;
    }

    /**
     * Stores the finish time under SYNCH_TIME_KEY and marks cached data for refresh before
     * notifying; each listener gets synchProgress(100) and then synchSuccess.
     */
    private void handSynSuccess() {
        state = SYNCH_STATE_SUCCESS;
        isConnectedSynch = false;
        LogUtil.dAndSave("handSynSuccess", Constants.SYCN_PATH);
        SPUtils.put("SYNCH_TIME_KEY", System.currentTimeMillis());
        handler.removeCallbacksAndMessages(null);
        synchSuccess++;
        CacheHelper.getInstance().setNeedRefreshTimeLineData(true);
        CacheHelper.getInstance().forceRefreshCache();
        for (ISynchDeviceCallback iSynchDeviceCallback : iSynchDeviceCallbackList) {
            iSynchDeviceCallback.synchProgress(100);
            LogUtil.d("synchProgress(100)");
            iSynchDeviceCallback.synchSuccess();
        }
        LogUtil.d("synchSuccess");
    }

    /**
     * Sends the syncProgress field, not the argument, to each listener, so callers set the field
     * before calling.
     */
    private void syncActivityProgress(int value) {
        for (ISynchDeviceCallback iSynchDeviceCallback : iSynchDeviceCallbackList) {
            iSynchDeviceCallback.synchProgress(syncProgress);
        }
    }

    /**
     * A missing FIRST_SYNC key reads as false, which selects the health-only path.
     */
    private boolean isFirstSyn() {
        return (boolean) SPUtils.get("FIRST_SYNC", false);
    }

    public void removeiSynchDeviceCallback(ISynchDeviceCallback iSynchDeviceCallback) {
        iSynchDeviceCallbackList.remove(iSynchDeviceCallback);
    }

    /**
     * contains() uses equals, so the same listener added twice is stored once; the method returns
     * this so calls can be chained.
     */
    public DeviceSynchPresenter addSynchDeviceCallback(ISynchDeviceCallback iSynchDeviceCallback) {
        if (!iSynchDeviceCallbackList.contains(iSynchDeviceCallback)) {
            iSynchDeviceCallbackList.add(iSynchDeviceCallback);
        }
        return this;
    }

    public DeviceSynchPresenter addGetLiveCallback(IGetLiveCallback iGetLiveCallback) {
        if (!iGetLiveCallbacks.contains(iGetLiveCallback)) {
            iGetLiveCallbacks.add(iGetLiveCallback);
        }
        return this;
    }

    public void removeGetLiveCallback(IGetLiveCallback iGetLiveCallback) {
        iGetLiveCallbacks.remove(iGetLiveCallback);
    }

    /**
     * Checks in order: not bound fails and notifies listeners; Bluetooth off returns without
     * notifying anyone; disconnected starts a connect unless one is already in progress; connected
     * and already syncing returns; otherwise the sync starts at once.
     */
    public void startSynch() {
        if (!BleSdkWrapper.isBind()) {
            LogUtil.dAndSave("没有绑定....不同步", Constants.SYCN_PATH);
            handSynFaild();
            return;
        }
        if (!BleHelper.isBluetoothOpen()) {
            LogUtil.dAndSave("蓝牙未打开....不同步", Constants.SYCN_PATH);
            return;
        }
        if (!BleSdkWrapper.isConnected()) {
            if (connState == CONN_ING) {
                LogUtil.dAndSave("已经在连接设备了........", Constants.SYCN_PATH);
                return;
            }
            LogUtil.dAndSave("设备未连接.....先去连接设备........", Constants.SYCN_PATH);
            BleSdkWrapper.registerConnectCallBack(connectCallBack);
            BleSdkWrapper.autoConnect();
            connState = CONN_ING;
            isConnectedSynch = true;
            handler.removeCallbacksAndMessages(null);
            // The connect timeout uses CONNT_TIME_OUT, 20 s. It is cancelled by realSyn() or by
            // any other removeCallbacksAndMessages(null) on handler.
            handler.postDelayed(connTimeOut, CONNT_TIME_OUT);
            return;
        }
        if (state == SYNCH_STATE_SYNING) {
            LogUtil.dAndSave("已经在同步了...........", Constants.SYCN_PATH);
            return;
        }
        LogUtil.dAndSave("开始同步...........", Constants.SYCN_PATH);
        realSyn();
    }


    /**
     * Fails the sync only if the connect is still pending, then sets CONN_FAILD in every case so
     * the next startSynch may try to connect again.
     */
    private Runnable connTimeOut = new Runnable() {
        @Override
        public void run() {
            if (connState == CONN_ING) {
                LogUtil.d("同步超时了...");
                handSynFaild();
            }
            connState = CONN_FAILD;
        }
    };
    /**
     * SDK progress listener shared by both sync paths; it stores each progress value and forwards
     * it, and turns success or failure into the matching handler.
     */
    SyncProgressListenerWrapper syncProgressListenerWrapper = new SyncProgressListenerWrapper() {
        @Override
        public void onProgress(int progress) {
            super.onProgress(progress);
            syncProgress = progress;
            syncActivityProgress(progress);
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            handSynSuccess();
        }

        @Override
        public void onFailed() {
            super.onFailed();
            handSynFaild();
        }
    };

    private boolean isUpdateSdkConfig = true;
    ActivityCallBackWrapper activityCallBack = new ActivityCallBackWrapper() {
        @Override
        public void onSuccess() {
            super.onSuccess();
            handSynSuccess();
        }
    };

    BaseConnCallBack connectCallBack = new BaseConnCallBack() {
        @Override
        public void onInitCompleted() {
            super.onInitCompleted();
            LogUtil.d("蓝牙连接后初始化成功，是否要同步数据:" + isConnectedSynch);
        }

        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            // Waits 3,000 ms after the connect, or 5,000 ms when GlobalParas.isRebootSyn is set,
            // and clears that flag so only one connect gets the longer wait.
            int delay = 3000;
            if (GlobalParas.isRebootSyn) {
                delay = 5000;
                GlobalParas.isRebootSyn = false;
            }
            ThreadUtil.delayTask(new Runnable() {
                @Override
                public void run() {
                    connState = CONN_SUCCESS;
                    LogUtil.d("连接成功，是否要同步数据:" + isConnectedSynch);
                    LogUtil.dAndSave("连接成功，是否要同步数据..........." + isConnectedSynch, Constants.SYCN_PATH);
                    // Binding is checked again because it may have changed while the connect and
                    // delay were pending.
                    if (isConnectedSynch && BLEManager.isBind()) {
                        realSyn();
                    }
                }
            }, delay);

            // Example: with progress reset to 0, ticks at 1 s, 2 s, … report 1, 2, 3, 4, 5 and
            // then stop, unless realSyn clears the handler before that.
            syncProgress  = 0;
            // Ticks the progress up once a second for the first few seconds after connecting
            Runnable synRunnable = new Runnable() {
                @Override
                public void run() {
                    syncProgress++;
                    syncActivityProgress(syncProgress);
                    if(syncProgress < 5){
                        handler.postDelayed(this, 1000);
                    }else  {
                        handler.removeCallbacks(this);
                    }
                }
            };
            handler.postDelayed(synRunnable,1000);

        }
    };
    SyncCallBackWrapper healthCallBack = new SyncCallBackWrapper() {
        @Override
        public void onProgress(int progress) {
            super.onProgress(progress);
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
        }
    };

    private void initSyn() {
        state = SYNCH_STATE_SYNING;
        syncProgress = 0;
        activityValue = 0;
    }


    /**
     * Marks the sync as running and tells listeners it has started before asking the SDK to sync,
     * so progress can never arrive before synchStart.
     */
    private void realSyn() {
        initSyn();
        handler.removeCallbacks(connTimeOut);
        for (ISynchDeviceCallback iSynchDeviceCallback : iSynchDeviceCallbackList) {
            iSynchDeviceCallback.synchStart();
        }
        boolean isFirst = isFirstSyn();
        LogUtil.dAndSave("是否同步配置信息..........." + isFirst, Constants.SYCN_PATH);
        if (isFirst) {
            startConfigData();
        } else {
            startSyncHealthData();
        }
        // Clearing the handler here also drops connTimeOut and any leftover progress ticks; the
        // only task left is the 60 s timeOutTask.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(timeOutTask, SYNCH_TIME_OUT);
    }

    /**
     * Fails only a sync that is still running, so one that already ended is never reported as
     * failed.
     */
    private Runnable timeOutTask = new Runnable() {
        @Override
        public void run() {
            if (state == SYNCH_STATE_SYNING) {
                LogUtil.d("timeOutTask超时了....");
                handSynFaild();
            }
        }
    };

    public void setUpdateSdkConfig(boolean isUpdateSdkConfig) {
        this.isUpdateSdkConfig = isUpdateSdkConfig;
    }

    /**
     * Asks the SDK to sync config data as well; DeviceConfigHelper.updateSDKConfig runs on the
     * first such sync and after each setUpdateSdkConfig(true).
     */
    private void startConfigData() {
        SyncPara syncPara = new SyncPara();
        syncPara.isNeedSyncConfigData = true;
        syncPara.iSyncDataListener = new SyncDataListenerWrapper();
        syncPara.iSyncProgressListener = syncProgressListenerWrapper;
        LogUtil.d("isUpdateSdkConfig:" + isUpdateSdkConfig);
        if (isUpdateSdkConfig) {
            DeviceConfigHelper.updateSDKConfig();
            isUpdateSdkConfig = false;
        }
        BleSdkWrapper.registerSyncConfigCallBack(new ConfigCallBackWrapper() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // Clearing FIRST_SYNC sends every later realSyn down the health-only path.
                SPUtils.put("FIRST_SYNC", false);
            }

            @Override
            public void onFailed() {
                super.onFailed();
            }
        });
        BleSdkWrapper.syncAllData(syncPara);

    }

    /**
     * Same SyncPara setup as the config path, but with config syncing turned off.
     */
    private void startSyncHealthData() {
        LogUtil.dAndSave("开始同步健康数据...........", Constants.SYCN_PATH);
        SyncPara syncPara = new SyncPara();
        syncPara.isNeedSyncConfigData = false;
        syncPara.iSyncDataListener = new SyncDataListenerWrapper();
        syncPara.iSyncProgressListener = syncProgressListenerWrapper;
        BleSdkWrapper.syncAllData(syncPara);
    }

    /**
     * Calls startSynch on the calling thread without switching threads.
     */
    public void startSynchCallBackOnMainThread() {
        startSynch();
    }

    public interface IGetLiveCallback {
        void getLive(LiveData liveData);
    }

    /**
     * A sync reports synchStart, then any number of synchProgress calls, then either
     * synchProgress(100) followed by synchSuccess, or synchFaild.
     */
    public interface ISynchDeviceCallback {
        void synchStart();

        void synchProgress(int progress);

        void synchFaild();

        void synchSuccess();
    }
}
