/*
 * Edits an UpHandGesture setting with a switch and, when it is on, two rows that open time pickers
 * for a start time and an end time. All three controls write into one working object,
 * mUpHandGestrue, which initData loads from LocalDataManager. The title bar's right button passes
 * it to DeviceSetPresenter.setUpHand and closes the screen on success. initData must create the
 * pickers before loading, because the loaded times are pushed through the pickers to build the
 * labels.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.TimePickerDialog;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;

public class NoticeWristActivity extends BaseActivity {

    @Bind(R.id.wrist_model_toggle)
    public ItemToggleLayout wrist_model_toggle;
    @Bind(R.id.disturb_model_intro_tv)
    public TextView disturb_model_intro_tv;
    @Bind(R.id.tv_notice_wrist_tip)
    public TextView tv_notice_wrist_tip;
    @Bind(R.id.setting_time_ll)
    public LinearLayout setting_time_ll;
    @Bind(R.id.start_times_tv)
    public TextView start_times_tv;
    @Bind(R.id.end_times_tv)
    public TextView end_times_tv;

    DeviceSetPresenter devicePresenter;

    /**
     * Working copy shared by the switch listener, both picker callbacks, onViewClicked and the
     * save button; it is non-null from the load in initData onward.
     */
    private UpHandGesture mUpHandGestrue;

    TimePickerDialog startTimePickerDialog;
    TimePickerDialog endTimePickerDialog;

    @Override
    public void initData() {
        initDatePicker();
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.notice_lift_wrist).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DebugLog.d("mUpHandGestrue=" + mUpHandGestrue.toString());

                // When the switch is off (0x55), a fresh UpHandGesture carrying only onOff = 0x55
                // is sent instead, so times picked in this session are not part of the request.
                // When it is on, the working copy itself goes out.
                UpHandGesture upHandToSend = mUpHandGestrue;
                if (mUpHandGestrue.onOff == 0x55) {
                    upHandToSend = new UpHandGesture();
                    upHandToSend.onOff = 0x55;
                }
                // On success a toast is shown and the activity finishes; on error only a toast is
                // shown, and mUpHandGestrue keeps its edits so saving can be tried again.
                devicePresenter.setUpHand(upHandToSend, new IDeviceSetView() {
                    @Override
                    public void success(Object data) {
                        NoticeWristActivity.this.showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception e) {
                        NoticeWristActivity.this.showToast(R.string.set_fail);
                    }
                });
            }
        }, true, true);

        mUpHandGestrue = LocalDataManager.getUpHandGesture();
        // If nothing is stored yet, a new UpHandGesture is made with onOff 0xaa, so the screen
        // opens switched on with that class's default times.
        if (mUpHandGestrue == null) {
            initNoticeWristState(true);
        }
        // Any stored onOff other than 0xaa, not only 0x55, shows as off.
        wrist_model_toggle.setOpen(mUpHandGestrue.onOff == 0xaa);
        // Each label shows whatever the picker's getTime returns after the picker has been set to
        // the loaded hour and minute.
        startTimePickerDialog.setTime(mUpHandGestrue.startHour, mUpHandGestrue.startMinute);
        start_times_tv.setText(startTimePickerDialog.getTime());
        endTimePickerDialog.setTime(mUpHandGestrue.endHour, mUpHandGestrue.endMinute);
        end_times_tv.setText(endTimePickerDialog.getTime());
        setUpHandGestrueStateInfo();
        wrist_model_toggle.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout toggle, boolean isSwitchOn) {

                // Only the working copy and the visibility change here; nothing reaches the device
                // until the save button is pressed.
                mUpHandGestrue.onOff = isSwitchOn ? 0xaa : 0x55;
                setUpHandGestrueStateInfo();
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_notice_wrist;
    }

    /**
     * Shows the time rows and intro text only when the switch is on. It never touches the time
     * labels, which initData and the pickers' onSure keep current.
     */
    private void setUpHandGestrueStateInfo() {
        if (mUpHandGestrue.onOff == 0xaa) {// 0xaa: on, 0x55: off
            setting_time_ll.setVisibility(View.VISIBLE);
            disturb_model_intro_tv.setBackgroundColor(getResources().getColor(R.color.disturb_model_intro_tv_open));
            disturb_model_intro_tv.setVisibility(View.VISIBLE);
        } else {
            setting_time_ll.setVisibility(View.GONE);
            disturb_model_intro_tv.setBackgroundColor(getResources().getColor(R.color.white));
            disturb_model_intro_tv.setVisibility(View.GONE);
        }
    }

    private void initNoticeWristState(boolean isON) {
        mUpHandGestrue = new UpHandGesture();
        mUpHandGestrue.onOff = isON ? 0xaa : 0x55;
    }

    /**
     * Each onSure copies the chosen hour and minute into mUpHandGestrue and shows dateShow, while
     * cancel only dismisses. The dialogs are shown only from onViewClicked, after initData has
     * loaded mUpHandGestrue.
     */
    private void initDatePicker() {
        startTimePickerDialog = new TimePickerDialog(this);
        startTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                startTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String dateShow, int hour, int minute) {
                startTimePickerDialog.dismiss();
                start_times_tv.setText(dateShow);

                mUpHandGestrue.startHour = hour;
                mUpHandGestrue.startMinute = minute;
            }
        });

        endTimePickerDialog = new TimePickerDialog(this);
        endTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                endTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String dateShow, int hour, int minute) {
                endTimePickerDialog.dismiss();
                end_times_tv.setText(dateShow);

                mUpHandGestrue.endHour = hour;
                mUpHandGestrue.endMinute = minute;
            }
        });
    }

    /**
     * Each picker is set from mUpHandGestrue before it is shown, so it opens at the last confirmed
     * time.
     */
    @OnClick({R.id.start_time_rl, R.id.end_time_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_time_rl:
                startTimePickerDialog.setTime(mUpHandGestrue.startHour, mUpHandGestrue.startMinute);
                startTimePickerDialog.show();
                break;
            case R.id.end_time_rl:
                endTimePickerDialog.setTime(mUpHandGestrue.endHour, mUpHandGestrue.endMinute);
                endTimePickerDialog.show();
                break;
        }
    }
}
