// Plain stand-in for the Facebook SDK's Graph "/me" request: answered from the stand-in's signed-in account.
package com.facebook;

import android.os.Bundle;

import com.facebook.login.LoginManager;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(org.json.JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Calls back at once, ignoring parameters, unlike the SDK, which queries the Graph API
     * asynchronously.
     */
    public void executeAsync() {
        org.json.JSONObject me = LoginManager.getInstance().me(token.getToken());
        callback.onCompleted(me, new GraphResponse(me));
    }
}
