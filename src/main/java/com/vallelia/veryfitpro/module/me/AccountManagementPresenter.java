/*
 * Sends password-change and account-closure requests for the user whose id is in the userId
 * preference, and turns each server reply into onSuccess or onFailed(code) on the attached
 * IAccountManagementView. Password changes also keep a failed-attempt counter in preferences.
 * error_count grows on each reply with code 10024, and lats_timestamp records when it happened.
 * The count goes back to 0 once ten minutes have passed or a change succeeds.
 * ChangePasswordActivity reads the same two keys to block attempts, so both classes must keep
 * these key names in step.
 */
package com.vallelia.veryfitpro.module.me;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.http.HttpCallbackWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;

public class AccountManagementPresenter extends BasePresenter<IAccountManagementView> {
    /**
     * Ten minutes in milliseconds (10 × 60 × 1000 = 600000); ChangePasswordActivity also reads it
     * as its lockout window.
     */
    public long Min_10 = 10 * 60 * 1000;

    public void changePassword(final String oldPassword, final String newPassword){
        long lastTimeStamp = (long) SPUtils.get("lats_timestamp", 0L);
        // Because of Math.abs, a clock set backwards also counts as elapsed time. For example, a
        // last failure 11 minutes ago gives 660000 > 600000, so the counter restarts before this
        // attempt.
        if(Math.abs(System.currentTimeMillis() - lastTimeStamp) > Min_10) {
            SPUtils.put("error_count", 0);
        }
        // This is read after the possible reset and captured by the callback, so a 10024 reply
        // stores this value plus one.
        final int count = (int) SPUtils.get("error_count", 0);
        String userId = (String) SPUtils.get("userId", "");
        HttpCallbackWrapper<String> wrapper = new HttpCallbackWrapper<String>(mWeak);
        wrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ResultBean resultBean = GsonUtil.fromJson(s, ResultBean.class);
                if (!isAttachView()) {
                    return;
                }
                // A reply that parses to null is reported as -1, the same code used for a
                // transport failure.
                if (resultBean != null){
                    if (resultBean.code == 1){
                       SPUtils.put("error_count", 0);
                        mWeak.get().onSuccess();
                    }else{
                        if(resultBean.code == 10024) {
                            SPUtils.put("error_count", count + 1);
                            SPUtils.put("lats_timestamp", System.currentTimeMillis());
                        }
                     mWeak.get().onFailed(resultBean.code);
                    }
                }else{
                    mWeak.get().onFailed(-1);
                }
            }

            @Override
            public void onFaild(HttpException e) {
                if (!isAttachView()) {
                    return;
                }
                mWeak.get().onFailed(-1);
            }
        });
        HttpClient.getInstance().changePassword(userId,oldPassword,newPassword,wrapper);
    }

    public void closeAccount(){
        // When the device is offline and a view is attached, this reports -100 and sends no
        // request.
        if(!NetUtils.isConnected() && isAttachView()) {
            mWeak.get().onFailed(-100);
            return;
        }
        String userId = (String) SPUtils.get("userId", "");
        HttpCallbackWrapper<String> wrapper = new HttpCallbackWrapper<String>(mWeak);
        wrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ResultBean resultBean = GsonUtil.fromJson(s, ResultBean.class);
                if (!isAttachView()) {
                    return;
                }
                if (resultBean != null){
                    if (resultBean.code == 1){
                        // On success the local login is ended and the stored email and password
                        // preferences are set to empty strings.
                        CacheHelper.getInstance().loginOut();
                        SPUtils.put("emailKey", "");
                        SPUtils.put("pwdKey", "");
                        mWeak.get().onSuccess();
                    }else{
                        mWeak.get().onFailed(resultBean.code);
                    }
                }else{
                    mWeak.get().onFailed(-1);
                }
            }

            @Override
            public void onFaild(HttpException e) {
                if (!isAttachView()) {
                    return;
                }
                mWeak.get().onFailed(-1);
            }
        });
        HttpClient.getInstance().closeAccount(userId,wrapper);
    }

}
