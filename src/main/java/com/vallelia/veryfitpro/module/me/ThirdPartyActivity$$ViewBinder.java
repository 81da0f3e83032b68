/*
 * Wires the third-party settings screen's views. bind looks up the Google Fit toggle and the
 * Strava row in the given source, stores them in the activity's fields and routes Strava clicks to
 * onViewClicked. unbind clears both fields.
 */
package com.vallelia.veryfitpro.module.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

public class ThirdPartyActivity$$ViewBinder<T extends ThirdPartyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.googlefit, "field 'mGooglefit'");
    target.mGooglefit = finder.<ItemToggleLayout>castView(view, R.id.googlefit, "field 'mGooglefit'");
    view = finder.findRequiredView(source, R.id.item_strava, "field 'mItemStrava' and method 'onViewClicked'");
    target.mItemStrava = finder.<ItemLableValue>castView(view, R.id.item_strava, "field 'mItemStrava'");
    // The debounced listener drops taps that come within the debounce window, so a quick burst of
    // taps does not start several Strava screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mGooglefit = null;
    target.mItemStrava = null;
  }
}
