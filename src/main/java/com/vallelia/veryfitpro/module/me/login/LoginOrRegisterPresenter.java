/*
 * Drives password login, open-id login and sign-up for a view, working against the HttpClient
 * server first and the ACHelper service as a fallback or as a source of migration data. Password
 * login runs login, then loginAliServerAPI, and falls back to loginAbcloucServerAPI on code 10011.
 * Open-id login runs checkOpenid and checkAccountStatus and may pass through the ACHelper login
 * and profile; every route that reaches a server login ends in loginWithFacebookByAliYun.
 * Successful logins go through handleLoginSuccess, which writes the SPUtils keys and CacheHelper
 * flags that autoLoging later reads to repeat the login. Sign-up runs checkAccountStatus,
 * optionally tryRegister, then registerAli. Password and sign-up results reach the view through
 * callBack under loginResult or registerResult, and open-id results reach it through the caller's
 * IHttpCallback.
 */
package com.vallelia.veryfitpro.module.me.login;

import android.text.TextUtils;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACUserInfo;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.ac.ACHelper;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.http.HttpCallbackWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.UIAutoTest;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;
import com.vallelia.veryfitpro.module.me.MineInfoPresenter;
import com.vallelia.veryfitpro.module.me.RankListPresenter;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.io.File;

public class LoginOrRegisterPresenter extends BasePresenter<ILoginOrRegiserView> {
    /**
     * Set by login and by autoLoging. handleLoginSuccess passes its negation to
     * setLoginShowBackUp, so a login the user started asks for the backup prompt and an automatic
     * one does not. It is separate from CacheHelper's auto-login flag, which the open-id path sets
     * on its own.
     */
    private boolean isAutoLogin = false;

    /**
     * Attempts a silent login from stored credentials. It stops when SupportFunctionInfo lacks
     * logIn, when IS_AUTO_LOGIN (default true) is false, or when CacheHelper already reports a
     * login. Otherwise IS_FACEBOOK_LOGIN chooses between the stored email and password and the
     * stored open id.
     */
    public void autoLoging() {
        SupportFunctionInfo supportFunction = BleSdkWrapper.getSupportFunctionInfo();
        LogUtil.dAndSave("自动登录----->" + supportFunction.logIn, LogPath.BUG_PATH);
        if (!supportFunction.logIn) {
            return;
        }
        boolean isLogin = (boolean) SPUtils.get("IS_AUTO_LOGIN", true);
        LogUtil.dAndSave("自动登录----->isLogin:" + isLogin, LogPath.BUG_PATH);

        if (!isLogin) {
            String isLoginStr = "isLogin:" + isLogin;
            LogUtil.d(isLoginStr);
            return;
        }
        boolean isFaceBookLogin = (boolean) SPUtils.get("IS_FACEBOOK_LOGIN",false);
        LogUtil.d("isFaceBookLogin:"+isFaceBookLogin);
        // Set before the branch below, so it stays true even when CacheHelper already reports a
        // login and no request is made.
        isAutoLogin = true;
        LogUtil.dAndSave("自动登录----->isFaceBookLogin:"+isFaceBookLogin, LogPath.BUG_PATH);
        if (!CacheHelper.getInstance().isLogin() && !isFaceBookLogin) {
            String email = (String)SPUtils.get("emailKey","");
            // pwdKey holds the password as typed. login hashes it with stringToSHA before sending,
            // which matches what loginAliServerAPI stores after a success.
            String pwd = (String)SPUtils.get("pwdKey","");
            login(email, pwd, true);
        } else if(!CacheHelper.getInstance().isLogin() && isFaceBookLogin){
            String openId = (String)SPUtils.get("OPENID","");
            String token = (String)SPUtils.get("TOKEN","");
            UserBean userBean = ProSpDataManager.getCurrentUserBean();
            // Uses the overload that records auto-login as false in CacheHelper and passes no
            // callback, so the outcome shows only through the side effects of handleLoginSuccess.
            loginWithFacebookOpenId(openId,token,userBean.headerUrl,userBean.username,null);
        }
    }


