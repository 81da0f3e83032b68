/*
 * Binds the views of MoreActivity to its fields and clears them again. bind looks up each required
 * view by its resource id in the source, casts it to the field's declared type and assigns it to
 * the target; unbind sets the same fourteen fields back to null. The quoted text in each call
 * names the field in the error ButterKnife raises when a view is missing or has the wrong type.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class MoreActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.MoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The layout must already be set on the source, since a missing id throws at that lookup; fields
   * assigned before it keep their views, and later ones stay unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sport_model, "field 'sportModel'");
    target.sportModel = finder.castView(view, R.id.sport_model, "field 'sportModel'");
    view = finder.findRequiredView(source, R.id.biaoPan, "field 'biaoPan'");
    target.biaoPan = finder.castView(view, R.id.biaoPan, "field 'biaoPan'");
    view = finder.findRequiredView(source, R.id.shortCut, "field 'shortCut'");
    target.shortCut = finder.castView(view, R.id.shortCut, "field 'shortCut'");
    view = finder.findRequiredView(source, R.id.show_model, "field 'showModel'");
    target.showModel = finder.castView(view, R.id.show_model, "field 'showModel'");
    view = finder.findRequiredView(source, R.id.setting_language, "field 'settingLanguage'");
    target.settingLanguage = finder.castView(view, R.id.setting_language, "field 'settingLanguage'");
    view = finder.findRequiredView(source, R.id.notice_weather, "field 'noticeWeather'");
    target.noticeWeather = finder.castView(view, R.id.notice_weather, "field 'noticeWeather'");
    view = finder.findRequiredView(source, R.id.notice_lost, "field 'noticeLost'");
    target.noticeLost = finder.castView(view, R.id.notice_lost, "field 'noticeLost'");
    view = finder.findRequiredView(source, R.id.notice_found_phone, "field 'noticeFoundPhone'");
    target.noticeFoundPhone = finder.castView(view, R.id.notice_found_phone, "field 'noticeFoundPhone'");
    view = finder.findRequiredView(source, R.id.setting_time, "field 'settingTime'");
    target.settingTime = finder.castView(view, R.id.setting_time, "field 'settingTime'");
    view = finder.findRequiredView(source, R.id.set_step_distance, "field 'setStepDistance'");
    target.setStepDistance = finder.castView(view, R.id.set_step_distance, "field 'setStepDistance'");
    // The resource id setting_heartrate_region is bound to the field heartRate, so here the id and
    // the field name differ.
    view = finder.findRequiredView(source, R.id.setting_heartrate_region, "field 'heartRate'");
    target.heartRate = finder.castView(view, R.id.setting_heartrate_region, "field 'heartRate'");
    view = finder.findRequiredView(source, R.id.disturb_model, "field 'disturbModel'");
    target.disturbModel = finder.castView(view, R.id.disturb_model, "field 'disturbModel'");
    view = finder.findRequiredView(source, R.id.brightness_model, "field 'brightnessModel'");
    target.brightnessModel = finder.castView(view, R.id.brightness_model, "field 'brightnessModel'");
    view = finder.findRequiredView(source, R.id.restart, "field 'restart'");
    target.restart = finder.castView(view, R.id.restart, "field 'restart'");
  }

  /**
   * Clears every field that bind assigned, so the target holds no view references after unbinding;
   * listeners set on those views are not touched here.
   */
  @Override public void unbind(T target) {
    target.sportModel = null;
    target.biaoPan = null;
    target.shortCut = null;
    target.showModel = null;
    target.settingLanguage = null;
    target.noticeWeather = null;
    target.noticeLost = null;
    target.noticeFoundPhone = null;
    target.settingTime = null;
    target.setStepDistance = null;
    target.heartRate = null;
    target.disturbModel = null;
    target.brightnessModel = null;
    target.restart = null;
  }
}
