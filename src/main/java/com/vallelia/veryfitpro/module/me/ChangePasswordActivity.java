/*
 * Screen for changing the account password. It shows the stored email, takes the old, new and
 * confirmation passwords, checks them locally and hands the change to AccountManagementPresenter,
 * which reports back through onSuccess or onFailed. The commit button is enabled only while all
 * three fields are non-empty. It is disabled when a submission starts and re-enabled when the user
 * dismisses any tip dialog. A lockout shared with the presenter through the error_count and
 * lats_timestamp preferences blocks submission after five wrong-password replies within ten
 * minutes.
 */
package com.vallelia.veryfitpro.module.me;

import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.customview.CustomEditText;
import com.vallelia.veryfitpro.util.DataVaildUtil;

public class ChangePasswordActivity extends BaseActivity<AccountManagementPresenter> implements IAccountManagementView, CustomEditText.TextChangedListener {


    @Bind(R.id.cet_old_psw)
    CustomEditText mCetOldPsw;
    @Bind(R.id.cet_new_psw)
    CustomEditText mCetNewPsw;
    @Bind(R.id.cet_psw_confirm)
    CustomEditText mCetPswConfirm;
    @Bind(R.id.progressbar)
    ProgressBar mProgressbar;
    @Bind(R.id.tv_label)
    TextView mTvLabel;

    @Bind(R.id.tv_email)
    TextView mTvEmail;
    @Bind(R.id.btn_commit)
    Button mBtnCommit;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.change_password);
        String email = (String) SPUtils.get("emailKey", "");
        mTvEmail.setText(email);
    }

    @Override
    public void initViews() {
        mTvLabel.setText(getString(R.string.email) + ":");
        mCetOldPsw.setLabelText(getString(R.string.old_password) + ":");
        mCetOldPsw.setInputType( InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mCetNewPsw.setLabelText(getString(R.string.new_password) + ":");
        mCetNewPsw.setInputType( InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Only the new and confirmation fields are capped at 16 characters; the old password field
        // gets no cap here.
        mCetNewPsw.setMaxLength(16);
        mCetPswConfirm.setLabelText(getString(R.string.new_password_confirm) + ":");
        mCetPswConfirm.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mCetPswConfirm.setMaxLength(16);
        mCetOldPsw.addTextChangedListener(this);
        mCetNewPsw.addTextChangedListener(this);
        mCetPswConfirm.addTextChangedListener(this);
    }

    @OnClick({R.id.btn_commit})
    public void onViewClicked() {
        if (!NetUtils.isConnected()){
            showToast(R.string.no_network);
            return;
        }
        // The button is disabled before the local checks run, and each failing check shows a tip
        // dialog whose button enables it again.
        mBtnCommit.setEnabled(false);
        String oldPsw = mCetOldPsw.getText();
        String newPsw = mCetNewPsw.getText();
        String psdConfirm = mCetPswConfirm.getText();

        int errorCount = (int) SPUtils.get("error_count", 0);
        long lastTimeStamp = (long) SPUtils.get("lats_timestamp", 0L);
        // For example, after the fifth 10024 reply, an attempt three minutes later is blocked
        // because 180000 <= 600000. An attempt eleven minutes later passes, and the presenter then
        // resets the count to 0.
        if(errorCount >=5 &&  Math.abs(System.currentTimeMillis() - lastTimeStamp) <= mPersenter.Min_10  ) {
            showTipDialog(R.string.error_count_limited);
            return;
        }

        if (!newPsw.equals(psdConfirm)){
            showTipDialog(R.string.password_not_match);
            return;
        }

        // The new password must pass DataVaildUtil.containDigitAndLetter. The match check runs
        // first, so mismatched entries report the mismatch rather than this rule.
        if (!DataVaildUtil.containDigitAndLetter(newPsw)){
            showTipDialog(R.string.password_rules);
            return;
        }

        mProgressbar.setVisibility(View.VISIBLE);
        mPersenter.changePassword(oldPsw,newPsw);

    }

    @Override
    public void onSuccess() {
        mProgressbar.setVisibility(View.GONE);
        showToast(R.string.change_password_success);
        finish();
    }

    @Override
    public void onFailed(int code) {
        mProgressbar.setVisibility(View.GONE);
        switch (code){
            // 10024 is the code the presenter counts toward the lockout. Every other code,
            // including -1 for an unreadable reply or a network failure, shows the generic server
            // error.
            case 10024:
                showTipDialog(R.string.password_error);
                break;
            default:
                showTipDialog(R.string.server_error);
                break;
        }
    }

    @Override
    public void onTextChanged(int id, CharSequence s, int start, int before, int count) {
        // This runs for a change in any of the three fields and re-checks all of them, not just
        // the one that changed.
        if (TextUtils.isEmpty(mCetOldPsw.getText()) || TextUtils.isEmpty(mCetNewPsw.getText())
                || TextUtils.isEmpty(mCetPswConfirm.getText())){
            mBtnCommit.setEnabled(false);
        }else{
            mBtnCommit.setEnabled(true);
        }
    }


    private void showTipDialog(int resId){
        CommonDialog commonDialog = new CommonDialog.Builder(mActivity)
                .setCancelable(false)
                .setMessage(resId)
                .setRightTextColor(R.color.tips_blue_color)
                .setRightButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBtnCommit.setEnabled(true);
                    }
                }).create();
        commonDialog.show();
    }


}
