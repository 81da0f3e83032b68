/*
 * Finds the required auto_detect_lv view, casts it to ListView and stores it in the activity's
 * autoDetectLv field. unbind sets that field back to null.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class HeartRateAutoDetectActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.HeartRateAutoDetectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auto_detect_lv, "field 'autoDetectLv'");
    target.autoDetectLv = finder.<ListView>castView(view, R.id.auto_detect_lv, "field 'autoDetectLv'");
  }

  @Override
  public void unbind(T target) {
    target.autoDetectLv = null;
  }
}
