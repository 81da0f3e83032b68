/*
 * Signs the user in with Facebook and passes the result on to the app's own server login. The
 * LoginButton asks for email and public_profile, and its callback fires through callbackManager,
 * which onActivityResult must feed. On success the Facebook user id and token are saved in
 * SPUtils. login(token) then fetches /me and builds and stores a Profile, and updateUI sends
 * openid, token, a 500x500 picture URL and the name to the presenter. A ProfileTracker keeps the
 * latest profile in newProfile as a fallback and is stopped in onDestroy.
 */
package com.vallelia.veryfitpro.module.me.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.internal.Utility;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * facebook登录
 */
public class FacebookLoginActivity extends BaseActivity<LoginOrRegisterPresenter> implements IBaseView {


    /**
     * SPUtils keys under which the Facebook user id and access token are stored after a successful
     * login.
     */
    public static final String OPENID="OPENID";
    public static final String TOKEN="TOKEN";

    /**
     * Receives activity results from onActivityResult; without that forwarding the login callback
     * would never run.
     */
    CallbackManager callbackManager;
    private LoginButton mLoginButton;



    private Profile newProfile;
    ProfileTracker profileTracker;
    private Activity activity;

    String userId;
    private Resources mResources;
    /**
     * Profile built in login from the /me reply; updateUI tries it first.
     */
    private Profile currentProfile;
    String userName;
    Uri userHead;

    @Override
    public void initViews() {

        // Drops any Facebook session when the app itself is not logged in, so the button starts
        // from a signed-out state.
        if (!CacheHelper.getInstance().isLogin()) {
            LoginManager.getInstance().logOut();
        }

        activity = this;
        mLoginButton = (LoginButton) findViewById(R.id.login_button);
        mLoginButton.setReadPermissions(Arrays.asList(
                "email", "public_profile"));
        initHeader();
        // Callback registration
        callbackManager = CallbackManager.Factory.create();
        // Success, cancel and error all come through callbackManager; only success leads to the
        // server login.
        mLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                DebugLog.i("success    getUserId:"+
                        loginResult.getAccessToken().getUserId() +",getApplicationId:"+
                        loginResult.getAccessToken().getApplicationId());

                DebugLog.i("success   "+loginResult.getAccessToken().toString());

                DebugLog.i("success   profile   "+String.valueOf(currentProfile));
                String logMsg = "facebook 登录了" + loginResult.toString();
                LogUtil.dAndSave(logMsg, Constants.SERVER_PATH);

                /**
                 * 保存openid、token，调用第3方登录接口
                 */
                String openid = loginResult.getAccessToken().getUserId();
                String token = loginResult.getAccessToken().getToken();
                //保存openid、token到sp里面
                SPUtils.put(OPENID,openid);
                SPUtils.put(TOKEN,token);
                // login(token) only fetches the profile here; the server call happens later in
                // updateUI, and only if a current access token and a profile are both present.
                login(token);
            }

