/*
 * Looks up seven views of the do-not-disturb screen by resource id and stores each one, cast to
 * its widget type, into the matching field of a DisturbModelActivity. unbind then clears those
 * same fields, so the activity keeps no view references once it is unbound.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

public class DisturbModelActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.DisturbModelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.disturb_model_toggle, "field 'disturbModelToggle'");
    target.disturbModelToggle = finder.<ItemToggleLayout>castView(view, R.id.disturb_model_toggle, "field 'disturbModelToggle'");
    view = finder.findRequiredView(source, R.id.disturb_model_intro_tv, "field 'disturbModelIntroTv'");
    target.disturbModelIntroTv = finder.<TextView>castView(view, R.id.disturb_model_intro_tv, "field 'disturbModelIntroTv'");
    view = finder.findRequiredView(source, R.id.start_times_tv, "field 'startTimesTv'");
    target.startTimesTv = finder.<TextView>castView(view, R.id.start_times_tv, "field 'startTimesTv'");
    view = finder.findRequiredView(source, R.id.start_time_rl, "field 'startTimeRl'");
    target.startTimeRl = finder.<RelativeLayout>castView(view, R.id.start_time_rl, "field 'startTimeRl'");
    view = finder.findRequiredView(source, R.id.end_times_tv, "field 'endTimesTv'");
    target.endTimesTv = finder.<TextView>castView(view, R.id.end_times_tv, "field 'endTimesTv'");
    view = finder.findRequiredView(source, R.id.end_time_rl, "field 'endTimeRl'");
    target.endTimeRl = finder.<RelativeLayout>castView(view, R.id.end_time_rl, "field 'endTimeRl'");
    view = finder.findRequiredView(source, R.id.setting_time_ll, "field 'settingTimeLl'");
    target.settingTimeLl = finder.<LinearLayout>castView(view, R.id.setting_time_ll, "field 'settingTimeLl'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the seven fields that bind assigns, so any field added to bind must also be
    // cleared here.
    target.disturbModelToggle = null;
    target.disturbModelIntroTv = null;
    target.startTimesTv = null;
    target.startTimeRl = null;
    target.endTimesTv = null;
    target.endTimeRl = null;
    target.settingTimeLl = null;
  }
}
