/*
 * ButterKnife binder for the birthday page. bind looks up each of four required views by resource
 * ID in the source, casts it to the type of the matching field and assigns it to the target
 * fragment. unbind sets the same four fields back to null.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.RulerView;

public class PersonBirthdayFragment$$ViewBinder<T extends PersonBirthdayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field description is used only in the error ButterKnife raises when the layout
    // lacks this ID.
    view = finder.findRequiredView(source, R.id.person_info_birthday, "field 'personInfoBirthday'");
    target.personInfoBirthday = finder.castView(view, R.id.person_info_birthday, "field 'personInfoBirthday'");
    view = finder.findRequiredView(source, R.id.person_birthday_previous, "field 'personBirthdayPrevious'");
    target.personBirthdayPrevious = finder.castView(view, R.id.person_birthday_previous, "field 'personBirthdayPrevious'");
    view = finder.findRequiredView(source, R.id.person_birthday_next, "field 'personBirthdayNext'");
    target.personBirthdayNext = finder.castView(view, R.id.person_birthday_next, "field 'personBirthdayNext'");
    view = finder.findRequiredView(source, R.id.birth_rl_back, "field 'birthRlBack'");
    target.birthRlBack = finder.castView(view, R.id.birth_rl_back, "field 'birthRlBack'");
  }

  @Override public void unbind(T target) {
    target.personInfoBirthday = null;
    target.personBirthdayPrevious = null;
    target.personBirthdayNext = null;
    target.birthRlBack = null;
  }
}
