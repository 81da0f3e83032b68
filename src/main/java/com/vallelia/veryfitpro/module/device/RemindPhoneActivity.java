/*
 * Screen for switching the incoming-call alert on or off and choosing its delay in seconds on a
 * seek bar. initData reads the stored switch state and delay, sets the lower end of the delay
 * range from the connected device id, keeps copies of both values and then wires the listeners in
 * initEvent. The listeners change phoneSwitch and delayTime. The back button compares these with
 * the copies to decide whether to ask about saving. saveData writes both values back and closes
 * the screen one second later. Turning the switch on asks for phone permissions, and a refusal
 * switches it back off.
 */
package com.vallelia.veryfitpro.module.device;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;

public class RemindPhoneActivity extends BaseActivity {

    @Bind(R.id.toggleLayout)
    ItemToggleLayout toggleLayout;
    @Bind(R.id.phone_delay)
    TextView phoneDelay;
    @Bind(R.id.phone_remind_delay)
    SeekBar phoneRemindDelay;
    @Bind(R.id.phone_ll)
    LinearLayout phoneLl;
    @Bind(R.id.rl_progress_min_max)
    RelativeLayout rlProgressMinMax;
    @Bind(R.id.tv_alert_min)
    TextView mTvAlertMin;
    @Bind(R.id.tv_alert_max)
    TextView mTvAlertMax;

    /**
     * Delay in seconds as shown in the label; the seek bar's progress is always kept at delayTime
     * - MIN_DELAY.
     */
    private int delayTime;

    /**
     * Static and reassigned in initData on every open, so it always matches the current device.
     */
    private static int MIN_DELAY = 3;
    /**
     * Never reassigned, so the bar's maximum is 30 - 3 = 27 steps, or 28 when MIN_DELAY is 2.
     */
    private static int MAX_DELAY = 30;

    private boolean phoneSwitch;
    private NoticeOnOff noticeOnOff;
    private Dialog mTipsDialog;


    /**
     * requestPermissionsFail only reacts to this code.
     */
    private static final int REQUEST_PHONE_PERMISSION = 17;

    /**
     * tempSwitch and tempDelay hold the values read at open; getDataChanged compares against them.
     */
    private boolean tempSwitch;
    private int tempDelay;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_phone;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.remind_phone).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
            }
        }, true, true);
        // Back leaves at once when nothing changed; otherwise it asks whether to save first.
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean dataHasChanged = getDataChanged();
                if (dataHasChanged) {
                    showTipsDialog();
                } else {
                    finish();
                }
            }
        });
        BasicInfo mBasicInfo = LocalDataManager.getBasicInfo();
        // The three listed device ids get a lower bound of 2. Any other id, or missing basic info,
        // gets 3.
        if (mBasicInfo != null && (mBasicInfo.deivceId == 6715 || mBasicInfo.deivceId == 6716 || mBasicInfo.deivceId == 6717)) {
            MIN_DELAY = 2;
        } else {
            MIN_DELAY = 3;
        }
        mTvAlertMin.setText(String.valueOf(MIN_DELAY));
        // When nothing is stored yet, a fresh NoticeOnOff is used, so saveData always has an
        // object to write the switch into.
        noticeOnOff = ProSpDeviceManager.getNoticeOff();
        if (noticeOnOff == null) {
            noticeOnOff = new NoticeOnOff();
        }
        phoneSwitch = noticeOnOff.isCallonOff();
        tempSwitch = phoneSwitch;
        toggleLayout.setOpen(phoneSwitch);
        // The maximum is set before any progress, because a SeekBar clamps progress to its current
        // maximum.
        phoneRemindDelay.setMax(MAX_DELAY - MIN_DELAY);

        delayTime = share.getPhoneValue();
        tempDelay = delayTime;
        // When the switch is off, the bar is left unset here; the toggle listener positions it
        // once the switch is turned on.
        if (phoneSwitch) {
            phoneLl.setVisibility(View.VISIBLE);
            // For example, delayTime 10 with MIN_DELAY 3 gives progress 7.
            phoneRemindDelay.setProgress(delayTime - MIN_DELAY);
            phoneDelay.setText(getResources().getString(R.string.phone_alert, delayTime));
        }
        initEvent();
    }

    private void initEvent() {
        toggleLayout.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout toggleButton, boolean on) {
                // The panel is shown whether or not permission is already held. A refusal arrives
                // later through requestPermissionsFail, which hides it again.
                if (on) {
                    /* From Android 9 (API 28) on, ANSWER_PHONE_CALLS is requested as well */
                    if (Build.VERSION.SDK_INT >= 28) {
                        boolean flag = checkSelfPermission(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS);
                        if (!flag) {
                            requestPermissions(REQUEST_PHONE_PERMISSION, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS);
                        }
                    } else {
                        boolean flag = checkSelfPermission(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
                        if (!flag) {
                            requestPermissions(REQUEST_PHONE_PERMISSION, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
                        }
                    }
                    phoneLl.setVisibility(View.VISIBLE);
                    phoneRemindDelay.setProgress(delayTime - MIN_DELAY);
                    phoneDelay.setText(getResources().getString(R.string.phone_alert, delayTime));
                } else {
                    phoneLl.setVisibility(View.GONE);
                }
                phoneSwitch = on;
            }
        });

        phoneRemindDelay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 maps to MIN_DELAY and progress 27 maps to 30 when MIN_DELAY is 3.
                delayTime = MIN_DELAY + progress;
                phoneDelay.setText(getResources().getString(R.string.phone_alert, delayTime));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Moves the bar back to the position matching delayTime when a drag begins.
                seekBar.setProgress(delayTime - MIN_DELAY);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void showTipsDialog() {
        // The dialog is built once and reused on later back presses.
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    mTipsDialog.dismiss();
                    finish();
                }

                @Override
                public void rightButton() {
                    // The save only goes ahead while a device is connected. Otherwise a toast is
                    // shown and the dialog stays open.
                    if (isDeviceConnected()) {
                        commonTitleBarHelper.startRightAnimation();
                        saveData();
                    } else {
                        showToast(R.string.disConnected);
                    }
                }
            });
        }
        mTipsDialog.show();
    }


    /**
     * The temp copies are not refreshed here, since the screen closes after the delay anyway.
     */
    private void saveData() {
        share.setPhoneValue(delayTime);
        noticeOnOff.setCallonOff(phoneSwitch);
        ProSpDeviceManager.setNoticeOff(noticeOnOff);
        // A Handler made with no arguments posts to the calling thread's looper, here the UI
        // thread, so the toast and finish run there after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast(R.string.set_success);
                finish();
            }
        }, 1000);
        setBaiduStat("G3", "保存1");
    }

    private boolean getDataChanged() {
        boolean isChange = false;
        // Only the final values count: switching on and then off again with the delay untouched
        // reports no change.
        if (tempDelay != delayTime || tempSwitch != phoneSwitch) {
            isChange = true;
        }
        return isChange;
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        DebugLog.d("permissionSuccess");
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        // Other request codes are ignored. Resetting phoneSwitch means the denied switch is
        // neither saved nor counted as a change when it was off at open.
        if (requestCode == REQUEST_PHONE_PERMISSION) {
            toggleLayout.setOpen(false);
            phoneLl.setVisibility(View.GONE);
            DebugLog.d("permissionFail");
            phoneSwitch = false;
        }
    }
}
