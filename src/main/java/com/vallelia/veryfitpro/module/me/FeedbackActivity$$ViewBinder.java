/*
 * Connects the feedback screen's seven views to the activity's fields and disconnects them again.
 * bind looks up each view by its resource id in the given source and casts it to the field's
 * declared type. unbind sets the same seven fields back to null, so the activity stops holding the
 * views after teardown.
 */
package com.vallelia.veryfitpro.module.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class FeedbackActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.me.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent from
    // the source, so each of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_feed_type, "field 'mTvFeedType'");
    target.mTvFeedType = finder.castView(view, R.id.tv_feed_type, "field 'mTvFeedType'");
    view = finder.findRequiredView(source, R.id.et_feed_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_feed_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.tv_content_length, "field 'mTvContentLen'");
    target.mTvContentLen = finder.castView(view, R.id.tv_content_length, "field 'mTvContentLen'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'mEtEmail'");
    target.mEtEmail = finder.castView(view, R.id.et_email, "field 'mEtEmail'");
    view = finder.findRequiredView(source, R.id.tv_img_count, "field 'mTvImgCount'");
    target.mTvImgCount = finder.castView(view, R.id.tv_img_count, "field 'mTvImgCount'");
    view = finder.findRequiredView(source, R.id.rv_feed_img_container, "field 'mRvImgContainer'");
    target.mRvImgContainer = finder.castView(view, R.id.rv_feed_img_container, "field 'mRvImgContainer'");
    view = finder.findRequiredView(source, R.id.tv_check, "field 'mTvCheck'");
    target.mTvCheck = finder.castView(view, R.id.tv_check, "field 'mTvCheck'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here, because bind attaches no listeners that would need
    // undoing.
    target.mTvFeedType = null;
    target.mEtContent = null;
    target.mTvContentLen = null;
    target.mEtEmail = null;
    target.mTvImgCount = null;
    target.mRvImgContainer = null;
    target.mTvCheck = null;
  }
}
