/*
 * Connects the views of a CameraActivity to its fields by resource id and sends their clicks to
 * the activity. bind finds each required view in the source, casts it to the field's type and
 * stores it on the target. Five of the views get a debouncing click listener, and every one of
 * those listeners calls target.onViewClicked, which decides what to do by view id. unbind clears
 * only the five field references.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class CameraActivity$$ViewBinder<T extends CameraActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * The description string is used in the error Butter Knife raises when the id cannot be found,
   * so a missing view fails at bind time and not later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera_surfaceview, "field 'cameraSurfaceview'");
    target.cameraSurfaceview = finder.castView(view, R.id.camera_surfaceview, "field 'cameraSurfaceview'");
    view = finder.findRequiredView(source, R.id.ivFocus, "field 'ivFocus'");
    target.ivFocus = finder.castView(view, R.id.ivFocus, "field 'ivFocus'");
    view = finder.findRequiredView(source, R.id.photo_close, "field 'photoClose' and method 'onViewClicked'");
    target.photoClose = finder.castView(view, R.id.photo_close, "field 'photoClose'");
    // Butter Knife's debouncing listener ignores clicks that arrive before the previous click has
    // been handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photo_image_album, "field 'photoImageAlbum' and method 'onViewClicked'");
    target.photoImageAlbum = finder.castView(view, R.id.photo_image_album, "field 'photoImageAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_view, "field 'flashImageView' and method 'onViewClicked'");
    target.flashImageView = finder.castView(view, R.id.top_view, "field 'flashImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // take_picture and change_webcam have no field on the activity, so only a listener is attached
    // to them.
    view = finder.findRequiredView(source, R.id.take_picture, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_webcam, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The views keep their listeners. Only the activity's references are dropped.
   */
  @Override public void unbind(T target) {
    target.cameraSurfaceview = null;
    target.ivFocus = null;
    target.photoClose = null;
    target.photoImageAlbum = null;
    target.flashImageView = null;
  }
}
