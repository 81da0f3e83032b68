/*
 * ButterKnife binder for the AGPS mode screen: bind looks up the list and tips views by id in the
 * source, casts them and stores them in the activity's package-visible fields, and unbind clears
 * those same fields.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class AGPSUpdateModeSettingActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.AGPSUpdateModeSettingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.auto_detect_lv, "field 'auto_detect_lv'");
    target.auto_detect_lv = (ListView) finder.castView(view, R.id.auto_detect_lv, "field 'auto_detect_lv'");
    view = (View) finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = (TextView) finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
  }

  /**
   * Nulls both fields so the activity no longer holds the bound views after unbinding.
   */
  @Override public void unbind(T target) {
    target.auto_detect_lv = null;
    target.mTvTips = null;
  }
}
