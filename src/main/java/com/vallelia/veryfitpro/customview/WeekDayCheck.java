/*
 * Inflates the weekday layout into itself, tags each child with its position and listens for their
 * clicks. initAndSetDefault keeps the caller's array and shows its values; each click flips the
 * child's state, writes it to the same position in that array and passes the array to the
 * listener. Every child is cast to ValueStateTextView.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallelia.veryfitpro.R;

/**
 * Seven weekday toggles over the caller's array; each flip is written there and reported.
 */
public class WeekDayCheck extends LinearLayout implements View.OnClickListener {

    public interface OnWeekCheckedChange {
        void onChange(boolean[] weeks);
    }

    private boolean[] weeks = new boolean[7];
    private OnWeekCheckedChange listener;

    public WeekDayCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.weekday_check, this);
        for (int i = 0; i < getChildCount(); i++) {
            // The tag is the child's index, which onClick uses as the array position, so child 0
            // maps to weeks[0].
            getChildAt(i).setTag(i);
            getChildAt(i).setOnClickListener(this);
        }
    }

    public void initAndSetDefault(boolean[] weeks) {
        // The array is kept, not copied, so the caller sees every later flip in it. If it is
        // shorter than the number of children, the extra children keep their current state.
        this.weeks = weeks;
        for (int i = 0; i < getChildCount() && i < weeks.length; i++) {
            ((ValueStateTextView) getChildAt(i)).setOpen(weeks[i]);
        }
    }

    public void setOnChangeLinstener(OnWeekCheckedChange listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        ValueStateTextView view = (ValueStateTextView) v;
        view.setOpen(!view.isOpen());
        // The new state is read back from the view after the flip, so the array and the view
        // always agree.
        weeks[(Integer) v.getTag()] = view.isOpen();
        if (listener != null) {
            listener.onChange(weeks);
        }
    }
}
