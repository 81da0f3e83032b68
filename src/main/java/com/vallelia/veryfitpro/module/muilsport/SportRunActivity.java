/*
 * Runs the live run screen. Running data arrives through getRunData, which fills both the main
 * panel and the map overlay and keeps total_distance for the end check. onClick sends button
 * presses either to the presenter (continue or pause, pause-then-end) or to the circular reveal of
 * ll_run_bottom. The presenter's pauseRun, continueRun and stopRun results either update the
 * controls or, when false, show a no-response dialog. A successful stop that saves data and has
 * more than five track points screenshots the map, writes the image in the background, then opens
 * the history detail screen and finishes.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.Manifest;
import android.animation.Animator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.BitmapUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.FrequencySetting;
import com.vallelia.veryfitpro.common.bean.SportRunningBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSportRunPresenter;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.common.map.MapScreenShotCallback;
import com.vallelia.veryfitpro.customview.CustomGPSView;
import com.vallelia.veryfitpro.customview.RunBottomView;
import com.vallelia.veryfitpro.customview.RunTargetView;
import com.vallelia.veryfitpro.customview.SlideUnLockView;
import com.vallelia.veryfitpro.customview.UnlockView;
import com.vallelia.veryfitpro.util.DialogUtil;

import io.codetail.animation.ViewAnimationUtils;

import java.io.File;

public class SportRunActivity extends SportRunMapBaseActivity<SportRunPresenter> implements ISportDataView {

    /**
     * doEndRun compares total_distance with this limit. total_distance is the parsed distance
     * times 1000, so "0.008" gives 8, which is below it, while "0.25" gives 250.
     */
    private static final int MAX_SAVE_DISTANCE = 10;

    FrequencySetting bean;

    @Bind(R.id.iv_end) View iv_end;
    @Bind(R.id.iv_location) View iv_location;

    @Bind(R.id.tv_total_distance) RunBottomView tv_total_distance;
    @Bind(R.id.tv_calorie) RunBottomView tv_calorie;
    @Bind(R.id.tv_header_rate) RunBottomView tv_header_rate;
    @Bind(R.id.tv_total_time) TextView tv_total_time;
    @Bind(R.id.show_map) ImageView mShowMap;
    @Bind(R.id.iv_show_more) ImageView mHideMap;
    @Bind(R.id.tv_map_time) TextView tvMapTime;
    @Bind(R.id.tv_map_distance) TextView tvMapDistance;
    @Bind(R.id.tv_map_distance_unit) TextView tvMapDistanceUnit;
    @Bind(R.id.rl_run)
    RelativeLayout rl_run;
    @Bind(R.id.ll_run_bottom)
    LinearLayout ll_run_bottom;
    @Bind(R.id.iv_continue)
    ImageView iv_continue;
    @Bind(R.id.unlock_view)
    UnlockView unlock_view;
    @Bind(R.id.rl_lock_layout)
    RelativeLayout rl_lock_layout;
    @Bind(R.id.rl_unlock_layout)
    RelativeLayout rl_unlock_layout;
    @Bind(R.id.slide_unlock_view_start_pause)
    SlideUnLockView mSlideUnLockView;
    @Bind(R.id.tv_av_pace)
    RunBottomView tv_av_pace;
    @Bind(R.id.gps_view)
    CustomGPSView gps_view;
    @Bind(R.id.gps_view2)
    CustomGPSView gps_view2;
    @Bind(R.id.state_bar_view)
    View state_bar_view;

    @Bind(R.id.runTargetView) RunTargetView runTargetView;
    @Bind(R.id.tv_target) TextView tvTarget;
    @Bind(R.id.ll_target) LinearLayout llTarget;
    @Bind(R.id.tv_progress) TextView tv_progress;
    @Bind(R.id.tv_signal) TextView tv_signal;
    @Bind(R.id.tv_signal2) TextView tv_signal2;
    @Bind(R.id.iv_no_location) ImageView ivNoLocation;

    /**
     * This holds whichever end-confirm or no-response dialog was created last. A newer one
     * replaces the reference, and continueRun dismisses it if it is showing.
     */
    private Dialog endDialog;
    /**
     * This dialog is created on the first successful stop that needs a screenshot and reused
     * afterwards. saveBitmapAndJump dismisses it.
     */
    private Dialog exitDialog;

    private boolean isHidMap = true;
    /**
     * Every getRunData call overwrites this value, and only doEndRun reads it.
     */
    private int total_distance = 0;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_run;
    }
    @Override
    public void initViews() {
        super.initViews();
        // The spacer view gets the status bar height as read from the system resources.
        ViewGroup.LayoutParams params = state_bar_view.getLayoutParams();
        params.height = ScreenUtil.getStatusBarHeight(getResources());
        state_bar_view.setLayoutParams(params);
        // The activity listens to both the slider and unlock_view. unLock and lockSuccess swap the
        // two lock layouts.
        mSlideUnLockView.setSlideUnLockListener(this);
        unlock_view.setUnLockListener(this);
        // The screen starts in the same state that continueRun sets after a successful resume:
        // continue icon shown, unlock view shown, end button shown.
        unlock_view.setVisibility(View.VISIBLE);
        iv_continue.setImageResource(R.drawable.continue_icon);
        iv_end.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_continue, R.id.iv_end, R.id.iv_location, R.id.show_map, R.id.iv_show_more})
    public void onClick(View view) {
        // This method has to dispatch by id because the ViewBinder points all five click listeners
        // at it.
        switch (view.getId()) {
            case R.id.iv_continue: // 继续/暂停按钮
                mPersenter.continueOnPauseRun();
                break;
            case R.id.iv_end: // 完成
                mPersenter.pauseRun(); // 结束时先暂停
                // doEndRun reads total_distance as the last getRunData call left it.
                doEndRun();
                break;
            case R.id.iv_location: // 地图定位当前位置
                mapModel.move2CurrentLocation();
                break;
            case R.id.iv_show_more: // 地图隐藏
                // iv_show_more expands ll_run_bottom and show_map collapses it, the reverse of
                // what the field names mShowMap and mHideMap suggest.
                showMap();
                break;
            case R.id.show_map:
                hidMap();
                break;
        }
    }

    private void doEndRun() {
        // For example, 8 leads to the distance_too_short message with EndSportClick(false), and
        // 250 leads to more_sport_exit with EndSportClick(true). Both dialogs are built
        // non-cancelable.
        if (total_distance < MAX_SAVE_DISTANCE) {
            endDialog = new CommonDialog.Builder(mActivity).setMessage(R.string.distance_too_short).setCancelable(false)
                    .setRightButton(R.string.continue_run, continueSportClick)
                    .setLeftButton(R.string.comfirm_end, new EndSportClick(false)).create();
        } else {
            endDialog = new CommonDialog.Builder(mActivity).setMessage(R.string.more_sport_exit).setCancelable(false)
                    .setRightButton(R.string.continue_run, continueSportClick)
                    .setLeftButton(R.string.comfirm_end, new EndSportClick(true)).create();
        }
        endDialog.show();
    }

    private void showMap() {
        // The reveal grows from radius 0 to the screen height over 500 ms with acceleration. It is
        // centred on the map view's right and bottom coordinates.
        int finalRadius = ScreenUtil.getScreenH();
        int cx = mapView.getRight();
        int cy = mapView.getBottom();
        Animator animator = ViewAnimationUtils.createCircularReveal(ll_run_bottom, cx, cy, 0, finalRadius);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);
        animator.start();
        // The view is made visible right after the animator starts, so it is drawn while the
        // reveal clip expands.
        ll_run_bottom.setVisibility(View.VISIBLE);
    }

    private void hidMap() {
        int finalRadius = ScreenUtil.getScreenH();
        int cx = mapView.getRight();
        int cy = mapView.getBottom();
        // Swapping the radii shrinks the reveal. Visibility changes to GONE only when the
        // animation ends, so the shrink stays visible.
        Animator animator = ViewAnimationUtils.createCircularReveal(ll_run_bottom, cx, cy, finalRadius, 0);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ll_run_bottom.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    @Override
    public void initData() {
        super.initData();
        // Without fine location permission, devices below Android Q are asked for it with request
        // code 3, and Q and later only store the flag in SPUtils. In both cases the rest of this
        // setup, including attaching the data view, is skipped.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3);
            } else {
                SPUtils.put("first_request_location_permission", true);
            }
        } else {
            // This branch runs only when the permission is granted. AppUtil.openGPS is called when
            // AppUtil reports GPS off.
            if (!AppUtil.isGpsOpen(getApplicationContext())) {
                AppUtil.openGPS(getApplicationContext());
            }
            mPersenter.attachISportDataView(this);
            // getRunData sets the values as they are given, so only the unit labels switch to
            // miles here.
            if (!BleSdkWrapper.isDistUnitKm()) {
                tv_total_distance.setUnitText(getString(R.string.unit_mi));
                tv_av_pace.setUnitText(getString(R.string.run_pace_unit_british));
                tvMapDistanceUnit.setText(R.string.unit_mi);
            }
            mPersenter.getTargetValue();
            bleDisconnectTips = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After super.onDestroy, the shared return and target-setting values are reset to empty
        // strings and the type to -1, and only then is the presenter closed.
        share.setReturnValue("");//清除
        share.setBritishReturnValue("");//清除
        share.setTargetSettingValue("");
        share.setBritishTargetSettingValue("");
        share.setTargetSettingType(-1);
        mPersenter.close();
        LogUtil.dAndSave("..............onDestroy", Constants.SPORT_PATH);
    }

    @Override
    public void unLock() {
        // unLock shows the unlocked controls, hides the lock layout and resets the slider.
        // lockSuccess does the opposite swap without touching the slider.
        rl_unlock_layout.setVisibility(View.VISIBLE);
        rl_lock_layout.setVisibility(View.GONE);
        mSlideUnLockView.reset();
    }

    @Override
    public void lockSuccess() {
        rl_unlock_layout.setVisibility(View.GONE);
        rl_lock_layout.setVisibility(View.VISIBLE);
    }

    /**
     * The state argument is ignored. The controls change only in the pause, continue and stop
     * callbacks.
     */
    @Override
    public void startRun(int state) {
    }

    @Override
    public void pauseRun(boolean reCallSuccess) {
        // A false result shows the non-cancelable no-response dialog and stores it in endDialog. A
        // true result shows the run_stop icon and hides unlock_view, the reverse of continueRun's
        // success branch.
        if (!reCallSuccess) {
            endDialog = new CommonDialog.Builder(mActivity).setMessage(R.string.ble_not_respond).setCancelable(false)
                    .setRightButton(R.string.yes, timeOutConutineClick).setLeftButton(R.string.no, timeOutPauseClick)
                    .create();
            endDialog.show();
        } else {
            iv_continue.setImageResource(R.drawable.run_stop);
            unlock_view.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void stopRun(boolean reCallSuccess) {
        // A failed stop shows the same yes/no no-response dialog as pauseRun.
        if (!reCallSuccess) {
            endDialog = new CommonDialog.Builder(mActivity).setMessage(R.string.ble_not_respond).setCancelable(false)
                    .setRightButton(R.string.yes, timeOutConutineClick).setLeftButton(R.string.no, timeOutPauseClick)
                    .create();
            endDialog.show();
        }else {
            // A run that is not being saved finishes at once, without a screenshot or the detail
            // screen.
            if(!mPersenter.isSaveData()){
                LogUtil.dAndSave("stopRun 不保存数据，直接退出了，，，",Constants.SPORT_PATH);
                finish();
                return;
            }
            // mapModel receives the start time before the point check, so it is set even when the
            // run then exits for having too few points.
            mapModel.setStartTime(mPersenter.proHealthActivity.getDate().getTime());
            // Five points or fewer exit directly, so 5 points finish here and 6 go on to the
            // screenshot.
            if(DeviceSportRunPresenter.getDefault().latLngDomainList.size() <= 5){
                LogUtil.dAndSave("stopRun 保存数据，轨迹点不足5个，直接退出，，，",Constants.SPORT_PATH);
                finish();
                return;
            }
            if (exitDialog == null) {
                exitDialog = DialogUtil.endRunTipDialog(this, R.string.end_run_tip);
            }
            exitDialog.show();
            LogUtil.dAndSave("stopRun 保存数据，弹出了退出框,等待地图截图，，，",Constants.SPORT_PATH);
            // endAndShot hands the bitmap to shotComplet. The exit dialog stays up until
            // saveBitmapAndJump finishes.
            mapModel.endAndShot(new MapScreenShotCallback() {
                @Override
                public void shotComplet(Bitmap bitmap) {
                    LogUtil.dAndSave("stopRun 截图回调成功，，，",Constants.SPORT_PATH);
                    saveBitmapAndJump(bitmap);
                }
            });
        }
    }

    private void saveBitmapAndJump(Bitmap bitmap) {
        new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
            @Override
            public Object doInBackground(String... params) {
                // A null bitmap skips the file write, but the detail screen still opens
                // afterwards.
                if (bitmap != null) {
                    // The file in PIC_PATH is named after mPersenter.getStartTime() with a .png
                    // suffix.
                    File filePath = new File(Constants.PIC_PATH, mPersenter.getStartTime() + ".png");
                    BitmapUtil.saveBitmap(bitmap, filePath.getAbsolutePath());
                }
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                // exitDialog is non-null here because stopRun creates it before starting the
                // screenshot.
                exitDialog.dismiss();
                SportRunHistoryDetailActivity.startActivity(SportRunActivity.this, mPersenter.proHealthActivity);
                LogUtil.dAndSave("stopRun 保存截图成功，返回主页刷新，，，",Constants.BUG_PATH);
                finish();
            }
        }).execute("");
    }

    @Override
    public void continueRun(boolean isSuccess) {
        // Any end or no-response dialog still held in endDialog closes as soon as a continue
        // result arrives, whether it succeeded or not.
        if (endDialog != null && endDialog.isShowing()) {
            endDialog.dismiss();
        }
        if (!isSuccess) {
            // This dialog is not assigned to endDialog, so the dismissal at the top of a later
            // call does not reach it.
            new CommonDialog.Builder(mActivity).setMessage(R.string.ble_not_respond).setCancelable(false)
                    .setRightButton(R.string.yes, timeOutConutineClick).setLeftButton(R.string.no, timeOutPauseClick)
                    .create().show();
        } else {
            unlock_view.setVisibility(View.VISIBLE);
            iv_continue.setImageResource(R.drawable.continue_icon);
            iv_end.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getRunData(SportRunningBean data) {
        LogUtil.d(data);
        // The cast truncates: "1.25" gives 1250 and "0.0129" gives 12.9, which becomes 12.
        total_distance = (int) (NumUtil.parseFloat(data.distance) * 1000);
        tv_total_distance.setText(data.distance);
        tv_calorie.setText(data.calorie);
        tv_total_time.setText(data.duration);
        tv_header_rate.setText(data.heartRate);

        // The map overlay gets the same duration and distance, so whichever panel is showing stays
        // current.
        tvMapTime.setText(data.duration);
        tv_av_pace.setText(data.pace);
        tvMapDistance.setText(data.distance);

        runTargetView.setData(data.percent);
        tv_progress.setText(data.precentText);
        gps_view.setGPSSignalStrength(data.signalValue);
        gps_view2.setGPSSignalStrength(data.signalValue);
        // Both signal labels hide when the strength is 0 and show for any other value.
        if(data.signalValue == 0){
            tv_signal.setVisibility(View.GONE);
            tv_signal2.setVisibility(View.GONE);
        }else {
            tv_signal.setVisibility(View.VISIBLE);
            tv_signal2.setVisibility(View.VISIBLE);
        }
        // The first data update hides the no-location image, and this class never shows it again.
        if(ivNoLocation.getVisibility() == View.VISIBLE){
            ivNoLocation.setVisibility(View.GONE);
        }
    }

    @Override
    public void connecetTimeOut() {
        super.connecetTimeOut();

        // The pause is requested before the non-cancelable dialog appears. Its yes button uses
        // continueSportClick, the same listener as the end dialog's continue button.
        mPersenter.pauseRun();

        CommonDialog.Builder builder = new CommonDialog.Builder(mActivity);
        builder.setMessage(R.string.ble_halfway_off).setCancelable(false)
                .setRightButton(R.string.yes, continueSportClick) // 继续
                .setLeftButton(R.string.no, new DialogInterface.OnClickListener() { // 不继续
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .create().show();
    }

    @Override
    public void getTargetValue(String targetValue) {
        // TextUtils.isEmpty is true for null as well as "", so either one hides the target row.
        if(TextUtils.isEmpty(targetValue)){
            llTarget.setVisibility(View.GONE);
        }else {
            llTarget.setVisibility(View.VISIBLE);
            tvTarget.setText(targetValue);
        }
    }

    /**
     * This nested class gives no-op versions of all four Animator callbacks, so hidMap only
     * overrides onAnimationEnd. It is not android.animation.AnimatorListenerAdapter.
     */
    static class AnimatorListenerAdapter implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {

        }
        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

}
