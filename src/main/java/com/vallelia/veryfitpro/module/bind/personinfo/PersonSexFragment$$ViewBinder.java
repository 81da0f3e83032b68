/*
 * Binds the two gender radio buttons, their radio group, the bottom confirm area and the root
 * layout to their fields. Each lookup uses findRequiredView, so binding fails at the first id the
 * layout lacks. unbind sets every one of the five fields to null, in the same order as bind.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class PersonSexFragment$$ViewBinder<T extends com.vallelia.veryfitpro.module.bind.personinfo.PersonSexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_sex_boy, "field 'personSexBoy'");
    target.personSexBoy = finder.castView(view, R.id.person_sex_boy, "field 'personSexBoy'");
    view = finder.findRequiredView(source, R.id.person_sex_girl, "field 'personSexGirl'");
    target.personSexGirl = finder.castView(view, R.id.person_sex_girl, "field 'personSexGirl'");
    view = finder.findRequiredView(source, R.id.person_sex_rg, "field 'personSexRg'");
    target.personSexRg = finder.castView(view, R.id.person_sex_rg, "field 'personSexRg'");
    view = finder.findRequiredView(source, R.id.sex_bottom_ll, "field 'sexBottomLl'");
    target.sexBottomLl = finder.castView(view, R.id.sex_bottom_ll, "field 'sexBottomLl'");
    view = finder.findRequiredView(source, R.id.root_personinfo_sex, "field 'rootPersoninfoSex'");
    target.rootPersoninfoSex = finder.castView(view, R.id.root_personinfo_sex, "field 'rootPersoninfoSex'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the destroyed layout's views be released; PersonSexFragment calls
    // this from onDestroyView.
    target.personSexBoy = null;
    target.personSexGirl = null;
    target.personSexRg = null;
    target.sexBottomLl = null;
    target.rootPersoninfoSex = null;
  }
}
