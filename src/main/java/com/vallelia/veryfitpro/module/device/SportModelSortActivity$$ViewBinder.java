/*
 * Looks up the RecyclerView recyclerViewSport and the TextView sport_bottom_tip in source and
 * assigns them to the activity's mRecyclerView and mTvTips. findRequiredView fails when a view is
 * absent, and the quoted field name labels that failure.
 */
package com.vallelia.veryfitpro.module.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class SportModelSortActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.SportModelSortActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerViewSport, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerViewSport, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.sport_bottom_tip, "field 'mTvTips'");
    target.mTvTips = (TextView) finder.castView(view, R.id.sport_bottom_tip, "field 'mTvTips'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding drops both view references so the activity no longer holds them.
    target.mRecyclerView = null;
    target.mTvTips = null;
  }
}
