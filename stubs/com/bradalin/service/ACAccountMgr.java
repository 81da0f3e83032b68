package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;

/** Stand-in for the cloud SDK's account interface (the calls the app makes). */
public interface ACAccountMgr {
    boolean isLogin();

    void logout();

    void sendVerifyCode(String account, int template, VoidCallback callback);

    void login(String account, String pwd, PayloadCallback<ACUserInfo> callback);

    void getUserProfile(PayloadCallback<ACObject> callback);

    void checkExist(String account, PayloadCallback<Boolean> callback);

    void loginWithOpenId(ACThirdPlatform platform, String openId, String accessToken, PayloadCallback<ACUserInfo> callback);

    void resetPassword(String account, String pwd, String verifyCode, PayloadCallback<ACUserInfo> callback);
}
