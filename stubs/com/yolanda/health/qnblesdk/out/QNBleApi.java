// Plain stand-in for the QN body-fat scale SDK (a device's SDK that can't be had). Its licence check stays
// in force: initSdk reads the licence file named by the app and refuses without it (the project ships none);
// until the SDK is initialised (never, here), every scale call answers with CODE_NOT_INIT. There is no scale radio here:
// the app's own listeners are what a scale would call.
package com.yolanda.health.qnblesdk.out;

import android.content.Context;

import com.yolanda.health.qnblesdk.config.QNConfigManager;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;

import java.io.InputStream;
import java.util.Date;

public class QNBleApi {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_LICENCE_INVALID = 1;
    public static final int CODE_NOT_INIT = 2;
    private static final String ASSET_PREFIX = "file:///android_asset/";

    private static QNBleApi instance;
    private final Context context;

    private QNBleApi(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized QNBleApi getInstance(Context context) {
        if (instance == null) {
            instance = new QNBleApi(context);
        }
        return instance;
    }

    public void initSdk(String appId, String licencePath, QNResultCallback callback) {
        String asset = licencePath.startsWith(ASSET_PREFIX) ? licencePath.substring(ASSET_PREFIX.length()) : licencePath;
        try (InputStream in = context.getAssets().open(asset)) {
            // A licence file is there, but this stand-in holds no key to check it with: it stays refused.
            callback.onResult(CODE_LICENCE_INVALID, "licence not valid for " + appId);
        } catch (Exception e) {
            callback.onResult(CODE_LICENCE_INVALID, "no licence file: " + licencePath);
        }
    }

    public QNConfig getConfig() {
        return QNConfigManager.getInstance().getQNConfig();
    }

    public QNUser buildUser(String userId, float height, String gender, Date birthday, QNResultCallback callback) {
        callback.onResult(CODE_SUCCESS, "");
        return new QNUser(userId, height, gender, birthday);
    }

    public void setBleDeviceDiscoveryListener(QNBleDeviceDiscoveryListener listener) {
    }

    public void setBleConnectionChangeListener(QNBleConnectionChangeListener listener) {
    }

    public void setDataListener(QNDataListener listener) {
    }

    public void startBleDeviceDiscovery(QNResultCallback callback) {
        refuse(callback);
    }

    public void stopBleDeviceDiscovery(QNResultCallback callback) {
        refuse(callback);
    }

    public void connectDevice(QNBleDevice device, QNUser user, QNResultCallback callback) {
        refuse(callback);
    }

    public void disconnectDevice(String mac, QNResultCallback callback) {
        refuse(callback);
    }

    private void refuse(QNResultCallback callback) {
        if (callback != null) {
            callback.onResult(CODE_NOT_INIT, "sdk not initialised");
        }
    }
}
