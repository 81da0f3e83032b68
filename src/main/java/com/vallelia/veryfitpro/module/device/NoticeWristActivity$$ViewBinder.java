/*
 * Wires NoticeWristActivity to its layout: bind looks up six views by id, casts each one to the
 * type of its matching field and stores it. It then gives the start-time and end-time rows click
 * listeners that both call target.onViewClicked with the clicked view. unbind clears the six view
 * fields again.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

public class NoticeWristActivity$$ViewBinder<T extends NoticeWristActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids fails the whole bind, and the
    // quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.wrist_model_toggle, "field 'wrist_model_toggle'");
    target.wrist_model_toggle = finder.castView(view, R.id.wrist_model_toggle, "field 'wrist_model_toggle'");
    view = finder.findRequiredView(source, R.id.setting_time_ll, "field 'setting_time_ll'");
    target.setting_time_ll = finder.castView(view, R.id.setting_time_ll, "field 'setting_time_ll'");
    view = finder.findRequiredView(source, R.id.disturb_model_intro_tv, "field 'disturb_model_intro_tv'");
    target.disturb_model_intro_tv = finder.castView(view, R.id.disturb_model_intro_tv, "field 'disturb_model_intro_tv'");
    view = finder.findRequiredView(source, R.id.tv_notice_wrist_tip, "field 'tv_notice_wrist_tip'");
    target.tv_notice_wrist_tip = finder.castView(view, R.id.tv_notice_wrist_tip, "field 'tv_notice_wrist_tip'");
    view = finder.findRequiredView(source, R.id.start_times_tv, "field 'start_times_tv'");
    target.start_times_tv = finder.castView(view, R.id.start_times_tv, "field 'start_times_tv'");
    view = finder.findRequiredView(source, R.id.end_times_tv, "field 'end_times_tv'");
    target.end_times_tv = finder.castView(view, R.id.end_times_tv, "field 'end_times_tv'");
    view = finder.findRequiredView(source, R.id.start_time_rl, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables clicking,
    // so a fast double tap on a row calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.end_time_rl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the six fields are nulled here; the click listeners set in bind stay on the two row
   * views.
   */
  @Override public void unbind(T target) {
    target.wrist_model_toggle = null;
    target.setting_time_ll = null;
    target.disturb_model_intro_tv = null;
    target.tv_notice_wrist_tip = null;
    target.start_times_tv = null;
    target.end_times_tv = null;
  }
}
