/*
 * Binds the list, bottom tip, list container and two editor icons of the sport mode screen into a
 * SportModelActivity, and routes clicks on both icons to its onViewClicked. unbind nulls the five
 * fields; the click listeners stay attached to the views.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class SportModelActivity$$ViewBinder<T extends SportModelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.sport_bottom_tip, "field 'sportBottomTip'");
    target.sportBottomTip = finder.castView(view, R.id.sport_bottom_tip, "field 'sportBottomTip'");
    // The description names both the field and the method, so a missing iv_editor is reported
    // against both.
    view = finder.findRequiredView(source, R.id.iv_editor, "field 'mIvEditor' and method 'onViewClicked'");
    target.mIvEditor = finder.castView(view, R.id.iv_editor, "field 'mIvEditor'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The second icon shares the same handler, and onViewClicked treats both ids alike.
    view = finder.findRequiredView(source, R.id.iv_editor2, "field 'mIvEditor2' and method 'onViewClicked'");
    target.mIvEditor2 = finder.castView(view, R.id.iv_editor2, "field 'mIvEditor2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_list, "field 'mLayoutList'");
    target.mLayoutList = finder.castView(view, R.id.layout_list, "field 'mLayoutList'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.sportBottomTip = null;
    target.mIvEditor = null;
    target.mIvEditor2 = null;
    target.mLayoutList = null;
  }
}
