/*
 * Binds BrightnessModelActivity's single listLevel field to the list_level view by id, failing
 * with a message naming the field if the view is missing, and nulls it on unbind.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class BrightnessModelActivity$$ViewBinder<T extends BrightnessModelActivity> implements ButterKnife.ViewBinder<T>
{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.list_level, "field 'listLevel'");
    target.listLevel = finder.castView(view, R.id.list_level, "field 'listLevel'");
  }

  @Override public void unbind(T target)
  {
    target.listLevel = null;
  }
}
