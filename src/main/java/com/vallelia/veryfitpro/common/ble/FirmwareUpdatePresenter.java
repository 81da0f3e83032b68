/*
 * Runs a firmware upgrade on a Bluetooth LE device and reports its progress to a UI listener. The
 * flow is: update(File, DeviceUpdateInfo), then an optional network check, a server step-1 record
 * and a download, then update(). From there it goes either straight to startDfuService or first
 * through a sync on DeviceSynchPresenter, whose callbacks then start the DFU. startDfuService
 * resolves the MAC address and image path, arms a ten-minute timeout, registers iListener and
 * starts the DFU. Each terminal DFU callback cancels the timeout, clears isUpdating and
 * unregisters iListener. The constructor registers a receiver and a sync callback that only
 * closeResource removes.
 */
package com.vallelia.veryfitpro.common.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpDownloadCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.dfu.BleDFUConfig;
import com.vallelia.ble.dfu.BleDFUState;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UpgradeBean;
import com.vallelia.veryfitpro.common.bean.UpgradeFirmwareBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.util.DebugLog;

import java.io.File;

public class FirmwareUpdatePresenter {
    private Context mContext = IdoApp.getAppContext();

    private IGetDeviceUpdateInfoListener iGetDeviceUpdateInfoListener;
    private IDeviceUpdateListener deviceUpdateListener;

    private static final int UPDATE_TIME_OUT = 600*1000;
    /**
     * new Handler() binds to the Looper of the constructing thread, so this presenter must be
     * created on a thread that has one, normally the main thread.
     */
    private Handler outTimeHandler = new Handler();
    /**
     * Scratch buffer reused by every logging step; it only ever holds the last message built.
     */
    String log;
    /**
     * True from update() until a terminal DFU callback or a startDfuService check fails; the sync
     * callbacks test it, so a sync ending outside an upgrade does not start the DFU.
     */
    private boolean isUpdating = false;
    private boolean isDfuMode= false;//是否处于DFU模式
    /**
     * Starts true, so the first update() syncs before the DFU; both sync outcomes set it false, so
     * later attempts on this instance go straight to the DFU.
     */
    private boolean isNeedSyn = true;
    private boolean isSynComplted;

    private boolean isFirstProgress;//首次有效进度时上报一次统计

    /**
     * Preference key set to true in SPUtils when the DFU target MAC equals the last connected
     * device's address.
     */
    public static final String DFU_MODEL ="DFU_MODEL";

    /**
     * Loaded once at construction, with empty fallbacks, so the updateOTANumber reports below
     * never receive null for these two.
     */
    BasicInfo basicInfo;
    BLEDevice bleDevice;

    public FirmwareUpdatePresenter(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(mBluetoothStatusReceiver,filter);
        // Field initializers run before the constructor body, so deviceSynchPresenter is already
        // assigned here even though it is declared further down.
        deviceSynchPresenter.addSynchDeviceCallback(iSynchDeviceCallback);
        basicInfo = LocalDataManager.getBasicInfo();
        basicInfo = basicInfo == null ? new BasicInfo() : basicInfo;
        bleDevice = LocalDataManager.getLastConnectedDeviceInfo();
        bleDevice = bleDevice == null ? new BLEDevice() : bleDevice;
    }

    public void setDeviceUpdateListener(IDeviceUpdateListener deviceUpdateListener) {
        this.deviceUpdateListener = deviceUpdateListener;
    }
    /**
     * Must be called exactly once per instance: unregisterReceiver throws IllegalArgumentException
     * for a receiver that is not registered.
     */
    public void closeResource(){
        mContext.unregisterReceiver(mBluetoothStatusReceiver);
        deviceSynchPresenter.removeiSynchDeviceCallback(iSynchDeviceCallback);
    }

    /**
     * 升级固件，升级文件不存在时先下载
     */
    public void update(File file,DeviceUpdateInfo mUpdateInfo){
        // An image left over from an earlier attempt is reused without downloading. The DFU itself
        // reads filePath, not this File, so the two match only when the caller sets them that way.
        if(file.exists()){
            update();
        }else {
            downLoadFileAndUpdate(mUpdateInfo,file);
        }
    }

    /**
     * Example: isDfuMode false and isNeedSyn true starts a sync, and synchSuccess or synchFaild
     * then calls startDfuService. A device already in DFU mode skips the sync entirely.
     */
    private void update(){
        isUpdating = true;
        log = "update  isDfuMode:"+isDfuMode+",isNeedSyn:"+isNeedSyn;
        LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
        if(isDfuMode){
            startDfuService();
        }else if(isNeedSyn){
            isSynComplted = false;
            deviceSynchPresenter.startSynch();
        }else {
            startDfuService();
        }
    }

