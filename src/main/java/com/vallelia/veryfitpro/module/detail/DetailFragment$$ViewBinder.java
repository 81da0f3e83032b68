/*
 * Connects DetailFragment to its inflated layout: bind finds four required views by id, casts them
 * into the fragment's fields and sets a click listener that forwards to onViewClicked, and unbind
 * clears those fields again.
 */
package com.vallelia.veryfitpro.module.detail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.DetailViewPager;
import com.vallelia.veryfitpro.customview.SlidingTabLayout;

public class DetailFragment$$ViewBinder<T extends DetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description of the target, which the finder uses in its error when the
    // view is missing or of the wrong type.
    view = finder.findRequiredView(source, R.id.chart_container, "field 'chartContainer'");
    target.chartContainer = finder.castView(view, R.id.chart_container, "field 'chartContainer'");
    view = finder.findRequiredView(source, R.id.chart_type_tv, "field 'chartTypeTv'");
    target.chartTypeTv = finder.castView(view, R.id.chart_type_tv, "field 'chartTypeTv'");
    view = finder.findRequiredView(source, R.id.bottomViewPager, "field 'mBottomViewPager'");
    target.mBottomViewPager = finder.castView(view, R.id.bottomViewPager, "field 'mBottomViewPager'");
    view = finder.findRequiredView(source, R.id.details_change_item, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.details_change_item, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.chart_type_iv, "method 'onViewClicked'");
    // The debouncing listener ignores rapid repeat taps, so one tap cycles the chart period once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // With the fields nulled, the fragment's posted redraw sees chartContainer as null and skips
    // its work.
    target.chartContainer = null;
    target.chartTypeTv = null;
    target.mBottomViewPager = null;
    target.tabLayout = null;
  }
}
