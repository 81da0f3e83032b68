/*
 * ButterKnife binder for the newer height page. bind looks up five required views by resource ID,
 * including the unit WheelView alongside the ruler and three layouts, casts each to its field type
 * and assigns it on the target fragment. unbind clears the same five fields so the fragment
 * releases its views.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.BaseRulerNewView;
import com.vallelia.veryfitpro.customview.WheelView;

public class PersonHeightNewFragment$$ViewBinder<T extends PersonHeightNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_info_height, "field 'personInfoHeight'");
    target.personInfoHeight = finder.castView(view, R.id.person_info_height, "field 'personInfoHeight'");
    // Each lookup fails with the quoted field description when the layout lacks that ID, so the
    // layout must define all five.
    view = finder.findRequiredView(source, R.id.wvUnit_height, "field 'wvUnit_height'");
    target.wvUnit_height = finder.castView(view, R.id.wvUnit_height, "field 'wvUnit_height'");
    view = finder.findRequiredView(source, R.id.person_height_previous, "field 'personHeightPrevious'");
    target.personHeightPrevious = finder.castView(view, R.id.person_height_previous, "field 'personHeightPrevious'");
    view = finder.findRequiredView(source, R.id.person_height_next, "field 'personHeightNext'");
    target.personHeightNext = finder.castView(view, R.id.person_height_next, "field 'personHeightNext'");
    view = finder.findRequiredView(source, R.id.height_rl_back, "field 'heightRlBack'");
    target.heightRlBack = finder.castView(view, R.id.height_rl_back, "field 'heightRlBack'");
  }

  @Override public void unbind(T target) {
    target.personInfoHeight = null;
    target.wvUnit_height = null;
    target.personHeightPrevious = null;
    target.personHeightNext = null;
    target.heightRlBack = null;
  }
}
