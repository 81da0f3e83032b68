/*
 * Binds the date, blood and remind text views of BloodpressureResultActivity by id and puts a
 * click listener on the blood button that calls onViewClicked; unbind clears the three text fields
 * but leaves the listener.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class BloodpressureResultActivity$$ViewBinder<T extends BloodpressureResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_tv, "field 'date_tv'");
    target.date_tv = finder.castView(view, R.id.date_tv, "field 'date_tv'");
    // The layout id boold_tv is the one stored in the field blood_tv.
    view = finder.findRequiredView(source, R.id.boold_tv, "field 'blood_tv'");
    target.blood_tv = finder.castView(view, R.id.boold_tv, "field 'blood_tv'");
    view = finder.findRequiredView(source, R.id.remind_tv, "field 'remind_tv'");
    target.remind_tv = finder.castView(view, R.id.remind_tv, "field 'remind_tv'");
    view = finder.findRequiredView(source, R.id.blood_button, "method 'onViewClicked'");
    // DebouncingOnClickListener filters taps that follow each other in quick succession, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.date_tv = null;
    target.blood_tv = null;
    target.remind_tv = null;
  }
}
