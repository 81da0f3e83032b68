/*
 * Runs a screen with two panels, login and register, switched by two tabs; each panel has an email
 * field, a password field, clear icons and a submit button. Text watchers enable a submit button
 * only while both of its fields hold more than five characters. A tap on an enabled button
 * validates the input, puts the button into a spinning requesting state and passes the credentials
 * to the presenter. The presenter reports back through loginResult or registerResult, which show a
 * message, navigate on success and restore the button. While a request is pending,
 * isLoginOrRegister makes onClick ignore every tap; the saved email, password and remember flag
 * are read from preferences in initData.
 */
package com.vallelia.veryfitpro.module.me.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.me.MineInfoActivity;
import com.vallelia.veryfitpro.util.DataVaildUtil;
import com.vallelia.veryfitpro.util.DialogUtil;

/**
 * The two result methods are the callbacks through which mPersenter, the presenter of the
 * LoginOrRegisterPresenter type, reports outcomes.
 */
public class LoginOrRegisterActivity extends BaseActivity<LoginOrRegisterPresenter> implements ILoginOrRegiserView {
    @Bind( R.id.tvLogin )
    TextView tvLogin;

    @Bind( R.id.tvRegister )
    TextView tvRegister;

    @Bind( R.id.tvRegisterText )
    TextView tvRegisterText;

    @Bind( R.id.tvLoginText )
    TextView tvLoginText;


    @Bind( R.id.et_username )
    EditText etUsername;

    @Bind( R.id.et_email )
    EditText etRegisterEmail;

    @Bind( R.id.et_pwd2 )
    EditText etRegisterPwd;

    @Bind( R.id.et_pwd )
    EditText etPwd;

    @Bind( R.id.llLogin )
    LinearLayout llLogin;

    @Bind( R.id.iv_delete_username )
    ImageView ivDeleteUsername;

    @Bind( R.id.iv_pwd )
    ImageView ivPwd;

    @Bind( R.id.iv_delete_email )
    ImageView ivDeleteRigisterEmail;

    /**
     * Declared as View rather than ImageView, so the binder assigns it without a cast; only
     * visibility is changed on it.
     */
    @Bind( R.id.iv_delete_pwd2 )
    View ivDeleteRegisterPwd;

    @Bind( R.id.ivRegister )
    ImageView ivRegister;

    @Bind( R.id.llRegister )
    LinearLayout llRegister;

    @Bind( R.id.rl_register )
    RelativeLayout rlRegister;

    @Bind( R.id.rl_login )
    RelativeLayout rlLogin;

    @Bind( R.id.cb_remember_pwd )
    CheckBox cbRememberPwd;

    @Bind( R.id.ll_back )
    RelativeLayout llBack;

    @Bind( R.id.tvTitle )
    TextView tvTitle;

    @Bind( R.id.tv_forget_pwd )
    TextView tvForgetPwd;

    @Bind( R.id.ivLogin )
    ImageView ivLogin;

    @Bind( R.id.line )
    View line;

    @Bind( R.id.tv )
    TextView tv;

    @Bind( R.id.line2 )
    View line2;

    @Bind( R.id.ll_fackbook )
    RelativeLayout llFackbook;

    @Bind( R.id.id_check_code_edit )
    EditText idCheckCodeEdit;

    @Bind( R.id.iv_delete_checkcode )
    ImageView ivDeleteCheckcode;

    @Bind( R.id.id_check_code )
    Button idCheckCode;


    /**
     * Set by setLoginState or setRegisterState and cleared by initLoginState or initRegisterState.
     * While it is true, onClick returns before looking at the view id.
     */
    private boolean isLoginOrRegister = false;

    /**
     * Recomputed by enableLogin on every text change to match whether the login button is
     * currently enabled.
     */
    private boolean isEnableLogin = true;

    /**
     * Starts false, so register() stays blocked until enableRegister sees both register fields
     * long enough.
     */
    private boolean isEnableRegister = false;

    /**
     * Set once a register request is sent and cleared in both result callbacks, so a second
     * register call cannot start meanwhile.
     */
    private boolean isRegisting;
    /**
     * email and pwd hold the credentials last restored from preferences or read from the form;
     * RetrievePwdClicker forwards email.
     */
    private String email;
    private String pwd;


    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(getString(R.string.login_register));

