/*
 * Connects the activity's five ruler fields to the views in its layout and releases them again.
 * bind looks up each required view in the source by its resource ID and casts it to the field's
 * type. The field name is passed along as the description for a failed lookup. unbind sets the
 * same five fields back to null, so the activity no longer holds those views.
 */
package com.vallelia.veryfitpro.module.me;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.RulerView;

public class MeTargetSettingActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.me.MeTargetSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holder is reused for every lookup, and each view is assigned to its field before
    // the next lookup overwrites the holder.
    View view;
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
  }

  @Override
  public void unbind(T target) {
    target.personInfoSport = null;
    target.personInfoSleep = null;
    target.personInfoWeight = null;
    target.mPersonInfoCalorie = null;
    target.mPersonInfoDistance = null;
  }
}
