/*
 * Binds the seven view fields of TargetSettingActivity to views looked up by id in the source, and
 * clears them again on unbind. For each field, findRequiredView finds the view and castView
 * converts it to the field's declared type. The quoted field name is passed along so that a lookup
 * or cast failure can name the field.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class TargetSettingActivity$$ViewBinder<T extends TargetSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so every id here must exist in the bound
    // layout. Binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.target_setting_rg, "field 'mTargetSettingRg'");
    target.mTargetSettingRg = finder.castView(view, R.id.target_setting_rg, "field 'mTargetSettingRg'");
    view = finder.findRequiredView(source, R.id.target_setting_lv, "field 'mTargetSettingLv'");
    target.mTargetSettingLv = finder.castView(view, R.id.target_setting_lv, "field 'mTargetSettingLv'");
    view = finder.findRequiredView(source, R.id.target_setting_custom_rl, "field 'mCustomLayout'");
    target.mCustomLayout = finder.castView(view, R.id.target_setting_custom_rl, "field 'mCustomLayout'");
    view = finder.findRequiredView(source, R.id.custom_distance_tv, "field 'mCustomDistance'");
    target.mCustomDistance = finder.castView(view, R.id.custom_distance_tv, "field 'mCustomDistance'");
    view = finder.findRequiredView(source, R.id.custom_time_tv, "field 'mCustomTime'");
    target.mCustomTime = finder.castView(view, R.id.custom_time_tv, "field 'mCustomTime'");
    view = finder.findRequiredView(source, R.id.custom_calory_tv, "field 'mCustomCalory'");
    target.mCustomCalory = finder.castView(view, R.id.custom_calory_tv, "field 'mCustomCalory'");
    view = finder.findRequiredView(source, R.id.custom_checked_iv, "field 'custom_checked_iv'");
    target.custom_checked_iv = finder.castView(view, R.id.custom_checked_iv, "field 'custom_checked_iv'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity must not use these fields until bind runs again.
    target.mTargetSettingRg = null;
    target.mTargetSettingLv = null;
    target.mCustomLayout = null;
    target.mCustomDistance = null;
    target.mCustomTime = null;
    target.mCustomCalory = null;
    target.custom_checked_iv = null;
  }
}
