/*
 * Runs one blood-pressure measurement on the connected device and hands a completed reading to the
 * result screen. initData registers a Bluetooth-state receiver and a measurement callback, then
 * asks the device to start. The first in-progress reply starts a one-second Timer and a rotation
 * animation; each tick posts message 1 to the main-thread handler, which runs measureSuccess.
 * measureSuccess either saves a stored completed reply and ends, or polls the device and advances
 * the progress ring until the step limit runs out. endMeasure stops the timer and the device,
 * opens the result screen when a reply exists, and finishes; onDestroy undoes the registrations.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.BloodPressureMeasureDeviceReplyData;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.BloodDataBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.BloodPressureMeasureCallBackWrapper;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.customview.CircleProgressBar;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.module.UIAutoTest;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class BloodpressureStartTestActivity extends BaseActivity {
    private Timer mTimer;
    /**
     * Counts timer ticks that found no completed reply; it is also the progress value, and it ends
     * the test when it reaches 23 for device 625 or 60 for any other device.
     */
    private int step = 0;
    private Dialog dialog;
    /**
     * Set on the first status 0 or 1 reply, so the timer and animation start only once; it also
     * decides whether back asks for confirmation.
     */
    private boolean isTest;
    /**
     * Holds the status-2 reply and stays null until then; once it is non-null, the next timer tick
     * saves it and ends the test.
     */
    private BloodPressureMeasureDeviceReplyData bpMeasureReplys;


    /**
     * Stays 0 when no BasicInfo is stored; id 625 selects the shorter 23-second timeline in
     * initData, startAnim and measureSuccess.
     */
    private int mDeviceId;
    @SuppressLint("HandlerLeak")
    private final Handler handler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    measureSuccess();
                    break;

                default:
                    break;
            }
        }
    };



    @Bind(R.id.custom_progress_bar)
    public CircleProgressBar mCircle;

    @Bind(R.id.image)
    public ImageView mImage;
    @Bind(R.id.data)
    public TextView mData;
    @Bind(R.id.webview)
    public WebView webView;


    @Override
    public void initViews() {
        mCircle.setMaxValue(60);
        setTitle(getResources().getString(R.string.device_blood_pressure));
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        DebugLog.i("屏幕宽高：宽："+ScreenUtil.getScreenW()+"     高："+ScreenUtil.getScreenH());
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Wraps the bundled GIF in HTML, centred at full width, so the WebView plays the
        // animation; JavaScript, wide viewport and overview mode are set above for that page.
        final  String gifHtml = "<HTML><Div align=\"center\" margin=\"0px\"><IMG src=\"file:///android_asset/blood.gif\" margin=\"0px\"width=\"100%\"/></Div>";
        webView.loadDataWithBaseURL("file:///android_asset/blood.gif",gifHtml, "text/html", "utf-8",null);
        webView.scrollTo(0, (webView.getMeasuredHeight() + (int) getResources().getDimension(R.dimen.y500)));
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollContainer(false);
    }

    @Override
    public void initData() {
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo != null) {
            mDeviceId = basicInfo.deivceId;
        }
        // Keeps the ring's maximum equal to the step limit in measureSuccess, so the last tick
        // fills it.
        if (mDeviceId == 625) {
            mCircle.setMaxValue(23);
        } else {
            mCircle.setMaxValue(60);
        }
        registerReceiver(broadcastReceiver,addFilter());
        // The callback is registered before the start command so the first reply from the device
        // is not missed.
        BleSdkWrapper.registerBloodPressureMeasureCallBack(callback);
        BleSdkWrapper.startMeasureBloodPressure();

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bloodpressure_start;
    }


    private IntentFilter addFilter(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }



    /**
     * Turns the image once about its centre over 22 s for device 625 or 60 s otherwise, at
     * constant speed because of the linear interpolator.
     */
    private void startAnim(){
        RotateAnimation rotateAnimation
                = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        if (mDeviceId == 625) {
            rotateAnimation.setDuration(22*1000);
        } else {
            rotateAnimation.setDuration(60*1000);
        }
        mImage.startAnimation(rotateAnimation);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.startNow();
    }

    /**
     * The first tick fires at once (delay 0), then one fires every 1000 ms until closeTimer
     * cancels the timer.
     */
    public void simulateData() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 0, 1000);

    }

    /**
     * Example for device 625 with no completed reply: ticks 1 to 23 each poll the device and set
     * progress 1 to 23, and at step 23 the failure toast shows and the test ends. If a reply of
     * 120/80 arrives, the next tick shows "120/80", saves it with the current local time and ends.
     */
    private void measureSuccess(){
        if(bpMeasureReplys != null) {
            //测量结束
            mData.setText(bpMeasureReplys.systolic_bp + "/" + bpMeasureReplys.diastolic_bp);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            // A systolic value of 0 is shown but not saved; the test still ends, and the result
            // screen still opens because the reply is non-null.
            if (bpMeasureReplys.systolic_bp != 0) {
                DebugLog.d("测量成功" + year + "-" + month + "-" + day + " " + hour + ":" + min + "  sysB/diaB=" + bpMeasureReplys.systolic_bp + "/" + bpMeasureReplys.diastolic_bp);
                //保存数据
                ProHealthDataManager.addProHealthBloodPressedItemData(year, month, day, hour, min, bpMeasureReplys.diastolic_bp, bpMeasureReplys.systolic_bp);
            }
            endMeasure();
        }else{
            // Asks the device for data on each tick; any answer arrives through the callback's
            // onReply.
            BleSdkWrapper.getBloodPressureData();
            step++;
            mCircle.setProgress(step);
            if(mDeviceId == 625){
                if(step == 23){
                    if(bpMeasureReplys == null){
                        showToast(R.string.measure_fail);
                    }
                    endMeasure();
                }
            }else{
                if(step == 60){
                    if(bpMeasureReplys == null){
                        showToast(R.string.measure_fail);
                    }
                    endMeasure();
                }
            }

        }
    }
    /**
     * Reached from a timer tick, from Bluetooth turning off or from the confirm dialog, and it
     * always finishes the activity. The result screen receives the reading as a BloodDataBean
     * under "BLOOD_BEAN", with today's date from DateUtil.
     */
    private void endMeasure() {
        closeTimer();
        BleSdkWrapper.endMeasureBloodPressed();
        if (bpMeasureReplys != null) {
            Intent intent = new Intent(BloodpressureStartTestActivity.this, BloodpressureResultActivity.class);
            BloodDataBean bloodDataBean = new BloodDataBean();
            bloodDataBean.systolic = bpMeasureReplys.systolic_bp;
            bloodDataBean.diastolic = bpMeasureReplys.diastolic_bp;
            bloodDataBean.date = DateUtil.getDay();
            intent.putExtra("BLOOD_BEAN", bloodDataBean);
            startActivity(intent);
        }
        finish();
    }

    /**
     * mTimer is left set after cancelling; a second cancel has no effect, so onDestroy may safely
     * call this again after endMeasure has.
     */
    public void closeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the window goes away, and the handler's queue is cleared
        // so a tick posted late cannot run measureSuccess after destroy.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        closeTimer();
        unregisterReceiver(broadcastReceiver);
        handler.removeCallbacksAndMessages(null);
        BleSdkWrapper.unregisterBloodPressureMeasureCallBack(callback);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case BluetoothAdapter. ACTION_STATE_CHANGED:
                    // A missing extra defaults to STATE_OFF, so it is treated as Bluetooth
                    // switched off and the test ends with the failure toast.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    if (blueState == BluetoothAdapter.STATE_OFF) {
                        showToast(R.string.measure_fail);
                        BloodpressureStartTestActivity.this.endMeasure();
                    }
                break;
            }
        }
    };
    /**
     * 血压测量回调
     */
    BloodPressureMeasureCallBackWrapper callback = new BloodPressureMeasureCallBackWrapper() {

        // Status 0 or 1 means the test is in progress, 2 means complete and the reply is stored
        // for the next tick, 3 means failure and 4 shows its own message; both 3 and 4 finish the
        // activity without stopping the device, and any other status is ignored. UI_CODE records
        // 401 or 402 for UIAutoTest.
        @Override
        public void onReply(BloodPressureMeasureDeviceReplyData bpMeasureReply) {

            if (bpMeasureReply != null) {
                DebugLog.i("血压数据111111："+bpMeasureReply.toString());
                if (bpMeasureReply.status ==1||bpMeasureReply.status ==0) {
                    setTitle(getResources().getString(R.string.testing)+"...");
                    if(!isTest){
                        simulateData();
                        startAnim();
                        isTest = true;
                    }
                } else if (bpMeasureReply.status == 2) { //测量完成
                    bpMeasureReplys = bpMeasureReply;
                    UIAutoTest.UI_CODE = 401;
                } else if (bpMeasureReply.status == 3) { //测量失败
                    showToast(R.string.measure_fail);
                    UIAutoTest.UI_CODE = 402;
                    finish();
                } else if (bpMeasureReply.status == 4) {
                    showToast(R.string.device_is_sopot);
                    finish();
                }
            }

        }
    };

    /**
     * Once testing has started, back asks for confirmation: "yes" calls endMeasure, which still
     * shows a stored result, and "no" only closes the dialog. Before that, back tells the device
     * to stop and finishes.
     */
    @Override
    public void onBackPressed() {
        if (isTest) {
            dialog = new CommonDialog.Builder(mActivity)
                    .setMessage(R.string.is_finish_measure)
                    .setCancelable(false)
                    .setRightButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            endMeasure();
                        }
                    })
                    .setLeftButton(R.string.no, null)
                    .create();
            dialog.show();
        } else {
            BleSdkWrapper.endMeasureBloodPressed();
            finish();
        }
    }
}
