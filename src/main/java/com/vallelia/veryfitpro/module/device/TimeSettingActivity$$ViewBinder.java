/*
 * Assigns the ListView list_time_mode to TimeSettingActivity.listTimeMode on bind and fails with
 * the field name if the view is missing. On unbind it sets the field back to null.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class TimeSettingActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.TimeSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list_time_mode, "field 'listTimeMode'");
    target.listTimeMode = (ListView) finder.castView(view, R.id.list_time_mode, "field 'listTimeMode'");
  }

  @Override
  public void unbind(T target) {
    target.listTimeMode = null;
  }
}
