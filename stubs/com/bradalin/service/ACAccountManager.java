package com.bradalin.service;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the cloud account service behind AC.accountMgr(): accounts, their profiles and
 * verify codes are kept in memory; accounts are put there with addAccount. Error 3501 = no such
 * account, 3504 = wrong password.
 */
public class ACAccountManager implements ACAccountMgr {
    public static final int NO_ACCOUNT = 3501;
    public static final int WRONG_PASSWORD = 3504;
    private static final String USER_ID_KEY = "ablecloud_private_userId";

    private static class Account {
        long userId;
        String name;
        String pwd;
        String verifyCode;
        ACObject profile = new ACObject();
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private Account current;
    private long nextUserId = 1;

    /** Creates an account (an e-mail or a platform's open id); its profile can be filled through the returned object. */
    public synchronized ACObject addAccount(String account, String pwd, String name) {
        Account a = new Account();
        a.userId = nextUserId++;
        a.name = name;
        a.pwd = pwd;
        accounts.put(account, a);
        return a.profile;
    }

    /** The code last mailed to an account by sendVerifyCode. */
    public synchronized String getVerifyCode(String account) {
        Account a = accounts.get(account);
        return a != null ? a.verifyCode : null;
    }

    @Override
    public synchronized boolean isLogin() {
        return current != null;
    }

    @Override
    public synchronized void logout() {
        current = null;
        if (AC.context != null) {
            PreferencesUtils.putLong(AC.context, USER_ID_KEY, 0L);
        }
    }

    @Override
    public synchronized void sendVerifyCode(String account, int template, VoidCallback callback) {
        Account a = accounts.get(account);
        if (a == null) {
            callback.error(new ACException(NO_ACCOUNT, "account not exist"));
            return;
        }
        a.verifyCode = String.format("%06d", new Random().nextInt(1000000));
        callback.success();
    }

    @Override
    public synchronized void login(String account, String pwd, PayloadCallback<ACUserInfo> callback) {
        Account a = accounts.get(account);
        if (a == null) {
            callback.error(new ACException(NO_ACCOUNT, "account not exist"));
        } else if (!a.pwd.equals(pwd)) {
            callback.error(new ACException(WRONG_PASSWORD, "password wrong"));
        } else {
            callback.success(signIn(a));
        }
    }

    private ACUserInfo signIn(Account a) {
        current = a;
        if (AC.context != null) {
            PreferencesUtils.putLong(AC.context, USER_ID_KEY, a.userId);
        }
        return new ACUserInfo(a.userId, a.name);
    }

    @Override
    public synchronized void getUserProfile(PayloadCallback<ACObject> callback) {
        if (current == null) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACObject copy = new ACObject();
        copy.getObjectData().putAll(current.profile.getObjectData());
        callback.success(copy);
    }

    @Override
    public synchronized void checkExist(String account, PayloadCallback<Boolean> callback) {
        callback.success(accounts.containsKey(account));
    }

    @Override
    public synchronized void loginWithOpenId(ACThirdPlatform platform, String openId, String accessToken,
                                             PayloadCallback<ACUserInfo> callback) {
        Account a = accounts.get(openId);
        if (a == null) {
            callback.error(new ACException(NO_ACCOUNT, "account not exist"));
        } else {
            callback.success(signIn(a));
        }
    }

    @Override
    public synchronized void resetPassword(String account, String pwd, String verifyCode,
                                           PayloadCallback<ACUserInfo> callback) {
        Account a = accounts.get(account);
        if (a == null) {
            callback.error(new ACException(NO_ACCOUNT, "account not exist"));
        } else if (a.verifyCode == null || !a.verifyCode.equals(verifyCode)) {
            callback.error(new ACException(ACException.INVALID_PARAMETERS, "verify code wrong"));
        } else {
            a.pwd = pwd;
            a.verifyCode = null;
            callback.success(signIn(a));
        }
    }
}
