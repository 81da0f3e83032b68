/*
 * Butter Knife binder that assigns the history screen's no-data text and list view from the layout
 * and clears both on unbind.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SportRunHistoryActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.muilsport.SportRunHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, so the layout must contain both views.
    view = finder.findRequiredView(source, R.id.no_data, "field 'mNoData'");
    target.mNoData = finder.castView(view, R.id.no_data, "field 'mNoData'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mList'");
    target.mList = finder.castView(view, R.id.listView, "field 'mList'");
  }

  @Override public void unbind(T target) {
    target.mNoData = null;
    target.mList = null;
  }
}
