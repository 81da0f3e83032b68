/*
 * Looks up the activity's four views by id and stores them in its fields. The three setting rows
 * also get a click listener that forwards to onViewClicked, while the tips text is bound only as a
 * field. The quoted descriptions appear only in the error Butter Knife raises when a required view
 * is missing or has the wrong type. unbind nulls the same four fields.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class MenstrualSetActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.MenstrualSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menstrual_length, "field 'mMenstrualLength' and method 'onViewClicked'");
    target.mMenstrualLength = finder.castView(view, R.id.menstrual_length, "field 'mMenstrualLength'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on a row opens its
    // dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cycle_length, "field 'mCycleLength' and method 'onViewClicked'");
    target.mCycleLength = finder.castView(view, R.id.cycle_length, "field 'mCycleLength'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.last_menstruation, "field 'mLastMenstruation' and method 'onViewClicked'");
    target.mLastMenstruation = finder.castView(view, R.id.last_menstruation, "field 'mLastMenstruation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tips text has no click handler, so only the field is assigned.
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
  }

  /**
   * Clearing the fields lets the views be released with the layout; any use of them after unbind
   * sees null.
   */
  @Override public void unbind(T target) {
    target.mMenstrualLength = null;
    target.mCycleLength = null;
    target.mLastMenstruation = null;
    target.mTvTips = null;
  }
}
