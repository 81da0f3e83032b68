/*
 * Edits a PressureParam read from DeviceSetPresenter.getPressure, using a switch for onOff and,
 * when it is on, two rows that open time pickers for the start and end time. All edits land in the
 * single pressureParam object. setDisturbStateInfo renders that object into the switch, the time
 * labels and the visibility of the rows. The title bar's right button passes it to
 * setPressureParam and closes on success. initData must build the pickers first, because the
 * labels are formatted through them.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.protocol.model.PressureParam;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.TimePickerDialog;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;

public class PressureActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.disturb_model_toggle)
    ItemToggleLayout disturbModelToggle;
    @Bind(R.id.disturb_model_intro_tv)
    TextView disturbModelIntroTv;
    @Bind(R.id.start_times_tv)
    TextView startTimesTv;
    @Bind(R.id.start_time_rl)
    RelativeLayout startTimeRl;
    @Bind(R.id.end_times_tv)
    TextView endTimesTv;
    @Bind(R.id.end_time_rl)
    RelativeLayout endTimeRl;
    @Bind(R.id.setting_time_ll)
    LinearLayout settingTimeLl;
    String[] amOrPm;
    TimePickerDialog startTimePickerDialog;
    TimePickerDialog endTimePickerDialog;
    private DeviceSetPresenter devicePresenter;
    /**
     * Shared by the switch listener, the picker callbacks, onClick and the save button; it is sent
     * exactly as edited, including its times when switched off.
     */
    private PressureParam pressureParam;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_pressure;
    }

    @Override
    public void initData() {
        initDatePicker();
        amOrPm = new String[]{IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)
        };
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.pressure_title).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole pressureParam goes out whatever onOff is. Success shows a toast and
                // finishes; error only shows a toast and keeps the edits for another try.
                devicePresenter.setPressureParam(pressureParam, new IDeviceSetView() {
                    @Override
                    public void success(Object data) {
                        showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception e) {
                        showToast(R.string.set_fail);
                    }
                });
            }
        }, true, true);
        // Must be set before setDisturbStateInfo and initEvent, because both read its fields.
        pressureParam = devicePresenter.getPressure();
        setDisturbStateInfo();
        initEvent();
    }

    private void initEvent() {
        disturbModelToggle.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout toggle, boolean isSwitchOn) {
                // For example, switching on sets onOff to 0xaa. setDisturbStateInfo then shows
                // settingTimeLl and the intro text and also rewrites both time labels from
                // pressureParam.
                pressureParam.onOff = isSwitchOn ? 0xaa : 0x55;
                DebugLog.d(pressureParam.toString());
                setDisturbStateInfo();
            }
        });

        // The activity itself listens to both rows, and onClick tells them apart by view id.
        startTimeRl.setOnClickListener(this);
        endTimeRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.end_time_rl:
                // Each picker is set to the stored time before it opens, so it starts at the last
                // confirmed value.
                endTimePickerDialog.setTime(pressureParam.endHour, pressureParam.endMinute);
                endTimePickerDialog.show();
                break;
            case R.id.start_time_rl:
                startTimePickerDialog.setTime(pressureParam.startHour, pressureParam.startMinute);
                startTimePickerDialog.show();
                break;
        }
    }

    /**
     * onSure writes the chosen hour and minute straight into pressureParam and shows dateShow,
     * while onCancel only dismisses. Picks reach the device only once saved.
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
                startTimesTv.setText(dateShow);

                pressureParam.startHour = hour;
                pressureParam.startMinute = minute;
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
                endTimesTv.setText(dateShow);

                pressureParam.endHour = hour;
                pressureParam.endMinute = minute;
            }
        });
    }

    /**
     * Rebuilds the whole screen from pressureParam: both time labels through the pickers' own
     * formatting, the switch, and the rows shown only when on. Any onOff other than 0xaa shows as
     * off.
     */
    private void setDisturbStateInfo() {
        // setTime must come before getTime because the label is read back from the picker:
        // startHour 22 and startMinute 0 are shown in whatever form the picker renders for 22:00.
        startTimePickerDialog.setTime(pressureParam.startHour, pressureParam.startMinute);
        startTimesTv.setText(startTimePickerDialog.getTime());

        endTimePickerDialog.setTime(pressureParam.endHour, pressureParam.endMinute);
        endTimesTv.setText(endTimePickerDialog.getTime());

        disturbModelToggle.setOpen(pressureParam.onOff == 0xaa);

        if (pressureParam.onOff == 0xaa) {// 0xaa: on, 0x55: off
            settingTimeLl.setVisibility(View.VISIBLE);
            disturbModelIntroTv.setBackgroundColor(getResources().getColor(R.color.disturb_model_intro_tv_open));
            disturbModelIntroTv.setVisibility(View.VISIBLE);
        } else {
            settingTimeLl.setVisibility(View.GONE);
            disturbModelIntroTv.setBackgroundColor(getResources().getColor(R.color.white));
            disturbModelIntroTv.setVisibility(View.GONE);
        }
    }
}