    public void setIGetDeviceUpdateInfoListener(IGetDeviceUpdateInfoListener iGetDeviceUpdateInfoListener){
        this.iGetDeviceUpdateInfoListener = iGetDeviceUpdateInfoListener;
    }


    /**
     * Added in startDfuService and removed by onSuccess, onSuccessAndNeedToPromptUser, onFailed,
     * onCanceled and onDestroy.
     */
    BleDFUState.IListener iListener = new BleDFUState.IListener() {
        @Override
        public void onPrepare() {
            // Marks DFU mode, so a later update() on this instance skips the sync and
            // downLoadFileAndUpdate skips the download limit check.
            setIsDfuMode(true);
            isFirstProgress = true;
            if(deviceUpdateListener != null)
                deviceUpdateListener.prepare();
            log = "onPrepare....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
        }

        @Override
        public void onDeviceInDFUMode() {
            // Server step-2 record; with a null callback its result is ignored.
            HttpClient.getInstance().updateOTANumber(basicInfo,
                    bleDevice,"firmware/recordStep2", null);
        }

        @Override
        public void onProgress(int progress) {
            if(deviceUpdateListener != null)
                deviceUpdateListener.updateProgressBar(progress,true);
            log = "onProgress...."+progress;
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            // Reports step 3 once per prepare: the first progress value above 0 sends it and
            // clears isFirstProgress, while a progress of 0 does not count.
            if (isFirstProgress && progress > 0) {
                HttpClient.getInstance().updateOTANumber(basicInfo,
                        bleDevice,"firmware/recordStep3", null);
                isFirstProgress = false;
            }

        }

        @Override
        public void onSuccess() {
            // Cancels the pending timeout first, so it cannot later call cancelDFU or report a
            // failure for an upgrade that already succeeded.
            outTimeHandler.removeCallbacks(outTimeTask);
            isUpdating = false;
            if(deviceUpdateListener != null)
                deviceUpdateListener.updateSuccess();
            log = "onSuccess....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            // Deletes the image after success, so any further upgrade has to download it again.
            File file = new File(filePath);
            if(file.exists())file.delete();
            HttpClient.getInstance().updateOTANumber(basicInfo,
                    bleDevice,"firmware/recordStep4", null);
            // After this, the presenter gets no DFU events until startDfuService adds the listener
            // again.
            BLEManager.removeDFUStateListener(iListener);


        }

        @Override
        public void onSuccessAndNeedToPromptUser() {
            outTimeHandler.removeCallbacks(outTimeTask);
            isUpdating = false;
            // Same cleanup as onSuccess, but step 4 is reported before the UI is told, and the UI
            // receives successAndNeedToPromptUser instead of updateSuccess.
            HttpClient.getInstance().updateOTANumber(basicInfo,
                    bleDevice,"firmware/recordStep4", null);
            log = "onSuccessAndNeedToPromptUser....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);

            File file = new File(filePath);
            if(file.exists())file.delete();
            if(deviceUpdateListener != null)
                deviceUpdateListener.successAndNeedToPromptUser();
            BLEManager.removeDFUStateListener(iListener);

        }

        @Override
        public void onFailed(BleDFUState.FailReason failReason) {
            outTimeHandler.removeCallbacks(outTimeTask);
            isUpdating = false;
            log = "onFailed...."+failReason.toString();
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            if(deviceUpdateListener != null)
                deviceUpdateListener.updateFailed(-1,mContext.getString(R.string.upgrade_failed));
            // The image is deleted only while Bluetooth is on. After a failure with Bluetooth off,
            // the file stays, and the next update(File, ...) finds it and skips the download.
            if(BleHelper.isBluetoothOpen()){
                File file = new File(filePath);
                if(file.exists())file.delete();
            }
            BLEManager.removeDFUStateListener(iListener);

        }

        // A cancel only cleans up; the UI listener gets no callback.
        @Override
        public void onCanceled() {
            outTimeHandler.removeCallbacks(outTimeTask);
            isUpdating = false;
            log = "onCanceled....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            BLEManager.removeDFUStateListener(iListener);

        }

        // A retry leaves isUpdating set and the timeout running, so retries count toward the same
        // ten-minute limit.
        @Override
        public void onRetry(int retryCount) {
            log = "onRetry...."+retryCount;
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            if(deviceUpdateListener != null)
                deviceUpdateListener.retry(retryCount);

        }
    };



