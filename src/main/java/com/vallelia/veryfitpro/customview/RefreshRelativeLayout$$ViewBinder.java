/*
 * Hands two views found by id to the package-visible fields of a RefreshRelativeLayout, failing
 * through the Finder if either view is absent or of the wrong type, and nulls both fields again on
 * unbind.
 */
package com.vallelia.veryfitpro.customview;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class RefreshRelativeLayout$$ViewBinder<T extends RefreshRelativeLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id cannot be found.
    view = (View) finder.findRequiredView(source, R.id.fresh_view, "field 'freshView'");
    target.freshView = (FreshView) finder.castView(view, R.id.fresh_view, "field 'freshView'");
    view = (View) finder.findRequiredView(source, R.id.link_state, "field 'link_state'");
    target.link_state = (ImageButton) finder.castView(view, R.id.link_state, "field 'link_state'");
  }

  @Override public void unbind(T target) {
    target.freshView = null;
    target.link_state = null;
  }
}
