/*
 * Wires SportTypeRunActivity's views to its fields and click handling for ButterKnife. bind looks
 * up each required view by id in source, casts it to the field's declared type and stores it on
 * the target. The start and end buttons also get listeners that forward to target.onClick. unbind
 * clears the same eleven fields, so the activity stops holding the views.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.SlideUnLockView;
import com.vallelia.veryfitpro.customview.UnlockView;

public class SportTypeRunActivity$$ViewBinder<T extends SportTypeRunActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every id
    // listed here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.iv_sport_type, "field 'ivSportType'");
    target.ivSportType = finder.castView(view, R.id.iv_sport_type, "field 'ivSportType'");
    view = finder.findRequiredView(source, R.id.iv_start_run, "field 'iv_start_run' and method 'onClick'");
    target.iv_start_run = finder.castView(view, R.id.iv_start_run, "field 'iv_start_run'");
    // DebouncingOnClickListener drops rapid repeated clicks. Both buttons forward to the same
    // target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_end_run, "field 'iv_end_run' and method 'onClick'");
    target.iv_end_run = finder.castView(view, R.id.iv_end_run, "field 'iv_end_run'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain View fields need no cast, so the found view is stored directly.
    view = finder.findRequiredView(source, R.id.rl_lock_layout, "field 'rl_lock_layout'");
    target.rl_lock_layout = view;
    view = finder.findRequiredView(source, R.id.ll_more_sportbuttons, "field 'll_more_sportbuttons'");
    target.ll_more_sportbuttons = view;
    view = finder.findRequiredView(source, R.id.slide_unlock_view_start_pause, "field 'slideUnLockView'");
    target.slideUnLockView = finder.castView(view, R.id.slide_unlock_view_start_pause, "field 'slideUnLockView'");
    view = finder.findRequiredView(source, R.id.unlock_view, "field 'unlockView'");
    target.unlockView = finder.castView(view, R.id.unlock_view, "field 'unlockView'");
    view = finder.findRequiredView(source, R.id.tv_sport_duration, "field 'tvSportDuration'");
    target.tvSportDuration = finder.castView(view, R.id.tv_sport_duration, "field 'tvSportDuration'");
    view = finder.findRequiredView(source, R.id.tv_heart, "field 'tvHeart'");
    target.tvHeart = finder.castView(view, R.id.tv_heart, "field 'tvHeart'");
    view = finder.findRequiredView(source, R.id.tv_calorie, "field 'tvCalorie'");
    target.tvCalorie = finder.castView(view, R.id.tv_calorie, "field 'tvCalorie'");
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mDivider = view;
  }

  /**
   * Must null exactly the fields that bind set; a field added to bind but left out here keeps its
   * view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivSportType = null;
    target.iv_start_run = null;
    target.iv_end_run = null;
    target.rl_lock_layout = null;
    target.ll_more_sportbuttons = null;
    target.slideUnLockView = null;
    target.unlockView = null;
    target.tvSportDuration = null;
    target.tvHeart = null;
    target.tvCalorie = null;
    target.mDivider = null;
  }
}
