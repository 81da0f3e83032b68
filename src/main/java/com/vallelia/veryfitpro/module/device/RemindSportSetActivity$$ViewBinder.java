/*
 * Looks up each view the sport reminder settings screen uses by its layout id, casts it to the
 * declared type of the matching field and stores it on the activity; unbind clears the same nine
 * fields so the activity no longer holds the views.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.customview.WeekDayCheck;

/**
 * The type bound ties the binder to RemindSportSetActivity and its subclasses, whose
 * package-visible fields it writes directly.
 */
public class RemindSportSetActivity$$ViewBinder<T extends RemindSportSetActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is found as a required view, so a layout lacking one of these ids fails here with
     * the quoted field name in the message rather than leaving a null field; the cast then checks
     * the view against the field's type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.remind_sport_switch, "field 'remindSportSwitch'");
        target.remindSportSwitch = finder.castView(view, R.id.remind_sport_switch, "field 'remindSportSwitch'");
        view = finder.findRequiredView(source, R.id.seekbarValue, "field 'seekbarValue'");
        target.seekbarValue = finder.castView(view, R.id.seekbarValue, "field 'seekbarValue'");
        view = finder.findRequiredView(source, R.id.remind_sport_interval, "field 'remindSportInterval'");
        target.remindSportInterval = finder.castView(view, R.id.remind_sport_interval, "field 'remindSportInterval'");
        view = finder.findRequiredView(source, R.id.rl_progress_min_max, "field 'rlProgressMinMax'");
        target.rlProgressMinMax = finder.castView(view, R.id.rl_progress_min_max, "field 'rlProgressMinMax'");
        view = finder.findRequiredView(source, R.id.remind_sport_start, "field 'remindSportStart'");
        target.remindSportStart = finder.castView(view, R.id.remind_sport_start, "field 'remindSportStart'");
        view = finder.findRequiredView(source, R.id.remind_sport_end, "field 'remindSportEnd'");
        target.remindSportEnd = finder.castView(view, R.id.remind_sport_end, "field 'remindSportEnd'");
        view = finder.findRequiredView(source, R.id.remind_sport_rl, "field 'remindSportRl'");
        target.remindSportRl = finder.castView(view, R.id.remind_sport_rl, "field 'remindSportRl'");
        view = finder.findRequiredView(source, R.id.week_day, "field 'weekDay'");
        target.weekDay = finder.castView(view, R.id.week_day, "field 'weekDay'");
        view = finder.findRequiredView(source, R.id.remind_sport_set_ll, "field 'remindSportSetLl'");
        target.remindSportSetLl = finder.castView(view, R.id.remind_sport_set_ll, "field 'remindSportSetLl'");
    }

    /**
     * Nulls every field set in bind, one for one; a field added to bind needs its matching line
     * here.
     */
    @Override public void unbind(T target) {
        target.remindSportSwitch = null;
        target.seekbarValue = null;
        target.remindSportInterval = null;
        target.rlProgressMinMax = null;
        target.remindSportStart = null;
        target.remindSportEnd = null;
        target.remindSportRl = null;
        target.weekDay = null;
        target.remindSportSetLl = null;
    }
}
