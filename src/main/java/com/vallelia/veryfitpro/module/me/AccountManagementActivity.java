/*
 * Wires the change-password and close-account rows. Closing runs only after the CommonDialog
 * confirmation; it then shows the progress bar and calls the presenter's closeAccount. The
 * presenter reports back through IAccountManagementView: onSuccess hides the bar and closes the
 * screen, and onFailed hides it and picks a message from the code.
 */
package com.vallelia.veryfitpro.module.me;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;

/**
 * Account management: leads to the password change, and closes the account after a confirmation.
 */
public class AccountManagementActivity extends BaseActivity<AccountManagementPresenter> implements IAccountManagementView, View.OnClickListener {

    private ProgressBar mProgressbar;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_account_management;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.account_management);
        mProgressbar = (ProgressBar) findViewById(R.id.progressbar);
        // Both rows share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.ilv_change_password).setOnClickListener(this);
        findViewById(R.id.ilv_close_account).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ilv_change_password:
                startActivity(ChangePasswordActivity.class);
                break;
            case R.id.ilv_close_account:
                new CommonDialog.Builder(mActivity)
                        .setMessage(R.string.close_account_tip)
                        .setLeftButton(R.string.cancel, null)
                        .setRightButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Shown before the request and hidden in both onSuccess and
                                // onFailed, so every result clears it.
                                mProgressbar.setVisibility(View.VISIBLE);
                                mPersenter.closeAccount();
                            }
                        })
                        .create().show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess() {
        mProgressbar.setVisibility(View.GONE);
        showToast(R.string.close_account_success);
        finish();
    }

    @Override
    public void onFailed(int code) {
        mProgressbar.setVisibility(View.GONE);
        // Only code -100 shows the no-network message; any other code shows the server-error
        // message.
        showToast(code == -100 ? R.string.no_network : R.string.server_error);
    }
}
