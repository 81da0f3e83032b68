/*
 * Lets the user edit the LongSit reminder (on/off state, reminder interval, start and end time,
 * days of the week) and sends it through DeviceSetPresenter. initData loads the stored LongSit or
 * builds a default, fills the views, snapshots the loaded values and only then wires the listeners
 * in initEvent. The switch, seek bar and week checks write straight into longSit, while the two
 * time pickers only change the pending start and end fields, which saveData copies in just before
 * sending. Leaving through the title bar's left button compares the current state with the
 * snapshot and asks whether to save when anything differs.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.TimePickerDialog;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.customview.WeekDayCheck;
import com.vallelia.veryfitpro.module.bind.helper.WeekUtil;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;

public class RemindSportSetActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.remind_sport_switch)
    ItemToggleLayout remindSportSwitch;
    @Bind(R.id.seekbarValue)
    TextView seekbarValue;
    @Bind(R.id.remind_sport_interval)
    SeekBar remindSportInterval;
    @Bind(R.id.rl_progress_min_max)
    RelativeLayout rlProgressMinMax;
    @Bind(R.id.remind_sport_start)
    ItemLableValue remindSportStart;
    @Bind(R.id.remind_sport_end)
    ItemLableValue remindSportEnd;
    @Bind(R.id.remind_sport_rl)
    LinearLayout remindSportRl;
    @Bind(R.id.week_day)
    WeekDayCheck weekDay;
    @Bind(R.id.remind_sport_set_ll)
    LinearLayout remindSportSetLl;

    //min = 15 max = 180
    private static final int MIN_INTERVAL = 15;
    private static final int MAX_INTERVAL = 180;

    /**
     * Model edited in place and sent on save; interval, on/off and weeks change here as soon as
     * the user changes them.
     */
    private LongSit longSit;
    TimePickerDialog startTimePickerDialog;
    TimePickerDialog endTimePickerDialog;
    private DeviceSetPresenter systemSetPresenter;

    /**
     * Times confirmed in the pickers but not yet written to longSit; saveData copies them over.
     */
    private int startHour, startMin, endHour, endMin;

    /**
     * Values as loaded, compared by isDataChanged to decide whether to ask before leaving.
     */
    private int tempStartHour, tempStartMin, tempEndHour, tempEndMin, tempInterval;
    private boolean tempOnOff;
    private boolean[] tempWeeks = new boolean[7];

    /**
     * Created on first need in showTipsDialog and reused after that.
     */
    private Dialog mTipsDialog;
    @Override
    public int getLayoutResID() {
        return R.layout.activity_remind_sport_set;
    }

    @Override
    public void initData() {
        // The pickers must exist before the lines below set and read their times.
        initDatePicker();
        systemSetPresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.remind_sport).setRightAnimation(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveData();
                    }
                }, true, true);
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDataChanged()) {
                    showTipsDialog();
                } else {
                    mActivity.finish();
                }
            }
        });

        longSit = LocalDataManager.getLongSit();
        // With nothing stored, the screen starts from 9 to 20, a 15 minute interval and all seven
        // days; the minutes and the on/off state keep whatever a new LongSit holds.
        if (longSit == null) {
            longSit = new LongSit();
            longSit.setStartHour(9);
            longSit.setEndHour(20);
            longSit.setInterval(15);
            longSit.setWeeks(new boolean[]{true, true, true, true, true, true, true});
        }

        startHour = longSit.getStartHour();
        startMin = longSit.getStartMinute();
        endHour = longSit.getEndHour();
        endMin = longSit.getEndMinute();
        remindSportSwitch.setOpen(longSit.isOnOff());
        updateRemindSwitch();
        startTimePickerDialog.setTime(longSit.getStartHour(),longSit.getStartMinute());
        remindSportStart.setValue(startTimePickerDialog.getTime());
        endTimePickerDialog.setTime(longSit.getEndHour(),longSit.getEndMinute());
        remindSportEnd.setValue(endTimePickerDialog.getTime());
        // The snapshot is taken before initEvent, so weeks that initEvent replaces from the
        // week-start selection are compared against the array as loaded.
        saveDefaultLongSitData(longSit);
        initEvent();
    }

    private void saveData() {
        // Clearing this flag stops later visits from replacing the stored weeks with the default
        // selection in initEvent; it is cleared before the send, whether or not the device accepts
        // the settings.
        SharePreferenceUtils.putBool(mActivity,"DEVICE_SPORT_SET",false);
        longSit.setStartHour(startHour);
        longSit.setStartMinute(startMin);
        longSit.setEndMinute(endMin);
        longSit.setEndHour(endHour);
        // On success the screen closes; on failure it stays open with its edits so the user can
        // retry.
        systemSetPresenter.setLongSit(longSit, new IDeviceSetView() {
            @Override
            public void success(Object result) {
                showToast(R.string.set_success);
                finish();
            }

            @Override
            public void error(Exception e) {
                showToast(R.string.set_fail);
            }
        });
        setBaiduStat("G5","保存2");
    }

    private void showTipsDialog() {
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity,
                    new DialogUtil.IOnclickListener() {
                        @Override
                        public void leftButton() {
                            // Discards the edits without sending anything.
                            RemindSportSetActivity.this.finish();
                        }

                        @Override
                        public void rightButton() {
                            // Saving needs a connected device; otherwise this choice only shows a
                            // toast and the screen stays open.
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
     * 保存 本地数据，用于判断数据是否修改
     */
    private void saveDefaultLongSitData(LongSit longSit) {
        tempStartHour = longSit.getStartHour();
        tempStartMin = longSit.getStartMinute();
        tempEndHour = longSit.getEndHour();
        tempEndMin = longSit.getEndMinute();
        tempInterval = longSit.getInterval();
        tempOnOff = longSit.isOnOff();
        boolean[] sitWeeks = longSit.getWeeks();
        // A null weeks array leaves tempWeeks as it was, all false on first load.
        if (sitWeeks != null) {
            for (int i = 0; i < sitWeeks.length; i++) {
                tempWeeks[i] = sitWeeks[i];
            }
        }
    }

    /**
     * 判断长坐数据是否修改
     */
    private boolean isDataChanged() {
        boolean isChanged = false;
        boolean[] longSitWeeks = longSit.getWeeks();
        // Times are compared with the pending picker fields, not with longSit, since longSit
        // receives them only in saveData; interval and on/off are read from longSit, where the
        // listeners write them.
        if (tempStartHour != startHour || tempStartMin != startMin
                || tempEndHour != endHour || tempEndMin != endMin
                || tempInterval != longSit.getInterval() || tempOnOff != longSit.isOnOff()
                || longSitWeeks != null && tempWeeks.length != longSitWeeks.length) {
            isChanged = true;
        }
        // Weeks count as changed only when some day differs; a null weeks array never counts as a
        // change.
        if (longSitWeeks != null && tempWeeks.length == longSitWeeks.length) {
            for (int i = 0; i < tempWeeks.length; i++) {
                if (tempWeeks[i] != longSitWeeks[i]) {
                    isChanged = true;
                    break;
                }
            }
        }
        return isChanged;
    }

    private void updateRemindSwitch() {
        if (longSit.isOnOff()) {
            remindSportSetLl.setVisibility(View.VISIBLE);
            // The bar runs from 0 to 165 and is offset by MIN_INTERVAL, so an interval of 60
            // minutes sits at progress 45.
            remindSportInterval.setMax(MAX_INTERVAL - MIN_INTERVAL);
            remindSportInterval.setProgress(longSit.getInterval() - MIN_INTERVAL);
            seekbarValue.setText(getResources().getString(R.string.remind_sport_alert, longSit.getInterval()));
        } else {
            // Hiding the whole settings block leaves its values in longSit, so they return when
            // the switch is turned on again.
            remindSportSetLl.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        remindSportStart.setOnClickListener(this);
        remindSportEnd.setOnClickListener(this);

        remindSportSwitch.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout itemToggle, boolean isSwitchOn) {
                // Writes on/off into longSit first because updateRemindSwitch reads it back from
                // there.
                longSit.setOnOff(isSwitchOn);
                updateRemindSwitch();
            }
        });

        remindSportInterval.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Undoes the offset set in updateRemindSwitch: progress 0 gives 15 minutes and
                // progress 165 gives 180. It runs for programmatic changes too, since fromUser is
                // not checked.
                int interval = progress + MIN_INTERVAL;
                longSit.setInterval(interval);
                seekbarValue.setText(getResources().getString(R.string.remind_sport_alert, interval));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        boolean addWeeks[] = new boolean[7];
        // The flag reads true until saveData has run once, and in that case the stored weeks are
        // replaced by a copy of the selection WeekUtil gives for the current week start.
        if (SharePreferenceUtils.getBool(mActivity, "DEVICE_SPORT_SET",true)) {
            boolean weeks[] = WeekUtil.getSelectWeeksByWeekStartIndex();
            for (int i = 0; i < weeks.length; i++) {
                addWeeks[i] = weeks[i];
            }
            longSit.setWeeks(addWeeks);
        }
        weekDay.initAndSetDefault(longSit.getWeeks());
        weekDay.setOnChangeLinstener(new WeekDayCheck.OnWeekCheckedChange() {
            @Override
            public void onChange(boolean[] newRepetitions) {
                // reorder the checked days according to the week start setting
                if (SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX",1) == 0) {
                    // With week start index 0 the view's slot i lands in slot (i + 2) mod 7, so
                    // view slot 0 goes to slot 2 and view slot 5 to slot 0.
                    boolean[] tempRepetitions= new boolean[7];
                    tempRepetitions[2] = newRepetitions[0];
                    tempRepetitions[3] = newRepetitions[1];
                    tempRepetitions[4] = newRepetitions[2];
                    tempRepetitions[5] = newRepetitions[3];
                    tempRepetitions[6] = newRepetitions[4];
                    tempRepetitions[0] = newRepetitions[5];
                    tempRepetitions[1] = newRepetitions[6];
                    newRepetitions = tempRepetitions;
                } else if (SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX",1) == 1){
                    // With week start index 1 every day moves up one slot and view slot 6 wraps to
                    // slot 0; any other index keeps the view's order.
                    boolean[] tempRepetitions= new boolean[]{newRepetitions[6], newRepetitions[0], newRepetitions[1], newRepetitions[2],
                            newRepetitions[3], newRepetitions[4], newRepetitions[5]};
                    // Logs the array in the view's order, before the reordering.
                    DebugLog.i("闹钟信息2:" + newRepetitions[0] + "   " + newRepetitions[1] + "   " + newRepetitions[2] + "   " + newRepetitions[3] + "   " + newRepetitions[4] + "   " + newRepetitions[5] + "   " + newRepetitions[6] + "   " );
                    newRepetitions = tempRepetitions;
                }

                longSit.setWeeks(newRepetitions);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remind_sport_start:
                // Presets the picker with the pending start time each time it opens, so it matches
                // the label set by onSure.
                startTimePickerDialog.setTime(startHour,startMin);
                startTimePickerDialog.show();
                break;
            case R.id.remind_sport_end:
                endTimePickerDialog.setTime(endHour,endMin);
                endTimePickerDialog.show();
                break;
        }
    }
    private void initDatePicker() {
        startTimePickerDialog = new TimePickerDialog(this);
        // Cancel only closes the picker; confirming updates the label and the pending fields, and
        // longSit keeps the old start time until saveData.
        startTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                startTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String formatTime, int hour, int minter) {
                startTimePickerDialog.dismiss();
                remindSportStart.setValue(formatTime);
                startHour = hour;
                startMin = minter;
            }
        });
        endTimePickerDialog = new TimePickerDialog(this);
        // Same flow for the end time and its pending fields.
        endTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                endTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String formatTime, int hour, int minter) {
                endTimePickerDialog.dismiss();
                remindSportEnd.setValue(formatTime);
                endHour = hour;
                endMin = minter;
            }
        });
    }
}
