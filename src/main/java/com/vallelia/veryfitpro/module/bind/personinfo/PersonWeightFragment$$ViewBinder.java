/*
 * Connects PersonWeightFragment's four @Bind fields, the weight ruler and three RelativeLayouts,
 * to views in the inflated layout and clears them again in unbind. Each lookup fails if its id is
 * missing from the layout, and the quoted field name only labels that failure. A new @Bind field
 * in the fragment needs matching lines in both methods.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.RulerView;

public class PersonWeightFragment$$ViewBinder<T extends PersonWeightFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_info_weight, "field 'personInfoWeight'");
    target.personInfoWeight = finder.castView(view, R.id.person_info_weight, "field 'personInfoWeight'");
    view = finder.findRequiredView(source, R.id.person_weight_previous, "field 'personWeightPrevious'");
    target.personWeightPrevious = finder.castView(view, R.id.person_weight_previous, "field 'personWeightPrevious'");
    view = finder.findRequiredView(source, R.id.person_weight_next, "field 'personWeightNext'");
    target.personWeightNext = finder.castView(view, R.id.person_weight_next, "field 'personWeightNext'");
    view = finder.findRequiredView(source, R.id.weight_rl_back, "field 'weightRlBack'");
    target.weightRlBack = finder.castView(view, R.id.weight_rl_back, "field 'weightRlBack'");
  }

  @Override public void unbind(T target) {
    target.personInfoWeight = null;
    target.personWeightPrevious = null;
    target.personWeightNext = null;
    target.weightRlBack = null;
  }
}
