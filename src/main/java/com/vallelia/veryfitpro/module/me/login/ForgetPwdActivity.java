/*
 * Recovers a password by email in two steps on one screen. The retrieve panel takes the email and
 * asks the presenter to send a code, and the presenter replies through getCode. On success a
 * dialog switches to the reset panel, where the code and new password go to resetPassword together
 * with the email saved by sendCode. resetPwdResult closes the screen on success, and every handled
 * click is gated on network connectivity.
 */
package com.vallelia.veryfitpro.module.me.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.util.DataVaildUtil;
import com.vallelia.veryfitpro.util.DialogUtil;

/**
 * 忘记密码/找回密码
 */
public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter> implements View.OnClickListener, IResetPwdView {
    //这一部分是找回密码
    private EditText et_account,et_code;
    private View ll_retrieve_pwd;

    //这部分是重置密码
    private View ll_reset_pwd;
    private EditText et_pwd;
    private Activity activity;
    @Bind(R.id.rl_retrieve)
    RelativeLayout rl_retrieve;
    @Bind(R.id.ivRetrieve)
    ImageView ivRetrieve;
    @Bind(R.id.tvRetrieve)
    TextView tvRetrieve;
    /**
     * Email captured in sendCode and reused by resetPwd, so a code must have been requested before
     * a reset is sent.
     */
    private String account;
    private String pwd;

    @Override
    public void initViews() {
        activity = this;
        et_account = (EditText) findViewById(R.id.et_account);
        et_pwd = (EditText)findViewById(R.id.et_pwd);
        et_code = (EditText)findViewById(R.id.et_code);
        ll_retrieve_pwd = findViewById(R.id.ll_retrieve_pwd);
        ll_reset_pwd = findViewById(R.id.ll_reset_pwd);

        initHeader();
        initEvent();
    }

    private void initHeader() {
        setTitle(R.string.retrieve_pwd);
    }

    @Override
    public void initData() {

        // Prefills the email from the emailKey extra; an empty or missing value leaves the field
        // untouched.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            String email =  bundle.getString("emailKey");
            if(!TextUtils.isEmpty(email)){
                et_account.setText(email);
            }
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void onClick(View v) {

        // A click with no network only shows the no-network toast and does nothing else.
        if (isNetWork()) {

            switch (v.getId()) {
                case R.id.btn_reset_pwd:
                    resetPwd();
                    break;
                case R.id.btn_back:
                    // Back returns from the reset panel to the retrieve panel without clearing the
                    // entered values.
                    showResetPwdView(false);
                    break;
                case R.id.rl_retrieve:
                    sendCode();
                    break;
            }
        }
    }

    //重置发送状态
    private void initSendCodeState(){
        // Clears the rotation started in setSendCodingState and makes the button clickable again.
        ivRetrieve.clearAnimation();
        rl_retrieve.setClickable(true);
        rl_retrieve.setBackgroundResource(R.drawable.logining_bg_p);
        ivRetrieve.setVisibility(View.GONE);
        tvRetrieve.setText(R.string.retrieve_pwd);
    }

    private void setSendCodingState(){
        // Disabling clicks and showing the spinner marks a request in flight until getCode calls
        // initSendCodeState.
        rl_retrieve.setClickable(false);
        rl_retrieve.setBackgroundResource(R.drawable.loging_bg);
        ViewUtil.startRotateAnimation(ivRetrieve);
        tvRetrieve.setText(R.string.requesting);
    }

    private void resetPwd() {
        pwd = et_pwd.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // The checks run left to right and stop at the first failure: empty code, then the
        // password rules, then network.
        if ( DataVaildUtil.validData(this,code,R.string.verifyCode_not_empty) &&
            DataVaildUtil.validPwd(pwd) && isNetWork()) {
            mPersenter.resetPassword(account, pwd, code);
        }
    }

    private void resetPwdSuccess() {
        showToast(getString(R.string.reset_pwd_success));
        finish();
    }

    public void initEvent() {
        findViewById(R.id.btn_retrieve).setOnClickListener(this);
        findViewById(R.id.btn_reset_pwd).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        // rl_retrieve comes from ButterKnife binding and must already be bound when initViews
        // runs, or this call throws NullPointerException.
        rl_retrieve.setOnClickListener(this);
    }

    private void sendCode(){
        // The presenter's sending flag blocks a second request while one is still pending.
        if(! mPersenter.isSendCoding()){
            account = et_account.getText().toString().trim();
            if(DataVaildUtil.validEmail(this,account) && isNetWork() ){
                setSendCodingState();
                mPersenter.sendCode(account);
            }
        }
    }


    private void showResetPwdView(boolean isShowResetPwd) {
        if (isShowResetPwd) {
            ll_reset_pwd.setVisibility(View.VISIBLE);
            ll_retrieve_pwd.setVisibility(View.GONE);
        } else {
            ll_reset_pwd.setVisibility(View.GONE);
            ll_retrieve_pwd.setVisibility(View.VISIBLE);
        }
    }

    private boolean isNetWork() {
        if (!NetworkUtil.checkNetworkConnect(this)) {
            showToast(getString(R.string.no_network));
            return false;
        }

        return true;
    }

    @Override
    public void checkExistResult(boolean isExist) {
        // Only a negative result gives feedback; an existing email shows nothing.
        if(!isExist){
            showToast(getString(R.string.email_no_register));
        }

    }

    @Override
    public void resetPwdResult(int code) {
        switch (code){

            // success
            case 1:
                resetPwdSuccess();
                break;
            // input validation errors
            case 10020:
            case 10021:
                showToast(R.string.input_validate_error);
                break;
             default:
                 showToast(getString(R.string.request_server_error));
        }
    }

    @Override
    public void getCode(int code) {
        // The send button is restored for every result code, so the user can request again after
        // an error.
        initSendCodeState();

        switch (code){

            // success
            case 1:
                // The reset panel appears only when the dialog's click listener runs, not as soon
                // as the code is sent.
                DialogUtil.showRetrievePwd(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showResetPwdView(true);
                    }
                });
                break;
            // email not registered
            case 10019:
                showToast(getString(R.string.email_no_register));
                break;

            default:
                showToast(getString(R.string.request_server_error));

        }
    }
}
