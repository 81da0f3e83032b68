/*
 * Connects the views of the run screen to SportRunActivity. bind looks up each required view in
 * source by its id, casts it to the field's declared type and stores it on the target, and unbind
 * sets the same fields back to null. Five views (iv_end, show_map, iv_show_more, iv_location,
 * iv_continue) also get a click listener, and each one forwards to target.onClick, which tells
 * them apart by id. bind must run after the layout holding these ids is inflated.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.CustomGPSView;
import com.vallelia.veryfitpro.customview.RunBottomView;
import com.vallelia.veryfitpro.customview.RunTargetView;
import com.vallelia.veryfitpro.customview.SlideUnLockView;
import com.vallelia.veryfitpro.customview.UnlockView;

/**
 * Because the binder is generic over T, it serves SportRunActivity and any subclass, and it writes
 * straight into the activity's package-visible fields.
 */
public class SportRunActivity$$ViewBinder<T extends SportRunActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * bind throws on the first required id that is missing from source, so the fields after that one
   * stay unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This is a scratch variable that each lookup overwrites, so a listener has to be attached
    // before the next findRequiredView call.
    View view;
    // The quoted text only names the field and method in the exception ButterKnife throws when the
    // id is absent. iv_end is declared as a plain View, so it needs no castView.
    view = finder.findRequiredView(source, R.id.iv_end, "field 'iv_end' and method 'onClick'");
    target.iv_end = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap leads to a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view. onClick switches on its id, which is why all five listeners can
        // share one handler.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_distance, "field 'tv_total_distance'");
    // castView throws with this description if the view at the id is not the field's type, here
    // RunBottomView.
    target.tv_total_distance = finder.castView(view, R.id.tv_total_distance, "field 'tv_total_distance'");
    view = finder.findRequiredView(source, R.id.tv_calorie, "field 'tv_calorie'");
    target.tv_calorie = finder.castView(view, R.id.tv_calorie, "field 'tv_calorie'");
    view = finder.findRequiredView(source, R.id.tv_header_rate, "field 'tv_header_rate'");
    target.tv_header_rate = finder.castView(view, R.id.tv_header_rate, "field 'tv_header_rate'");
    view = finder.findRequiredView(source, R.id.tv_total_time, "field 'tv_total_time'");
    target.tv_total_time = finder.castView(view, R.id.tv_total_time, "field 'tv_total_time'");
    view = finder.findRequiredView(source, R.id.show_map, "field 'mShowMap' and method 'onClick'");
    // The show_map view is stored as mShowMap. Its click makes onClick call hidMap, which
    // collapses ll_run_bottom.
    target.mShowMap = finder.castView(view, R.id.show_map, "field 'mShowMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_show_more, "field 'mHideMap' and method 'onClick'");
    // The iv_show_more id is stored under the field name mHideMap, yet its click makes onClick
    // call showMap, which reveals ll_run_bottom.
    target.mHideMap = finder.castView(view, R.id.iv_show_more, "field 'mHideMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_map_time, "field 'tvMapTime'");
    target.tvMapTime = finder.castView(view, R.id.tv_map_time, "field 'tvMapTime'");
    view = finder.findRequiredView(source, R.id.tv_map_distance, "field 'tvMapDistance'");
    target.tvMapDistance = finder.castView(view, R.id.tv_map_distance, "field 'tvMapDistance'");
    view = finder.findRequiredView(source, R.id.tv_map_distance_unit, "field 'tvMapDistanceUnit'");
    target.tvMapDistanceUnit = finder.castView(view, R.id.tv_map_distance_unit, "field 'tvMapDistanceUnit'");
    view = finder.findRequiredView(source, R.id.iv_location, "field 'iv_location' and method 'onClick'");
    // Like iv_end, iv_location is declared as a plain View and is assigned without a cast.
    target.iv_location = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_run, "field 'rl_run'");
    target.rl_run = finder.castView(view, R.id.rl_run, "field 'rl_run'");
    view = finder.findRequiredView(source, R.id.ll_run_bottom, "field 'll_run_bottom'");
    target.ll_run_bottom = finder.castView(view, R.id.ll_run_bottom, "field 'll_run_bottom'");
    view = finder.findRequiredView(source, R.id.iv_continue, "field 'iv_continue' and method 'onClick'");
    target.iv_continue = finder.castView(view, R.id.iv_continue, "field 'iv_continue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unlock_view, "field 'unlock_view'");
    // initViews registers the activity as the listener of this UnlockView, so that call depends on
    // bind having filled the field first.
    target.unlock_view = finder.castView(view, R.id.unlock_view, "field 'unlock_view'");
    view = finder.findRequiredView(source, R.id.rl_lock_layout, "field 'rl_lock_layout'");
    target.rl_lock_layout = finder.castView(view, R.id.rl_lock_layout, "field 'rl_lock_layout'");
    view = finder.findRequiredView(source, R.id.rl_unlock_layout, "field 'rl_unlock_layout'");
    target.rl_unlock_layout = finder.castView(view, R.id.rl_unlock_layout, "field 'rl_unlock_layout'");
    view = finder.findRequiredView(source, R.id.slide_unlock_view_start_pause, "field 'mSlideUnLockView'");
    // The field name differs from the id slide_unlock_view_start_pause, and the error text uses
    // the field name.
    target.mSlideUnLockView = finder.castView(view, R.id.slide_unlock_view_start_pause, "field 'mSlideUnLockView'");
    view = finder.findRequiredView(source, R.id.tv_av_pace, "field 'tv_av_pace'");
    target.tv_av_pace = finder.castView(view, R.id.tv_av_pace, "field 'tv_av_pace'");
    view = finder.findRequiredView(source, R.id.gps_view, "field 'gps_view'");
    target.gps_view = finder.castView(view, R.id.gps_view, "field 'gps_view'");
    view = finder.findRequiredView(source, R.id.gps_view2, "field 'gps_view2'");
    target.gps_view2 = finder.castView(view, R.id.gps_view2, "field 'gps_view2'");
    view = finder.findRequiredView(source, R.id.state_bar_view, "field 'state_bar_view'");
    // initViews later sets this spacer view's height to the status bar height.
    target.state_bar_view = view;
    view = finder.findRequiredView(source, R.id.runTargetView, "field 'runTargetView'");
    target.runTargetView = finder.castView(view, R.id.runTargetView, "field 'runTargetView'");
    view = finder.findRequiredView(source, R.id.tv_target, "field 'tvTarget'");
    target.tvTarget = finder.castView(view, R.id.tv_target, "field 'tvTarget'");
    view = finder.findRequiredView(source, R.id.ll_target, "field 'llTarget'");
    target.llTarget = finder.castView(view, R.id.ll_target, "field 'llTarget'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'");
    target.tv_progress = finder.castView(view, R.id.tv_progress, "field 'tv_progress'");
    view = finder.findRequiredView(source, R.id.tv_signal, "field 'tv_signal'");
    target.tv_signal = finder.castView(view, R.id.tv_signal, "field 'tv_signal'");
    view = finder.findRequiredView(source, R.id.tv_signal2, "field 'tv_signal2'");
    target.tv_signal2 = finder.castView(view, R.id.tv_signal2, "field 'tv_signal2'");
    view = finder.findRequiredView(source, R.id.iv_no_location, "field 'ivNoLocation'");
    target.ivNoLocation = finder.castView(view, R.id.iv_no_location, "field 'ivNoLocation'");
  }

  /**
   * unbind clears the same 29 fields that bind assigns, in the same order. After it runs, any use
   * of these fields from the activity sees null.
   */
  @Override
  public void unbind(T target) {
    target.iv_end = null;
    target.tv_total_distance = null;
    target.tv_calorie = null;
    target.tv_header_rate = null;
    target.tv_total_time = null;
    target.mShowMap = null;
    target.mHideMap = null;
    target.tvMapTime = null;
    target.tvMapDistance = null;
    target.tvMapDistanceUnit = null;
    target.iv_location = null;
    target.rl_run = null;
    target.ll_run_bottom = null;
    target.iv_continue = null;
    target.unlock_view = null;
    target.rl_lock_layout = null;
    target.rl_unlock_layout = null;
    target.mSlideUnLockView = null;
    target.tv_av_pace = null;
    target.gps_view = null;
    target.gps_view2 = null;
    target.state_bar_view = null;
    target.runTargetView = null;
    target.tvTarget = null;
    target.llTarget = null;
    target.tv_progress = null;
    target.tv_signal = null;
    target.tv_signal2 = null;
    target.ivNoLocation = null;
  }
}
