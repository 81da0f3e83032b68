/*
 * Edits the device's blood oxygen settings: an on/off flag plus a start and end time, all held in
 * one SPO2Param taken from DeviceSetPresenter. initData creates the two time-picker dialogs, loads
 * spo2Param, syncs the views to it and then registers the listeners. The toggle and the pickers'
 * onSure callbacks write straight into spo2Param. Only the title bar's right action sends the
 * object through setSPO2param; on success it shows a toast and closes the screen, and on error it
 * shows a failure toast and stays open.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.TimePickerDialog;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;

public class BloodOxygenActivity extends BaseActivity implements View.OnClickListener
{
    @Bind(R.id.disturb_model_toggle)
    ItemToggleLayout disturbModelToggle;
    @Bind(R.id.disturb_model_intro_tv)
    TextView disturbModelIntroTv;
    @Bind(R.id.start_time_rl)
    RelativeLayout startTimeRl;
    @Bind(R.id.end_time_rl)
    RelativeLayout endTimeRl;
    @Bind(R.id.start_times_tv)
    TextView startTimesTv;
    @Bind(R.id.end_times_tv)
    TextView endTimesTv;
    @Bind(R.id.setting_time_ll)
    LinearLayout settingTimeLl;

    /**
     * Working copy that every edit on this screen changes in place; it is what the right action
     * sends.
     */
    private SPO2Param spo2Param;
    /**
     * Both dialogs must exist before setDisturbStateInfo runs, because it calls setTime and
     * getTime on them.
     */
    TimePickerDialog startTimePickerDialog;
    TimePickerDialog endTimePickerDialog;

    private DeviceSetPresenter devicePresenter;
    String[] amOrPm;

    @Override
    public int getLayoutResID()
    {
        return R.layout.activity_blood_oxygen;
    }

    @Override
    public void initData()
    {
        // Must come first: setDisturbStateInfo and the click handler both dereference the dialogs.
        initDatePicker();
        amOrPm = new String[]{IdoApp.getString(R.string.am),
                IdoApp.getString(R.string.pm)};
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.blood_oxygen_title).setRightAnimation(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Reads the field at click time, so it sends the latest edits even though spo2Param
                // is assigned below.
                devicePresenter.setSPO2param(spo2Param, new IDeviceSetView()
                {
                    @Override
                    public void success(Object data)
                    {
                        showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception error)
                    {
                        showToast(R.string.set_fail);
                    }
                });
            }
        }, true, true);
        spo2Param = devicePresenter.getSPO2Param();
        // Needs spo2Param loaded on the line above, otherwise setDisturbStateInfo reads a null
        // field.
        setDisturbStateInfo();
        initEvent();
    }

    private void initEvent()
    {
        disturbModelToggle.setOnToggleListener(new ItemToggleLayout.OnToggleListener()
        {
            @Override
            public void onToggle(ItemToggleLayout dw, boolean isSwitchOn)
            {
                // 170 = on, 85 = off
                spo2Param.onOff = isSwitchOn ? 170 : 85;
                DebugLog.d(spo2Param.toString());
                // Re-syncs the views, so switching on shows the time rows and switching off hides
                // them.
                setDisturbStateInfo();
            }
        });
        startTimeRl.setOnClickListener(this);
        endTimeRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Before showing a dialog, its time is reset from spo2Param, so it opens on the stored
        // value rather than on a previous unconfirmed pick.
        switch (v.getId())
        {
            case R.id.start_time_rl:
                startTimePickerDialog.setTime(spo2Param.startHour, spo2Param.startMinute);
                startTimePickerDialog.show();
                break;
            case R.id.end_time_rl:
                endTimePickerDialog.setTime(spo2Param.endHour, spo2Param.endMinute);
                endTimePickerDialog.show();
                break;
            default:
                break;
        }
    }

    private void initDatePicker()
    {
        startTimePickerDialog = new TimePickerDialog(this);
        startTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback()
        {
            @Override
            public void onCancel()
            {
                startTimePickerDialog.dismiss();
            }

            // On confirm, the formatted string goes to the label and the raw hour and minute go to
            // spo2Param; the device is updated only when the right action is pressed.
            @Override
            public void onSure(String str, int hour, int minter)
            {
                startTimePickerDialog.dismiss();
                startTimesTv.setText(str);
                spo2Param.startHour = hour;
                spo2Param.startMinute = minter;
            }
        });
        endTimePickerDialog = new TimePickerDialog(this);
        endTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback()
        {
            @Override
            public void onCancel()
            {
                endTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String str, int hour, int minter)
            {
                endTimePickerDialog.dismiss();
                endTimesTv.setText(str);
                spo2Param.endHour = hour;
                spo2Param.endMinute = minter;
            }
        });
    }

    /**
     * Syncs the views to spo2Param. Only onOff == 170 counts as on; any other value is shown as off
     * and hides the time rows.
     */
    private void setDisturbStateInfo()
    {
        // Each time is pushed into its dialog and read back through getTime, so the labels use the
        // same text format as the dialog's own onSure string.
        startTimePickerDialog.setTime(spo2Param.startHour, spo2Param.startMinute);
        startTimesTv.setText(startTimePickerDialog.getTime());
        endTimePickerDialog.setTime(spo2Param.endHour, spo2Param.endMinute);
        endTimesTv.setText(endTimePickerDialog.getTime());
        disturbModelToggle.setOpen(spo2Param.onOff == 170);
        if (spo2Param.onOff == 170)
        {
            settingTimeLl.setVisibility(View.VISIBLE);
            disturbModelIntroTv.setBackgroundColor(getResources().getColor(R.color.disturb_model_intro_tv_open));
            disturbModelIntroTv.setVisibility(View.VISIBLE);
        } else
        {
            settingTimeLl.setVisibility(View.GONE);
            disturbModelIntroTv.setBackgroundColor(getResources().getColor(R.color.white));
            disturbModelIntroTv.setVisibility(View.GONE);
        }
    }
}
