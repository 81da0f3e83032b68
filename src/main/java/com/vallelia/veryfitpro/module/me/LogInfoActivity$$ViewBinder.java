/*
 * ButterKnife binder for LogInfoActivity's four @Bind fields. bind resolves each id with
 * findRequiredView, assigns line as a plain View and casts the rest to their field types; unbind
 * nulls all four.
 */
package com.vallelia.veryfitpro.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.TimeAxisListView;

public class LogInfoActivity$$ViewBinder<T extends LogInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // No cast is needed because the field is declared as View.
    target.line = view;
    view = finder.findRequiredView(source, R.id.ivAdvice, "field 'ivAdvice'");
    target.ivAdvice = finder.castView(view, R.id.ivAdvice, "field 'ivAdvice'");
    view = finder.findRequiredView(source, R.id.rlAdvice, "field 'rlAdvice'");
    target.rlAdvice = finder.castView(view, R.id.rlAdvice, "field 'rlAdvice'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.line = null;
    target.ivAdvice = null;
    target.rlAdvice = null;
    target.listView = null;
  }
}
