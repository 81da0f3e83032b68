/*
 * Wraps the cloud account SDK: init sets timeouts and the fixed domain, and most other methods
 * hand their arguments and callback straight to the account manager. Login is the exception: it
 * chains into getUserProfile. That call fills the shared acUserBean from the profile, saves it as
 * JSON, passes a converted UserBean to LoginOrRegisterPresenter.registerAli when asked, and starts
 * the header image download. Only the singleton holds acUserBean, so login fields and profile
 * fields merge in that one object.
 */
package com.vallelia.veryfitpro.common.ac;

import android.app.Application;
import android.text.TextUtils;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACAccountMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACThirdPlatform;
import com.bradalin.service.ACUserInfo;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.common.bean.ACUserBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;
import com.vallelia.veryfitpro.module.me.login.LoginOrRegisterPresenter;
import com.vallelia.veryfitpro.util.EventBusHelper;


public class ACHelper {
    public static final String ISACTIVITE = "isActivite";
    public static final String ISBIND = "isBind";
    public static final int MODLE = 6;
    /**
     * Built during class initialization, so the constructor's AC.accountMgr() call runs before any
     * instance method, init included.
     */
    static ACHelper acHelper = new ACHelper();
    public static final String MajorDomain = "i-doo";
    public static final String subDomain = "idoo";
    public static final long MajorDomainId = 930;
    public static final String SERVICE_NAME = "interfaceApi";
    public static final int serviceVersion = 1;
    /**
     * Filled by login with account fields and by getUserProfile with profile fields; read by
     * fromACUserBean and downHeader.
     */
    private ACUserBean acUserBean;
    /**
     * Captured once in the constructor and used only by logout; every other method calls
     * AC.accountMgr() afresh.
     */
    private ACAccountMgr acAccountMgr;

    public static ACHelper getInstance() {
        return acHelper;
    }

    private ACHelper() {
        acUserBean = new ACUserBean();
        acAccountMgr = AC.accountMgr();
    }

    @Deprecated
    public void logout() {
        acAccountMgr.logout();
    }

    @Deprecated
    public static boolean isLogin() {
        return AC.accountMgr().isLogin();
    }

    public void sendCode(String phone, VoidCallback callback) {
        logDebug("phone:" + phone);
        AC.accountMgr().sendVerifyCode(phone, MODLE, callback);
    }

    private void logDebug(String s) {
        LogUtil.d("..........." + s);
    }

    public void init(Application context) {
        // Both timeouts go into the static ACConfiguration fields before AC.init runs.
        ACConfiguration.READ_TIMEOUT = 20;
        ACConfiguration.CONNECT_TIMEOUT = 20;
        AC.init(context, MajorDomain, MajorDomainId);
        com.bradalin.utils.LogUtil.setDebug(true);

    }

    @Deprecated
    public void sendToService(ACMsg req, PayloadCallback<ACMsg> callback) {
        // Both service calls use the fixed subDomain, SERVICE_NAME and serviceVersion.
        AC.sendToService(subDomain, SERVICE_NAME, serviceVersion, req, callback);
    }

    @Deprecated
    public void sendToServiceWithoutSign(ACMsg req, PayloadCallback<ACMsg> callback) {
        AC.sendToServiceWithoutSign(subDomain, SERVICE_NAME, serviceVersion, req, callback);
    }

    public void login(String accout, final String pwd, PayloadCallback<ACUserInfo> callback) {
        // The callback never sees the login result alone: success waits for getUserProfile, so a
        // profile failure arrives as callback.error after a successful login. A null callback is
        // skipped in every branch.
        AC.accountMgr().login(accout, pwd, new PayloadCallback<ACUserInfo>() {
            @Override
            public void success(ACUserInfo acUserInfo) {
                // Set before the profile request so fromACUserBean sees the account fields
                // together with the profile fields.
                acUserBean.accout = accout;
                acUserBean.pwd = pwd;
                String log = "从abcloud登录成功了" + acUserInfo.toString();
                LogUtil.dAndSave(log, Constants.SERVER_PATH);

                // Persisted through SPUtils separately from the bean JSON that getUserProfile
                // saves.
                SPUtils.put("emailKey", accout);
                acUserBean.userName = acUserInfo.getName();
                acUserBean.userId = acUserInfo.getUserId();
                SPUtils.put("pwdKey", pwd);
                SPUtils.put("IS_AUTO_LOGIN", true);

                // isRegister is true here, so each successful login also triggers registerAli with
                // the converted UserBean.
                getUserProfile(true, new PayloadCallback<ACObject>() {
                    @Override
                    public void error(ACException e) {
                        if (callback != null) {
                            callback.error(e);
                        }
                    }

                    @Override
                    public void success(ACObject acObject) {
                        if (callback != null) {
                            // Returns the login's ACUserInfo, not the profile object.
                            callback.success(acUserInfo);
                        }
                    }
                });

            }

            @Override
            public void error(ACException e) {
                String log = "从abcloud登录失败了" + e.toString();
                LogUtil.dAndSave(log, Constants.SERVER_PATH);
                if (callback != null) {
                    callback.error(e);
                }
            }
        });
    }


