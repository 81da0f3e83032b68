/*
 * Connects NewAlarmSetActivity's fields to the views of its inflated layout and later releases
 * them. bind looks up each view by resource id through the finder, which fails for a missing id
 * and uses the quoted field description in its message. It then casts the view to the field's
 * declared type and stores it on the target. unbind sets the same fifteen fields back to null.
 * bind has to run before the activity touches any of these fields, and the fields must not be used
 * after unbind.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemNewAlarmSet;
import com.vallelia.veryfitpro.customview.WeekDayCheckAlarm;
import com.vallelia.veryfitpro.customview.wheel.WheelView;

public class NewAlarmSetActivity$$ViewBinder<T extends NewAlarmSetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the single view local. castView takes its target type from the assignment,
   * so a layout view of another class fails here, during binding, instead of at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remind_alarm_set, "field 'remindAlarmSet'");
    target.remindAlarmSet = finder.castView(view, R.id.remind_alarm_set, "field 'remindAlarmSet'");
    view = finder.findRequiredView(source, R.id.remind_wheel, "field 'remindWheel'");
    target.remindWheel = finder.castView(view, R.id.remind_wheel, "field 'remindWheel'");
    view = finder.findRequiredView(source, R.id.remind_alarm_set_content_ll, "field 'remindAlarmSetContentLl'");
    target.remindAlarmSetContentLl = finder.castView(view, R.id.remind_alarm_set_content_ll, "field 'remindAlarmSetContentLl'");
    view = finder.findRequiredView(source, R.id.remind_alarm_set_ll, "field 'remindAlarmSetLl'");
    target.remindAlarmSetLl = finder.castView(view, R.id.remind_alarm_set_ll, "field 'remindAlarmSetLl'");
    view = finder.findRequiredView(source, R.id.repeat_alarm_set, "field 'repeatAlarmSet'");
    target.repeatAlarmSet = finder.castView(view, R.id.repeat_alarm_set, "field 'repeatAlarmSet'");
    view = finder.findRequiredView(source, R.id.repeat_week_day, "field 'repeatWeekDay'");
    target.repeatWeekDay = finder.castView(view, R.id.repeat_week_day, "field 'repeatWeekDay'");
    view = finder.findRequiredView(source, R.id.repeat_alarm_set_content_ll, "field 'repeatAlarmSetContentLl'");
    target.repeatAlarmSetContentLl = finder.castView(view, R.id.repeat_alarm_set_content_ll, "field 'repeatAlarmSetContentLl'");
    view = finder.findRequiredView(source, R.id.repeat_alarm_set_ll, "field 'repeatAlarmSetLl'");
    target.repeatAlarmSetLl = finder.castView(view, R.id.repeat_alarm_set_ll, "field 'repeatAlarmSetLl'");
    view = finder.findRequiredView(source, R.id.time_alarm_set, "field 'timeAlarmSet'");
    target.timeAlarmSet = finder.castView(view, R.id.time_alarm_set, "field 'timeAlarmSet'");
    view = finder.findRequiredView(source, R.id.alarm_set_am_pm, "field 'alarmSetAmPm'");
    target.alarmSetAmPm = finder.castView(view, R.id.alarm_set_am_pm, "field 'alarmSetAmPm'");
    view = finder.findRequiredView(source, R.id.alarm_set_hour, "field 'alarmSetHour'");
    target.alarmSetHour = finder.castView(view, R.id.alarm_set_hour, "field 'alarmSetHour'");
    view = finder.findRequiredView(source, R.id.alarm_set_min, "field 'alarmSetMin'");
    target.alarmSetMin = finder.castView(view, R.id.alarm_set_min, "field 'alarmSetMin'");
    // The field named pointWheelView is bound to the id point, which the activity uses as the
    // fixed separator column between hour and minute.
    view = finder.findRequiredView(source, R.id.point, "field 'pointWheelView'");
    target.pointWheelView = finder.castView(view, R.id.point, "field 'pointWheelView'");
    view = finder.findRequiredView(source, R.id.time_alarm_set_content_ll, "field 'timeAlarmSetContentLl'");
    target.timeAlarmSetContentLl = finder.castView(view, R.id.time_alarm_set_content_ll, "field 'timeAlarmSetContentLl'");
    view = finder.findRequiredView(source, R.id.time_alarm_set_ll, "field 'timeAlarmSetLl'");
    target.timeAlarmSetLl = finder.castView(view, R.id.time_alarm_set_ll, "field 'timeAlarmSetLl'");
  }

  /**
   * Clears every reference bind set, in the same order, so the target no longer holds the views. A
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.remindAlarmSet = null;
    target.remindWheel = null;
    target.remindAlarmSetContentLl = null;
    target.remindAlarmSetLl = null;
    target.repeatAlarmSet = null;
    target.repeatWeekDay = null;
    target.repeatAlarmSetContentLl = null;
    target.repeatAlarmSetLl = null;
    target.timeAlarmSet = null;
    target.alarmSetAmPm = null;
    target.alarmSetHour = null;
    target.alarmSetMin = null;
    target.pointWheelView = null;
    target.timeAlarmSetContentLl = null;
    target.timeAlarmSetLl = null;
  }
}
