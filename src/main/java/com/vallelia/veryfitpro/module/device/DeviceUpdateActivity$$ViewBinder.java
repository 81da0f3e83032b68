/*
 * Binds and releases the eleven view fields of DeviceUpdateActivity through ButterKnife's
 * ViewBinder contract. bind looks up each view by resource id in the given source with
 * findRequiredView, which fails when an id is absent from the layout rather than leaving a field
 * null. castView then converts the view to the field's declared type before it is assigned. The
 * description string names the field so that a failure points at it. unbind nulls the same eleven
 * fields so the activity stops holding its views after release.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class DeviceUpdateActivity$$ViewBinder<T extends DeviceUpdateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines reuses the local view variable: find the view by id, then cast it to the
   * field's type. The same id is passed to castView so a type mismatch is reported against that
   * id. No step depends on an earlier one, so the order of the pairs does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.update_btn, "field 'mUpdateBtn'");
    target.mUpdateBtn = finder.castView(view, R.id.update_btn, "field 'mUpdateBtn'");
    view = finder.findRequiredView(source, R.id.tv_new_version_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_new_version_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_new_version, "field 'mIvUpdate'");
    target.mIvUpdate = finder.castView(view, R.id.iv_new_version, "field 'mIvUpdate'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mLayoutTop'");
    target.mLayoutTop = finder.castView(view, R.id.layout_top, "field 'mLayoutTop'");
    view = finder.findRequiredView(source, R.id.tv_new_version, "field 'mNewVersionTv'");
    target.mNewVersionTv = finder.castView(view, R.id.tv_new_version, "field 'mNewVersionTv'");
    view = finder.findRequiredView(source, R.id.tv_update_content, "field 'mUpdateContentTv'");
    target.mUpdateContentTv = finder.castView(view, R.id.tv_update_content, "field 'mUpdateContentTv'");
    view = finder.findRequiredView(source, R.id.iv_update_pb, "field 'mIvPb'");
    target.mIvPb = finder.castView(view, R.id.iv_update_pb, "field 'mIvPb'");
    view = finder.findRequiredView(source, R.id.layout_update_button, "field 'mLayoutUpdate'");
    target.mLayoutUpdate = finder.castView(view, R.id.layout_update_button, "field 'mLayoutUpdate'");
    view = finder.findRequiredView(source, R.id.tv_update_progress, "field 'mUpdateProgressTv'");
    target.mUpdateProgressTv = finder.castView(view, R.id.tv_update_progress, "field 'mUpdateProgressTv'");
    view = finder.findRequiredView(source, R.id.update_progress_pb, "field 'mUpdateProgressPb'");
    target.mUpdateProgressPb = finder.castView(view, R.id.update_progress_pb, "field 'mUpdateProgressPb'");
    view = finder.findRequiredView(source, R.id.update_surplus_ll, "field 'mUpdateSurplusLl'");
    target.mUpdateSurplusLl = finder.castView(view, R.id.update_surplus_ll, "field 'mUpdateSurplusLl'");
  }

  /**
   * Clears exactly the fields that bind sets, so a field added to bind must also be nulled here or
   * the activity keeps a reference to that view.
   */
  @Override public void unbind(T target) {
    target.mUpdateBtn = null;
    target.mTvTitle = null;
    target.mIvUpdate = null;
    target.mLayoutTop = null;
    target.mNewVersionTv = null;
    target.mUpdateContentTv = null;
    target.mIvPb = null;
    target.mLayoutUpdate = null;
    target.mUpdateProgressTv = null;
    target.mUpdateProgressPb = null;
    target.mUpdateSurplusLl = null;
  }
}
