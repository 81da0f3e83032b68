/*
 * Lets the user pick a shrink and a diastolic value on two rulers and send them to the connected
 * device as blood pressure calibration values. initData fills the rulers from saved preferences or
 * from BloodPressureDataHelper and registers a status callback. The title bar's right button
 * checks the pair, sends it, shows a dialog and starts polling once a second. Each reply then
 * either saves the pair and stops polling, keeps polling, or closes the screen, while a 95 second
 * delayed finish bounds the wait.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import butterknife.Bind;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.BloodPressureAdjustDeviceReplyInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.QueryStatusCallBackWrapper;
import com.vallelia.veryfitpro.customview.BloodpressureRulerView;
import com.vallelia.veryfitpro.module.UIAutoTest;
import com.vallelia.veryfitpro.util.DialogUtil;

public class BloodpressureModifyActivity extends BaseActivity {

    public final static String SHRINK_BLOODPRESSURE="SHRINK_BLOODPRESSURE";
    public final static String DIASTOLIC_BLOODPRESSURE="DIASTOLIC_BLOODPRESSURE";
    @Bind(R.id.shrink_bloodpressure_rulerView)
    public BloodpressureRulerView bloodpressureRulerView_shrink;

    @Bind(R.id.diastolic_bloodpressure_rulerView)
    public BloodpressureRulerView bloodpressureRulerView_diastolic;

    /**
     * One handler carries both the timeout and the polling posts, so onDestroy can cancel all of
     * them with a single call.
     */
    private Handler handler=new Handler();

    @Override
    public void initData() {
        initTitle();
        // A stored shrink value of 0, also the default when nothing was saved, sends both rulers
        // to the helper's pair (index 0 shrink, index 1 diastolic); only the shrink key is
        // checked.
        if ((Integer)SPUtils.get(SHRINK_BLOODPRESSURE,0) == 0){
            bloodpressureRulerView_shrink.setData(BloodPressureDataHelper.getShrinkAndDiastolic()[0]);
            bloodpressureRulerView_diastolic.setData(BloodPressureDataHelper.getShrinkAndDiastolic()[1]);
        }else{
            bloodpressureRulerView_shrink.setData((Integer)SPUtils.get(SHRINK_BLOODPRESSURE,0));
            bloodpressureRulerView_diastolic.setData((Integer)SPUtils.get(DIASTOLIC_BLOODPRESSURE,0));
        }
        // Unregistered in onDestroy; replies arrive through onQueryBloodAdjustResult.
        BleSdkWrapper.registerQueryStatusCallBack(callback);

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bloodpressure_modify;
    }
    private Dialog dialog;
    private void initTitle(){
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.bloodpressure_modify)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BLEManager.isConnected()){
                            showToast(R.string.disConnected);
                        }else{
                            shrinkValue=bloodpressureRulerView_shrink.getCenterData();
                            diastolicValue=bloodpressureRulerView_diastolic.getCenterData();
                            // The gap must be at least 30: 120 over 90 gives 30 and is sent, 110
                            // over 90 gives 20 and is rejected without contacting the device.
                            if((shrinkValue-diastolicValue)<30){
                                showToast(R.string.systolic_pressure_not_little_diastolic_pressure);
                                commonTitleBarHelper.closeAnimation();
                            }else {
                                BleSdkWrapper.setBloodPressureAdjustPara(shrinkValue,diastolicValue);
                                // Closes the screen after 95 seconds even if no final reply
                                // arrived.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                },95* 1000);
                                // The dialog is built once and reused on later taps.
                                if (dialog == null) {
                                    dialog = DialogUtil.showBoundResultDialog(BloodpressureModifyActivity.this, R.string.modifying, 0.f, true);
                                }
                                if(!dialog.isShowing()){
                                    dialog.show();
                                }
                                getModifyState();
                            }
                        }
                    }
                });
    }

    int shrinkValue;
    int diastolicValue;
    /**
     * Polling stops only when this is 0, which only a SUCCESS reply sets; it is -1 before any
     * reply and 1 while the device reports adjusting.
     */
    int resultCode=-1;
    QueryStatusCallBackWrapper callback = new QueryStatusCallBackWrapper(){

        @Override
        public void onQueryBloodAdjustResult(BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult reply) {
            // Saving the pair makes initData show it next time instead of the helper's values.
            if (reply == BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult.SUCCESS){
                SPUtils.put(SHRINK_BLOODPRESSURE,shrinkValue);
                SPUtils.put(DIASTOLIC_BLOODPRESSURE,diastolicValue);
                showToast(R.string.set_success);
                UIAutoTest.UI_CODE = 404;
                finish();
                // Setting 0 also makes any poll already posted skip its query.
                resultCode=0;
            }else if(reply == BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult.ADJUST_ING){
                resultCode=1;
            }else if (reply == BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult.DEVICE_IN_SPORT_MODE){
                showToast(R.string.sport_mode);
                UIAutoTest.UI_CODE = 402;
                finish();
            }else if (reply == BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult.DEVICE_BUSY){
                showToast(R.string.busy_equipment);
                UIAutoTest.UI_CODE = 402;
                finish();
            }else if (reply == BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult.STATUS_INVALID){
                showToast(R.string.invalid_state);
                UIAutoTest.UI_CODE = 402;
                finish();
            }else if ( reply == BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult.FAILED ){
                showToast(R.string.calibration_failed);
                UIAutoTest.UI_CODE = 402;
                finish();
            }
        }
    };

    /**
     * 获取校准状态
     */

    private void getModifyState(){
        // Each run sends one query and posts the next run 1000 ms later while resultCode is not 0,
        // so queries repeat about once a second until success or until onDestroy removes the
        // pending run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(resultCode!=0){
                    BleSdkWrapper.queryBloodPressureAdjustResult();
                    getModifyState();
                }
            }
        },1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleSdkWrapper.unregisterQueryStatusCallBack(callback);
        // Removes the pending timeout and poll so neither runs against the finished activity.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
