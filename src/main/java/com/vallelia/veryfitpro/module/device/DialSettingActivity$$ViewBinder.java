/*
 * Connects the nine view fields of the dial-setting screen to views in an inflated layout, and
 * releases them again. bind looks up each id through the finder, passing the field name for its
 * error text, then casts the view to the field's declared type. unbind sets the same nine fields
 * to null, so the target stops holding references to the views.
 */
package com.vallelia.veryfitpro.module.device;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class DialSettingActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.DialSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every field, so a layout that lacks any of these ids makes
    // binding fail instead of leaving that field null.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.rb3, "field 'rb3'");
    target.rb3 = finder.castView(view, R.id.rb3, "field 'rb3'");
    view = finder.findRequiredView(source, R.id.rb4, "field 'rb4'");
    target.rb4 = finder.castView(view, R.id.rb4, "field 'rb4'");
    view = finder.findRequiredView(source, R.id.rb5, "field 'rb5'");
    target.rb5 = finder.castView(view, R.id.rb5, "field 'rb5'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.mViewPagerContainer, "field 'mViewPagerContainer'");
    target.mViewPagerContainer = finder.castView(view, R.id.mViewPagerContainer, "field 'mViewPagerContainer'");
    view = finder.findRequiredView(source, R.id.btnSure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btnSure, "field 'btnSure'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned; a field added to bind needs a matching line
    // here.
    target.mViewPager = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;
    target.radioGroup = null;
    target.mViewPagerContainer = null;
    target.btnSure = null;
  }
}
