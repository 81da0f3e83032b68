/*
 * Binds ChangePasswordActivity's views. bind finds each required view by id in source, casts it to
 * the field's type, assigns it, and then wires the commit button to onViewClicked. unbind sets
 * every bound field back to null so the activity keeps no views after unbinding.
 */
package com.vallelia.veryfitpro.module.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mCetOldPsw = finder.castView(view = finder.findRequiredView(source, R.id.cet_old_psw, "field 'mCetOldPsw'"), R.id.cet_old_psw, "field 'mCetOldPsw'");
    target.mCetNewPsw = finder.castView(view = finder.findRequiredView(source, R.id.cet_new_psw, "field 'mCetNewPsw'"), R.id.cet_new_psw, "field 'mCetNewPsw'");
    target.mCetPswConfirm = finder.castView(view = finder.findRequiredView(source, R.id.cet_psw_confirm, "field 'mCetPswConfirm'"), R.id.cet_psw_confirm, "field 'mCetPswConfirm'");
    target.mProgressbar = finder.castView(view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'"), R.id.progressbar, "field 'mProgressbar'");
    target.mTvLabel = finder.castView(view = finder.findRequiredView(source, R.id.tv_label, "field 'mTvLabel'"), R.id.tv_label, "field 'mTvLabel'");
    target.mTvEmail = finder.castView(view = finder.findRequiredView(source, R.id.tv_email, "field 'mTvEmail'"), R.id.tv_email, "field 'mTvEmail'");
    // The btn_commit lookup is the last assignment to view, so the listener set next lands on that
    // button; moving another lookup between the two would attach it to a different view.
    target.mBtnCommit = finder.castView(view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onViewClicked'"), R.id.btn_commit, "field 'mBtnCommit'");
    // DebouncingOnClickListener drops taps that arrive while a previous click is still being
    // handled, so rapid taps don't trigger duplicate submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mCetOldPsw = null;
    target.mCetNewPsw = null;
    target.mCetPswConfirm = null;
    target.mProgressbar = null;
    target.mTvLabel = null;
    target.mTvEmail = null;
    target.mBtnCommit = null;
  }
}