            @Override
            public void onCancel() {
                DebugLog.i( "onCancel");
                // Runs only when the SDK still holds a current token; it asks /me for id, name,
                // email, gender and birthday.
                AccessToken tokenSet = AccessToken.getCurrentAccessToken();
                if (tokenSet != null) {
                    GraphRequest request = GraphRequest.newMeRequest(tokenSet, new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            JSONObject json = response.getJSONObject();
                        }

                    });
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id,name,email,gender, birthday");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
            }



            @Override
            public void onError(FacebookException exception) {

                DebugLog.i("onError");
                // An error only shows the login_error toast and prints the stack trace; nothing is
                // saved or sent.
                showToast(R.string.login_error);
                exception.printStackTrace();
            }
        });

        // Each profile change overwrites newProfile, which updateUI uses as its last fallback.
        profileTracker= new ProfileTracker() {

            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile newCurrentProfile) {
                DebugLog.i("   newProfile:"+String.valueOf(newProfile));
                newProfile = newCurrentProfile;
            }
        };
    }

    @Override
    public void initData() {

    }

    /**
     * Fetches /me for the token, builds a Profile from the reply, makes it current, then calls
     * updateUI. On failure an error toast is shown and no server login is made.
     */
    private void login(final String token) {
        Utility.getGraphMeRequestWithCacheAsync(token, new Utility.GraphMeRequestWithCacheCallback() {
            @Override
            public void onSuccess(JSONObject userInfo) {
                String userId = userInfo.optString("id");

                if (userId != null) {
                    DebugLog.d(userInfo.toString());
                    String link = userInfo.optString("link");
                    Profile profile = new Profile(
                            userId,
                            userInfo.optString("first_name"),
                            userInfo.optString("middle_name"),
                            userInfo.optString("last_name"),
                            userInfo.optString("name"),
                            link != null ? Uri.parse(link) : null
                    );
                    // Keeping the profile in currentProfile as well as making it the SDK's current
                    // profile means updateUI picks this one first.
                    currentProfile = profile;
                    Profile.setCurrentProfile(profile);

                    updateUI();

                }
            }

            @Override
            public void onFailure(FacebookException error) {
                DebugLog.i("onFailure");
                showToast(R.string.login_error);
            }
        });
    }


     @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The LoginButton callback registered in initViews gets the login result only through this
        // forwarding.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tracker so it no longer receives profile changes after the screen is gone.
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
    }

    private void initHeader() {
        setTitle("facebook login");
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_facebook_login;
    }

    /**
     * Shows a no-network toast and returns false when NetworkUtil reports no connection.
     */
    private boolean isNetWork() {
        if (!NetworkUtil.checkNetworkConnect(this)) {
            showToast(getString(R.string.no_network));
            return false;
        }
        return true;
    }

    private void logMessage(String msg) {
    }

    /**
     * VoidCallback for a profile update: success closes the screen, while error prints the stack
     * trace and shows the save-failed toast.
     */
    private class UpdateUserCallback extends VoidCallback {
        @Override
        public void success() {

            DebugLog.i("更新个人信息成功");
            finish();
        }

        @Override
        public void error(ACException e) {
            e.printStackTrace();
            DebugLog.i("更新个人信息失败");
            showToast(R.string.save_faild_tips);
        }
    }

    private void updateUI() {
        // The server login goes ahead only when the SDK holds an access token and some profile is
        // found.
        boolean enableButtons = AccessToken.getCurrentAccessToken() != null;
        // Profile order: the one built in login, then the SDK's current profile, then the
        // tracker's newProfile; e.g. if login has not run, Profile.getCurrentProfile() is used.
        Profile profile = currentProfile == null ? Profile.getCurrentProfile() : currentProfile;
        if(profile == null) profile=newProfile;
        DebugLog.i("enableButtons:"+enableButtons +"     profile:" +profile);
        if (enableButtons && profile != null) {

           userId = profile.getId();
            String Token = AccessToken.getCurrentAccessToken().getToken();
            String openid = AccessToken.getCurrentAccessToken().getUserId();
             userName = profile.getName();
             // The picture URI is requested at 500x500; the same size is used for the headUrl sent
             // to the server.
             userHead = profile.getProfilePictureUri(500, 500);
            DebugLog.i("getUserId------------------"+AccessToken.getCurrentAccessToken().getUserId());
            DebugLog.i("getFirstName------------------"+profile.getFirstName());
            DebugLog.i("getId------------------"+profile.getId());
            DebugLog.i("getLastName------------------"+profile.getLastName());
            DebugLog.i("getMiddleName------------------"+profile.getMiddleName());
            DebugLog.i("getName------------------"+profile.getName());
            String headUrl = profile.getProfilePictureUri(500, 500).toString();
            DebugLog.i("getProfilePictureUri(50, 50)------------------"+profile.getProfilePictureUri(500, 500));
            DebugLog.i("getCurrentProfile------------------"+Profile.getCurrentProfile().toString());

            // openid is the token's user id rather than profile.getId(); both result callbacks are
            // empty, so neither success nor failure changes this screen.
            mPersenter.loginWithFacebookOpenId(openid, Token, headUrl, userName, new IHttpCallback<UserBean>() {
                @Override
                public void onSuccess(UserBean data) {
                }
                @Override
                public void onFaild(HttpException error) {
                }
            });
        }
    }
}
