/*
 * Runs the forgot-password flow: it checks that an account exists, asks one of two backends to
 * send a verification code, and later resets the password with that code, reporting results to the
 * view through callBack under the tags "getCode" and "resetPwdResult". sendCode is the entry
 * point: it sets isSendCoding and calls checkExist, which always asks the HttpClient backend
 * first. Depending on that reply and on the account status, the code is sent either through
 * HttpClient or through ACHelper. isAliyun records when ACHelper found the account, and
 * resetPassword reads it to pick the backend, so resetPassword depends on an earlier sendCode run.
 */
package com.vallelia.veryfitpro.module.me.login;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserInfo;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.ac.ACHelper;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.http.HttpCallbackWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;
import com.vallelia.veryfitpro.module.me.MineInfoMainPresenter;

public class ForgetPwdPresenter extends BasePresenter<IResetPwdView> {

    /**
     * Starts true and is set to false only when the ACHelper backend confirms the account exists;
     * resetPassword uses it to choose the reset backend.
     */
    public boolean isAliyun = true;
    /**
     * Busy flag set by sendCode and cleared in the send-code callbacks, so a second sendCode call
     * while a request chain is pending only logs.
     */
    private boolean isSendCoding = false;


    /**
     * Always starts with the HttpClient backend; checkExistByAbcloud is reached only through
     * account status 0.
     */
    public void checkExist(final String account) {
        checkExistByAliyun(account);
    }

    private void checkExistByAbcloud(final String account) {
        ACHelper.getInstance().checkExist(account, new PayloadCallback<Boolean>() {
            @Override
            public void success(Boolean aBoolean) {
                String str = " checkExistByAbcloud :" + aBoolean;
                LogUtil.dAndSave(str, Constants.SERVER_PATH);
                isSendCoding = false;
                // When ACHelper knows the account, isAliyun is cleared so that a later
                // resetPassword goes through ACHelper as well. Otherwise the view gets 10019, the
                // same code as account status 1.
                if (aBoolean) {
                    isAliyun = false;
                    sendCodeByAbcloud(account);
                } else {
                    callBack("getCode", 10019);
                }
            }

            @Override
            public void error(ACException e) {
                String str = " checkExistByAbcloud :" + e.toString();
                LogUtil.dAndSave(str, Constants.SERVER_PATH);
                isSendCoding = false;
                callBack("getCode", -1);
            }
        });
    }

