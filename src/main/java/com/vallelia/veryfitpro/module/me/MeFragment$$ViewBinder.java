/*
 * Wires a MeFragment's views into its fields and sends their clicks to its one onClick handler.
 * bind looks up each view by resource id through the Finder and casts it into the matching field
 * on the target. For clickable views it attaches a DebouncingOnClickListener that forwards the
 * clicked view to target.onClick, and MeFragment then switches on that view's id. unbind nulls the
 * same nine fields, so bind must have run before the fragment touches them.
 */
package com.vallelia.veryfitpro.module.me;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.CircleImageView;
import com.vallelia.veryfitpro.customview.ItemLableValue;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener below attaches to the view
    // found just before it.
    View view;
    // The description string only names the field or method in the error ButterKnife raises when a
    // required id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    // The user name text is bound as a field only; it gets no click listener because onClick does
    // not list its id.
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a fast double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_ranking_list, "field 'ilRankingList' and method 'onClick'");
    target.ilRankingList = finder.castView(view, R.id.il_ranking_list, "field 'ilRankingList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_weight, "field 'ilWeight' and method 'onClick'");
    target.ilWeight = finder.castView(view, R.id.il_weight, "field 'ilWeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_sys_systems, "field 'sysSettingItem' and method 'onClick'");
    target.sysSettingItem = finder.castView(view, R.id.il_sys_systems, "field 'sysSettingItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_faq, "field 'faqItem' and method 'onClick'");
    target.faqItem = finder.castView(view, R.id.il_faq, "field 'faqItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_header, "field 'headerImg' and method 'onClick'");
    target.headerImg = finder.castView(view, R.id.mine_header, "field 'headerImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_third_party, "field 'mItemThirdParty' and method 'onClick'");
    target.mItemThirdParty = finder.castView(view, R.id.item_third_party, "field 'mItemThirdParty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlBackUp, "field 'rlBackUp' and method 'onClick'");
    target.rlBackUp = finder.castView(view, R.id.rlBackUp, "field 'rlBackUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The person-info row has no field in the fragment, so only the click listener is set and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.il_person_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the person-info row, the target-setting row is wired for clicks only.
    view = finder.findRequiredView(source, R.id.il_target_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views and still call back into the
   * target if those views receive clicks.
   */
  @Override
  public void unbind(T target) {
    target.tvUserName = null;
    target.btnRegister = null;
    target.ilRankingList = null;
    target.ilWeight = null;
    target.sysSettingItem = null;
    target.faqItem = null;
    target.headerImg = null;
    target.mItemThirdParty = null;
    target.rlBackUp = null;
  }
}
