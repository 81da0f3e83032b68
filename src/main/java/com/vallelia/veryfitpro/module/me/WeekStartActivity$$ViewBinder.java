/*
 * ButterKnife binder for WeekStartActivity: bind finds the required week_start_lv view in source
 * and casts it into weekStartLv, failing if it is absent; unbind clears that field so the ListView
 * is no longer referenced.
 */
package com.vallelia.veryfitpro.module.me;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class WeekStartActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.me.WeekStartActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.week_start_lv, "field 'weekStartLv'");
    target.weekStartLv = finder.castView(view, R.id.week_start_lv, "field 'weekStartLv'");
  }

  @Override public void unbind(T target) {
    target.weekStartLv = null;
  }
}
