/*
 * Connects the unit settings screen to its layout. bind finds each required view by id in the
 * source, casts it to its widget type and stores it in the matching UnitActivity field. Each
 * check-mark ImageView is paired with the RelativeLayout row the user taps. unbind sets the same
 * fifteen fields back to null. UnitActivity's initData and initEvent dereference these fields, so
 * they need bind to have run first.
 */
package com.vallelia.veryfitpro.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class UnitActivity$$ViewBinder<T extends UnitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills the fields in declaration order, reusing one local view variable for each lookup before
   * the cast.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks an id, the lookup fails with the quoted field name in its message, so a
    // missing row stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.ivCm, "field 'ivCm'");
    target.ivCm = finder.<ImageView>castView(view, R.id.ivCm, "field 'ivCm'");
    view = finder.findRequiredView(source, R.id.rlCm, "field 'rlCm'");
    target.rlCm = finder.<RelativeLayout>castView(view, R.id.rlCm, "field 'rlCm'");
    view = finder.findRequiredView(source, R.id.ivMile, "field 'ivMile'");
    target.ivMile = finder.<ImageView>castView(view, R.id.ivMile, "field 'ivMile'");
    view = finder.findRequiredView(source, R.id.rlMile, "field 'rlMile'");
    target.rlMile = finder.<RelativeLayout>castView(view, R.id.rlMile, "field 'rlMile'");
    view = finder.findRequiredView(source, R.id.ivKg, "field 'ivKg'");
    target.ivKg = finder.<ImageView>castView(view, R.id.ivKg, "field 'ivKg'");
    view = finder.findRequiredView(source, R.id.rlKg, "field 'rlKg'");
    target.rlKg = finder.<RelativeLayout>castView(view, R.id.rlKg, "field 'rlKg'");
    view = finder.findRequiredView(source, R.id.ivLb, "field 'ivLb'");
    target.ivLb = finder.<ImageView>castView(view, R.id.ivLb, "field 'ivLb'");
    view = finder.findRequiredView(source, R.id.rlLb, "field 'rlLb'");
    target.rlLb = finder.<RelativeLayout>castView(view, R.id.rlLb, "field 'rlLb'");
    view = finder.findRequiredView(source, R.id.ivSt, "field 'ivSt'");
    target.ivSt = finder.<ImageView>castView(view, R.id.ivSt, "field 'ivSt'");
    view = finder.findRequiredView(source, R.id.rlSt, "field 'rlSt'");
    target.rlSt = finder.<RelativeLayout>castView(view, R.id.rlSt, "field 'rlSt'");
    view = finder.findRequiredView(source, R.id.ivCelsius, "field 'ivCelsius'");
    target.ivCelsius = finder.<ImageView>castView(view, R.id.ivCelsius, "field 'ivCelsius'");
    view = finder.findRequiredView(source, R.id.rlCelsius, "field 'rlCelsius'");
    target.rlCelsius = finder.<RelativeLayout>castView(view, R.id.rlCelsius, "field 'rlCelsius'");
    view = finder.findRequiredView(source, R.id.ivFahrenheit, "field 'ivFahrenheit'");
    target.ivFahrenheit = finder.<ImageView>castView(view, R.id.ivFahrenheit, "field 'ivFahrenheit'");
    view = finder.findRequiredView(source, R.id.rlFahrenheit, "field 'rlFahrenheit'");
    target.rlFahrenheit = finder.<RelativeLayout>castView(view, R.id.rlFahrenheit, "field 'rlFahrenheit'");
    // This is the temperature section container; UnitActivity shows or hides it as a whole
    // according to the device's weather support.
    view = finder.findRequiredView(source, R.id.layout_unit_temperature, "field 'mLayoutUnitTemperature'");
    target.mLayoutUnitTemperature = finder.<LinearLayout>castView(view, R.id.layout_unit_temperature, "field 'mLayoutUnitTemperature'");
  }

  /**
   * Nulling the fields drops this object's references to the views, so the activity no longer
   * holds them after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.ivCm = null;
    target.rlCm = null;
    target.ivMile = null;
    target.rlMile = null;
    target.ivKg = null;
    target.rlKg = null;
    target.ivLb = null;
    target.rlLb = null;
    target.ivSt = null;
    target.rlSt = null;
    target.ivCelsius = null;
    target.rlCelsius = null;
    target.ivFahrenheit = null;
    target.rlFahrenheit = null;
    target.mLayoutUnitTemperature = null;
  }
}
