/*
 * Finds the required permission_set view in the source, casts it to a Button and stores it in the
 * activity's permissionSet field. Either step names that field in its error if the view is missing
 * or has the wrong type, and unbind sets the field back to null.
 */
package com.vallelia.veryfitpro.module.bind;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class PermissionsSettingActivity$$ViewBinder<T extends PermissionsSettingActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.permission_set, "field 'permissionSet'");
    target.permissionSet = (Button) finder.castView(view, R.id.permission_set, "field 'permissionSet'");
  }

  @Override
  public void unbind(T target) {
    target.permissionSet = null;
  }
}
