/*
 * Drives the screen of a running multi-sport session: it shows duration, heart rate and calories,
 * and turns button presses into presenter calls that start, pause, continue and end the run. The
 * presenter answers through the overridden callbacks startRun, pauseRun, continueRun, stopRun and
 * getRunData. These swap the start button icon, show the end button and the unlock control, or
 * raise dialogs. The endDialog field is shared by the end-of-run and timeout dialogs, so
 * continueRun can close whichever one is open. lockSuccess and unLock swap the lock overlay with
 * the button row.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.SportRunningBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.customview.SlideUnLockView;
import com.vallelia.veryfitpro.customview.UnlockView;
import com.vallelia.veryfitpro.module.home.MainActivity;

public class SportTypeRunActivity extends SportRunBaseActivity<BaseSportPresenter> {


    @Bind(R.id.iv_sport_type)
    ImageView ivSportType;
    @Bind(R.id.iv_start_run)
    ImageView iv_start_run;
    @Bind(R.id.iv_end_run)
    ImageView iv_end_run;
    @Bind(R.id.rl_lock_layout)
    View rl_lock_layout;
    @Bind(R.id.ll_more_sportbuttons)
    View ll_more_sportbuttons;
    @Bind(R.id.slide_unlock_view_start_pause)
    SlideUnLockView slideUnLockView;
    @Bind(R.id.unlock_view)
    UnlockView unlockView;
    @Bind(R.id.tv_sport_duration)
    TextView tvSportDuration;
    @Bind(R.id.tv_heart)
    TextView tvHeart;
    @Bind(R.id.tv_calorie)
    TextView tvCalorie;
    @Bind(R.id.divider)
    View mDivider;

    /**
     * Holds the latest end-of-run dialog or pause/stop timeout dialog; each new one replaces the
     * reference, and continueRun dismisses it if it is still showing.
     */
    private Dialog endDialog;

    /**
     * Threshold that doEndRun compares with the presenter's duration; it is public and not final,
     * so other code can change it.
     */
    public static int MAX_SAVE_TIME = 300;

    @Override
    public void initData() {
        super.initData();
        ivSportType.setImageResource(sportTypeBean.getImageRes());

        // The activity registers itself as the listener of both lock controls.
        unlockView.setUnLockListener(this);
        slideUnLockView.setSlideUnLockListener(this);
        // Customized builds hide the divider; otherwise it keeps the visibility set in the layout.
        if (GlobalParas.isCustomization) {
            mDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_type_run;
    }

    @OnClick({R.id.iv_end_run, R.id.iv_start_run})
    public void onClick(View view) {
        switch (view.getId()) {
            //退出运动
            case R.id.iv_end_run:
                mPersenter.pauseRun();
                doEndRun();
                break;

            case R.id.iv_start_run:
                // isCompleteRun being true means no run is in progress, so the button starts a new
                // run for this sport type, but only while a device is connected. Otherwise the
                // button resumes the paused run.
                if (mPersenter.isCompleteRun()) {
                    if (BleSdkWrapper.isConnected()) {
                        mPersenter.startMuilSport(sportTypeBean.getType());
                    } else {
                        showToast(R.string.dialog_disconnect_cant_use);
                    }
                } else {
                    mPersenter.continueOnPauseRun();
                }

        }
    }

    private void doEndRun() {

        // Short runs ask whether to save the data, and longer ones ask whether to exit. Example: a
        // duration of 120 against 300 gets the save question, with EndSportClick(true) on yes and
        // EndSportClick(false) on no. A duration of 400 gets the exit question, with
        // continueSportClick on the right button.
        if (mPersenter.getDuration() < MAX_SAVE_TIME) {
            endDialog = new CommonDialog.Builder(mActivity).setMessage(R.string.switch_data_issave)
                    .setCancelable(false)
                    .setRightButton(R.string.yes, new EndSportClick(true))
                    .setLeftButton(R.string.no, new EndSportClick(false)).create();
        } else {
            endDialog = new CommonDialog.Builder(mActivity).setMessage(R.string.more_sport_exit)
                    .setCancelable(false)
                    .setRightButton(R.string.more_sport_exit_yes, continueSportClick)
                    .setLeftButton(R.string.more_sport_exit_no, new EndSportClick(true)).create();
        }

        endDialog.show();
    }

    @Override
    public void bleDisconnect() {
        LogUtil.d("bleDisconnect...");
        LogUtil.dAndSave("bleDisconnect....:" + mPersenter.isCompleteRun(), Constants.BUG_PATH);
        // Only an unfinished run reacts: it is paused, then the disconnect dialog is shown. The
        // dialog is built once and reused on later disconnects. Its yes button resumes the paused
        // run, and no has no handler.
        if (!mPersenter.isCompleteRun()) {
            mPersenter.pauseRun();
            if (dialog == null) {
                dialog = new CommonDialog.Builder(mActivity)
                        .setMessage(R.string.dialog_disconnect)
                        .setCancelable(false)
                        .setLeftButton(R.string.no, null)
                        .setRightButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPersenter.continueOnPauseRun();
                            }
                        }).create();
            }

            dialog.show();
        }
    }

    @Override
    public void startRun(int flag) {
        // Flag 0 switches the screen to the running state, 1 shows the low-power toast, and 2 asks
        // before forcing a start through forceStartClick. Any other flag is ignored.
        switch (flag) {
            case 0:
                unlockView.setVisibility(View.VISIBLE);
                iv_start_run.setImageResource(R.drawable.sport_more_paus);
                iv_end_run.setVisibility(View.VISIBLE);
                break;
            case 1:
                showToast(R.string.toast_low_power);
                break;
            case 2:
                new CommonDialog.Builder(mActivity).setMessage(R.string.dialog_changeing)
                        .setCancelable(false)
                        .setLeftButton(R.string.no, null)
                        .setRightButton(R.string.yes, forceStartClick)
                        .create().show();
                break;

        }
    }


    DialogInterface.OnClickListener forceStartClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            mPersenter.forceStartRun();
        }
    };


    @Override
    public void pauseRun(boolean isSuccess) {
        // On failure the user chooses between timeOutConutineClick and timeOutPauseClick. On
        // success the start icon replaces the pause icon and the unlock control is hidden.
        if (!isSuccess) {
            endDialog = new CommonDialog.Builder(mActivity)
                    .setMessage(R.string.dialog_timeout)
                    .setCancelable(false)
                    .setRightButton(R.string.yes, timeOutConutineClick)
                    .setLeftButton(R.string.no, timeOutPauseClick)
                    .create();
            endDialog.show();
        } else {
            unlockView.setVisibility(View.GONE);
            iv_start_run.setImageResource(R.drawable.sport_more_start);
            iv_end_run.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stopRun(boolean isSuccess) {
        if (!isSuccess) {
            endDialog = new CommonDialog.Builder(mActivity)
                    .setMessage(R.string.dialog_timeout)
                    .setCancelable(false)
                    .setRightButton(R.string.yes, timeOutConutineClick)
                    .setLeftButton(R.string.no, timeOutPauseClick)
                    .create();
            endDialog.show();
        } else {
            // A successful stop opens MainActivity and finishes this screen.
            startActivityAndSelfFinish(MainActivity.class);
        }
    }


    View.OnClickListener onStartClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    @Override
    public void continueRun(boolean isSuccess) {
        // Any pending end or timeout dialog is closed first. The timeout dialog built below is not
        // stored in endDialog, so a later continueRun cannot dismiss it.
        if (endDialog != null && endDialog.isShowing()) {
            endDialog.dismiss();
        }
        if (!isSuccess) {
            new CommonDialog.Builder(mActivity)
                    .setMessage(R.string.dialog_timeout)
                    .setCancelable(false)
                    .setRightButton(R.string.yes, timeOutConutineClick)
                    .setLeftButton(R.string.no, timeOutPauseClick)
                    .create().show();
        } else {
            unlockView.setVisibility(View.VISIBLE);
            iv_start_run.setImageResource(R.drawable.sport_more_paus);
            iv_end_run.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getRunData(SportRunningBean sportRunningBean) {
        tvSportDuration.setText(sportRunningBean.duration);
        tvHeart.setText(sportRunningBean.heartRate);
        tvCalorie.setText(sportRunningBean.calorie);
    }

    @Override
    public void lockSuccess() {
        // Locking hides the button row behind the lock layout; unLock reverses this.
        rl_lock_layout.setVisibility(View.VISIBLE);
        ll_more_sportbuttons.setVisibility(View.GONE);
    }

    @Override
    public void unLock() {
        // The slider is reset before its layout is hidden, so it is back at its start the next
        // time the screen is locked.
        slideUnLockView.reset();
        rl_lock_layout.setVisibility(View.GONE);
        ll_more_sportbuttons.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is closed after the base class teardown has run.
        mPersenter.close();
    }
}
