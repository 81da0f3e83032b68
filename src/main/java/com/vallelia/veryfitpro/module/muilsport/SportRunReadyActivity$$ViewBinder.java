/*
 * Binds the countdown TextView with id tv_ready into the activity's tvReady field, failing if the
 * layout lacks it, and sets the field back to null on unbind.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class SportRunReadyActivity$$ViewBinder<T extends SportRunReadyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ready, "field 'tvReady'");
    target.tvReady = finder.castView(view, R.id.tv_ready, "field 'tvReady'");
  }

  @Override public void unbind(T target) {
    target.tvReady = null;
  }
}
