/*
 * Binds the run summary screen's layout views to the activity's fields and sends clicks from four
 * of those views to the activity's one onClick method. bind finds each view by id. Where a field
 * has a type, it casts the view to that type. It then attaches a debouncing listener to the
 * clickable views. unbind clears the seven fields, so the activity stops holding view references
 * after teardown.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class SportRunMainActivity$$ViewBinder<T extends SportRunMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rlTotalDistance is declared as a plain View, so it gets no cast, unlike the TextView fields
    // below.
    view = finder.findRequiredView(source, R.id.rl_total_distance, "field 'rlTotalDistance'");
    target.rlTotalDistance = view;
    view = finder.findRequiredView(source, R.id.tv_total_distance, "field 'tvTotalDistance' and method 'onClick'");
    target.tvTotalDistance = finder.castView(view, R.id.tv_total_distance, "field 'tvTotalDistance'");
    // DebouncingOnClickListener suppresses quick repeated taps, so a double tap does not open a
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_distance_unit, "field 'tvDistanceUnit'");
    target.tvDistanceUnit = finder.castView(view, R.id.tv_distance_unit, "field 'tvDistanceUnit'");
    view = finder.findRequiredView(source, R.id.tv_total_count, "field 'tvTotalCount'");
    target.tvTotalCount = finder.castView(view, R.id.tv_total_count, "field 'tvTotalCount'");
    view = finder.findRequiredView(source, R.id.tv_avg_pace, "field 'tvAvgPace'");
    target.tvAvgPace = finder.castView(view, R.id.tv_avg_pace, "field 'tvAvgPace'");
    view = finder.findRequiredView(source, R.id.tv_total_carloy, "field 'tvTotalCarloy'");
    target.tvTotalCarloy = finder.castView(view, R.id.tv_total_carloy, "field 'tvTotalCarloy'");
    view = finder.findRequiredView(source, R.id.tv_single_target, "field 'tvSingleTarget' and method 'onClick'");
    target.tvSingleTarget = finder.castView(view, R.id.tv_single_target, "field 'tvSingleTarget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_start and recordImageView have no matching field. Only their click listener is attached,
    // and both route into the same onClick switch.
    view = finder.findRequiredView(source, R.id.iv_start, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recordImageView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners stay on the views and still point to the
   * activity.
   */
  @Override
  public void unbind(T target) {
    target.rlTotalDistance = null;
    target.tvTotalDistance = null;
    target.tvDistanceUnit = null;
    target.tvTotalCount = null;
    target.tvAvgPace = null;
    target.tvTotalCarloy = null;
    target.tvSingleTarget = null;
  }
}
