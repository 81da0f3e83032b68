/*
 * Binds the fragment's title text, root title bar, view pager and page indicator to their fields
 * in a fixed order. Every lookup uses findRequiredView, so binding stops at the first id the
 * layout lacks. unbind sets all four fields to null so the fragment no longer holds views from a
 * destroyed layout.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.CirclePageIndicator;
import com.vallelia.veryfitpro.customview.NoScrollViewPager;

public class PersonInfoFragment$$ViewBinder<T extends com.vallelia.veryfitpro.module.bind.personinfo.PersonInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_title_tv, "field 'personTitleTv'");
    target.personTitleTv = finder.castView(view, R.id.person_title_tv, "field 'personTitleTv'");
    view = finder.findRequiredView(source, R.id.root_personinfo, "field 'rootPersoninfo'");
    target.rootPersoninfo = finder.castView(view, R.id.root_personinfo, "field 'rootPersoninfo'");
    view = finder.findRequiredView(source, R.id.pager_person_info, "field 'pagerPersonInfo'");
    target.pagerPersonInfo = finder.castView(view, R.id.pager_person_info, "field 'pagerPersonInfo'");
    view = finder.findRequiredView(source, R.id.pagerIndicator, "field 'pagerIndicator'");
    target.pagerIndicator = finder.castView(view, R.id.pagerIndicator, "field 'pagerIndicator'");
  }

  @Override
  public void unbind(T target) {
    // All bound fields are cleared, including the pager that setPagerIndex checks for null.
    target.personTitleTv = null;
    target.rootPersoninfo = null;
    target.pagerPersonInfo = null;
    target.pagerIndicator = null;
  }
}
