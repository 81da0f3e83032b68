/*
 * Binds the six views of PersonWeightNewFragment to its fields and releases them again. bind looks
 * up each view by id in the given source through the Finder, which is expected to fail when a
 * required view is missing. The view is then cast to the field's declared type. unbind nulls the
 * same six fields so the fragment does not keep references to views after teardown.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class PersonWeightNewFragment$$ViewBinder<T extends PersonWeightNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_info_weight, "field 'personInfoWeight'");
    target.personInfoWeight = finder.castView(view, R.id.person_info_weight, "field 'personInfoWeight'");
    view = finder.findRequiredView(source, R.id.brWeight, "field 'brWeight'");
    target.brWeight = finder.castView(view, R.id.brWeight, "field 'brWeight'");
    view = finder.findRequiredView(source, R.id.wvUnit, "field 'wvUnit'");
    target.wvUnit = finder.castView(view, R.id.wvUnit, "field 'wvUnit'");
    view = finder.findRequiredView(source, R.id.person_weight_previous, "field 'personWeightPrevious'");
    target.personWeightPrevious = finder.castView(view, R.id.person_weight_previous, "field 'personWeightPrevious'");
    view = finder.findRequiredView(source, R.id.person_weight_next, "field 'personWeightNext'");
    target.personWeightNext = finder.castView(view, R.id.person_weight_next, "field 'personWeightNext'");
    view = finder.findRequiredView(source, R.id.weight_rl_back, "field 'weightRlBack'");
    target.weightRlBack = finder.castView(view, R.id.weight_rl_back, "field 'weightRlBack'");
  }

  /**
   * Must clear exactly the fields that bind assigns; a field added to bind but not here stays
   * referenced after unbind.
   */
  @Override
  public void unbind(T target) {
    target.personInfoWeight = null;
    target.brWeight = null;
    target.wvUnit = null;
    target.personWeightPrevious = null;
    target.personWeightNext = null;
    target.weightRlBack = null;
  }
}
