/*
 * Binds the four views that the blood-pressure test screen uses. For each resource id it finds the
 * view in the inflated source, casts it to the field's type and stores it on the target activity.
 * The quoted text names the field for the finder's error report when a required id is missing.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.CircleProgressBar;

public class BloodpressureStartTestActivity$$ViewBinder<T extends BloodpressureStartTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_progress_bar, "field 'mCircle'");
    target.mCircle = finder.castView(view, R.id.custom_progress_bar, "field 'mCircle'");
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.data, "field 'mData'");
    target.mData = finder.castView(view, R.id.data, "field 'mData'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  /**
   * Clears the same four fields that bind filled, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mCircle = null;
    target.mImage = null;
    target.mData = null;
    target.webView = null;
  }
}
