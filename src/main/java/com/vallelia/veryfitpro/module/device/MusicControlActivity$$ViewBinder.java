/*
 * Looks up the music screen's toggle, selected-player label and player list by id and stores them
 * in the activity's fields. No click listeners are attached here; the activity wires its own in
 * initEvent. unbind nulls the three fields so the activity stops referencing the views.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class MusicControlActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.MusicControlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.music_play_switch_ctb, "field 'musicPlaySwitchCtb'");
    target.musicPlaySwitchCtb = finder.castView(view, R.id.music_play_switch_ctb, "field 'musicPlaySwitchCtb'");
    view = finder.findRequiredView(source, R.id.select_play_tv, "field 'selectPlayTv'");
    target.selectPlayTv = finder.castView(view, R.id.select_play_tv, "field 'selectPlayTv'");
    view = finder.findRequiredView(source, R.id.music_play_lv, "field 'musicPlayLv'");
    target.musicPlayLv = finder.castView(view, R.id.music_play_lv, "field 'musicPlayLv'");
  }

  @Override
  public void unbind(T target) {
    target.musicPlaySwitchCtb = null;
    target.selectPlayTv = null;
    target.musicPlayLv = null;
  }
}
