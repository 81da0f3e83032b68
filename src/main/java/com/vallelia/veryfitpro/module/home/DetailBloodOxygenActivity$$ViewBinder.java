/*
 * Links DetailBloodOxygenActivity's view fields to views found by id when bind runs, and clears
 * them in unbind. The two arrow images get debouncing click listeners that both forward to the
 * activity's single onClick, which tells them apart by view id.
 */
package com.vallelia.veryfitpro.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.CustomerViewpager;

public class DetailBloodOxygenActivity$$ViewBinder<T extends DetailBloodOxygenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the activity's
    // layout must contain all five of these views.
    view = finder.findRequiredView(source, R.id.day_week_month, "field 'day_week_month'");
    target.day_week_month = finder.castView(view, R.id.day_week_month, "field 'day_week_month'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ivPre, "field 'ivPre' and method 'onClick'");
    target.ivPre = finder.castView(view, R.id.ivPre, "field 'ivPre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onClick'");
    target.ivNext = finder.castView(view, R.id.ivNext, "field 'ivNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views once unbind is called.
    target.day_week_month = null;
    target.tvDate = null;
    target.ivPre = null;
    target.ivNext = null;
    target.viewPager = null;
  }
}
