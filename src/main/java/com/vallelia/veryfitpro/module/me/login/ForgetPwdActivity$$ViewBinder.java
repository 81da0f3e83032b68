/*
 * ButterKnife binder for ForgetPwdActivity: bind looks up the send-code button container, its
 * spinner icon and its label as required views and casts each into the matching field; unbind
 * nulls all three.
 */
package com.vallelia.veryfitpro.module.me.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class ForgetPwdActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.me.login.ForgetPwdActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when an id is missing from the
    // layout, so all three ids must exist.
    view = finder.findRequiredView(source, R.id.rl_retrieve, "field 'rl_retrieve'");
    target.rl_retrieve = finder.castView(view, R.id.rl_retrieve, "field 'rl_retrieve'");
    view = finder.findRequiredView(source, R.id.ivRetrieve, "field 'ivRetrieve'");
    target.ivRetrieve = finder.castView(view, R.id.ivRetrieve, "field 'ivRetrieve'");
    view = finder.findRequiredView(source, R.id.tvRetrieve, "field 'tvRetrieve'");
    target.tvRetrieve = finder.castView(view, R.id.tvRetrieve, "field 'tvRetrieve'");
  }

  @Override public void unbind(T target) {
    target.rl_retrieve = null;
    target.ivRetrieve = null;
    target.tvRetrieve = null;
  }
}
