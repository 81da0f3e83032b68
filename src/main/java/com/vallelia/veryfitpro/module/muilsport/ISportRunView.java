/*
 * Callbacks a sport-run presenter uses to push start results, live run data, pause, resume and
 * stop outcomes, and Bluetooth connection changes to the screen.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.SportRunningBean;

public interface ISportRunView extends IBaseView {
     /**
     * isSaveData  true:保存    false:不保存
     */
    void stopRun(boolean isSaveData);

    void pauseRun(boolean isSuccess);

    void getRunData(SportRunningBean sportRunningBean);

    void continueRun(boolean isSuccess);

    void connecetTimeOut();

    void bleDisconnect();

    void bleConnect();

    /**
     * Receives one of the SPORT_START_* codes defined in BaseSportPresenter.
     */
    void startRun(int result);
}
