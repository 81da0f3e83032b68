/*
 * Binds the alarm_list view into AlarmListActivity.alarmList, with findRequiredView failing if the
 * layout lacks that id, and clears the field again on unbind.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.swipemenulistview.SwipeMenuListView;

public class AlarmListActivity$$ViewBinder<T extends AlarmListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.alarm_list, "field 'alarmList'");
    target.alarmList = finder.castView(view, R.id.alarm_list, "field 'alarmList'");
  }

  @Override public void unbind(T target) {
    // Clearing the field drops the activity's reference to the list view.
    target.alarmList = null;
  }
}
