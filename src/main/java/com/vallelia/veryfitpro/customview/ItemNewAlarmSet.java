/*
 * Shows one alarm setting as a row with a title read from a layout attribute, a detail text, and
 * an on/off indicator. setAlartRemind, setAlartRepeat and both setAlartTime overloads all write
 * the same detail text, so whichever is called last decides what the row shows. setValueState only
 * passes the flag on to the ValueStateTextView.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;

public class ItemNewAlarmSet extends RelativeLayout {
    private TextView mAlarmSetTitleTv, mAlarmSetTypeTv;
    private ValueStateTextView mValueState;

    public ItemNewAlarmSet(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_new_alarm_set, this, true);
        mAlarmSetTitleTv = findViewById(R.id.alarm_set_title_tv);
        mAlarmSetTypeTv = findViewById(R.id.alarm_set_type_tv);

        mValueState = findViewById(R.id.value_state);

        // The title comes from index 8 of the ItemLableValue styleable; a missing attribute gives
        // null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemLableValue);
        String lable_text = typedArray.getString(8);
        typedArray.recycle();
        mAlarmSetTitleTv.setText(lable_text);
    }

    public void setValueState(boolean isOpen) {
        mValueState.setOpen(isOpen);
    }

    public void setAlartRemind(String alarmType) {
        // null clears the text instead of leaving the previous value.
        if (alarmType != null)
            mAlarmSetTypeTv.setText(alarmType);
        else {
            mAlarmSetTypeTv.setText("");
        }
    }


    /**
     * Joins the names of the selected days with commas, pairing week[i] with weeks[i], so weeks
     * must be at least as long as week; e.g. {true, false, true} with {Mon, Tue, Wed} gives
     * "Mon,Wed". Null or empty arrays, or no selected day, give an empty text.
     */
    public void setAlartRepeat(boolean[] week, String[] weeks) {
        String weekDay = "";
        if (week != null && week.length > 0
                && weeks != null && weeks.length > 0) {
            for (int i = 0; i < week.length; i++) {
                if (week[i]) {
                    if (weekDay.equals("")) {
                        weekDay = weeks[i];
                    } else {
                        weekDay = weekDay + "," + weeks[i];
                    }
                }
            }
        }

        mAlarmSetTypeTv.setText(weekDay);
    }


    /**
     * Formatting follows the device's 24-hour setting, read through the activity, with localized
     * am and pm labels.
     */
    public void setAlartTime(int alarmHour, int alarmMinute, Activity activity) {
        String[] amOrPm = new String[]{IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};
        mAlarmSetTypeTv.setText(TimeUtil.timeFormatter(alarmHour, alarmMinute, TimeUtil.is24Hour(activity), amOrPm));
    }

    public void setAlartTime(int alarmHour, int alarmMinute, String amOrpm) {
        // The marker goes before the zero-padded time; 7, 5 and "AM" give "AM07:05".
        mAlarmSetTypeTv.setText(amOrpm + str2str("" + alarmHour) + ":" + str2str("" + alarmMinute));
    }

    // 不足两位时补0
    private String str2str(String str) {
        // Only strings of at most one character are padded, so an empty string becomes "0" and
        // two-digit values pass through unchanged.
        if (str.length() <= 1) {
            return "0" + str;
        } else return str;
    }

}
