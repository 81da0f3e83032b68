/*
 * Binds the required grid (id gridview) into gridViewInScrollView with a cast, and the required
 * divider (id divider) into mDivider as a plain View. unbind sets both fields back to null.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.GridViewInScrollView;

public class SportTypeActivity$$ViewBinder<T extends SportTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridViewInScrollView'");
    target.gridViewInScrollView = finder.castView(view, R.id.gridview, "field 'gridViewInScrollView'");
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mDivider = view;
  }

  @Override public void unbind(T target) {
    target.gridViewInScrollView = null;
    target.mDivider = null;
  }
}
