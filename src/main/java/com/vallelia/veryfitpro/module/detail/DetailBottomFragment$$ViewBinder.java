/*
 * ButterKnife binder for DetailBottomFragment. bind finds the two required DetailDataShowView
 * children by id in the source and assigns them to the fragment's fields, so a missing id fails
 * the bind. unbind sets both fields back to null.
 */
package com.vallelia.veryfitpro.module.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.DetailDataShowView;

public class DetailBottomFragment$$ViewBinder<T extends DetailBottomFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dataModels1, "field 'dataModels1'");
    target.dataModels1 = finder.castView(view, R.id.dataModels1, "field 'dataModels1'");
    view = finder.findRequiredView(source, R.id.dataModels2, "field 'dataModels2'");
    target.dataModels2 = finder.castView(view, R.id.dataModels2, "field 'dataModels2'");
  }

  @Override public void unbind(T target) {
    target.dataModels1 = null;
    target.dataModels2 = null;
  }
}
