/*
 * Binds the views of TestActivity's layout to its fields and sends every click to its one onClick
 * handler. bind looks up each id in source through the Finder and casts the view into the matching
 * field. For clickable ids it also installs a listener that passes the clicked view to
 * target.onClick, which picks an action by view id. Twelve of the buttons are wired for clicks
 * only and get no field. unbind clears the ten fields that bind set and leaves the listeners
 * attached to the views.
 */
package com.vallelia.veryfitpro.module;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

/**
 * Typed on T so that the same binding works for TestActivity and any subclass, writing straight
 * into its package-private fields.
 */
public class TestActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.TestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the layout is in place, because every lookup is required and the first missing
   * id aborts binding with the given description in the error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for each lookup, so each listener below is attached to the view
    // found just before it.
    View view;
    // findRequiredView fails rather than returning null when the id is absent, so a layout without
    // tv_msg cannot produce a half-bound activity.
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    // castView converts the found view to the field's declared type, TextView here, and reports
    // the field name if the type does not match.
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.btn_unit, "field 'btn_unit' and method 'onClick'");
    target.btn_unit = finder.castView(view, R.id.btn_unit, "field 'btn_unit'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_test_location, "field 'btn_test_location' and method 'onClick'");
    target.btn_test_location = finder.castView(view, R.id.btn_test_location, "field 'btn_test_location'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_weight_unit, "field 'btn_weight_unit' and method 'onClick'");
    target.btn_weight_unit = finder.castView(view, R.id.btn_weight_unit, "field 'btn_weight_unit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_weight_other, "field 'btn_weight_other' and method 'onClick'");
    target.btn_weight_other = finder.castView(view, R.id.btn_weight_other, "field 'btn_weight_other'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_recover_data_to_app, "field 'btn_recover_data_to_app' and method 'onClick'");
    target.btn_recover_data_to_app = finder.castView(view, R.id.btn_recover_data_to_app, "field 'btn_recover_data_to_app'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id tv_test_add_data_year is stored in a field named tv_add_data_year; the field
    // name, not the id, is what the activity code uses.
    view = finder.findRequiredView(source, R.id.tv_test_add_data_year, "field 'tv_add_data_year'");
    target.tv_add_data_year = finder.castView(view, R.id.tv_test_add_data_year, "field 'tv_add_data_year'");
    // The WebView is bound without a click listener; it is only stored for later configuration.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    // The field name mBtnMusicControl differs from the id btn_music_control, so the description
    // string names the field.
    view = finder.findRequiredView(source, R.id.btn_music_control, "field 'mBtnMusicControl' and method 'onClick'");
    target.mBtnMusicControl = finder.castView(view, R.id.btn_music_control, "field 'mBtnMusicControl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_device_139, "field 'mDevice139' and method 'onClick'");
    target.mDevice139 = finder.castView(view, R.id.btn_device_139, "field 'mDevice139'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the buttons are wired for clicks only: no field receives the view, and unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_copy_old_db, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_copy_db, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_copy_sdk_db, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fun, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_weather, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_null, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_weight_activity, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_upload, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dialog, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_test_add_data, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnUserInfo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnJumpService, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets to null only the fields that bind assigned. The click listeners stay on the views and
   * still point at the target until the views themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.tvMsg = null;
    target.btn_unit = null;
    target.btn_test_location = null;
    target.btn_weight_unit = null;
    target.btn_weight_other = null;
    target.btn_recover_data_to_app = null;
    target.tv_add_data_year = null;
    target.webview = null;
    target.mBtnMusicControl = null;
    target.mDevice139 = null;
  }
}
