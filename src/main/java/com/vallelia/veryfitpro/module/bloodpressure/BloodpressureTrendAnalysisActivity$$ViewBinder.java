/*
 * Binds the trend analysis screen's views to the activity's fields after inflation and clears them
 * on unbind. bind looks up each view by id with findRequiredView, casts it to the field's type and
 * stores it. The left and right arrows also get a click listener that forwards to onViewClicked.
 * unbind nulls the same thirteen fields, so the activity must not use them after that call.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.BloodpressureAnalysisView;

public class BloodpressureTrendAnalysisActivity$$ViewBinder<T extends BloodpressureTrendAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field or method, so a failed lookup reports which binding
   * had no view with that id.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.blood_data_lv, "field 'blood_data_lv'");
    target.blood_data_lv = finder.castView(view, R.id.blood_data_lv, "field 'blood_data_lv'");
    view = finder.findRequiredView(source, R.id.date_tv, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.date_tv, "field 'mDate'");
    // The left arrow is both stored and made clickable. DebouncingOnClickListener drops rapid
    // repeat taps before they reach onViewClicked.
    view = finder.findRequiredView(source, R.id.left, "field 'mLeft' and method 'onViewClicked'");
    target.mLeft = finder.castView(view, R.id.left, "field 'mLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right arrow shares the same handler; onViewClicked tells the arrows apart by view id.
    view = finder.findRequiredView(source, R.id.right, "field 'mRight' and method 'onViewClicked'");
    target.mRight = finder.castView(view, R.id.right, "field 'mRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.day_week_month, "field 'mDayWeekMonth'");
    target.mDayWeekMonth = finder.castView(view, R.id.day_week_month, "field 'mDayWeekMonth'");
    view = finder.findRequiredView(source, R.id.bloodpressureAnalysisView, "field 'mBloodChart'");
    target.mBloodChart = finder.castView(view, R.id.bloodpressureAnalysisView, "field 'mBloodChart'");
    view = finder.findRequiredView(source, R.id.lastest, "field 'mLastest'");
    target.mLastest = finder.castView(view, R.id.lastest, "field 'mLastest'");
    view = finder.findRequiredView(source, R.id.max, "field 'mMax'");
    target.mMax = finder.castView(view, R.id.max, "field 'mMax'");
    view = finder.findRequiredView(source, R.id.min, "field 'mMin'");
    target.mMin = finder.castView(view, R.id.min, "field 'mMin'");
    view = finder.findRequiredView(source, R.id.lastest_text, "field 'mLastestText'");
    target.mLastestText = finder.castView(view, R.id.lastest_text, "field 'mLastestText'");
    // mTitle is bound to the layout_parent container and cast to LinearLayout, not to a text view.
    view = finder.findRequiredView(source, R.id.layout_parent, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.layout_parent, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.mTopLayout = finder.castView(view, R.id.top_layout, "field 'mTopLayout'");
  }

  /**
   * Nulls every bound field so the views are not held once the binding is released.
   */
  @Override public void unbind(T target) {
    target.blood_data_lv = null;
    target.mDate = null;
    target.mLeft = null;
    target.mRight = null;
    target.mDayWeekMonth = null;
    target.mBloodChart = null;
    target.mLastest = null;
    target.mMax = null;
    target.mMin = null;
    target.mLastestText = null;
    target.mTitle = null;
    target.mBottomLayout = null;
    target.mTopLayout = null;
  }
}
