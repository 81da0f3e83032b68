/*
 * Links DeviceUpdateActivity to FirmwareUpdatePresenter. It passes lookups and update requests
 * down and relays the firmware presenter's callbacks up to the attached view. attachView registers
 * both listeners and detachView clears them after closeResource, and each relay also checks
 * isAttachView before calling the view. setUpdateInfo must run before update, because it builds
 * the path of the zip file that update opens. Both success callbacks also write DFU_MODEL false to
 * shared preferences.
 */
package com.vallelia.veryfitpro.module.device;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;
import com.vallelia.veryfitpro.common.ble.FirmwareUpdatePresenter;

import java.io.File;

public class DeviceUpdatePresenter extends BasePresenter<IUpdateView> {
    /**
     * Runs the firmware lookup and transfer; its lifecycle follows this presenter through
     * attachView, detachView and onDestroy.
     */
    FirmwareUpdatePresenter updatePresenter = new FirmwareUpdatePresenter();
    private DeviceUpdateInfo updateInfo;
    public String filePath;

    public void setUpdateInfo(DeviceUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
        StringBuffer stringBuffer = new StringBuffer();
        // The path is FILE_PATH + update_<id>_<version>.zip; for example, id 7 and version 12 give
        // update_7_12.zip.
        stringBuffer.append(Constants.FILE_PATH).append("update_").append(updateInfo.getId()).append("_").append(updateInfo.version).append(".zip");
        filePath = stringBuffer.toString();
        updatePresenter.setFilePath(filePath);
    }

    FirmwareUpdatePresenter.IDeviceUpdateListener deviceUpdateListener = new FirmwareUpdatePresenter.IDeviceUpdateListener() {
        @Override
        public void updateFailed(int reason, String errMsg) {
            if (isAttachView())
                mWeak.get().updateFailed(reason,errMsg);
        }

        @Override
        public void updateProgressBar(int progress,boolean isUpdate) {
            if (isAttachView()){
                // isUpdate chooses the view method: true calls updateProgressBar, false calls
                // synProgress.
                if(isUpdate){
                   mWeak.get().updateProgressBar(progress);
                }else {
                    mWeak.get().synProgress(progress);
                }

            }

        }

        @Override
        public void updateSuccess() {
            if (isAttachView())
                mWeak.get().updateSuccess();
            LocalDataManager.getBindMacAddress();
            SPUtils.put("DFU_MODEL",false);
        }

        @Override
        public void retry(int count) {
            if (isAttachView())
                mWeak.get().retry(count);
        }

        @Override
        public void prepare() {
            if (isAttachView())
                mWeak.get().prepare();
        }

        @Override
        public void successAndNeedToPromptUser() {
            if (isAttachView())
                mWeak.get().successAndNeedToPromptUser();
            SPUtils.put("DFU_MODEL",false);
        }
    };

    @Override
    public void attachView(IUpdateView iUpdatView) {
        super.attachView(iUpdatView);
        updatePresenter.setDeviceUpdateListener(deviceUpdateListener);
        updatePresenter.setIGetDeviceUpdateInfoListener(getDeviceUpdateInfoListener);
    }

    @Override
    public void detachView() {
        super.detachView();
        updatePresenter.closeResource();
        updatePresenter.setDeviceUpdateListener(null);
        updatePresenter.setIGetDeviceUpdateInfoListener(null);
    }

    public void update() {
        // filePath is null until setUpdateInfo has run.
        File file = new File(filePath);
        updatePresenter.update(file,updateInfo);
    }

    FirmwareUpdatePresenter.IGetDeviceUpdateInfoListener getDeviceUpdateInfoListener = new FirmwareUpdatePresenter.IGetDeviceUpdateInfoListener() {
        @Override
        public void getUpdateDeviceInfo(DeviceUpdateInfo deviceUpdateInfo) {
            // Stores the info and builds the file path before the view sees it, so an update
            // started from the view's callback finds filePath set.
            setUpdateInfo(deviceUpdateInfo);
            if (isAttachView())
                mWeak.get().getUpdateDeviceInfo(deviceUpdateInfo);
        }

        @Override
        public void getUpdateDeviceFaild() {
            // Failure is passed on as null info, which the view treats as nothing to show.
            if (isAttachView())
                mWeak.get().getUpdateDeviceInfo(null);
        }
    };

    public void getUpdateInfo(int deviceId, String deviceAddr) {
        // Sets DFU mode, the device id and the address before the lookup is started.
        updatePresenter.setIsDfuMode(true);
        updatePresenter.setDeviceId(deviceId);
        updatePresenter.setDeviceAdd(deviceAddr);
        updatePresenter.getDeviceUpdateInfoByDeviceId();
    }

    public boolean isUpdating() {
        return updatePresenter.isUpdating();
    }

    public void onDestroy() {
        updatePresenter.onDestroy();
    }
}
