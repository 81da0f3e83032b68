// Plain stand-in for the Facebook SDK's cached "/me" request: answered from the stand-in's signed-in account.
package com.facebook.internal;

import com.facebook.FacebookException;
import com.facebook.login.LoginManager;

import org.json.JSONObject;

public class Utility {
    public interface GraphMeRequestWithCacheCallback {
        void onSuccess(JSONObject userInfo);

        void onFailure(FacebookException error);
    }

    public static void getGraphMeRequestWithCacheAsync(String accessToken, GraphMeRequestWithCacheCallback callback) {
        JSONObject me = LoginManager.getInstance().me(accessToken);
        if (me == null) {
            callback.onFailure(new FacebookException("unknown token"));
        } else {
            callback.onSuccess(me);
        }
    }
}
