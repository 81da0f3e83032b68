/*
 * Looks up the two ruler views of BloodpressureModifyActivity by id in the given source, casts
 * them and stores them in the activity's public fields; unbind clears both fields again.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.BloodpressureRulerView;

public class BloodpressureModifyActivity$$ViewBinder<T extends BloodpressureModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so the layout must
    // contain both rulers.
    view = finder.findRequiredView(source, R.id.shrink_bloodpressure_rulerView, "field 'bloodpressureRulerView_shrink'");
    target.bloodpressureRulerView_shrink = finder.castView(view, R.id.shrink_bloodpressure_rulerView, "field 'bloodpressureRulerView_shrink'");
    view = finder.findRequiredView(source, R.id.diastolic_bloodpressure_rulerView, "field 'bloodpressureRulerView_diastolic'");
    target.bloodpressureRulerView_diastolic = finder.castView(view, R.id.diastolic_bloodpressure_rulerView, "field 'bloodpressureRulerView_diastolic'");
  }

  /**
   * Clearing the fields drops the activity's references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.bloodpressureRulerView_shrink = null;
    target.bloodpressureRulerView_diastolic = null;
  }
}
