/*
 * Lets the user edit their profile. uploadHeader sends the cached header image to the server,
 * stores the returned URL locally and reports the result to the view held in mWeak. saveUser first
 * pushes birth date, gender, height, weight and derived strides to a connected band as two queued
 * BLE steps. It then hands the bean to updateServer. updateServer saves the bean locally only when
 * the server answers with code 1, or right away when no one is logged in. Every outcome reaches
 * the view through saveUserInfo(boolean).
 */
package com.vallelia.veryfitpro.module.me;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SettingCallBackWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.common.task.AsyncTask;
import com.vallelia.veryfitpro.common.task.RunTask;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.util.PageDataUtil;

public class MineInfoPresenter<T extends IUserInfoManagerView> extends GetUserInfoPresenter<T> {
    public void uploadHeader() {
        // A logged-out user makes no request. An attached view is told the upload succeeded.
        if (!CacheHelper.getInstance().isLogin()) {
            if (mWeak.get() != null) {
                mWeak.get().uploadHeader(true);
            }
            return;
        }
        // The upload takes the cached header file's absolute path and the inherited userBean.id,
        // and each callback ends in uploadHeader(boolean) on an attached view.
        HttpClient.getInstance().uploadHeader(CacheHelper.getInstance().getUserHeader().getAbsolutePath(), userBean.id, new IHttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d("result:"+result);
                // When the body parses with code 1, its data is stored locally as headerUrl. Only
                // code 1 reports success to the view.
                ResultBean<String> objectResultBean = GsonUtil.fromJson(result, ResultBean.class,String.class);
                if(objectResultBean != null && objectResultBean.code == 1){
                    // The current user bean is fetched through a new GetUserInfoPresenter, given
                    // the returned data as headerUrl, and saved through MineInfoHelper before the
                    // view is told.
                    UserBean userBean = new GetUserInfoPresenter<>().getCurrentUserBean();
                    userBean.headerUrl = objectResultBean.data;
                    MineInfoHelper.saveUserInfo(userBean);
                    if (objectResultBean != null && objectResultBean.code == 1) {
                        if (isAttachView()) {
                            mWeak.get().uploadHeader(true);
                            return;
                        }
                    }
                }

                // Reached when the body fails to parse or carries a code other than 1, so those
                // cases report false; a code-1 reply with no attached view also lands here but
                // does nothing.
                if(isAttachView()){
                    mWeak.get().uploadHeader(false);
                }
            }

            @Override
            public void onFaild(HttpException e) {
                e.printStackTrace();
                if (isAttachView()) {
                    mWeak.get().uploadHeader(false);
                }
            }
        });
    }

    /**
     * 保存个人信息
     */
    public void saveUser(UserBean userBean) {

        // Only the band write depends on the connection; the server update below runs whether or
        // not a band is connected.
        if(BleSdkWrapper.isConnected()){
            UserInfo userInfo = LocalDataManager.getUserInfo();
            if(userInfo == null){
                userInfo = new UserInfo();
            }
            userInfo.year = userBean.year;
            userInfo.month = userBean.month;
            userInfo.day = userBean.day;
            // UserBean gender is one above the band's value, so a bean gender of 1 is sent as 0.
            userInfo.gender = userBean.gender-1;
            userInfo.height = userBean.height;
            userInfo.weight = userBean.weight;

            Units units = BleSdkWrapper.getUnits();
            // 计算步幅和跑步步幅
            units.stride = PageDataUtil.getStride(userInfo.gender, userBean.height);
            units.strideRun = PageDataUtil.getRunStride(userInfo.gender, userBean.height);

            // The stored stride preferences are overwritten only while the has_set_stride flag is
            // false, which is also the default when the key is absent.
            boolean has_set_stride = (boolean) SPUtils.get("has_set_stride", false);
            if(!has_set_stride){
                AppSharedPreferencesUtils.getInstance().setStride(units.stride);
                AppSharedPreferencesUtils.getInstance().setRunStride(units.strideRun);
            }

            // The returned task sends user info and then units; the RunTask passed here only logs.
            sendBle(userInfo,units).execute(new RunTask<Object>() {
                @Override
                public void onPreExecute(Object o) {
                    LogUtil.d("3  updateServer..........");
                }
            },null);
        }

        updateServer(userBean);
    }

    //保存身高
    private void saveHeight(UserInfo userInfo, int height){
        switch (BleSdkWrapper.getDistanceUnit()){
            case 1:
                userInfo.height = userBean.height;
                userInfo.height = userBean.height;
                break;
            default:
                break;
        }
    }

    /**
     * A logged-in user counts as saved only when the server reply parses with code 1; without a
     * login no request is made and the save counts as a success.
     */
    private void updateServer(UserBean userBean) {
        if (CacheHelper.getInstance().isLogin()) {
            HttpClient.getInstance().updateUserInfo(userBean, new IHttpCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ResultBean<String> objectResultBean = GsonUtil.fromJson(result, ResultBean.class, String.class);
                    if (objectResultBean != null && objectResultBean.code == 1) {
                        saveUserInfoCallback(userBean, true);
                    } else {
                        saveUserInfoCallback(userBean, false);
                    }
                }

                @Override
                public void onFaild(HttpException e) {
                    saveUserInfoCallback(userBean, false);
                }
            });
        } else {
            saveUserInfoCallback(userBean, true);
        }
    }

    /**
     * The bean is written locally only on success, but an attached view hears the result either
     * way.
     */
    private void saveUserInfoCallback(UserBean userBean, boolean isSuccess) {
        if (isSuccess) {
            MineInfoHelper.saveUserInfo(userBean);
        }
        if (isAttachView()) {
            mWeak.get().saveUserInfo(isSuccess);
        }

    }

    /**
     * Each step registers a SettingCallBackWrapper holding that same step through
     * setRunnableComplete before it starts its write, and the user-info step is chained ahead of
     * the units step.
     */
    private AsyncTask sendBle(UserInfo userInfo, Units units) {

        RunTask<UserInfo> userInfoRunnable = new RunTask<UserInfo>() {
            @Override
            public void onPreExecute(UserInfo o) {
                BleSdkWrapper.registerSettingCallBack(new SettingCallBackWrapper().setRunnableComplete(this));
                BleSdkWrapper.setUserInfo(o);

                LogUtil.d("1   发送个人信息到蓝牙任务...");
            }
        };

        RunTask<Units> unitsRunnable = new RunTask<Units>() {
            @Override
            public void onPreExecute(Units units) {
                BleSdkWrapper.registerSettingCallBack(new SettingCallBackWrapper().setRunnableComplete(this));
                BleSdkWrapper.setUnit(units);
                LogUtil.d("2   发送单位信息到蓝牙任务...");
            }
        };

        return new AsyncTask().execute(userInfoRunnable, userInfo).execute(unitsRunnable, units);
    }
}
