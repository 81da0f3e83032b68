/*
 * Binds the count text and the grid of the add-sport screen into a SportModeAddActivity, failing
 * with the quoted field name if either id is missing, and nulls both fields on unbind.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.CustomMyGridView;

public class SportModeAddActivity$$ViewBinder<T extends SportModeAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.count_tv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.count_tv, "field 'countTv'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    // The gridview id must hold a CustomMyGridView, or the cast fails.
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.countTv = null;
    target.gridView = null;
  }
}