        // Each watcher shows its clear icon only while its field is non-empty, then re-evaluates
        // whether the matching submit button may be enabled.
        etUsername.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                if (etUsername.getText().toString().length() > 0) {
                    ivDeleteUsername.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteUsername.setVisibility(View.INVISIBLE);
                }
                enableLogin();
            }
        });


        etPwd.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                if (etPwd.getText().toString().length() > 0) {
                    ivPwd.setVisibility(View.VISIBLE);
                } else {
                    ivPwd.setVisibility(View.INVISIBLE);
                }
                enableLogin();
            }
        });


        etRegisterEmail.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                if (etRegisterEmail.getText().toString().length() > 0) {
                    ivDeleteRigisterEmail.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteRigisterEmail.setVisibility(View.INVISIBLE);
                }
                enableRegister();
            }
        });

        etRegisterPwd.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                if (etRegisterPwd.getText().toString().length() > 0) {
                    ivDeleteRegisterPwd.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteRegisterPwd.setVisibility(View.INVISIBLE);
                }

                enableRegister();
            }
        });

        // Returning false leaves the keyboard's action key to the default handling.
        etPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        // Both values default to an empty string. setText below fires the watchers above, so the
        // clear icon and the login button follow the restored text.
        email = (String) SPUtils.get("emailKey", "");
        pwd = (String) SPUtils.get("pwdKey", "");

        etUsername.setText(email);

        // The remember flag defaults to true when nothing is stored; when it is off, the password
        // field is not prefilled.
        boolean isSave = (boolean) SPUtils.get("isSavePwd", true);
        cbRememberPwd.setChecked(isSave);
        if (isSave) {
            etPwd.setText(pwd);
        }

        if (!TextUtils.isEmpty(email)) {
            ivDeleteUsername.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(pwd)) {
            ivPwd.setVisibility(View.VISIBLE);
        }

        // The listener is attached after setChecked, so restoring the state does not write the
        // same value back to preferences.
        cbRememberPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.put("isSavePwd", isChecked);
            }
        });
    }

    /**
     * Code 1 shows the success toast and closes the screen. Codes 3504 and 10012 both report a
     * wrong password, and 10011 reports an unknown account. Any other code, for example 500, shows
     * the generic login error.
     */
    @Override
    public void loginResult(int code, HttpException e) {

        switch (code) {
            case 1:
                showToast(R.string.login_success_tip);

                finish();
                break;

            case 3504:
            case 10012:
                showToast(R.string.error_pwd);
                break;
            case 10011:
                showToast(R.string.accout_not_exist);
                break;

            default:
                showToast(R.string.login_error);
                break;

        }
        // This runs for every code, so the pending flags are cleared and the button is restored
        // even after finish().
        isRegisting = false;
        initLoginState();
    }

    /**
     * Undoes setLoginState: it stops and hides the spinner, restores the label and background, and
     * re-enables clicks without checking the field lengths.
     */
    private void initLoginState() {
        ivLogin.clearAnimation();
        rlLogin.setClickable(true);
        rlLogin.setBackgroundResource(R.drawable.logining_bg_p);
        ivLogin.setVisibility(View.GONE);
        tvLoginText.setText(R.string.login);

        isLoginOrRegister = false;
    }

    /**
     * Code 1 opens MineInfoActivity in place of this screen. Code 10014 shows a dialog that offers
     * either switching to login or opening password recovery. Any other code shows a generic
     * toast.
     */
    @Override
    public void registerResult(int code, HttpException e) {
        switch (code) {
            case 1:
                showToast(R.string.register_success);
                startActivityAndSelfFinish(MineInfoActivity.class);

                break;
            case 10014:
                DialogUtil.showRegisterError(this, new LoginClicker(), new RetrievePwdClicker());

                break;
            default:
                showToast(R.string.register_error_title);
                break;

        }

        isRegisting = false;//恢复注册接口调用
        initRegisterState();
    }

    private void login(boolean isLogin) {

        email = etUsername.getText().toString().trim();
        pwd = etPwd.getText().toString();

        if (DataVaildUtil.vaildEmailAndPwd(email, pwd)) {
            // The requesting state is set before the call, so taps that arrive while the request
            // runs are ignored.
            setLoginState();
            mPersenter.login(email, pwd);
        }
    }

    /**
     * Mirrors initLoginState for the register button, with the register label.
     */
    private void initRegisterState() {
        ivRegister.clearAnimation();
        rlRegister.setClickable(true);
        rlRegister.setBackgroundResource(R.drawable.logining_bg_p);
        ivRegister.setVisibility(View.GONE);
        tvRegisterText.setText(R.string.register_and_login_txt);

        isLoginOrRegister = false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_login;
    }


    /**
     * The network check comes first and the pending-request guard second, so while offline or
     * during a request even the clear icons and the tabs do nothing.
     */
    @OnClick( {R.id.ivRegister, R.id.rl_login, R.id.rl_register, R.id.tvLogin, R.id.tvRegister, R.id.iv_delete_username, R.id.iv_delete_email, R.id.iv_delete_pwd2, R.id.iv_pwd, R.id.tv_forget_pwd, R.id.ll_fackbook} )
    public void onClick(View view) {
        if (!isNetWorkAndToast()) {
            return;
        }
        if (isLoginOrRegister) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_forget_pwd:
                startActivity(ForgetPwdActivity.class);
                break;

            // Clearing the text fires the field's watcher, which hides this icon and disables the
            // submit button again.
            case R.id.iv_delete_username://清空用户名
                etUsername.setText("");
                break;

            case R.id.iv_delete_email://注册页清空邮箱
                etRegisterEmail.setText("");
                break;
            case R.id.iv_delete_pwd2://注册页清空密码
                etRegisterPwd.setText("");
                break;
            case R.id.iv_pwd://清空密码
                etPwd.setText("");
                break;

            case R.id.tvLogin:
                showLoginOrRegisterUI(true);
                break;
            case R.id.tvRegister:
                showLoginOrRegisterUI(false);
                break;
            case R.id.rl_register://注册
                register();
                break;

            case R.id.rl_login://登录
                login(false);
                break;
            // Opens the separate login screen and closes this one.
            case R.id.ll_fackbook://facebook登录
                startActivity(FacebookLoginActivity.class);
                finish();
                break;

            default:
                break;

        }
    }

    /**
     * Requires the button to be enabled (both fields longer than five characters) and no register
     * request in flight before it reads and validates the form.
     */
    private void register() {
        if (isEnableRegister && !isRegisting) {
            email = etRegisterEmail.getText().toString().trim();
            pwd = etRegisterPwd.getText().toString();

            if (DataVaildUtil.vaildEmailAndPwd(email, pwd)) {
                mPersenter.register(email, pwd);
                isRegisting = true;
                isRegisting = true;
                setRegisterState();
            }

        }
    }

    /**
     * Disables the button and shows the spinner and the requesting label until initLoginState
     * reverses these steps.
     */
    private void setLoginState() {
        rlLogin.setClickable(false);
        rlLogin.setBackgroundResource(R.drawable.loging_bg);
        ViewUtil.startRotateAnimation(ivLogin);
        tvLoginText.setText(R.string.requesting);

        isLoginOrRegister = true;
    }


    private void setRegisterState() {
        rlRegister.setClickable(false);
        rlRegister.setBackgroundResource(R.drawable.loging_bg);
        ViewUtil.startRotateAnimation(ivRegister);
        tvRegisterText.setText(R.string.requesting);

        isLoginOrRegister = true;
    }

    /**
     * true shows the login panel and highlights its tab; false does the reverse. Both buttons are
     * then re-evaluated, so after LoginClicker's initLoginState the login button is disabled again
     * if its fields are too short.
     */
    public void showLoginOrRegisterUI(boolean isLogin) {
        llLogin.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        llRegister.setVisibility(!isLogin ? View.VISIBLE : View.GONE);

        tvLogin.setTextColor(isLogin ? getResources().getColor(R.color.more_sport_color) : getResources().getColor(R.color.login_font_color));

        tvRegister.setTextColor(isLogin ? getResources().getColor(R.color.login_font_color) : getResources().getColor(R.color.more_sport_color));

        enableLogin();
        enableRegister();
    }

    /**
     * The threshold is length > 5: "abcde" (5 characters) disables the button and "abcdef" enables
     * it. The lengths include surrounding spaces. The two stat events are sent on every call that
     * passes the check, so each further keystroke repeats them.
     */
    private void enableLogin() {
        if (etUsername.getText().length() > 5 && etPwd.getText().length() > 5) {
            isEnableLogin = true;
            rlLogin.setClickable(true);
            rlLogin.setBackgroundResource(R.drawable.logining_bg_p);

            setBaiduStat("J4", "电子邮箱W1");
            setBaiduStat("J5", "密码W1");
        } else {
            isEnableLogin = false;
            rlLogin.setClickable(false);
            rlLogin.setBackgroundResource(R.drawable.loging_bg);
        }
    }

    /**
     * Uses the same rule as enableLogin, applied to the register fields, with its own pair of stat
     * events.
     */
    private void enableRegister() {
        if (etRegisterEmail.getText().length() > 5 && etRegisterPwd.getText().length() > 5) {
            isEnableRegister = true;
            rlRegister.setClickable(true);
            rlRegister.setBackgroundResource(R.drawable.logining_bg_p);

            setBaiduStat("J10", "电子邮箱W2");
            setBaiduStat("J11", "密码W2");
        } else {
            isEnableRegister = false;
            rlRegister.setClickable(false);
            rlRegister.setBackgroundResource(R.drawable.loging_bg);
        }
    }


    /**
     * Empty implementations, so the watchers above override only afterTextChanged.
     */
    static class TextWatcherWrapper implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    /**
     * Used by the register-error dialog to restore the login button and switch to the login tab.
     */
    class LoginClicker implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            initLoginState();
            showLoginOrRegisterUI(true);
        }
    }


    /**
     * Opens password recovery with the email from the failed registration under "emailKey",
     * sending "" if it is null, then closes this screen.
     */
    class RetrievePwdClicker implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(LoginOrRegisterActivity.this, ForgetPwdActivity.class);
            intent.putExtra("emailKey", email == null ? "" : email);
            startActivity(intent);
            finish();
        }
    }

}