    /**
     * Body fields go through NumUtil.parseInt, and gender is shifted by one, so a parsed 0 becomes
     * 1 and 1 becomes 2. headerUrl fills both headerPath and headerUrl.
     */
    private UserBean fromACUserBean() {
        UserBean userBean = new UserBean();
        userBean.username = acUserBean.userName;
        userBean.account = acUserBean.accout;
        userBean.weight = NumUtil.parseInt(acUserBean.weight);
        userBean.pwd = acUserBean.pwd;
        userBean.gender = NumUtil.parseInt(acUserBean.gender) + 1;
        userBean.headerPath = acUserBean.headerUrl;
        userBean.height = NumUtil.parseInt(acUserBean.height);
        userBean.birthday = acUserBean.birthday;
        userBean.headerUrl = acUserBean.headerUrl;
        String birth = acUserBean.birthday;
        MineInfoHelper.resolverBirthday(birth, userBean);
        return userBean;
    }

    public void getUserProfile(boolean isRegister,PayloadCallback<ACObject> callback) {
        AC.accountMgr().getUserProfile(new PayloadCallback<ACObject>() {
            @Override
            public void success(ACObject object) {
                acUserBean.birthday = object.get("birthday");
                acUserBean.gender = object.get("gender");
                acUserBean.height = object.get("height");
                acUserBean.weight = object.get("weight");
                acUserBean.headerUrl = object.getString("headPhoto");
                acUserBean.dbUrl = object.getString("dbUrl");
                // A non-empty dbUrl is saved and marks the profile migrated=true; otherwise the
                // saved URL is cleared and migrated=false. The flag is written into the same
                // object that callback.success receives.
                if (!TextUtils.isEmpty(acUserBean.dbUrl)) {
                    SPUtils.put("ABCLOUD_DB_URL", acUserBean.dbUrl);
                    object.put("migrated", true);
                } else {
                    object.put("migrated", false);
                    SPUtils.put("ABCLOUD_DB_URL", "");
                }
                acUserBean.dbName = object.getString("dbName");
                String log = "从abcloud getUserProfile成功了" + acUserBean.toString();
                LogUtil.dAndSave(log, Constants.SERVER_PATH);

                // Saved only after the profile fields are set, so the JSON combines them with any
                // account fields from an earlier login on this instance.
                SPUtils.put("AC_USER_BEAN_KEY", GsonUtil.toJson(acUserBean));

                // Conversion and downHeader both read acUserBean, so they must stay after the
                // assignments above.
                UserBean userBean = fromACUserBean();
                if (isRegister) {
                    new LoginOrRegisterPresenter().registerAli(userBean);
                }
                downHeader();
                if (callback != null) {
                    callback.success(object);
                }

            }

            @Override
            public void error(ACException e) {
                e.printStackTrace();
                String log = "从abcloud getUserProfile  error了" + e.toString();
                LogUtil.dAndSave(log, Constants.SERVER_PATH);
                if (callback != null) {
                    callback.error(e);
                }
            }
        });
    }

    /**
     * Skips only a null headerUrl, so an empty string still starts a download into
     * Constants.PIC_PATH under PhotoHelper.photoPath. Success posts 500 through EventBusHelper,
     * and a failure is only printed.
     */
    private void downHeader() {
        if (acUserBean.headerUrl != null)
            HttpClient.getInstance()
                    .down(acUserBean.headerUrl, Constants.PIC_PATH, PhotoHelper.photoPath, new IHttpCallback<String>() {

                        @Override
                        public void onSuccess(String s) {
                            LogUtil.d("progress:" + s);
                            EventBusHelper.post(500);
                        }

                        @Override
                        public void onFaild(HttpException e) {
                            e.printStackTrace();
                        }
                    });
    }

    public void checkExist(String account, PayloadCallback<Boolean> callback) {
        AC.accountMgr().checkExist(account, callback);
    }

    /**
     * Unlike login, this passes the result straight to the callback without touching acUserBean or
     * SPUtils.
     */
    public void loginWithFacebookOpenId(String openId, String accessToken,
                                        PayloadCallback<ACUserInfo> callback) {
        AC.accountMgr().loginWithOpenId(ACThirdPlatform.FACEBOOK, openId, accessToken, callback);
    }

    public void resetPassword(String mail, String password,
                              String code, final PayloadCallback<ACUserInfo> callback) {
        AC.accountMgr().resetPassword(mail, password, code, callback);
    }

}
