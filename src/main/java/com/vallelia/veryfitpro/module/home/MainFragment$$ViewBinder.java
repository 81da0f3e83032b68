/*
 * Wires the home screen fragment's view fields and selection colours from its inflated source.
 * bind looks up each required view by id and reads two colour resources; unbind clears only the
 * view references.
 */
package com.vallelia.veryfitpro.module.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.LuListView;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing id, so all three views must exist in the layout; only
    // the list view is cast to its custom type.
    view = finder.findRequiredView(source, R.id.listView, "field 'mTimeLineLV'");
    target.mTimeLineLV = finder.castView(view, R.id.listView, "field 'mTimeLineLV'");
    view = finder.findRequiredView(source, R.id.suspension_view, "field 'suspensionView'");
    target.suspensionView = view;
    view = finder.findRequiredView(source, R.id.state_bar_view, "field 'state_bar_view'");
    target.state_bar_view = view;
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.selColor = res.getColor(R.color.bcv_sel_color);
    target.unselColor = res.getColor(R.color.bcv_unsel_color);
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the two colour ints stay, as they hold no reference to the
    // view tree.
    target.mTimeLineLV = null;
    target.suspensionView = null;
    target.state_bar_view = null;
  }
}
