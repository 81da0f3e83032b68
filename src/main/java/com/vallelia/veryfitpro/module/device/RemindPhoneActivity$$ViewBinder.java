/*
 * Binds the seven view fields of RemindPhoneActivity to views inside the given source, looking
 * each one up by resource id, and clears them again on unbind. bind has to run before the activity
 * reads any of these fields. unbind sets exactly the fields that bind filled back to null.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

public class RemindPhoneActivity$$ViewBinder<T extends RemindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView fails with a message naming the field if the id
    // is absent, and castView then turns the plain View into the field's declared type, such as
    // ItemToggleLayout or SeekBar.
    view = finder.findRequiredView(source, R.id.toggleLayout, "field 'toggleLayout'");
    target.toggleLayout = finder.castView(view, R.id.toggleLayout, "field 'toggleLayout'");
    view = finder.findRequiredView(source, R.id.phone_delay, "field 'phoneDelay'");
    target.phoneDelay = finder.castView(view, R.id.phone_delay, "field 'phoneDelay'");
    view = finder.findRequiredView(source, R.id.phone_remind_delay, "field 'phoneRemindDelay'");
    target.phoneRemindDelay = finder.castView(view, R.id.phone_remind_delay, "field 'phoneRemindDelay'");
    view = finder.findRequiredView(source, R.id.rl_progress_min_max, "field 'rlProgressMinMax'");
    target.rlProgressMinMax = finder.castView(view, R.id.rl_progress_min_max, "field 'rlProgressMinMax'");
    view = finder.findRequiredView(source, R.id.phone_ll, "field 'phoneLl'");
    target.phoneLl = finder.castView(view, R.id.phone_ll, "field 'phoneLl'");
    view = finder.findRequiredView(source, R.id.tv_alert_min, "field 'mTvAlertMin'");
    target.mTvAlertMin = finder.castView(view, R.id.tv_alert_min, "field 'mTvAlertMin'");
    view = finder.findRequiredView(source, R.id.tv_alert_max, "field 'mTvAlertMax'");
    target.mTvAlertMax = finder.castView(view, R.id.tv_alert_max, "field 'mTvAlertMax'");
  }

  @Override
  public void unbind(T target) {
    // After this the activity holds no references to the views, so the fields can only be used
    // again after a fresh bind.
    target.toggleLayout = null;
    target.phoneDelay = null;
    target.phoneRemindDelay = null;
    target.rlProgressMinMax = null;
    target.phoneLl = null;
    target.mTvAlertMin = null;
    target.mTvAlertMax = null;
  }
}
