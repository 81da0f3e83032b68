/*
 * Row of seven day toggles for an alarm's repeat days, backed by a caller-supplied boolean array.
 * initAndSetDefault stores that array, labels the days in the user's week-start order, shows each
 * day's state and wires the click handler; each click then flips one toggle, writes its new state
 * into the same array at the child's index and passes the array to the change listener.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.bind.helper.WeekUtil;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;

public class WeekDayCheckAlarm extends LinearLayout {
    private ValueStateTextView weekDay1;
    private ValueStateTextView weekDay2;
    private ValueStateTextView weekDay3;
    private ValueStateTextView weekDay4;
    private ValueStateTextView weekDay5;
    private ValueStateTextView weekDay6;
    private ValueStateTextView weekDay7;
    /**
     * The seven toggles in layout order, used when setting their labels.
     */
    private ArrayList<ValueStateTextView> values = new ArrayList<ValueStateTextView>();
    private boolean[] repetitions;
    private OnWeekCheckedChange onChange;
    private boolean[] tempRepetitions = new boolean[7];
    /**
     * The tag set in initAndSetDefault is the child's position, which indexes repetitions; the
     * listener receives the stored array itself, so the caller's array changes as well.
     */
    private View.OnClickListener toggle = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ValueStateTextView view = (ValueStateTextView) v;
            boolean isOpen = !view.isOpen();
            view.setOpen(isOpen);
            repetitions[(Integer) v.getTag()] = view.isOpen();
            DebugLog.i("repetitions:" + Arrays.toString(repetitions));
            if (onChange != null) {
                onChange.onChange(repetitions);
            }
        }
    };

    public WeekDayCheckAlarm(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.weekday_check, this);
        weekDay1 = (ValueStateTextView) this.findViewById(R.id.week_day1);
        weekDay2 = (ValueStateTextView) this.findViewById(R.id.week_day2);
        weekDay3 = (ValueStateTextView) this.findViewById(R.id.week_day3);
        weekDay4 = (ValueStateTextView) this.findViewById(R.id.week_day4);
        weekDay5 = (ValueStateTextView) this.findViewById(R.id.week_day5);
        weekDay6 = (ValueStateTextView) this.findViewById(R.id.week_day6);
        weekDay7 = (ValueStateTextView) this.findViewById(R.id.week_day7);

        values.add(weekDay1);
        values.add(weekDay2);
        values.add(weekDay3);
        values.add(weekDay4);
        values.add(weekDay5);
        values.add(weekDay6);
        values.add(weekDay7);
    }


    public interface OnWeekCheckedChange {
        void onChange(boolean[] checked);
    }

    /**
     * The array is kept by reference and needs an entry for each child; every direct child of this
     * layout is cast to ValueStateTextView. Clicks do nothing until this runs, since the click
     * handler is attached here.
     */
    public void initAndSetDefault(boolean[] repetitions) {
        this.repetitions = repetitions;
        setWeekDayCheck();
        for (int i = 0; i < getChildCount(); i++) {
            ValueStateTextView child = (ValueStateTextView) getChildAt(i);
            // 根据每天确定是否选中
            child.setOpen(repetitions[i]);
            child.setOnClickListener(toggle);
            child.setTag(i);
        }
    }

    /**
     * Returns the array passed in, as updated by clicks.
     */
    public boolean[] getRepetition() {
        return repetitions;
    }

    public void setOnChangeLinstener(OnWeekCheckedChange onChange) {
        this.onChange = onChange;
    }

    /**
     * Labels come from WeekUtil for the stored week start index, defaulting to 1, and are applied
     * in order to the first weeks.length toggles.
     */
    public void setWeekDayCheck() {
        String[] weeks = WeekUtil.getWeeksByWeekStartDay(getContext(), SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1));
        for (int i = 0; i < weeks.length; i++) {
            values.get(i).setText(weeks[i]);
        }
    }


}
