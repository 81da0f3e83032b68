/*
 * Shows a scaling 3‑2‑1 countdown before a run and asks the presenter to start the workout.
 * initData reads the target type, starts the animation and turns location on. startAnimator
 * separately schedules mStartSportRunnable after 2.5 s if the device is connected, or 3 s if not,
 * whatever the animation is doing. The presenter replies through startRun with a status code: 0
 * opens SportRunActivity. Codes 1 and 2 show dialogs where Yes calls forceStartRun and No finishes
 * the screen. onDestroy cancels a pending start and detaches the presenter.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;

public class SportRunReadyActivity extends SportRunBaseActivity<BaseSportPresenter> {

    private static final String SPORT_TARGET_TYPE = "SPORT_TARGET_TYPE";
    private static final String SPORT_TARGET_VALUE = "SPORT_TARGET_VALUE";
    @Bind(R.id.tv_ready)
    TextView tvReady;
    /**
     * initData sets targetValue to 0 and this class never changes it, so startRun always receives
     * 0 from here.
     */
    int targetType, targetValue;
    private Handler handler = new Handler();
    private Animation.AnimationListener animationListener;
    /**
     * Steps left in the countdown. Each animation end decrements it and shows the new number: 3 →
     * "2" → "1" → 0, which hides the view.
     */
    private int animationCount = 3;
    /**
     * Ensures the extra step below is added only on the first animation start.
     */
    private boolean isDelay = true;
    private Runnable mStartSportRunnable = new Runnable() {
        @Override
        public void run() {
            // When connected, the start request passes false as the last argument. Otherwise a
            // dialog asks first: Yes repeats the request with true, and No closes the screen.
            if (BleSdkWrapper.isConnected()) {
                mPersenter.startRun(sportType, targetType, targetValue,false);
            } else {
                CommonDialog dialogFragment = new CommonDialog.Builder(mActivity)
                        .setMessage(R.string.ble_disconnet)
                        .setLeftButton(R.string.no, finishedClick)
                        .setRightButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               mPersenter.startRun(sportType, targetType, targetValue,true);
                            }
                        }).create();
                dialogFragment.show();
            }
        }
    };
    /**
     * Both force listeners call forceStartRun; they are kept separate for the two startRun
     * dialogs.
     */
    DialogInterface.OnClickListener forceStartClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            mPersenter.forceStartRun();
        }
    };
    DialogInterface.OnClickListener startRunClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            mPersenter.forceStartRun();
        }
    };
    DialogInterface.OnClickListener finishedClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_run_ready;
    }

    @Override
    public void initData() {
        super.initData();
        targetType = share.getTargetSettingType();
        targetValue = 0;

        startAnimator();
        mPersenter.setLocation(true);
    }

    private void startAnimator() {
        tvReady.setText("3");
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sport_run_ready_scale);
        final LinearInterpolator linearInterpolator = new LinearInterpolator();
        animation.setInterpolator(linearInterpolator);
        animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // LeEco phones get one extra countdown step
                if (ScreenUtil.isLeEcoPhone() && isDelay) {
                    // The count becomes 4 during the first "3", so the first end shows "3" again,
                    // and the countdown runs "3","3","2","1".
                    animationCount++;
                    isDelay = false;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationCount--;
                if (animationCount > 0) {
                    // A fresh animation is loaded for each step, with the shared listener and
                    // interpolator reattached; clearAnimation first drops the finished one.
                    Animation nextAnimation = AnimationUtils.loadAnimation(SportRunReadyActivity.this, R.anim.sport_run_ready_scale);
                    nextAnimation.setAnimationListener(animationListener);
                    nextAnimation.setInterpolator(linearInterpolator);
                    tvReady.clearAnimation();
                    tvReady.setText(animationCount + "");
                    tvReady.startAnimation(nextAnimation);
                } else {
                    tvReady.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        // This delay is not tied to the animation ending, so the start request can arrive while a
        // number is still on screen.
        int duration = BleSdkWrapper.isConnected() ? 2500 : 3000;
        handler.postDelayed(mStartSportRunnable, duration);
        animation.setAnimationListener(animationListener);
        tvReady.startAnimation(animation);
    }

    private void jumpRunActivity() {
        // Clears the countdown before this screen is replaced by SportRunActivity.
        tvReady.setText("");
        tvReady.clearAnimation();
        startActivityAndSelfFinish(SportRunActivity.class);
    }

    @Override
    public void startRun(int isStart) {
        switch (isStart) {
            case 0: //开启运动
                jumpRunActivity();
                break;
            case 1: //低电量
                // The presenter's answer can arrive after the activity is destroyed, so no dialog
                // is shown then. setCancelable(false) forces a Yes or No choice.
                if (!isDestroyed()) {
                    CommonDialog dialogFragment = new CommonDialog.Builder(mActivity)
                            .setCancelable(false)
                            .setMessage(R.string.toast_low_power)
                            .setLeftButton(R.string.no, finishedClick)
                            .setRightButton(R.string.yes, startRunClick)
                            .create();
                    dialogFragment.show();
                }
                break;
            case 2:
                if (!isDestroyed()) {
                    CommonDialog dialogFragment = new CommonDialog.Builder(mActivity)
                            .setCancelable(false)
                            .setMessage(R.string.dialog_changeing)
                            .setLeftButton(R.string.no, finishedClick)
                            .setRightButton(R.string.yes, forceStartClick)
                            .create();
                    dialogFragment.show();
                }
                break;
        }
    }

    @Override
    public void bleDisconnect() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Without this, the start request could fire after the screen is gone.
            handler.removeCallbacks(mStartSportRunnable);
        }
        mPersenter.detachView();
    }

}