    private void checkExistByAliyun(final String account) {
        HttpClient.getInstance().checkExist(account, new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                String str = " 阿里云服务器返回 checkExist onSuccess:" + s;
                LogUtil.dAndSave(str, Constants.SERVER_PATH);
                // Parsed as a ResultBean whose data is a Boolean; a null result from GsonUtil is
                // reported as -1 in the else branch below.
                ResultBean<Boolean> result = GsonUtil.fromJson(s, ResultBean.class, Boolean.class);
                if (result != null) {
                    // When data is false, the account status decides the route. For example,
                    // status 0 asks ACHelper, and if ACHelper returns true the code is sent there
                    // and isAliyun becomes false. Status 1 reports 10019, and status 2 sends the
                    // code through HttpClient anyway.
                    if (!result.data) {
                        checkAccountStatus(account, new IHttpCallback<Integer>() {
                            @Override
                            public void onSuccess(Integer integer) {
                                switch (integer) {
                                    case 0:
                                        checkExistByAbcloud(account);
                                        break;
                                    case 1:
                                        isSendCoding = false;
                                        callBack("getCode", 10019);
                                        break;
                                    case 2:
                                        sendCodeByAliyun(account);
                                        break;
                                }
                            }

                            @Override
                            public void onFaild(HttpException e) {
                                isSendCoding = false;
                                callBack("getCode", -1);
                            }
                        });
                    } else {
                        sendCodeByAliyun(account);
                    }
                } else {
                    isSendCoding = false;
                    callBack("getCode", -1);
                }
            }

            @Override
            public void onFaild(HttpException e) {
                String str = " 阿里云服务器返回 checkExist onFaild:" + e.toString();
                LogUtil.dAndSave(str, Constants.SERVER_PATH);
                isSendCoding = false;
                callBack("getCode", -1);
            }
        });
    }

    /**
     * Wraps the caller's callback in an HttpCallbackWrapper tied to mWeak. It unpacks a ResultBean
     * with Integer data, and only result code 1 passes data to onSuccess. Any other code or parse
     * exception reaches onFaild. If callback is null, the reply is dropped.
     */
    public void checkAccountStatus(String account, final IHttpCallback<Integer> callback) {
        HttpCallbackWrapper<String> callbackWrapper = new HttpCallbackWrapper<>(mWeak);
        callbackWrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (callback != null) {
                    try {
                        ResultBean<Integer> result = GsonUtil.fromJson(s, ResultBean.class, Integer.class);
                        if (result != null && result.code == 1) {
                            callback.onSuccess(result.data);
                        } else {
                            // If parsing returned null, reading result.message throws here, and
                            // the catch below turns that into onFaild with the exception message.
                            callback.onFaild(new HttpException(result.message));
                        }
                    } catch (Exception e) {
                        callback.onFaild(new HttpException(e.getMessage()));
                    }
                }
            }

            @Override
            public void onFaild(HttpException e) {
                if (callback != null) {
                    callback.onFaild(e);
                }
            }
        });
        HttpClient.getInstance().checkAccountStatus(account, callbackWrapper);
    }

    /**
     * Lets callers see whether a send-code request chain is still pending.
     */
    public boolean isSendCoding() {
        return isSendCoding;
    }

    /**
     * Clears no state itself; the flag is reset only by the asynchronous callbacks reached from
     * checkExist.
     */
    public void sendCode(String accout) {
        if (isSendCoding) {
            LogUtil.d("正在处理....");
        } else {
            isSendCoding = true;
            checkExist(accout);
        }
    }

    private void sendCodeByAliyun(String accout) {
        HttpCallbackWrapper<String> callbackWrapper = new HttpCallbackWrapper<>(mWeak);
        callbackWrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                String str = "sendCode:" + s;
                LogUtil.dAndSave(str, Constants.SERVER_PATH);
                // The server's result code goes to the view unchanged as the getCode value; an
                // unparseable reply becomes -1.
                ResultBean result = GsonUtil.fromJson(s, ResultBean.class);
                isSendCoding = false;
                if (result != null) {
                    callBack("getCode", result.code);
                } else {
                    callBack("getCode", -1);
                }
            }

            @Override
            public void onFaild(HttpException e) {
                isSendCoding = false;
                String str = "sendCode:" + e.toString();
                LogUtil.dAndSave(str, Constants.SERVER_PATH);
                callBack("getCode", -1);
            }
        });
        HttpClient.getInstance().sendCode(accout, callbackWrapper);
    }

    private void sendCodeByAbcloud(String accout) {
        ACHelper.getInstance().sendCode(accout, new VoidCallback() {
            @Override
            public void success() {
                String str = "sendCodeByAbcloud  success";
                LogUtil.dAndSave(str, Constants.SERVER_PATH);
                isSendCoding = false;
                // VoidCallback carries no result code, so success is reported as 1, the same value
                // HttpClient uses for success.
                callBack("getCode", 1);
            }

            @Override
            public void error(ACException e) {
                String str = "sendCodeByAbcloud  error";
                LogUtil.dAndSave(str, Constants.SERVER_PATH);
                isSendCoding = false;
                callBack("getCode", -1);
            }
        });
    }

    /**
     * Uses whichever backend the last send-code check selected through isAliyun; a fresh presenter
     * uses HttpClient.
     */
    public void resetPassword(final String accout, final String pwd, final String code) {
        if (isAliyun) {
            resetPwdByAliyun(accout, pwd, code);
        } else {
            resetPwdByAbcloud(accout, pwd, code);
        }
    }

    private void resetPwdByAbcloud(final String accout, final String pwd, final String code) {
        ACHelper.getInstance().resetPassword(accout, pwd, code, new PayloadCallback<ACUserInfo>() {
            @Override
            public void success(ACUserInfo v) {
                // Local user data is updated before the view is told the reset succeeded.
                resetPwdSuccess(pwd);
                callBack("resetPwdResult", 1);
            }

            @Override
            public void error(ACException e) {
                callBack("resetPwdResult", -1);
            }
        });
    }

    /**
     * Loads the current UserBean through a new MineInfoMainPresenter, stores the SHA form of the
     * new password in the bean, keeps the plain password under "pwdKey" in SPUtils, then saves the
     * bean with MineInfoHelper.
     */
    private void resetPwdSuccess(final String newPwd) {
        UserBean userBean = new MineInfoMainPresenter().getCurrentUserBean();
        userBean.pwd = EncryptUtil.stringToSHA(newPwd);
        SPUtils.put("pwdKey", newPwd);
        MineInfoHelper.saveUserInfo(userBean);
    }

    private void resetPwdByAliyun(final String accout, final String pwd, final String code) {
        HttpCallbackWrapper<String> callbackWrapper = new HttpCallbackWrapper<>(mWeak);
        callbackWrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                String str = "sendCode:" + s;
                LogUtil.dAndSave(str, Constants.SERVER_PATH);
                ResultBean result = GsonUtil.fromJson(s, ResultBean.class);
                if (result != null) {
                    // Only code 1 updates the stored password; every parsed code, whether success
                    // or not, is still forwarded to the view as the resetPwdResult value.
                    if (result.code == 1) {
                        resetPwdSuccess(pwd);
                    }
                    callBack("resetPwdResult", result.code);
                } else {
                    callBack("resetPwdResult", -1);
                }
            }

            @Override
            public void onFaild(HttpException e) {
                String str = "sendCode:" + e.toString();
                LogUtil.dAndSave(str, Constants.SERVER_PATH);
                callBack("resetPwdResult", -1);
            }
        });
        // The HttpClient backend receives the SHA form of the password, while resetPwdByAbcloud
        // passes pwd unchanged to ACHelper.
        HttpClient.getInstance().resetPassword(accout, EncryptUtil.stringToSHA(pwd), code, callbackWrapper);
    }
}
