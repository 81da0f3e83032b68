/*
 * Callbacks a view implements to follow a device update: the latest version info, preparation,
 * update and sync progress, success with or without a user prompt, failure with a code and
 * message, and retry.
 */
package com.vallelia.veryfitpro.module.device;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;

public interface IUpdateView extends IBaseView {
    //获取到最新版本
    void getUpdateDeviceInfo(DeviceUpdateInfo deviceUpdateInfo);
    //准备进行升级
    void prepare();
    //更新进度
    void updateProgressBar(int updateProgress);

    //更新成功
    void updateSuccess();
    //更新成功并需要提示用户
    void successAndNeedToPromptUser();

    void synProgress(int syncProgress);

    //更新失败
    void updateFailed(int code, String msg);

    void retry(int i);
}