    /**
     * Only logs when Bluetooth turns off; it changes no upgrade state.
     */
    private BroadcastReceiver mBluetoothStatusReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            DebugLog.d(action);
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra defaults to STATE_OFF and so is logged as off.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                if(state == BluetoothAdapter.STATE_OFF){
                    DebugLog.d("蓝牙已断开");
                }
            }
        }
    };

    /**
     * Shared singleton; the callback below is added in the constructor and removed in
     * closeResource.
     */
    private DeviceSynchPresenter deviceSynchPresenter = DeviceSynchPresenter.getInstance();
    DeviceSynchPresenter.ISynchDeviceCallback iSynchDeviceCallback = new DeviceSynchPresenter.ISynchDeviceCallback() {
        @Override
        public void synchStart() {
            log = "synchStart....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
        }

        @Override
        public void synchProgress(int progress) {
            // Passes false for isShowText; download and sync progress use false, DFU progress uses
            // true.
            if(deviceUpdateListener != null)
                deviceUpdateListener.updateProgressBar(progress,false);
        }

        @Override
        public void synchFaild() {
            // A failed sync does not block the upgrade: it clears isNeedSyn and goes on to the DFU
            // exactly like a successful one.
            isNeedSyn = false;
            log = "synchFaild....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            if(isUpdating)
                startDfuService();

        }

        @Override
        public void synchSuccess() {
            log = "synchSuccess....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            isNeedSyn = false;
            if(isUpdating)
                startDfuService();
        }
    };



    /**
     * Fires UPDATE_TIME_OUT after the last startDfuService if isUpdating is still true. It cancels
     * the DFU, reports update_outTime and deletes the image, but leaves isUpdating as it is.
     */
    Runnable outTimeTask = new Runnable() {
        @Override
        public void run() {
            if(isUpdating){
                BLEManager.cancelDFU();
                deviceUpdateListener.updateFailed(-1,mContext.getString(R.string.update_outTime));
                File file = new File(filePath);
                if(file.exists())file.delete();
            }

        }
    };

    /**
     * Explicit target MAC; when empty, startDfuService falls back to the bound MAC from
     * LocalDataManager.
     */
    private String deviceAdd;

    /**
     * 开始升级
     */
    private void startDfuService() {
        LogUtil.dAndSave("startDfuService", Constants.DEVICE_UPDATE_PATH);
        // Returns without any callback when isUpdateSuccess is true and a context exists.
        if(isUpdateSuccess() && mContext != null)
            return;

        // The checks below fail fast in order (Bluetooth, address, image path). Each one clears
        // isUpdating and reports upgrade_failed with code -1.
        if(!BleHelper.isBluetoothOpen()){
            isUpdating = false;
            if(deviceUpdateListener != null)
                deviceUpdateListener.updateFailed(-1, mContext.getString(R.string.upgrade_failed));
            return;
        }
        String deviceAddress = deviceAdd;
        if(TextUtils.isEmpty(deviceAddress)){
            deviceAddress = LocalDataManager.getBindMacAddress();
            if(TextUtils.isEmpty(deviceAddress)){
                DebugLog.i("设备都没有，不升级");
                if(iGetDeviceUpdateInfoListener!=null)
                    iGetDeviceUpdateInfoListener.getUpdateDeviceFaild();
                if(deviceUpdateListener != null)
                    deviceUpdateListener.updateFailed(-1,mContext.getString(R.string.upgrade_failed));
                isUpdating = false;
                return;
            }
        }

        if(TextUtils.isEmpty(getFilePath())){
            DebugLog.i("升级文件没有，不升级");
            if(iGetDeviceUpdateInfoListener!=null)
                iGetDeviceUpdateInfoListener.getUpdateDeviceFaild();
            if(deviceUpdateListener != null)
                deviceUpdateListener.updateFailed(-1,mContext.getString(R.string.upgrade_failed));
            isUpdating = false;
            return;
        }
        BLEDevice mDeviceInfo =LocalDataManager.getLastConnectedDeviceInfo();
        String mineDeviceAddss = null;
        if (mDeviceInfo!=null) {
            mineDeviceAddss = mDeviceInfo.mDeviceAddress;
        }
        //如果MAC匹配
        if(!TextUtils.isEmpty(deviceAddress)&&
                (!TextUtils.isEmpty(mineDeviceAddss) && mineDeviceAddss.equals(deviceAddress)) ){
            SPUtils.put(DFU_MODEL,true);
        }
        BleDFUConfig config = new BleDFUConfig();
        config.setMacAddress(deviceAddress);
        config.setFilePath(getFilePath());
        try {
            // A deviceId of 0 means none was set, so the last connected device's id is used. If no
            // device is saved, that read throws, the exception is swallowed, and the config goes
            // out without a device id.
            if(deviceId == 0){
                config.setDeviceId(String.valueOf(LocalDataManager.getLastConnectedDeviceInfo().mDeviceId));
            }else {
                config.setDeviceId(deviceId+"");
            }
        }catch (Exception e){}
        //启动dfu升级超时 10分钟
        outTimeHandler.removeCallbacks(outTimeTask);
        outTimeHandler.postDelayed(outTimeTask , UPDATE_TIME_OUT);
        LogUtil.dAndSave("startDFU", Constants.DEVICE_UPDATE_PATH);
        // The listener is added before startDFU, so state changes emitted once the DFU begins are
        // not missed.
        BLEManager.addDFUStateListener(iListener);
        BLEManager.startDFU(config);

    }


    public String getFilePath() {
        return filePath;
    }

    /**
     * Path of the image handed to the DFU and deleted by the terminal callbacks; it has to be set
     * before update() reaches startDfuService.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private String filePath;

    public Handler getHandler() {
        return outTimeHandler;
    }

    /**
     * Replacing the handler while a timeout is pending leaves that timeout on the old handler,
     * where removeCallbacks on the new one cannot cancel it.
     */
    public void setHandler(Handler outTimeHandler) {
        this.outTimeHandler = outTimeHandler;
    }

    public boolean isUpdateSuccess() {
        return isUpdateSuccess;
    }

    private boolean isUpdateSuccess;

    private void logDebug(String log){
        DebugLog.d(log);
    }


    /**
     * 当前是否正在升级
     */
    public boolean isUpdating() {
        return isUpdating;
    }



    /**
     * 当前设备是否处于Dfu模式
     */
    public void setIsDfuMode(boolean isDfuMode){
        this.isDfuMode = isDfuMode;
    }

    public void setDeviceAdd(String deviceAdd){
        this.deviceAdd = deviceAdd;
    }

    private UpgradeFirmwareBean mUpgradeFirmwareBean;
    /**
     * 0 means unset; it is also the firmware id sent by getDeviceUpdateInfoByDeviceId.
     */
    private int deviceId;
    public String getDeviceAdd() {
        return deviceAdd;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }


    /**
     * Fails at once with httpConnError when offline. In DFU mode it reports the unlimited step-1
     * record and downloads without waiting; otherwise the server verdict decides whether to
     * download.
     */
    private void downLoadFileAndUpdate(final DeviceUpdateInfo updateInfo,final File file){

        boolean isConnected = NetworkUtil.checkNetworkConnect(IdoApp.getAppContext());
        if(!isConnected) {
            updateFailedCallback(-1, mContext.getString(R.string.httpConnError));
            return;
        }
        if (isDfuMode) {
            // Mutates the shared basicInfo, so every later step report from this instance also
            // carries version -1.
            basicInfo.firmwareVersion = -1;
            HttpClient.getInstance().updateOTANumber(basicInfo,
                    bleDevice,"firmware/recordStep1WithoutLimit",null);
            downFile(updateInfo,file);

        }else {
            HttpClient.getInstance().updateOTANumber(basicInfo,
                    bleDevice,"firmware/recordStep1", new IHttpCallback<ResultBean>() {
                        @Override
                        public void onSuccess(ResultBean resultBean) {
                            // The code field depends on the build: with isCustomization true
                            // resultCode is read, otherwise code. Example: 1 downloads, 80010
                            // fails with code 80010 and downloads_reached_limit, and anything else
                            // fails with code -1 and httpConnError.
                            int resultCode = -1;
                            if(GlobalParas.isCustomization){
                                resultCode = resultBean.resultCode;
                            }else {
                                resultCode = resultBean.code;
                            }

                            switch (resultCode){
                                case 1:
                                    downFile(updateInfo,file);
                                    break;
                                case 80010://下载超过上限
                                    updateFailedCallback(80010, mContext.getString(R.string.downloads_reached_limit));
                                    break;
                                default:
                                    updateFailedCallback(-1, mContext.getString(R.string.httpConnError));
                                    // Only the non-limit server failures and the request failure
                                    // store "downloadFailed" as false; the limit case does not.
                                    SPUtils.put("downloadFailed",false);
                                    break;
                            }
                        }

                        @Override
                        public void onFaild(HttpException exception) {
                            SPUtils.put("downloadFailed",false);
                            updateFailedCallback(-1, mContext.getString(R.string.httpConnError));
                        }
                    });
        }
    }

    /**
     * 升级失败回调
     */
    private void updateFailedCallback(int failedCode,String msg){
        // Cancels any pending timeout and forwards the code unchanged: 80010 for the download
        // limit, -1 elsewhere.
        outTimeHandler.removeCallbacks(outTimeTask);
        if(deviceUpdateListener != null)
            deviceUpdateListener.updateFailed(failedCode,msg);
    }


    private void downFile(DeviceUpdateInfo updateInfo,File file){
        log = "downFile  updateInfo:"+updateInfo.toString()+",getAbsolutePath:"+ file.getAbsolutePath();
        LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
        // This local is the download directory and hides the filePath field; the image is saved
        // there under file.getName().
        File filePath = new File(Constants.FILE_PATH);
        if(!filePath.exists())filePath.mkdirs();

        HttpClient.getInstance().down(updateInfo.url, Constants.FILE_PATH, file.getName(), new IHttpDownloadCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // update() then starts the sync or the DFU, which reads the image from the
                // filePath field.
                update();
            }

            @Override
            public void onFaild(HttpException exception) {
                exception.printStackTrace();
                log = "onError  :" + exception.getMessage();
                LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
                updateFailedCallback(-1, mContext.getString(R.string.httpConnError));
            }

            @Override
            public void onProgress(int progress) {
                if(deviceUpdateListener != null)
                    deviceUpdateListener.updateProgressBar(progress,false);
            }
        });
    }


    public void getDeviceUpdateInfoByDeviceId(){
        // The result arrives in getUpgradeCallback and reaches iGetDeviceUpdateInfoListener.
        HttpClient.getInstance().getLatestByFirmwareId(deviceId, getUpgradeCallback);
    }
    IHttpCallback<UpgradeBean> getUpgradeCallback = new IHttpCallback<UpgradeBean>() {
        @Override
        public void onSuccess(UpgradeBean updateInfo) {
            // A null body counts as "no matching firmware" and is reported through
            // getUpdateDeviceFaild, the same as a request failure.
            if (updateInfo != null) {
                log = "getLatestByFirmwareId  onSuccess updateInfo:" + updateInfo.toString();
                LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
                DeviceUpdateInfo deviceUpdateInfo = new DeviceUpdateInfo();
                deviceUpdateInfo.version = updateInfo.version;
                deviceUpdateInfo.url = updateInfo.url;
                deviceUpdateInfo.info_ch = updateInfo.descriptionChinese;
                deviceUpdateInfo.info_en = updateInfo.descriptionEnglish;

                if(iGetDeviceUpdateInfoListener!=null)
                    iGetDeviceUpdateInfoListener.getUpdateDeviceInfo(deviceUpdateInfo);
            }else {
                log = "getLatestByFirmwareId  onSuccess updateInfo: 未匹配到固件信息";
                LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
                if(iGetDeviceUpdateInfoListener!=null)
                    iGetDeviceUpdateInfoListener.getUpdateDeviceFaild();
            }
        }

        @Override
        public void onFaild(HttpException exception) {
            log = "getLatestByFirmwareId  onFaild :" + exception.getMessage();
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            if(iGetDeviceUpdateInfoListener!=null)
                iGetDeviceUpdateInfoListener.getUpdateDeviceFaild();
        }
    };

    /**
     * 移除DFU监听并取消升级
     */
    public void onDestroy() {
        // The listener is removed before the cancel, so state callbacks caused by the cancel do
        // not reach iListener. The receiver and the sync callback still need closeResource.
        BLEManager.removeDFUStateListener(iListener);
        BLEManager.cancelDFU();
    }





    //*****************************  回调  **********************************************************

    public interface IGetDeviceUpdateInfoListener{
        void getUpdateDeviceInfo(DeviceUpdateInfo deviceUpdateInfo);
        void getUpdateDeviceFaild();
    }

    public interface IDeviceUpdateListener{

        /**
         * isShowText is true for DFU progress and false for download and sync progress.
         */
        void updateProgressBar(int progress, boolean isShowText);
        /**
         * 升级失败回调
         */
        void updateFailed(int failedCode,String failedInfo);

        /**
         * 升级成功回调
         */
        void updateSuccess();

        /**
         * 成功但需要提示用户的回调
         */
        void successAndNeedToPromptUser();

        /**
         * Receives the count passed to BleDFUState.IListener.onRetry.
         */
        void retry(int retryCount);

        /**
         * Called from onPrepare before any DFU progress is reported.
         */
        void prepare();
    }

}
