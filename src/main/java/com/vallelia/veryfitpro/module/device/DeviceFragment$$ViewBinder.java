/*
 * Wires the fields of a DeviceFragment to views in its inflated layout and attaches its click
 * handlers. bind looks up each required view in the source by resource id, casts it to the field's
 * declared type and stores it on the target. For the views the fragment handles clicks on, bind
 * also installs a debouncing listener that forwards to the fragment's onClick or onViewClicked.
 * unbind clears every field that bind set.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

/**
 * T is bounded by DeviceFragment, so a subclass instance can be passed to both methods and
 * receives the same fields.
 */
public class DeviceFragment$$ViewBinder<T extends DeviceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted description, when the id is absent from source.
   * castView fails the same way when the view is not of the field's type. A layout change that
   * drops or retypes any of these ids therefore stops binding at the first mismatch instead of
   * leaving a null field.
   */
  @Override

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must stay directly
    // after the lookup of its view. If moved later, it would attach to whichever view was looked
    // up last.
    View view;
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.tv_sync_time, "field 'tvSyncTime'");
    target.tvSyncTime = finder.castView(view, R.id.tv_sync_time, "field 'tvSyncTime'");
    view = finder.findRequiredView(source, R.id.tv_device_version, "field 'tvDeviceVersion'");
    target.tvDeviceVersion = finder.castView(view, R.id.tv_device_version, "field 'tvDeviceVersion'");
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'tvAppVersion'");
    target.tvAppVersion = finder.castView(view, R.id.tv_app_version, "field 'tvAppVersion'");
    view = finder.findRequiredView(source, R.id.tv_battery, "field 'tvBattery'");
    target.tvBattery = finder.castView(view, R.id.tv_battery, "field 'tvBattery'");
    view = finder.findRequiredView(source, R.id.tv_bind_state, "field 'tvBindState' and method 'onClick'");
    target.tvBindState = finder.castView(view, R.id.tv_bind_state, "field 'tvBindState'");
    // The debouncing listener ignores further clicks, on any debounced view, until a re-enable it
    // posts to the view's queue has run. A quick double tap on the bind button therefore reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the fragment's onClick can branch on its id. The same
        // forwarding is repeated below for the photo entry, the update item and the update/cancel
        // icon.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_remind_phone, "field 'ilRemindPhone'");
    target.ilRemindPhone = finder.castView(view, R.id.il_remind_phone, "field 'ilRemindPhone'");
    view = finder.findRequiredView(source, R.id.il_remind_sport, "field 'ilRemindSport'");
    target.ilRemindSport = finder.castView(view, R.id.il_remind_sport, "field 'ilRemindSport'");
    view = finder.findRequiredView(source, R.id.il_remind_alarm, "field 'ilRemindAlarm'");
    target.ilRemindAlarm = finder.castView(view, R.id.il_remind_alarm, "field 'ilRemindAlarm'");
    view = finder.findRequiredView(source, R.id.il_intelligent_remind, "field 'ilIntelligentRemind'");
    target.ilIntelligentRemind = finder.castView(view, R.id.il_intelligent_remind, "field 'ilIntelligentRemind'");
    view = finder.findRequiredView(source, R.id.il_contrl_music, "field 'ilContrlMusic'");
    target.ilContrlMusic = finder.castView(view, R.id.il_contrl_music, "field 'ilContrlMusic'");
    // This view is both stored and given a debounced listener. The fragment's initEvent later
    // replaces that listener with the fragment itself, so the debounced one is only active until
    // then.
    view = finder.findRequiredView(source, R.id.il_take_photos, "field 'ilTakePhoto' and method 'onClick'");
    target.ilTakePhoto = finder.castView(view, R.id.il_take_photos, "field 'ilTakePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_sleep_detect, "field 'ilSleepDetect'");
    target.ilSleepDetect = finder.castView(view, R.id.il_sleep_detect, "field 'ilSleepDetect'");
    view = finder.findRequiredView(source, R.id.il_heart_rate_monitor, "field 'ilHeartRateMonitor'");
    target.ilHeartRateMonitor = finder.castView(view, R.id.il_heart_rate_monitor, "field 'ilHeartRateMonitor'");
    view = finder.findRequiredView(source, R.id.il_found_wristband, "field 'ilFoundWristband'");
    target.ilFoundWristband = finder.castView(view, R.id.il_found_wristband, "field 'ilFoundWristband'");
    view = finder.findRequiredView(source, R.id.il_more_fun, "field 'ilMoreFun'");
    target.ilMoreFun = finder.castView(view, R.id.il_more_fun, "field 'ilMoreFun'");
    view = finder.findRequiredView(source, R.id.il_blood, "field 'il_blood'");
    target.il_blood = finder.castView(view, R.id.il_blood, "field 'il_blood'");
    view = finder.findRequiredView(source, R.id.il_pressure, "field 'il_pressure'");
    target.il_pressure = finder.castView(view, R.id.il_pressure, "field 'il_pressure'");
    view = finder.findRequiredView(source, R.id.il_device_update, "field 'ilDeviceUpdate' and method 'onClick'");
    target.ilDeviceUpdate = finder.castView(view, R.id.il_device_update, "field 'ilDeviceUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.it_notice_lift_wrist, "field 'upHandItemToggleLayout'");
    target.upHandItemToggleLayout = finder.castView(view, R.id.it_notice_lift_wrist, "field 'upHandItemToggleLayout'");
    view = finder.findRequiredView(source, R.id.it_notice_lift_wrist2, "field 'upHandItemLayout'");
    target.upHandItemLayout = finder.castView(view, R.id.it_notice_lift_wrist2, "field 'upHandItemLayout'");
    // layout_agps and layout_update_fail are stored as plain View fields, so no cast is performed
    // and any view type at those ids is accepted.
    view = finder.findRequiredView(source, R.id.layout_agps, "field 'agpsTipLayout'");
    target.agpsTipLayout = view;
    view = finder.findRequiredView(source, R.id.tv_update_tips, "field 'mTvAGPSTips'");
    target.mTvAGPSTips = finder.castView(view, R.id.tv_update_tips, "field 'mTvAGPSTips'");
    view = finder.findRequiredView(source, R.id.layout_update_fail, "field 'mLayputFail'");
    target.mLayputFail = view;
    view = finder.findRequiredView(source, R.id.tv_update_fail, "field 'mTvUpdateFail'");
    target.mTvUpdateFail = finder.castView(view, R.id.tv_update_fail, "field 'mTvUpdateFail'");
    view = finder.findRequiredView(source, R.id.iv_update_or_cancel, "field 'mIvUpdateOrCancel' and method 'onClick'");
    target.mIvUpdateOrCancel = finder.castView(view, R.id.iv_update_or_cancel, "field 'mIvUpdateOrCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.agps_update, "field 'mAGPSItem'");
    target.mAGPSItem = finder.castView(view, R.id.agps_update, "field 'mAGPSItem'");
    view = finder.findRequiredView(source, R.id.tv_mac, "field 'mTvMac'");
    target.mTvMac = finder.castView(view, R.id.tv_mac, "field 'mTvMac'");
    // Unlike the other handlers, this one calls onViewClicked with no argument, so the clicked
    // view is not passed to the fragment.
    view = finder.findRequiredView(source, R.id.item_health_care, "field 'mHealthCare' and method 'onViewClicked'");
    target.mHealthCare = finder.castView(view, R.id.item_health_care, "field 'mHealthCare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls each field that bind assigned, in the same order, so the fragment drops its references
   * to the view tree. The click listeners set in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvDeviceName = null;
    target.tvSyncTime = null;
    target.tvDeviceVersion = null;
    target.tvAppVersion = null;
    target.tvBattery = null;
    target.tvBindState = null;
    target.ilRemindPhone = null;
    target.ilRemindSport = null;
    target.ilRemindAlarm = null;
    target.ilIntelligentRemind = null;
    target.ilContrlMusic = null;
    target.ilTakePhoto = null;
    target.ilSleepDetect = null;
    target.ilHeartRateMonitor = null;
    target.ilFoundWristband = null;
    target.ilMoreFun = null;
    target.il_blood = null;
    target.il_pressure = null;
    target.ilDeviceUpdate = null;
    target.upHandItemToggleLayout = null;
    target.upHandItemLayout = null;
    target.agpsTipLayout = null;
    target.mTvAGPSTips = null;
    target.mLayputFail = null;
    target.mTvUpdateFail = null;
    target.mIvUpdateOrCancel = null;
    target.mAGPSItem = null;
    target.mTvMac = null;
    target.mHealthCare = null;
  }
}
