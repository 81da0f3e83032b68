/*
 * ButterKnife binder for DetailPressureActivity. bind looks up six views by id in source, casts
 * each to its field's type and stores it on the target. Clicks on ivPre and ivNext go to
 * target.onClick through a DebouncingOnClickListener. unbind clears the same six fields. A
 * required id missing from the layout makes findRequiredView fail, and the quoted description
 * names the field in that error.
 */
package com.vallelia.veryfitpro.module.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class DetailPressureActivity$$ViewBinder<T extends DetailPressureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.timeLinePressureBarChart, "field 'timeLinePressureBarChart'");
    target.timeLinePressureBarChart = finder.castView(view, R.id.timeLinePressureBarChart, "field 'timeLinePressureBarChart'");
    view = finder.findRequiredView(source, R.id.day_week_month, "field 'day_week_month'");
    target.day_week_month = finder.castView(view, R.id.day_week_month, "field 'day_week_month'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    // This view gets both a field and a click listener, so the lookup description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.ivPre, "field 'ivPre' and method 'onClick'");
    target.ivPre = finder.castView(view, R.id.ivPre, "field 'ivPre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onClick'");
    target.ivNext = finder.castView(view, R.id.ivNext, "field 'ivNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be released once the target is unbound; the click
    // listeners stay on the views.
    target.timeLinePressureBarChart = null;
    target.day_week_month = null;
    target.tvDate = null;
    target.ivPre = null;
    target.ivNext = null;
    target.viewPager = null;
  }
}
