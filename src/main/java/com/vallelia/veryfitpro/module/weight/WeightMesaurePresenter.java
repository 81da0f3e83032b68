/*
 * Drives a BLE device through the QN SDK: startLeScan and stopScan handle discovery, connDevice
 * configures the SDK, builds a QNUser from stored profile data and connects, and detachView tears
 * everything down. setDataListener should be called before connDevice, because the connect
 * callback reattaches the listener held in mQnDataListener when the connection reports code 1203.
 * The public isScanning and isConnected flags gate stopping discovery, the connect attempt and the
 * disconnect. Weight storage comes from WeightPresenter.
 */
package com.vallelia.veryfitpro.module.weight;

import android.os.Handler;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;
import com.yolanda.health.qnblesdk.config.QNConfigManager;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.out.QNBleApi;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNConfig;
import com.yolanda.health.qnblesdk.out.QNUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WeightMesaurePresenter extends WeightPresenter {
    public boolean isScanning = false;
    public boolean isConnected = false;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the presenter
     * must be built on a thread with a Looper; the delayed post in connDevice runs there.
     */
    Handler mHandler = new Handler();

    AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
    private QNBleApi qnBleApi;
    private QNDataListener mQnDataListener;
    /**
     * Result code 0 clears isScanning; any other code leaves it set, so a later stopScan tries
     * again.
     */
    private QNResultCallback mQNResultCallback = new QNResultCallback() {
        @Override
        public void onResult(int i, String s) {
            DebugLog.d("------------轻牛 停止扫描code ===> " + i + "; 扫描信息" + s);
            if (i == 0) {
                isScanning = false;
            }
        }
    };

    public WeightMesaurePresenter() {
        qnBleApi = QNBleApi.getInstance(IdoApp.getAppContext());
    }

    public void connDevice(QNBleDevice bleDevice, QNBleConnectionChangeListener bleConnectionChangeListener) {
        if (qnBleApi == null) {
            qnBleApi = QNBleApi.getInstance(IdoApp.getAppContext());
        }
        String device = (String) SPUtils.get("BALANCE_DEVICE", "");
        String id = (String) SPUtils.get("BALANCE_USER_ID", "");

        Date birthdate = null;
        String gender = "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");

        // Only a year is used: a stored value such as 1990 becomes "1990-1-1", which the yyyy-M-d
        // pattern parses to January 1 of that year. If parsing fails the trace is printed and
        // buildUser receives a null birthdate.
        String birth = String.valueOf(share.getUserBirthday());
        birth = birth + "-1-1";
        try {
            birthdate = sdf.parse(birth);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        QNConfig config = qnBleApi.getConfig();
        config.setOnlyScreenOn(true);
        config.setAllowDuplicates(false);
        config.setDuration(10000);
        // The SDK gets only two unit values: the kilogram code 1 maps to 0, and pounds, stone or
        // any other code map to 1.
        if (BleSdkWrapper.getWeightUnit() == 1) {
            config.setUnit(0);
        } else {
            config.setUnit(1);
        }
        QNConfigManager.getInstance().setQNConfig(config);
        // Gender code 0 gives "female"; every other value gives "male".
        gender = LocalDataManager.getUserInfo().gender == 0 ? "female" : "male";
        LogUtil.d("传入SDK参数 deviceMac:" + device + ",id:" + id + "height:" + share.getUserHeight() + "gender:" + gender + ",birthday：" + birthdate + ",shareBirthday:" +
                share.getUserBirthday() + ", qnBleApi:" + qnBleApi);
        QNUser user = qnBleApi.buildUser(id, share.getUserHeight(), gender, birthdate, new QNResultCallback() {
            @Override
            public void onResult(int i, String s) {
                DebugLog.d("------------轻牛 buildUser------------" + i + " ; msg----" + s);
            }
        });

        // The connection listener is replaced on every call, even when isConnected skips the
        // connect attempt.
        qnBleApi.setBleConnectionChangeListener(bleConnectionChangeListener);
        if (!isConnected) {
            qnBleApi.connectDevice(bleDevice, user, new QNResultCallback() {
                @Override
                public void onResult(int i, String s) {
                    DebugLog.d("------------轻牛 connectDevice------------" + i + " ; msg----" + s);
                    // On 1203 the stored data listener is attached again and event 604 is posted
                    // 200 ms later through mHandler, so it runs on the Handler's thread rather
                    // than inside the SDK callback.
                    if (i == 1203) {
                        qnBleApi.setDataListener(mQnDataListener);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBusHelper.post(604);
                            }
                        }, 200);
                    }
                }
            });
        }
    }

    /**
     * Does nothing unless isScanning is true.
     */
    public void stopScan() {
        if (isScanning) {
            if (mQNResultCallback != null)
                qnBleApi.stopBleDeviceDiscovery(mQNResultCallback);
            qnBleApi.setBleDeviceDiscoveryListener(null);
        }
    }

    public boolean isScanning() {
        return isScanning;
    }

    public void startLeScan(QNBleDeviceDiscoveryListener bleScanCallback) {
        qnBleApi.setBleDeviceDiscoveryListener(bleScanCallback);
        qnBleApi.startBleDeviceDiscovery(new QNResultCallback() {
            @Override
            public void onResult(int i, String s) {
                DebugLog.d("------------轻牛 开始扫描code ===> " + i + "; 扫描信息" + s);
            }
        });
    }

    /**
     * Disconnects the stored MAC only while isConnected, and calls stopBleDeviceDiscovery again
     * regardless of isScanning.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (qnBleApi != null) {
            stopScan();
            qnBleApi.setBleConnectionChangeListener(null);
            if (isConnected) {
                qnBleApi.disconnectDevice((String) SPUtils.get("BALANCE_DEVICE", ""), new QNResultCallback() {
                    @Override
                    public void onResult(int i, String s) {
                        LogUtil.d("------------轻牛 断开连接code===> " + i + " ; msg===> " + s);
                    }
                });
            }
            qnBleApi.stopBleDeviceDiscovery(mQNResultCallback);
        }
    }


    /**
     * The listener is also kept in mQnDataListener because connDevice reattaches that instance
     * once connected.
     */
    public void setDataListener(QNDataListener QnDataListener) {
        mQnDataListener = QnDataListener;
        qnBleApi.setDataListener(QnDataListener);
    }

    public void setBleConnectionChangeListener(QNBleConnectionChangeListener mQNBleConnectionChangeListener) {
        qnBleApi.setBleConnectionChangeListener(mQNBleConnectionChangeListener);
    }

}
