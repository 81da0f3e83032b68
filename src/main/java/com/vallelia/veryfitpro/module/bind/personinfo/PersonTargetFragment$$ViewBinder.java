/*
 * Connects the seven @Bind fields of a PersonTargetFragment to views in an inflated layout for
 * ButterKnife. bind looks up each id in the source through the Finder, casts the view to the
 * field's declared type and assigns it. unbind sets the same seven fields back to null. The quoted
 * field text is only used by the Finder to describe a failed lookup, so it must follow the field
 * name if a field is renamed. Adding a @Bind field to the fragment needs a matching lookup here
 * and a null assignment in unbind.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.RulerView;

public class PersonTargetFragment$$ViewBinder<T extends PersonTargetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is absent, so every one of these
    // ids must exist in the layout, even for rulers the fragment later hides with GONE.
    view = finder.findRequiredView(source, R.id.person_info_sport, "field 'personInfoSport'");
    target.personInfoSport = finder.castView(view, R.id.person_info_sport, "field 'personInfoSport'");
    view = finder.findRequiredView(source, R.id.person_info_sleep, "field 'personInfoSleep'");
    target.personInfoSleep = finder.castView(view, R.id.person_info_sleep, "field 'personInfoSleep'");
    view = finder.findRequiredView(source, R.id.person_info_weight, "field 'personInfoWeight'");
    target.personInfoWeight = finder.castView(view, R.id.person_info_weight, "field 'personInfoWeight'");
    view = finder.findRequiredView(source, R.id.person_info_calorie, "field 'mPersonInfoCalorie'");
    target.mPersonInfoCalorie = finder.castView(view, R.id.person_info_calorie, "field 'mPersonInfoCalorie'");
    view = finder.findRequiredView(source, R.id.person_info_distance, "field 'mPersonInfoDistance'");
    target.mPersonInfoDistance = finder.castView(view, R.id.person_info_distance, "field 'mPersonInfoDistance'");
    view = finder.findRequiredView(source, R.id.person_target_previous, "field 'personTargetPrevious'");
    target.personTargetPrevious = finder.castView(view, R.id.person_target_previous, "field 'personTargetPrevious'");
    view = finder.findRequiredView(source, R.id.person_target_next, "field 'personTargetNext'");
    target.personTargetNext = finder.castView(view, R.id.person_target_next, "field 'personTargetNext'");
  }

  /**
   * Runs when the fragment calls ButterKnife.unbind in onDestroyView, so no field keeps a
   * reference to the discarded layout.
   */
  @Override public void unbind(T target) {
    target.personInfoSport = null;
    target.personInfoSleep = null;
    target.personInfoWeight = null;
    target.mPersonInfoCalorie = null;
    target.mPersonInfoDistance = null;
    target.personTargetPrevious = null;
    target.personTargetNext = null;
  }
}
