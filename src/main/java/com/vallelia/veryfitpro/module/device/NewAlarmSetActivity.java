/*
 * Screen for editing one alarm's reminder type, repeat days and time, which hands the edited alarm
 * back to its caller. initData reads the Alarm from the launching intent and fills three
 * collapsible panels: a type wheel, a weekday picker, and hour, minute and AM/PM wheels. Only
 * after that does it attach listeners, so each later change writes straight into alarm or
 * tempAlarm and refreshes the matching summary row. In 12-hour mode alarm holds a 1–12 hour until
 * the title-bar action, or a switch to 24-hour mode, turns it back into 0–23. The action then
 * returns alarm and tempAlarm and closes the screen.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.ItemNewAlarmSet;
import com.vallelia.veryfitpro.customview.WeekDayCheckAlarm;
import com.vallelia.veryfitpro.customview.wheel.ArrayWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.NumericWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.OnWheelChangedListener;
import com.vallelia.veryfitpro.customview.wheel.WheelView;
import com.vallelia.veryfitpro.module.bind.helper.WeekUtil;
import com.vallelia.veryfitpro.util.AlarmUtil;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.Arrays;

public class NewAlarmSetActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.remind_alarm_set)
    ItemNewAlarmSet remindAlarmSet;
    @Bind(R.id.remind_wheel)
    WheelView remindWheel;
    @Bind(R.id.remind_alarm_set_content_ll)
    LinearLayout remindAlarmSetContentLl;
    @Bind(R.id.remind_alarm_set_ll)
    LinearLayout remindAlarmSetLl;
    @Bind(R.id.repeat_alarm_set)
    ItemNewAlarmSet repeatAlarmSet;
    @Bind(R.id.repeat_week_day)
    WeekDayCheckAlarm repeatWeekDay;
    @Bind(R.id.repeat_alarm_set_content_ll)
    LinearLayout repeatAlarmSetContentLl;
    @Bind(R.id.repeat_alarm_set_ll)
    LinearLayout repeatAlarmSetLl;
    @Bind(R.id.time_alarm_set)
    ItemNewAlarmSet timeAlarmSet;
    @Bind(R.id.alarm_set_am_pm)
    WheelView alarmSetAmPm;
    @Bind(R.id.alarm_set_hour)
    WheelView alarmSetHour;
    @Bind(R.id.alarm_set_min)
    WheelView alarmSetMin;
    /**
     * Separator column holding a single colon. setAlarmTime makes it non-clickable and disabled.
     */
    @Bind(R.id.point)
    WheelView pointWheelView;

    @Bind(R.id.time_alarm_set_content_ll)
    LinearLayout timeAlarmSetContentLl;
    @Bind(R.id.time_alarm_set_ll)
    LinearLayout timeAlarmSetLl;

    /**
     * The alarm passed in under the "alarm" extra. Listeners edit it in place, and the title-bar
     * action puts it back into the result intent.
     */
    private Alarm alarm;
    //弹窗其实选择的值
    private boolean[] tempAlarm = new boolean[7];


    private Activity activity;
    /**
     * alartTypes are the texts shown on the type wheel, while alartTypesTwo is indexed by the
     * alarm's type id. AlarmUtil maps texts between the two lists.
     */
    private String[] alartTypes;
    private String[] alartTypesTwo;
    private String[] weeks;//星期的集合
    /**
     * Taken before any edit as alarm.toString() plus the repeat days, so the save step can tell
     * whether anything changed.
     */
    private String defaultAlarmStr;//默认的闹钟内容
    private String[] amOrpm;
    /**
     * The 12/24-hour mode the wheels were last built for. onResume compares it with the current
     * system setting.
     */
    private boolean is24;
    /**
     * Makes setWheelListener attach the time listeners only once, even though changeTimeZ calls it
     * again.
     */
    private boolean wheelListenerAdded;
    /**
     * True while the wheels are being rebuilt, so the time listeners return without writing into
     * alarm.
     */
    private boolean wheelUpdating;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_new_alarm_set;
    }

    @Override
    public void initData() {
        this.activity = this;
        // The caller must supply an Alarm under "alarm"; the next line reads its repeat days
        // straight away.
        alarm = (Alarm) getIntent().getSerializableExtra("alarm");
        // A separate copy, so ticking days in the picker changes tempAlarm and not the alarm's own
        // array.
        tempAlarm = Arrays.copyOf(alarm.getWeekRepeat(), alarm.getWeekRepeat().length);
        defaultAlarmStr = alarm.toString() + Arrays.toString(tempAlarm);
        alartTypes = AlarmUtil.getAlarmText(this);
        alartTypesTwo = AlarmUtil.getAlarmTexts(this);
        // The alarm type is used as an index into alartTypesTwo, so it must lie within that array.
        remindAlarmSet.setAlartRemind(alartTypesTwo[alarm.getAlarmType()]);


        // Day names follow the stored week start index. They are combined with tempAlarm to build
        // the repeat summary text.
        weeks = WeekUtil.getWeeksByWeekStartDay(this, SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1));
        repeatAlarmSet.setAlartRemind(WeekUtil.getWeekStr(tempAlarm, weeks));
        repeatWeekDay.initAndSetDefault(tempAlarm);

        amOrpm = getResources().getStringArray(R.array.amOrpm);
        timeAlarmSet.setAlartTime(alarm.getAlarmHour(), alarm.getAlarmMinute(), activity);
        is24 = TimeUtil.is24Hour(activity);
        // The wheels are positioned before setWheelListener attaches the time listeners, so these
        // first positions are not written back into alarm.
        setAlarmRemind();
        setAlarmTime();
        setWheelListener();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen checks whether the system 12/24-hour setting changed in the
        // meantime.
        changeTimeZ();
    }

    /**
     * Runs when the system 12/24-hour setting changed while this screen was away. If the old mode
     * was 12-hour, it first brings alarm's hour into 24-hour form using the AM/PM wheel, then
     * rebuilds the wheels for the new mode. For example, PM with hour 3 becomes 15.
     */
    private void changeTimeZ() {
        if (is24 != TimeUtil.is24Hour(activity)) {
            is24 = TimeUtil.is24Hour(activity);
            // Raised around setAlarmTime so that rebuilding adapters and positions cannot make the
            // listeners write into alarm.
            wheelUpdating = true;
            // Only a 12-to-24 switch converts the stored hour; for example, AM with 12 becomes 0.
            // On a 24-to-12 switch, alarm already holds 0–23, and setAlarmTime derives the AM/PM
            // item and the 1–12 position from it.
            if (is24 && alarmSetAmPm.getCurrentItem() == 0) {
                if (alarm.getAlarmHour() == 12)
                    alarm.setAlarmHour(0);
                else
                    alarm.setAlarmHour(alarm.getAlarmHour());
            } else if (is24) {
                if (alarm.getAlarmHour() == 24)
                    alarm.setAlarmHour(12);
                else
                    alarm.setAlarmHour(alarm.getAlarmHour() < 12 ? alarm.getAlarmHour() + 12 : alarm.getAlarmHour());
            }
            setAlarmTime();
            wheelUpdating = false;
            // Has no effect after the first call, because wheelListenerAdded is already set.
            setWheelListener();
            // The summary row is redrawn in the new mode. In 12-hour mode its hour comes from
            // TimeUtil.format24To12 and its AM/PM text from the wheel.
            if (is24)
                timeAlarmSet.setAlartTime(alarm.getAlarmHour(), alarm.getAlarmMinute(), activity);
            else
                timeAlarmSet.setAlartTime(TimeUtil.format24To12(alarm.getAlarmHour()), alarm.getAlarmMinute(), amOrpm[alarmSetAmPm.getCurrentItem()]);

        }
    }

    /**
     * Rebuilds the time wheels from alarm for the current mode. The AM/PM wheel is shown and
     * refilled only in 12-hour mode.
     */
    private void setAlarmTime() {
        if (is24)
            alarmSetAmPm.setVisibility(View.GONE);
        else {
            alarmSetAmPm.setVisibility(View.VISIBLE);
            alarmSetAmPm.setAdapter(new ArrayWheelAdapter<String>(amOrpm, 2));
            alarmSetAmPm.setCurrentItem(TimeUtil.isAM(alarm.getAlarmHour()) ? 0 : 1);
            alarmSetAmPm.setCyclic(false);
        }
        if (is24) {
            alarmSetHour.setAdapter(new com.vallelia.veryfitpro.customview.wheel.NumericWheelAdapter(0, 23, "%02d"));
        } else {
            alarmSetHour.setAdapter(new com.vallelia.veryfitpro.customview.wheel.NumericWheelAdapter(1, 12, "%02d"));
        }
        // The 24-hour adapter starts at 0, so the index equals the hour. The 12-hour adapter
        // starts at 1, so the index is the displayed hour minus one; for example, 03 sits at index
        // 2.
        alarmSetHour.setCurrentItem(is24 ? alarm.getAlarmHour() : TimeUtil.format24To12(alarm.getAlarmHour()) - 1);
        alarmSetHour.setCyclic(true);

        alarmSetMin.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        // Minutes start at 0, so the index is the minute itself.
        alarmSetMin.setCurrentItem(alarm.getAlarmMinute());
        alarmSetMin.setCyclic(true);
        String[] strings = {":"};
        pointWheelView.setAdapter(new ArrayWheelAdapter<>(strings, strings.length));
        pointWheelView.setClickable(false);
        pointWheelView.setEnabled(false);
    }

    private void setAlarmRemind() {
        // The wheel lists alartTypes and starts at the text that matches the current type in
        // alartTypesTwo.
        remindWheel.setAdapter(new ArrayWheelAdapter<String>(alartTypes, 30));
        remindWheel.setCurrentItem(AlarmUtil.setAlaryTypeIdByAlarmText(activity, alartTypes, alartTypesTwo[alarm.getAlarmType()]));
        remindWheel.setCyclic(false);
        remindWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                remindAlarmSet.setAlartRemind(alartTypes[newValue]);
                // The picked text is turned back into a type id through alartTypesTwo, so alarm
                // keeps a type id and not a wheel index.
                alarm.setAlarmType(AlarmUtil.setAlaryTypeIdByAlarmText(activity, alartTypesTwo, alartTypes[newValue]));
            }
        });
    }

    private void initEvent() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.remind_alarm).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // A visible AM/PM wheel means 12-hour mode, in which the listeners stored a 1–12
                // hour. Here it becomes 0–23: PM with 3 becomes 15, AM with 12 becomes 0, and
                // under PM an hour of 12 or more is kept.
                if (alarmSetAmPm.getVisibility() == View.VISIBLE) {
                    DebugLog.d("12小时制：" + alarm.toString());
                    if (alarmSetAmPm.getCurrentItem() == 0) {
                        if (alarm.getAlarmHour() == 12)
                            alarm.setAlarmHour(0);
                        else
                            alarm.setAlarmHour(alarm.getAlarmHour());
                    } else {
                        if (alarm.getAlarmHour() == 24)
                            alarm.setAlarmHour(12);
                        else
                            alarm.setAlarmHour(alarm.getAlarmHour() < 12 ? alarm.getAlarmHour() + 12 : alarm.getAlarmHour());
                    }
                } else {
                    DebugLog.d("24小时制：" + alarm.toString());
                }
                // The check runs after the conversion above. On any difference from the initData
                // snapshot, this alarm's id is marked as not synced in AlarmListActivity.isSyn.
                if (!defaultAlarmStr.equals(alarm.toString() + Arrays.toString(tempAlarm))) {
                    AlarmListActivity.isSyn.put(alarm.getAlarmId(), false);
                }
                intent.putExtra("alarm", alarm);
                intent.putExtra("showWeeks", tempAlarm);
                DebugLog.d("alarm:" + alarm.toString());
                DebugLog.d("tempAlarm:" + Arrays.toString(tempAlarm));
                // The caller receives result code 2, with the repeat days sent separately under
                // "showWeeks", because tempAlarm is never copied into alarm here.
                setResult(2, intent);
                // Records one statistics event for type ids 0 to 6; any other type records none.
                switch (alarm.getAlarmType()) {
                    case 0:
                        setBaiduStat("G7", "起床");
                        break;
                    case 1:
                        setBaiduStat("G8", "睡觉");
                        break;
                    case 2:
                        setBaiduStat("G9", "锻炼");
                        break;
                    case 3:
                        setBaiduStat("G10", "吃药");
                        break;
                    case 4:
                        setBaiduStat("G11", "约会");
                        break;
                    case 5:
                        setBaiduStat("G12", "聚会");
                        break;
                    case 6:
                        setBaiduStat("G13", "会议");
                        break;
                }
                activity.finish();
            }
        }, true, true);

        // Each weekday change replaces tempAlarm with a copy of the picker's array and refreshes
        // the repeat summary.
        repeatWeekDay.setOnChangeLinstener(new WeekDayCheckAlarm.OnWeekCheckedChange() {
            @Override
            public void onChange(boolean[] newRepetitions) {
                tempAlarm = Arrays.copyOfRange(newRepetitions, 0, newRepetitions.length);
                DebugLog.d("onChange:" + Arrays.toString(tempAlarm));
                repeatAlarmSet.setAlartRemind(WeekUtil.getWeekStr(tempAlarm, weeks));
            }
        });
        remindAlarmSet.setOnClickListener(this);
        repeatAlarmSet.setOnClickListener(this);
        timeAlarmSet.setOnClickListener(this);
    }

    /**
     * Each listener reads the other wheels, shows the time in timeAlarmSet and writes hour and
     * minute into alarm. In 12-hour mode the stored hour is the index plus one, still without
     * AM/PM; for example, index 6 stores 7.
     */
    private void setWheelListener() {
        if (wheelListenerAdded)
            return;
        wheelListenerAdded = true;
        alarmSetAmPm.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                DebugLog.d("闹钟滑动上下午的动作oldValue=" + oldValue + ",newValue=" + newValue);
                if (wheelUpdating)
                    return;
                // The hour and minute wheels are read by index; in 24-hour mode the indexes are
                // the values themselves.
                int hour = alarmSetHour.getCurrentItem();
                int min = alarmSetMin.getCurrentItem();
                if (is24) {
                    timeAlarmSet.setAlartTime(hour, min, activity);
                } else {
                    hour = hour + 1;
                    alarmSetAmPm.setCurrentItem(newValue);
                    timeAlarmSet.setAlartTime(hour, min, amOrpm[newValue]);
                }
                alarm.setAlarmHour(hour);
                alarm.setAlarmMinute(min);
            }
        });
        alarmSetHour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                DebugLog.d("闹钟滑动小时的动作oldValue=" + oldValue + ",newValue=" + newValue);
                if (wheelUpdating)
                    return;
                // Here the hour comes from the event, while the minute is read from its wheel.
                int hour = newValue;
                int min = alarmSetMin.getCurrentItem();
                if (is24) {
                    timeAlarmSet.setAlartTime(hour, min, activity);
                } else {
                    hour = hour + 1;
                    timeAlarmSet.setAlartTime(hour, min, amOrpm[alarmSetAmPm.getCurrentItem()]);
                }
                alarm.setAlarmHour(hour);
                alarm.setAlarmMinute(min);
            }
        });
        alarmSetMin.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                DebugLog.d("闹钟滑动分钟的动作oldValue=" + oldValue + ",newValue=" + newValue);
                if (wheelUpdating)
                    return;
                int hour = alarmSetHour.getCurrentItem();
                // Here the minute comes from the event, while the hour is read from its wheel and
                // shifted by one only in 12-hour mode.
                int min = newValue;
                if (is24) {
                    timeAlarmSet.setAlartTime(hour, min, activity);
                } else {
                    hour = hour + 1;
                    timeAlarmSet.setAlartTime(hour, min, amOrpm[alarmSetAmPm.getCurrentItem()]);
                }
                alarm.setAlarmHour(hour);
                alarm.setAlarmMinute(min);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remind_alarm_set:
                alarmEnum = AlarmEnum.REMIND;
                isOpenView(alarmEnum);
                break;
            case R.id.repeat_alarm_set:
                alarmEnum = AlarmEnum.REPEAT;
                isOpenView(alarmEnum);
                break;
            case R.id.time_alarm_set:
                alarmEnum = AlarmEnum.TIME;
                isOpenView(alarmEnum);
                break;
        }
    }

    /**
     * The panel chosen last, starting at REMIND.
     */
    private AlarmEnum alarmEnum = AlarmEnum.REMIND;

    /**
     * Toggles the chosen panel and always hides the other two, so at most one panel is open. An
     * opened panel's content is drawn at 0.7 alpha.
     */
    private void isOpenView(AlarmEnum alarmEnum) {
        switch (alarmEnum) {
            case REMIND:
                if (remindAlarmSetLl.getVisibility() == View.VISIBLE) {
                    remindAlarmSetLl.setVisibility(View.GONE);
                    remindAlarmSet.setValueState(false);
                } else {
                    remindAlarmSetLl.setVisibility(View.VISIBLE);
                    remindAlarmSet.setValueState(true);
                    remindAlarmSetContentLl.setAlpha(0.7f);
                }

                repeatAlarmSetLl.setVisibility(View.GONE);
                repeatAlarmSet.setValueState(false);

                timeAlarmSetLl.setVisibility(View.GONE);
                timeAlarmSet.setValueState(false);
                break;
            case REPEAT:
                if (repeatAlarmSetLl.getVisibility() == View.VISIBLE) {
                    repeatAlarmSetLl.setVisibility(View.GONE);
                    repeatAlarmSet.setValueState(false);
                } else {
                    repeatAlarmSetLl.setVisibility(View.VISIBLE);
                    repeatAlarmSet.setValueState(true);
                    repeatAlarmSetContentLl.setAlpha(0.7f);
                }

                remindAlarmSetLl.setVisibility(View.GONE);
                remindAlarmSet.setValueState(false);

                timeAlarmSetLl.setVisibility(View.GONE);
                timeAlarmSet.setValueState(false);
                break;
            case TIME:
                if (timeAlarmSetLl.getVisibility() == View.VISIBLE) {
                    timeAlarmSetLl.setVisibility(View.GONE);
                    timeAlarmSet.setValueState(false);
                } else {
                    timeAlarmSetLl.setVisibility(View.VISIBLE);
                    timeAlarmSet.setValueState(true);
                    timeAlarmSetContentLl.setAlpha(0.7f);
                }
                remindAlarmSetLl.setVisibility(View.GONE);
                remindAlarmSet.setValueState(false);

                repeatAlarmSetLl.setVisibility(View.GONE);
                repeatAlarmSet.setValueState(false);
                break;
            default:
                break;
        }
    }
}
