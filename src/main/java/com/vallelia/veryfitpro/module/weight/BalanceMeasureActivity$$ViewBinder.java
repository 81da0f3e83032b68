/*
 * Fills the six view fields of a BalanceMeasureActivity from its inflated layout and clears them
 * again. bind pairs each resource id with one field, matching the @Bind annotations on the
 * activity. unbind sets the same fields to null so the activity no longer holds the views.
 */
package com.vallelia.veryfitpro.module.weight;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.CircleImageView;

public class BalanceMeasureActivity$$ViewBinder<T extends BalanceMeasureActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched as a required view, with the quoted field name used in any error text,
   * then cast to the field's declared type. Note that R.id.user_name fills mine_name and
   * R.id.shake fills imageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.shake, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.shake, "field 'imageView'");
    view = (View) finder.findRequiredView(source, R.id.try_again, "field 'mTryAgain'");
    target.mTryAgain = (Button) finder.castView(view, R.id.try_again, "field 'mTryAgain'");
    view = (View) finder.findRequiredView(source, R.id.fail, "field 'mFail'");
    target.mFail = (LinearLayout) finder.castView(view, R.id.fail, "field 'mFail'");
    view = (View) finder.findRequiredView(source, R.id.measure, "field 'mMeasure'");
    target.mMeasure = (LinearLayout) finder.castView(view, R.id.measure, "field 'mMeasure'");
    view = (View) finder.findRequiredView(source, R.id.mine_header, "field 'mine_header'");
    target.mine_header = (CircleImageView) finder.castView(view, R.id.mine_header, "field 'mine_header'");
    view = (View) finder.findRequiredView(source, R.id.user_name, "field 'mine_name'");
    target.mine_name = (TextView) finder.castView(view, R.id.user_name, "field 'mine_name'");
  }

  /**
   * Clears exactly the fields that bind sets; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.mTryAgain = null;
    target.mFail = null;
    target.mMeasure = null;
    target.mine_header = null;
    target.mine_name = null;
  }
}
