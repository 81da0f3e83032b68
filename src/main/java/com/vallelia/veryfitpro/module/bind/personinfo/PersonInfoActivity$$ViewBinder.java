/*
 * Connects the activity's content FrameLayout to its field on bind and clears that field on
 * unbind, using the ButterKnife Finder; findRequiredView fails at bind time when the layout lacks
 * that id.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class PersonInfoActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.bind.personinfo.PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_person_info_content, "field 'activityPersonInfoContent'");
    target.activityPersonInfoContent = finder.castView(view, R.id.activity_person_info_content, "field 'activityPersonInfoContent'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference stops the activity from holding the view once it is unbound.
    target.activityPersonInfoContent = null;
  }
}
