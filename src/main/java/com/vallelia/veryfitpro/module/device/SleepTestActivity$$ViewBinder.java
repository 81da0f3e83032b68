/*
 * Binds the eleven views of the sleep test screen into the matching fields of a SleepTestActivity,
 * and clears them again. bind looks up each id in the given source and casts it to the field's
 * type. unbind nulls the same fields so the views are not held after the screen is torn down.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

public class SleepTestActivity$$ViewBinder<T extends SleepTestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is absent from the source, or the view there is of another
   * type, the Finder raises an error whose message holds the quoted field description, so the
   * layout and the field types must stay in step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
    target.layoutLeft = finder.castView(view, R.id.layout_left, "field 'layoutLeft'");
    view = finder.findRequiredView(source, R.id.layout_mid, "field 'layoutMid'");
    target.layoutMid = finder.castView(view, R.id.layout_mid, "field 'layoutMid'");
    view = finder.findRequiredView(source, R.id.layout_right, "field 'layoutRight'");
    target.layoutRight = finder.castView(view, R.id.layout_right, "field 'layoutRight'");
    view = finder.findRequiredView(source, R.id.layout_parent, "field 'layoutParent'");
    target.layoutParent = finder.castView(view, R.id.layout_parent, "field 'layoutParent'");
    view = finder.findRequiredView(source, R.id.wrist_model_toggle, "field 'wristModelToggle'");
    // wristModelToggle is cast to ItemToggleLayout, so the view under wrist_model_toggle must be
    // that class or a subclass of it.
    target.wristModelToggle = finder.castView(view, R.id.wrist_model_toggle, "field 'wristModelToggle'");
    view = finder.findRequiredView(source, R.id.set_model_intro_tv, "field 'setModelIntroTv'");
    target.setModelIntroTv = finder.castView(view, R.id.set_model_intro_tv, "field 'setModelIntroTv'");
    view = finder.findRequiredView(source, R.id.start_times_tv, "field 'startTimesTv'");
    target.startTimesTv = finder.castView(view, R.id.start_times_tv, "field 'startTimesTv'");
    view = finder.findRequiredView(source, R.id.start_time_rl, "field 'startTimeRl'");
    target.startTimeRl = finder.castView(view, R.id.start_time_rl, "field 'startTimeRl'");
    view = finder.findRequiredView(source, R.id.end_times_tv, "field 'endTimesTv'");
    target.endTimesTv = finder.castView(view, R.id.end_times_tv, "field 'endTimesTv'");
    view = finder.findRequiredView(source, R.id.end_time_rl, "field 'endTimeRl'");
    target.endTimeRl = finder.castView(view, R.id.end_time_rl, "field 'endTimeRl'");
    view = finder.findRequiredView(source, R.id.setting_time_ll, "field 'settingTimeLl'");
    target.settingTimeLl = finder.castView(view, R.id.setting_time_ll, "field 'settingTimeLl'");
  }

  /**
   * Nulls exactly the fields that bind sets, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.layoutLeft = null;
    target.layoutMid = null;
    target.layoutRight = null;
    target.layoutParent = null;
    target.wristModelToggle = null;
    target.setModelIntroTv = null;
    target.startTimesTv = null;
    target.startTimeRl = null;
    target.endTimesTv = null;
    target.endTimeRl = null;
    target.settingTimeLl = null;
  }
}
