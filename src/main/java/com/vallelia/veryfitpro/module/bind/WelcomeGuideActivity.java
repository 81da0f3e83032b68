/*
 * On start, wires the start button to open ScanDeviceActivity and finish this screen, then shows a
 * privacy dialog unless the stored flag is already true. The dialog's two notice links open
 * WebViewActivity with types 1 and 2. Its left button dismisses the dialog and finishes the
 * activity, and its right button stores the flag and dismisses.
 */
package com.vallelia.veryfitpro.module.bind;

import android.app.Dialog;
import android.view.View;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.util.DialogUtil;

/**
 * First-start guide: asks for the user agreement unless it is already given, then leads on to binding.
 */
public class WelcomeGuideActivity extends BaseActivity {

    private static final String AGREED_USER_AGREEMENT = "agreed_user_agreement";

    private Dialog privacyDialog;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_welcome_guide;
    }

    @Override
    public void initData() {
        findViewById(R.id.btn_welcome_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityAndSelfFinish(ScanDeviceActivity.class);
            }
        });
        // With the key absent, the default false applies and the dialog is shown.
        if (!(boolean) SPUtils.get(AGREED_USER_AGREEMENT, false)) {
            privacyDialog = DialogUtil.showPrivacyDialog(this, new DialogUtil.IOnNoticeClickListener() {
                @Override
                public void onNoticeClickListener() {
                    WebViewActivity.startActivity(mActivity, 1);
                }

                @Override
                public void onNotice2ClickListener() {
                    WebViewActivity.startActivity(mActivity, 2);
                }
            }, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    // privacyDialog is read inside a callback that can only run after the
                    // assignment above has completed.
                    privacyDialog.dismiss();
                    finish();
                }

                @Override
                public void rightButton() {
                    // Only this path stores the flag, so declining leaves it unset.
                    SPUtils.put(AGREED_USER_AGREEMENT, true);
                    privacyDialog.dismiss();
                }
            });
            privacyDialog.show();
        }
    }
}
