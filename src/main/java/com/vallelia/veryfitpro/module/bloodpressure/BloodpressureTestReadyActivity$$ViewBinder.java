/*
 * Binds the ring and text fields of the ready screen and attaches one click listener each to the
 * blood_linear and blood_button views. Both listeners pass the clicked view to onViewClicked,
 * which switches on its id. DebouncingOnClickListener drops repeat clicks that come in quick
 * succession, so a double tap does not start two activities.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.CircleProgressBar;

public class BloodpressureTestReadyActivity$$ViewBinder<T extends BloodpressureTestReadyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_progress_bar, "field 'mCircle'");
    target.mCircle = finder.castView(view, R.id.custom_progress_bar, "field 'mCircle'");
    view = finder.findRequiredView(source, R.id.data, "field 'mData'");
    target.mData = finder.castView(view, R.id.data, "field 'mData'");
    view = finder.findRequiredView(source, R.id.blood_linear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.blood_button, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mCircle = null;
    target.mData = null;
  }
}
