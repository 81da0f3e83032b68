// Plain stand-in for the Facebook login service (a sign-in service that can't be had). The account that the
// person would sign in with on the service's page is given by signInAs (a test or the start does it);
// a login then hands back that account with a fresh token, and "/me" answers for that token.
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private String accountId;
    private String accountName;
    private String token;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void signInAs(String id, String name) {
        accountId = id;
        accountName = name;
    }

    public void logIn(FacebookCallback<LoginResult> callback) {
        if (accountId == null) {
            callback.onCancel();
            return;
        }
        token = UUID.randomUUID().toString();
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), accountId);
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken));
    }

    public JSONObject me(String accessToken) {
        if (token == null || !token.equals(accessToken)) {
            return null;
        }
        try {
            return new JSONObject().put("id", accountId).put("name", accountName).put("first_name", accountName);
        } catch (JSONException e) {
            return null;
        }
    }

    public void logOut() {
        token = null;
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
