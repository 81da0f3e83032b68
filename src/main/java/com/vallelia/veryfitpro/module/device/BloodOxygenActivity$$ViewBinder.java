/*
 * Binds the seven view fields of BloodOxygenActivity to views in the layout source by resource id,
 * and clears them again. bind fills each field in two steps, using one shared local:
 * findRequiredView looks the view up, with a description naming the field for ButterKnife's error
 * message if it is missing, then castView converts it to the field's declared type. unbind nulls
 * the same seven fields. Both methods must list exactly the @Bind fields of the activity.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

public class BloodOxygenActivity$$ViewBinder<T extends BloodOxygenActivity> implements ButterKnife.ViewBinder<T>
{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.disturb_model_toggle, "field 'disturbModelToggle'");
    target.disturbModelToggle = finder.castView(view, R.id.disturb_model_toggle, "field 'disturbModelToggle'");
    view = finder.findRequiredView(source, R.id.disturb_model_intro_tv, "field 'disturbModelIntroTv'");
    target.disturbModelIntroTv = finder.castView(view, R.id.disturb_model_intro_tv, "field 'disturbModelIntroTv'");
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

  @Override public void unbind(T target)
  {
    // Drops every reference that bind assigned, so the activity no longer holds the views after
    // unbinding.
    target.disturbModelToggle = null;
    target.disturbModelIntroTv = null;
    target.startTimesTv = null;
    target.startTimeRl = null;
    target.endTimesTv = null;
    target.endTimeRl = null;
    target.settingTimeLl = null;
  }
}
