/*
 * Base screen for an ongoing sport session. It reads the sport type from the launching intent. The
 * title-bar back button and the system back key only close the screen once the presenter reports
 * the run complete. It supplies dialog listeners that forward continue, pause, timeout and end
 * choices to the presenter. The view callbacks here are empty hooks or logging, so subclasses
 * supply the real reactions. After a Bluetooth reconnect, any open dialog is closed and
 * continueRun(true) is called.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.SportRunningBean;
import com.vallelia.veryfitpro.common.bean.SportTypeBean;
import com.vallelia.veryfitpro.customview.SlideUnLockView;
import com.vallelia.veryfitpro.customview.UnlockView;

/**
 * P must be a BaseSportPresenter so mPersenter offers isCompleteRun, continueOnPauseRun, startTime
 * and stopRun.
 */
public abstract class SportRunBaseActivity<P extends BaseSportPresenter> extends BaseActivity<P> implements ISportRunView, UnlockView.UnLockListener, SlideUnLockView.SlideUnLockListener {
    /**
     * Intent key for the serialized SportTypeBean; SPORT_TYPE below is the key for the bare int
     * type.
     */
    protected static final String SPORT_TYPE_BEAN = "SPORT_TYPE_BEAN";

    protected static final String SPORT_TYPE = "SPORT_TYPE";

    protected SportTypeBean sportTypeBean;

    protected int sportType;

    /** 结束运动时是否保存数据*/
    protected boolean isSaveData;

    @Override
    public void initData() {
        sportTypeBean = (SportTypeBean) getIntent().getSerializableExtra(SPORT_TYPE_BEAN);
        // Falls back to 4 when the intent has no int type, which is the case for the bean-based
        // startActivity.
        sportType = getIntent().getIntExtra(SPORT_TYPE, 4);
        // Title and back guard are only set up when a bean was passed; the int-based launcher
        // passes none.
        if (sportTypeBean != null) {
            commonTitleBarHelper.setTitle(sportTypeBean.getNameRes()).setBarBackground(android.R.color.transparent);
            commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard as onBackPressed: leaving mid-run only shows a toast.
                    if (!mPersenter.isCompleteRun()) {
                        showToast(R.string.end_switch_stop_first);
                    } else {
                        finish();
                    }

                }
            });
        }
    }

    /**
     * Empty so subclasses override only the results they handle.
     */
    @Override
    public void pauseRun(boolean isSuccess) {

    }

    @Override
    public void stopRun(boolean isSuccess) {

    }

    @Override
    public void continueRun(boolean isSuccess) {

    }

    @Override
    public void getRunData(SportRunningBean proHealthActivity) {

    }


    @Override
    public void unLock() {

    }

    @Override
    public void lockSuccess() {

    }

    /**
     * Dismissed on reconnect if set; it is otherwise not touched in this class.
     */
    Dialog dialog;

    /**是否需要蓝牙连接状态的保护*/
    protected boolean bleDisconnectTips = true;
    @Override
    public void bleDisconnect() {
        LogUtil.d("bleDisconnect...");
    }

    /** 连接超时*/
    @Override
    public void connecetTimeOut() {
        LogUtil.d("connecetTimeOut...");
    }

    @Override
    public void bleConnect() {
        LogUtil.d("bleConnect...");

        if (dialog != null) {
            dialog.dismiss();
        }
        // Resumption after reconnect is left to the subclass's continueRun.
        continueRun(true);

    }

    /**
     * Launches the given subclass with a SportTypeBean only, so sportType there stays at its
     * default.
     */
    public static void startActivity(Activity activity, Class<? extends SportRunBaseActivity> activityClass, SportTypeBean sportTypeBeanIn) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra(SportRunBaseActivity.SPORT_TYPE_BEAN, sportTypeBeanIn);
        activity.startActivity(intent);
    }

    DialogInterface.OnClickListener continueSportClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Resumes a paused run via the presenter; the view learns the outcome through the run
            // callbacks.
            mPersenter.continueOnPauseRun();
        }
    };

    DialogInterface.OnClickListener timeOutConutineClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The timer is restarted before the view is told to continue, so the display resumes
            // counting.
            mPersenter.startTime();
            continueRun(true);
        }
    };

    DialogInterface.OnClickListener timeOutPauseClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the view hook is called here; the presenter is not asked to pause.
            pauseRun(true);
        }
    };

    /**
     * Always opens SportRunReadyActivity, passing just the int type and no bean.
     */
    public static void startActivity(Activity activity, int sportTypeBeanIn) {
        Intent intent = new Intent(activity, SportRunReadyActivity.class);
        intent.putExtra(SportRunBaseActivity.SPORT_TYPE, sportTypeBeanIn);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (!mPersenter.isCompleteRun()) {
            showToast(R.string.end_switch_stop_first);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Its own isSaveData shadows the activity's field, so each dialog button fixes whether the run
     * is saved.
     */
    public class EndSportClick implements DialogInterface.OnClickListener {

        protected boolean isSaveData;

        EndSportClick(boolean isSaveData) {
            this.isSaveData = isSaveData;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            LogUtil.dAndSave("stopRun:"+isSaveData+"，，，", Constants.SPORT_PATH);
            // The choice is logged to the sport log file before the presenter stops the run.
            mPersenter.stopRun(isSaveData);
        }
    }
}
