/*
 * Connects the category list screen's recycler view, progress bar and reload layout to the
 * activity's fields. Clicks on the reload layout are routed to onViewClicked, and unbind clears
 * the three fields.
 */
package com.vallelia.veryfitpro.module.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class FeedbackTypeListActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.me.FeedbackTypeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_feed_type_container, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_feed_type_container, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.pb_feed_list, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pb_feed_list, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.layout_reload, "field 'mLayoutReload' and method 'onViewClicked'");
    target.mLayoutReload = finder.castView(view, R.id.layout_reload, "field 'mLayoutReload'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // reload triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listener set in bind stays on the view. Only the field references are released.
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mLayoutReload = null;
  }
}
