/*
 * Binds MainActivity's views and click handlers with ButterKnife. bind looks up each required id
 * in the source through the Finder, casts it when the field has a narrower type than View, and
 * stores it in the target's field. For click ids it attaches a DebouncingOnClickListener that
 * forwards to the target's single onViewClick. unbind clears only the stored view fields and
 * leaves the listeners on the views. bind has to run before MainActivity reads any of these
 * fields.
 */
package com.vallelia.veryfitpro.module.home;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.NotifyRadioButton;

/**
 * The type bound lets this binder serve MainActivity or a subclass, because it only touches fields
 * and the onViewClick method declared on MainActivity.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView throws when an id is missing from the layout rather than
   * returning null. The quoted string names the field or method that needed the view, and it is
   * used only in that error message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rg_tab_theme, "field 'rgTabTheme'");
    // castView checks the view's type against RadioGroup and reports the field name if the layout
    // holds some other widget under this id.
    target.rgTabTheme = (RadioGroup) finder.castView(view, R.id.rg_tab_theme, "field 'rgTabTheme'");
    view = (View) finder.findRequiredView(source, R.id.rb_tab_run, "field 'rbTabRun' and method 'onViewClick'");
    // rbTabRun is declared as a plain View, so it is stored without a cast. It is both a field and
    // a click source.
    target.rbTabRun = view;
    // The debouncing listener ignores further clicks until its reset runs on the main thread, so
    // quick repeat taps reach onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_arc_menu_run, "field 'rlRun'");
    target.rlRun = (RelativeLayout) finder.castView(view, R.id.rl_arc_menu_run, "field 'rlRun'");
    view = (View) finder.findRequiredView(source, R.id.rl_arc_menu_blood, "field 'rlBloodPressure'");
    target.rlBloodPressure = (RelativeLayout) finder.castView(view, R.id.rl_arc_menu_blood, "field 'rlBloodPressure'");
    view = (View) finder.findRequiredView(source, R.id.rl_only_weight, "field 'rl_only_weight'");
    target.rl_only_weight = (RelativeLayout) finder.castView(view, R.id.rl_only_weight, "field 'rl_only_weight'");
    // The content_root view is stored under the name menuBg, and MainActivity only refers to it by
    // that field name.
    view = (View) finder.findRequiredView(source, R.id.content_root, "field 'menuBg'");
    target.menuBg = view;
    view = (View) finder.findRequiredView(source, R.id.iv_run, "field 'ivRun'");
    target.ivRun = view;
    view = (View) finder.findRequiredView(source, R.id.rl_menu_content, "field 'rlMenuContent' and method 'onViewClick'");
    target.rlMenuContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rlSyncho, "field 'rlSyncho'");
    target.rlSyncho = view;
    view = (View) finder.findRequiredView(source, R.id.tvSynchroProgress, "field 'tvSynchroProgress'");
    target.tvSynchroProgress = (TextView) finder.castView(view, R.id.tvSynchroProgress, "field 'tvSynchroProgress'");
    view = (View) finder.findRequiredView(source, R.id.rb_tab_user, "field 'mTabUserButton'");
    target.mTabUserButton = (NotifyRadioButton) finder.castView(view, R.id.rb_tab_user, "field 'mTabUserButton'");
    view = (View) finder.findRequiredView(source, R.id.rb_tab_device, "field 'mRbTabDevice'");
    target.mRbTabDevice = (NotifyRadioButton) finder.castView(view, R.id.rb_tab_device, "field 'mRbTabDevice'");
    // From here on the ids are bound only for clicks and no field keeps them, so unbind has
    // nothing to clear for them. Every listener forwards to the same onViewClick, which branches
    // on the view id.
    view = (View) finder.findRequiredView(source, R.id.rlView, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rlView2, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_run, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_muil_sport, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_path_sport, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_weight, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_bloodpressure, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_muil_sport_blood, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_path_sport_blood, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_weight_blood, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_weight_only, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rlView3, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the twelve fields assigned in bind. Any MainActivity code that reads one of them
   * after this call gets null.
   */
  @Override public void unbind(T target) {
    target.rgTabTheme = null;
    target.rbTabRun = null;
    target.rlRun = null;
    target.rlBloodPressure = null;
    target.rl_only_weight = null;
    target.menuBg = null;
    target.ivRun = null;
    target.rlMenuContent = null;
    target.rlSyncho = null;
    target.tvSynchroProgress = null;
    target.mTabUserButton = null;
    target.mRbTabDevice = null;
  }
}
