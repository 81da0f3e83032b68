/*
 * Starts the app's background work when the app is created: device update info and cached OTA data
 * upload when a network is available, then notifications, location and auto-login. The auto-login
 * result triggers updateLastUseTime, which posts the current time for the cached user. Location
 * needs the attached view to be a Context, so a view must be attached before appCreate runs.
 */
package com.vallelia.veryfitpro.module.home;

import android.content.Context;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.base.IBaseLocation;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.common.location.LocationFactory;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.device.DevicePresenter;
import com.vallelia.veryfitpro.module.me.login.ILoginOrRegiserView;
import com.vallelia.veryfitpro.module.me.login.LoginOrRegisterPresenter;
import com.vallelia.veryfitpro.util.NotificationHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainPresenter extends BasePresenter {

    /** The auto-login view: presenters hold their views weakly, so it is kept here until its answer. */
    private ILoginOrRegiserView loginView;

    /**
     * Only the two network calls depend on connectivity; notifications, location and auto-login
     * start even when offline.
     */
    public void appCreate() {
        if(NetUtils.isConnected()){
            DevicePresenter dPresenter = new DevicePresenter();
            dPresenter.getDeviceUpdateInfo();
            CacheHelper.getInstance().uploadOTACacheData();
        }
        NotificationHelper.getInstance().setNotify();
        location();
        autoLoging();
    }

    private void autoLoging() {
        LoginOrRegisterPresenter presenter = new LoginOrRegisterPresenter();
        presenter.attachView(loginView = new ILoginOrRegiserView() {
            @Override
            public void loginResult(int status, HttpException e) {
                // Runs for every status, success or failure, because updateLastUseTime reads the
                // cached login state itself to decide whether to send anything.
                updateLastUseTime();
            }
            @Override
            public void registerResult(int status, HttpException e) {

            }
        });
        presenter.autoLoging();
    }

    private void updateLastUseTime(){
        if(CacheHelper.getInstance().isLogin()){
            // Formats in the device's default time zone with a 24-hour clock; a new formatter is
            // built on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            HttpClient.getInstance().updateLastUseTime(CacheHelper.getInstance().getUserId(),sdf.format(new Date()),new IHttpCallback<String>(){
                @Override
                public void onSuccess(String bean) {
                    LogUtil.d(bean);
                }
                @Override
                public void onFaild(HttpException httpException) {
                    // A failed upload is only printed; nothing retries it.
                    httpException.printStackTrace();
                }
            });
        }
    }

    private void location(){
        IBaseLocation presenter = LocationFactory.getLocationPresenter(0);
        // The cast succeeds only when the attached view is a Context.
        presenter.init((Context) mWeak.get());
        presenter.startLocation(true);
    }
}