    /**
     * Shared success step: loginAliServerAPI and loginWithFacebookByAliYun pass the returned user,
     * and loginAbcloucServerAPI passes only nulls. It persists the login mode that autoLoging
     * reads back, saves the profile, starts the avatar download and finally hands the user to
     * callback, if there is one.
     */
    private void handleLoginSuccess(String openId, UserBean userBean, IHttpCallback<UserBean> callback) {
        if (CacheHelper.getInstance().isAutoLogin()) {
            LogUtil.dAndSave("自动登录----->handleLoginSuccess:", LogPath.BUG_PATH);
        }
        // A non-empty openId marks the session as an open-id login, so the next autoLoging uses
        // OPENID instead of emailKey and pwdKey. A password login clears that mark.
        if(!TextUtils.isEmpty(openId)) {
            SPUtils.put("OPENID", openId);
            SPUtils.put("IS_FACEBOOK_LOGIN",true);

            LogUtil.d("facebook登陆成功");
        } else {
            SPUtils.put("IS_FACEBOOK_LOGIN",false);
        }
        SPUtils.put("IS_AUTO_LOGIN", true);
        CacheHelper.getInstance().setLogin(true);
        if (userBean != null) {
            // The birthday is parsed and the height and weight are resolved before saveUserInfo
            // stores the bean, so the stored copy carries the resolved values.
            MineInfoHelper.resolverBirthday(userBean.birthday, userBean);
            MineInfoHelper.resolverHeight(userBean);
            MineInfoHelper.resolverWeight(userBean);
            MineInfoHelper.saveUserInfo(userBean);
            MineInfoHelper.saveSex(userBean.gender);
            SPUtils.put("userId", userBean.id);
            String url = userBean.headerUrl;
            // The avatar file name is the SHA of the user id plus .png, so repeated logins of the
            // same account target the same path under Constants.PIC_PATH.
            String fileName = EncryptUtil.stringToSHA(userBean.id) + ".png";
            File headerFile = new File(Constants.PIC_PATH, fileName);
            // 下载头像
            HttpClient.getInstance().downFile(url, headerFile.getAbsolutePath(), new IHttpProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    LogUtil.d("下载完成..." + progress);
                    // Event 500 is posted only once progress reaches 100. Download errors are
                    // ignored here, so a failed avatar download is not reported to the view.
                    if (progress == 100) {
                        EventBusHelper.post(500);
                    }
                }

                @Override
                public void onDownloadFileSize(long total) {
                }

                @Override
                public void onError(HttpException e) {
                }
            });
        }

        // Reads the field, not CacheHelper's flag. After an open-id auto-login the field is true
        // even though CacheHelper was set to false.
        CacheHelper.getInstance().setLoginShowBackUp(!isAutoLogin);
        UIAutoTest.isBackUpComplete = true;
        UIAutoTest.isLoginSuccess = true;
        // Only the open-id path passes a callback. The two password paths report through
        // callBackLoginResult instead.
        if(null != callback){
            if(null == userBean){
                userBean = GsonUtil.fromJson("USER_INFO_KEY", UserBean.class);
                SPUtils.put("user_id",userBean.id);
            }
            callback.onSuccess(userBean);
        }
    }

    public void loginWithFacebookOpenId(String openId, String accessToken,
                                        String headUrl, String userName,final IHttpCallback<UserBean> callback){
        loginWithFacebookOpenId(openId,accessToken,headUrl,userName,false,callback);
    }

    /**
     * Open-id login entry. If checkOpenid returns data equal to Boolean.TRUE, the login goes
     * straight to the HttpClient server with the caller's avatar URL and name. Otherwise
     * checkAccountStatus chooses the route.
     */
    public void loginWithFacebookOpenId(String openId, String accessToken,
                                        String headUrl, String userName, boolean isAutoLogin,final IHttpCallback<UserBean> callback) {
        CacheHelper.getInstance().setAutoLogin(isAutoLogin);
        LogUtil.d("facebook登录。。。。");

        HttpClient.getInstance().checkOpenid(openId, new IHttpCallback<String>() {
            @Override
            public void onSuccess(String o) {
                ResultBean<Boolean> resultBean = GsonUtil.fromJson(o, ResultBean.class);
                LogUtil.d("facebook登录。。。。checkOpenid "+o);
                if(resultBean != null && Boolean.TRUE.equals(resultBean.data)){
                    loginWithFacebookByAliYun(openId,headUrl,userName,false,callback);
                } else {
                    checkAccountStatus(openId, new IHttpCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer integer) {
                            // Status 0 tries the ACHelper login first. Status 1 logs in with an
                            // empty avatar and the name user, and status 2 keeps the caller's
                            // avatar and name. Any other value calls neither a route nor the
                            // callback.
                            switch (integer){
                                case 0:
                                    loginWithFacebookByAbcloud(openId,accessToken,callback);
                                    break;
                                case 1:
                                    loginWithFacebookByAliYun(openId,"","user",false,callback);
                                    break;
                                case 2:
                                    loginWithFacebookByAliYun(openId,headUrl,userName,false,callback);
                                    break;
                            }
                        }

                        @Override
                        public void onFaild(HttpException e) {
                            if (null != callback) {
                                callback.onFaild(new HttpException(e));
                            }
                        }
                    });
                }
            }

            @Override
            public void onFaild(HttpException e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.onFaild(new HttpException(e));
                }
            }
        });


    }

    /**
     * ACHelper login for an open id. On success the profile is fetched to learn whether the
     * account was migrated. On error the login still falls through to the HttpClient server with
     * migrated false, an empty avatar and the name user.
     */
    private void loginWithFacebookByAbcloud(String openId, String accessToken, final IHttpCallback<UserBean> callback) {
        ACHelper.getInstance().loginWithFacebookOpenId(openId, accessToken, new PayloadCallback<ACUserInfo>() {
            @Override
            public void success(ACUserInfo acUserInfo) {
                LogUtil.d("facebook登录。。。。loginWithFacebookOpenId ");
                getUserProfile(openId,callback);
            }

            @Override
            public void error(ACException e) {
                e.printStackTrace();
                loginWithFacebookByAliYun(openId,"","user",false,callback);
            }
        });
    }

    /**
     * Reads the migrated flag from the ACHelper profile and forwards it to
     * loginWithFacebookByAliYun. A failed profile read forwards false instead of stopping the
     * login.
     */
    private void getUserProfile(String openId,final IHttpCallback<UserBean> callback){
        ACHelper.getInstance().getUserProfile(false, new PayloadCallback<ACObject>() {
            @Override
            public void success(ACObject acObject) {
                LogUtil.d("facebook登录。。。。getUserProfile "+acObject.getBoolean("migrated"));
                loginWithFacebookByAliYun(openId,"","user",
                        acObject.getBoolean("migrated"),callback);
            }

            @Override
            public void error(ACException e) {
                loginWithFacebookByAliYun(openId,"","user",false,callback);
            }
        });
    }

    /**
     * Final step of every open-id route, and only result code 1 counts as success. The given
     * headUrl and userName overwrite the server's values before saving, so routes that pass an
     * empty string and user store exactly those. Failures reach callback as an HttpException whose
     * message carries the code, or -1 when the body did not parse.
     */
    private void loginWithFacebookByAliYun(final String openId, final String headUrl, final String userName,
                                           boolean isMigrated, final IHttpCallback<UserBean> callback){
        HttpClient.getInstance().loginWithFacebook(openId, headUrl, userName,
                isMigrated, new IHttpCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        ResultBean<UserBean> resultBean = GsonUtil.fromJson(o,
                                ResultBean.class,UserBean.class);
                        if(resultBean != null && resultBean.code == 1){
                            // 保存头像地址和用户名
                            resultBean.data.headerUrl = headUrl;
                            resultBean.data.username = userName;
                            handleLoginSuccess(openId,resultBean.data,callback);
                            // handleLoginSuccess runs first, so the profile, flags and avatar
                            // download are in place before MineInfoPresenter saves the user and
                            // event 502 is posted.
                            MineInfoPresenter presenter = new MineInfoPresenter<>();
                            presenter.saveUser(resultBean.data);
                            EventBusHelper.post(502);
                        } else {
                            if(null != callback){
                                callback.onFaild(new HttpException("code:"+(resultBean != null ? resultBean.code : -1)));
                            }
                        }
                    }

                    @Override
                    public void onFaild(HttpException e) {
                        e.printStackTrace();

                        LogUtil.d("facebook登陆失败");
                        if (null != callback) {
                            callback.onFaild(new HttpException(e));
                        }
                    }
                });
    }

    public void login(String accout, String pwd) {
        login(accout, pwd, false);
    }

    /**
     * Records the auto-login mode in both CacheHelper and the field before the request. The
     * auto-login log lines and the backup-prompt choice both depend on it.
     */
    public void login(String accout, String pwd,boolean isAutoLogin) {
        CacheHelper.getInstance().setAutoLogin(isAutoLogin);
        this.isAutoLogin = isAutoLogin;
        loginAliServerAPI(accout, pwd);
    }

    /**
     * Fallback password login on the ACHelper service, used when the HttpClient server answers
     * 10011. It receives the plain password, not the hash.
     */
    private void loginAbcloucServerAPI(String accout, String pwd) {
        ACHelper.getInstance().login(accout,pwd, new PayloadCallback<ACUserInfo>() {
            @Override
            public void success(ACUserInfo acUserInfo) {
                // Success is reported after a 1000 ms delay. handleLoginSuccess gets no user here,
                // so on this path no profile is saved and no avatar is downloaded; only the flags
                // are set.
                ThreadUtil.delayTask(new Runnable() {
                    @Override
                    public void run() {
                        handleLoginSuccess(null,null,null);
                        callBackLoginResult(true, 1, new HttpException());
                    }
                },1000);
            }

            @Override
            public void error(ACException e) {
                if (CacheHelper.getInstance().isAutoLogin()) {
                    LogUtil.dAndSave("自动登录----->error:" + e.toString(), LogPath.BUG_PATH);
                }
                int errorCode = e.getErrorCode();
                HttpException e1 = new HttpException(e.getCause());
                e1.errorCode = errorCode;
                // Error code 3504 is passed through, and 3501 is reported as 10011, the same state
                // loginAliServerAPI uses for code 10025. Any other code becomes -1, and the
                // original code is kept in e1.errorCode.
                if(errorCode == 3504) {
                    callBackLoginResult(false, 3504, e1);
                } else if(errorCode == 3501) {
                    callBackLoginResult(false, 10011, e1);
                } else {
                    callBackLoginResult(false, -1, e1);
                }
            }
        });
    }

    /**
     * Marks the login finished for UIAutoTest and notifies the view under loginResult. On success
     * the state is always reported as 1 and the rank info is refreshed, whatever state was passed.
     */
    private void callBackLoginResult(boolean isSuccess,int state,HttpException e1){
        UIAutoTest.isLoginComplete = true;
        UIAutoTest.isLoginSuccess = isSuccess;
        if(isSuccess){
            RankListPresenter.updateRankInfo();
            callBack("loginResult",1,new HttpException());
        }else {
            callBack("loginResult", state, e1);
        }
    }

    /**
     * Register counterpart of callBackLoginResult. It sets UIAutoTest.UI_CODE to 101 instead of
     * the login flags and reports under registerResult.
     */
    private void callBackRegisterResult(boolean isSuccess,int state,HttpException e1){
        UIAutoTest.UI_CODE = 101;
        if(isSuccess){
            RankListPresenter.updateRankInfo();
            callBack("registerResult",1,new HttpException());
        }else {
            callBack("registerResult", state, e1);
        }
    }

    /**
     * Primary password login, with the password hashed by stringToSHA before the request. The
     * response code picks the next step. Code 10011 retries on ACHelper, and 10025 ends as a
     * failure with state 10011. Code 1 stores the credentials and completes the login. Any other
     * code, or a body that does not parse, ends as a failure with that code or -1.
     */
    private void loginAliServerAPI(String accout, String pwd) {
        HttpCallbackWrapper<String> loginWrapper = new HttpCallbackWrapper<>(mWeak);
        loginWrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                String result = "从阿里云服务器登录:" + s;
                LogUtil.dAndSave(result, Constants.SERVER_PATH);
                if (CacheHelper.getInstance().isAutoLogin()) {
                    LogUtil.dAndSave("自动登录----->onSuccess:" + s, LogPath.BUG_PATH);
                }
                ResultBean<UserBean> resultBean = GsonUtil.fromJson(s, ResultBean.class, UserBean.class);
                if (resultBean != null) {
                    if (resultBean.code == 10011) {
                        result = "从阿里云服务器登录账号不存在，去abcloud服务器登录";
                        LogUtil.dAndSave(result, Constants.SERVER_PATH);
                        //abcloud
                        loginAbcloucServerAPI(accout, pwd);
                        return;
                    } else if (resultBean.code == 10025){
                        callBackLoginResult(false, 10011,
                                new HttpException());
                        return;
                    } else if (resultBean.code == 1) {
                        // Credentials are saved only after code 1, so a failed attempt never
                        // replaces the ones autoLoging uses.
                        SPUtils.put("emailKey", accout);
                        SPUtils.put("pwdKey", pwd);
                        SPUtils.put("userId", resultBean.data.id);
                        // No callback is passed. The view learns the result through event 501 and
                        // callBackLoginResult, which run after the profile is saved.
                        handleLoginSuccess(null,resultBean.data,null);
                        EventBusHelper.post(501);
                        callBackLoginResult(true, resultBean.code, new HttpException());
                        return;
                    }
                }
                callBackLoginResult(false, resultBean != null ? resultBean.code : -1, new HttpException());
            }

            @Override
            public void onFaild(HttpException e) {
                e.printStackTrace();
                if (CacheHelper.getInstance().isAutoLogin()) {
                    LogUtil.dAndSave("自动登录----->onFaild:" + e.toString(), LogPath.BUG_PATH);
                }
                callBackLoginResult(false,-1,e);
            }
        });
        HttpClient.getInstance().login(accout, EncryptUtil.stringToSHA(pwd),
                loginWrapper);
    }

    /**
     * Builds a minimal user for sign-up: the account and password come from the caller, the name
     * is user, and the city is the one cached under CITY_KEY, or empty when none is cached.
     */
    public void register(String userId,String pwd) {
        UserBean user = new UserBean();
        user.account = userId;
        user.pwd = pwd;
        user.username = "user";
        user.city = (String)SPUtils.get("CITY_KEY", "");
        register(user);
    }

    public void register(UserBean user) {
        // The password is blanked while toString builds the log line and restored right after.
        // This keeps it out of the server log, while the user object passed on still carries it.
        String pwd = user.pwd;
        user.pwd = null;
        String result = "register:" + user.toString();
        user.pwd = pwd;
        LogUtil.dAndSave(result, Constants.SERVER_PATH);
        // Status 0 checks ACHelper before registering, and status 1 registers directly. Status 2
        // means the account already exists and fails with 10014. Other values produce no result.
        checkAccountStatus(user.account, new IHttpCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                switch (integer){
                    case 0:
                        tryRegister(user);
                        break;
                    case 1:
                        registerAli(user);
                        break;
                    case 2:
                        //UI 提示已经存在
                        callBackRegisterResult(false, 10014,
                                new HttpException());
                        break;
                }
            }

            @Override
            public void onFaild(HttpException e) {
                callBackRegisterResult(false, -1, e);
            }
        });
    }

    /**
     * Registers on the HttpClient server unless ACHelper reports the account as existing, which
     * fails with 10014. An ACHelper error does not block sign-up; it is logged and registration
     * proceeds.
     */
    private void tryRegister(UserBean user){
        ACHelper.getInstance().checkExist(user.account, new PayloadCallback<Boolean>() {
            @Override
            public void success(Boolean aBoolean) {
                String log = "abcloud 是否存在该用户:"+aBoolean;
                LogUtil.dAndSave(log,Constants.SERVER_PATH);
                if(aBoolean){
                    callBackRegisterResult(false, 10014,
                            new HttpException());
                }else {
                    registerAli(user);
                }
            }

            @Override
            public void error(ACException e) {
                String log = "abcloud checkExist:"+e.toString();
                LogUtil.dAndSave(log,Constants.SERVER_PATH);
                registerAli(user);
            }
        });
    }

    /**
     * Fills fields left empty or out of range before registering. For example, gender 0 becomes 1,
     * month 13 becomes 1, height 0 becomes 175, weight 0 becomes 60, and year 0 becomes the
     * current year minus 25. Only a day of zero or less is corrected, not one past the month's
     * length.
     */
    private void setDefaultFieldIfNone(UserBean user) {
        if (user.year <= 0) {
            user.year = DateUtil.todayYearMonthDay()[0] - 25;
        }
        if (user.gender != 2 && user.gender != 1) {
            user.gender = 1;
        }

        if (user.month <= 0 || user.month > 12) {
            user.month = 1;
        }
        if (user.day <= 0) {
            user.day = 1;
        }
        if(user.height <= 0){
            user.height = 175;
        }
        if(user.weight <= 0){
            user.weight = 60;
        }
        if(TextUtils.isEmpty(user.username)){
            user.username = "user";
        }
    }

    /**
     * 检查账号状态
     */
    public void checkAccountStatus(String account,final IHttpCallback<Integer> callback){
        // Unwraps the status check. Only code 1 passes bean.data to callback, and any other code
        // fails with the server message. Any exception while parsing or reporting becomes onFaild
        // with its message. Nothing happens when callback is null.
        HttpCallbackWrapper<String> wrapper = new HttpCallbackWrapper<>(mWeak);
        wrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if(null != callback){
                    try {
                        ResultBean<Integer> bean = GsonUtil.fromJson(s,ResultBean.class,Integer.class);
                        if(bean != null && bean.code == 1){
                            callback.onSuccess(bean.data);
                        } else {
                            callback.onFaild(new HttpException(bean.message));
                        }
                    } catch (Exception e) {
                        callback.onFaild(new HttpException(e.getMessage()));
                    }
                }
            }

            @Override
            public void onFaild(HttpException e) {
                if(null != callback){
                    callback.onFaild(e);
                }
            }
        });
        HttpClient.getInstance().checkAccountStatus(account,wrapper);
    }

    /**
     * Registers on the HttpClient server after filling defaults. On code 1 it stores the
     * credentials and auto-login flag that autoLoging reads, sets the login state and saves the
     * profile. It does not go through handleLoginSuccess, so there is no avatar download, no
     * backup-prompt flag and no change to IS_FACEBOOK_LOGIN.
     */
    public void registerAli(UserBean user) {
        setDefaultFieldIfNone(user);
        HttpCallbackWrapper<String> wrapper = new HttpCallbackWrapper<>(mWeak);
        wrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                String result = "阿里云服务器注册 :" + s;
                LogUtil.dAndSave(result, Constants.SERVER_PATH);
                ResultBean<UserBean> resultBean = GsonUtil.fromJson(s, ResultBean.class, UserBean.class);
                if (resultBean != null && resultBean.code == 1) {
                    SPUtils.put("emailKey",user.account);
                    SPUtils.put("pwdKey", user.pwd);
                    SPUtils.put("IS_AUTO_LOGIN", true);
                    SPUtils.put("userId", resultBean.data.id);
                    // When ABCLOUD_DB_URL is cached, it is copied under a key equal to the new
                    // user's id.
                    String dbUrl =(String)SPUtils.get("ABCLOUD_DB_URL", "");
                    if(!TextUtils.isEmpty(dbUrl)){
                        SPUtils.put(resultBean.data.id,dbUrl);
                    }
                    CacheHelper.getInstance().setLogin(true);
                    UserBean ret = resultBean.data;
                    // The birthday from the server response is resolved into the local user, and
                    // the server id is copied over, before the local bean is saved. The local bean
                    // keeps the defaults set above.
                    MineInfoHelper.resolverBirthday(ret.birthday,user);
                    user.id = ret.id;
                    MineInfoHelper.saveUserInfo(user);
                    MineInfoPresenter presenter = new MineInfoPresenter<>();
                    presenter.saveUser(user);
                    callBackRegisterResult(true, 1, new HttpException());
                } else {
                    HttpException e = new HttpException();
                    if (resultBean != null) {
                        e.errorCode = resultBean.code;
                        callBackRegisterResult(false, resultBean.code, e);
                    } else {
                        callBackRegisterResult(false, -1, e);
                    }
                }
            }

            @Override
            public void onFaild(HttpException e) {
                String result = "阿里云服务器注册 :" + e.toString();
                LogUtil.dAndSave(result, Constants.SERVER_PATH);
                callBackRegisterResult(false, -1, e);
            }
        });
        HttpClient.getInstance().register(user,wrapper);
    }

}
