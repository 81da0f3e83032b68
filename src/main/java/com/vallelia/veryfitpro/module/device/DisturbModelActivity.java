/*
 * Edits a do-not-disturb period: a toggle turns it on or off, and two rows open time pickers for
 * the start and end times. initData builds both picker dialogs first, then loads a ProDoNotDisturb
 * from DeviceSetPresenter and renders it. Each edit is written into that one object, and the title
 * bar's right button sends it through setDisturbMode. On success the screen shows a toast and
 * finishes; on failure it shows a toast and stays open so the user can retry.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.TimePickerDialog;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.data.database.bean.ProDoNotDisturb;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;

public class DisturbModelActivity extends BaseActivity implements View.OnClickListener{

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

    /**
     * Both dialogs are created in initDatePicker before anything is rendered, because
     * setDisturbStateInfo and onClick call them.
     */
    TimePickerDialog startTimePickerDialog;
    TimePickerDialog endTimePickerDialog;

    /**
     * The settings being edited. They are loaded near the end of initData, changed in place by the
     * toggle and both picker callbacks, and sent as one object on save.
     */
    private ProDoNotDisturb disturb;
    /**
     * Localized AM and PM labels, filled in initData.
     */
    String[] amOrPm;

    private DeviceSetPresenter devicePresenter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_disturb_model;
    }

    @Override
    public void initData() {
        // Must run before setDisturbStateInfo below, which formats both times through these
        // dialogs.
        initDatePicker();
        amOrPm = new String[]{IdoApp.getString(R.string.am),IdoApp.getString(R.string.pm)};
        devicePresenter = new DeviceSetPresenter();

        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.disturb_model_str)
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the current disturb object. Success closes the screen; error keeps
                        // it open with every edit still held in disturb.
                        devicePresenter.setDisturbMode(disturb, new IDeviceSetView() {
                            @Override
                            public void success(Object object) {
                                showToast(R.string.set_success);
                                finish();
                            }
                            @Override
                            public void error(Exception e) {
                                showToast(R.string.set_fail);
                            }
                        });
                    }
                },true,true);
        // The save listener above reads disturb only when clicked, so loading it here, after
        // registering that listener, still gives the listener the loaded settings.
        disturb = devicePresenter.getDoNotDisturb();
        setDisturbStateInfo();
        initEvent();
    }

    private void initEvent() {
        // Stores the new state and re-renders it, so the time rows and intro text appear or hide
        // at once.
        disturbModelToggle.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout layout, boolean isOn) {
                disturb.setOnOFf(isOn);
                DebugLog.d(disturb.toString());
                setDisturbStateInfo();
            }
        });
        startTimeRl.setOnClickListener(this);
        endTimeRl.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.start_time_rl:
                // Opens the picker on the stored start time, which onSure keeps current after each
                // confirmed pick.
                startTimePickerDialog.setTime(disturb.getStartHour(),disturb.getStartMinute());
                startTimePickerDialog.show();
                break;
            case R.id.end_time_rl:
                endTimePickerDialog.setTime(disturb.endHour,disturb.getEndMinute());
                endTimePickerDialog.show();
                break;
        }
    }

    private void initDatePicker() {
        startTimePickerDialog = new TimePickerDialog(this);
        startTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                startTimePickerDialog.dismiss();
            }
            @Override
            public void onSure(String value, int hour, int minter) {
                startTimePickerDialog.dismiss();
                startTimesTv.setText(value);
                disturb.setStartHour(hour);
                disturb.setStartMinute(minter);
            }
        });
        endTimePickerDialog = new TimePickerDialog(this);
        endTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                endTimePickerDialog.dismiss();
            }
            @Override
            public void onSure(String value, int hour, int minter) {
                // Mirrors the start picker for the end time.
                endTimePickerDialog.dismiss();
                endTimesTv.setText(value);
                disturb.setEndHour(hour);
                disturb.setEndMinute(minter);
            }
        });
    }

    /**
     * Each stored time is pushed into its picker and read back with getTime, so the labels use the
     * picker's formatting. When the mode is on, the time block and the intro appear and the intro
     * gets the open-state background. When it is off, both are GONE and the intro background is
     * set to white.
     */
    private void setDisturbStateInfo(){
        startTimePickerDialog.setTime(disturb.getStartHour(),disturb.getStartMinute());
        startTimesTv.setText(startTimePickerDialog.getTime());
        endTimePickerDialog.setTime(disturb.getEndHour(),disturb.getEndMinute());
        endTimesTv.setText(endTimePickerDialog.getTime());

        disturbModelToggle.setOpen(disturb.getOnOFf());
        if(disturb.getOnOFf()) {
            //显示
            settingTimeLl.setVisibility(View.VISIBLE);
            disturbModelIntroTv.setBackgroundColor(getResources().
                    getColor(R.color.disturb_model_intro_tv_open));
            disturbModelIntroTv.setVisibility(View.VISIBLE);
        }else {
            settingTimeLl.setVisibility(View.GONE);
            disturbModelIntroTv.setBackgroundColor(getResources().
                    getColor(R.color.white));
            disturbModelIntroTv.setVisibility(View.GONE);
        }
    }

}
