/*
 * Runs device scanning, connecting and binding for an IDeviceScanView and reports each outcome to
 * it. startScanBle drops any link and starts a ScanDeviceTask on a new thread, whose listener
 * passes finds and missing prerequisites to the view. connect stops scanning and opens the link;
 * after connecting it reads basic info, then function tables, before it reports connectComplete.
 * bindDevice then runs a plain bind with a timeout or a countdown bind. The isConning and
 * isBinding flags block overlapping attempts, and callBack clears them and cancels the matching
 * timers.
 */
package com.vallelia.veryfitpro.module.bind;

import android.os.Handler;

import com.id.app.comm.lib.device.scan.ScanDeviceTask;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.BindCallBack;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.ble.BaseConnCallBack;
import com.vallelia.veryfitpro.common.ble.BindCallBackWrapper;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.ble.GetDeviceInfoCallBackWrapper;
import com.vallelia.veryfitpro.common.ble.IScanDeviceListenerWrapper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.util.EventBusHelper;
import com.vallelia.veryfitpro.util.UploadDeviceLogUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanDevicePresenter extends BasePresenter<IDeviceScanView> {

  /**
   * Connection timeout in milliseconds (60 s); an attempt still running after it is reported as
   * failed.
   */
  private static final int TIME_OUT_CONNECT = 60000;

  @Override
  public void attachView(IDeviceScanView baseView) {
    super.attachView(baseView);
    // Lets handleMessage receive events on the main thread; detachView removes the registration.
    EventBusHelper.register(this);
  }

  private static final String METHOD_BIND_COMPLETE = "bindComplete";

  private static final String METHOD_CONNECT_COMPLETE = "connectComplete";
  /**
   * Set by connect only when it has to drop an existing link before opening the new one, so
   * onConnectBreak can tell that drop from a real loss.
   */
  private boolean isDisconnectByUser;
  /**
   * Device of the latest accepted connect call; onConnectBreak reuses it for the retry, and bind
   * success stores its id and logs it.
   */
  BLEDevice connectDevice;

  BaseConnCallBack connCallBack = new BaseConnCallBack() {

    @Override
    public void onConnectBreak() {
      super.onConnectBreak();
      LogUtil.d("isDisconnectByUser "+isDisconnectByUser+",isConning:"+isConning);
      // A break during an attempt that connect itself caused clears isConning and calls connect
      // again with the same device; without the reset, connect would return early. Any other break
      // ends the attempt as failed.
      if (isConning) {
        if (!isDisconnectByUser) {
          callBack(METHOD_CONNECT_COMPLETE, false);
        } else {
          isConning = false;
          connect(connectDevice);
        }
      } else {
        callBack(METHOD_CONNECT_COMPLETE, false);
      }

    }

    @Override
    public void onConnectFailed() {
      super.onConnectFailed();
      callBack(METHOD_CONNECT_COMPLETE, false);
    }

    @Override
    public void onConnectSuccess() {
      super.onConnectSuccess();
      // Waits 1500 ms before asking for basic info; connectComplete(true) is sent only from
      // getFunction, so success means the function tables were also read.
      ThreadUtil.delayTask(new Runnable() {
        @Override
        public void run() {
          BleSdkWrapper.registerGetDeviceInfoCallBack(mBasicInfoCallBack);
          BleSdkWrapper.getBasicInfo();
        }
      }, 1500);
    }
  };


  private GetDeviceInfoCallBackWrapper mBasicInfoCallBack = new GetDeviceInfoCallBackWrapper() {

    @Override
    public void onGetBasicInfo(BasicInfo basicInfo) {
      // Unregisters after the first reply, so a later basic info reply does not start another
      // function table read.
      getFunction();
      BleSdkWrapper.unregisterGetDeviceInfoCallBack(mBasicInfoCallBack);
    }
  };


  BindCallBackWrapper bindCallBackWrapper = new BindCallBackWrapper() {

    @Override
    public void onSuccess() {
      super.onSuccess();
      SPUtils.put("FIRST_SYNC", true);
      // Falls back to 1 in China and 2 elsewhere when no unit is stored, then writes the value
      // back so it is kept from now on.
      int tempUnit = 0;
      if (AppUtil.isInChina()) {
        tempUnit = (Integer) SPUtils.get("TEMPERATURE_UNIT", 1);
      } else {
        tempUnit = (Integer) SPUtils.get("TEMPERATURE_UNIT", 2);
      }
      SPUtils.put("TEMPERATURE_UNIT", tempUnit);
      DeviceSynchPresenter.getInstance().setSynchSuccess(0);
      CacheHelper.getInstance().clearCache();
      SPUtils.put("DEVICE_ID", connectDevice.mDeviceId);
      LogUtil.dAndSave("绑定设备:"+connectDevice.toString(), LogPath.BUG_PATH);
      UploadDeviceLogUtil uploadDeviceLogUtil = new UploadDeviceLogUtil();
      uploadDeviceLogUtil.upload();
      // The view learns of the success before initDefaultData queues the default settings.
      callBack(METHOD_BIND_COMPLETE, true);
      initDefaultData();
    }

    @Override
    public void onFailed(BindCallBack.BindFailedError bindFailedError) {
      super.onFailed(bindFailedError);
      callBack(METHOD_BIND_COMPLETE, false);
    }

    @Override
    public void onCancel() {
      super.onCancel();
      callBack(METHOD_BIND_COMPLETE, false);
    }

    @Override
    public void onReject() {
      super.onReject();
      callBack(METHOD_BIND_COMPLETE, false);
    }

    @Override
    public void onNeedAuth() {
      // Reports nothing, so the bind stays open until another result, the bind timeout or the
      // countdown ends it.
      super.onNeedAuth();
    }
  };
  /**
   * bindTimeOutHandler holds the plain bind timeout, mHandler the countdown ticks from bindAuto,
   * and conTimeOutHandler the connection timeout.
   */
  private Handler bindTimeOutHandler = new Handler();
  private int bindAuthTime;
  private Handler conTimeOutHandler = new Handler();
  private Handler mHandler = new Handler();
  private Handler scanTimeOutHandler = new Handler();

  private ScanDeviceTask scanDeviceTask = new ScanDeviceTask();

  /**
   * Timeout in milliseconds for the plain bind path.
   */
  int bindTimeOut = 60000;

  private boolean isBinding = false;

  private boolean isConning = false;

  /**
   * One-shot flag: handleMessage starts a scan on an event of type 300 only when this is set.
   */
  private boolean isBleOnNeedScan;

  public void setBleOnNeedScan(boolean isBleOnNeedScan) {
    this.isBleOnNeedScan = isBleOnNeedScan;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleMessage(BaseMessage msg) {
    LogUtil.d(msg.toString()+",isBleOnNeedScan:"+isBleOnNeedScan);
    switch (msg.getType()) {
      case 300:
        if (isBleOnNeedScan) {
          startScanBle();
        }
        // Cleared even when no scan starts, so an old setting cannot start a scan on a later
        // event.
        isBleOnNeedScan = false;
        break;
      default:
        break;
    }
  }

  public boolean isConning() {
    return isConning;
  }

  /**
   * Reads the device's function tables; success or error ends the connection attempt through
   * connectComplete.
   */
  private void getFunction() {
    BleSdkWrapper.getFunctionTables(new GetDeviceInfoCallBackWrapper(new IDeviceSetView() {
      @Override
      public void success(Object obj) {
          LogUtil.dAndSave("getFunctionTables success", Constants.BLE_INFO_PATH);
        callBack(METHOD_CONNECT_COMPLETE, true);
      }

      @Override
      public void error(Exception e) {
          LogUtil.dAndSave("getFunctionTables error", Constants.BLE_INFO_PATH);
        callBack(METHOD_CONNECT_COMPLETE, false);
      }
    }));
  }

  @Override
  public void detachView() {
    super.detachView();
    BleSdkWrapper.unregisterConnectCallBack(connCallBack);
    // Removes pending timeouts and countdown ticks, so none of them fire after the view is
    // detached.
    bindTimeOutHandler.removeCallbacksAndMessages(null);
    mHandler.removeCallbacksAndMessages(null);
    conTimeOutHandler.removeCallbacksAndMessages(null);
    EventBusHelper.unregister(this);
  }

  public void connect(BLEDevice bleDevice) {
    LogUtil.d( "isConning "+isConning);
    // Returns at once while an attempt is running or when the device is null; callBack clears
    // isConning when the attempt ends.
    if (isConning || bleDevice == null) {
      return;
    }
    LogUtil.dAndSave("连接设备:"+bleDevice.toString(), LogPath.BUG_PATH);
    this.connectDevice = bleDevice;
    stopScanDevice();
    BleSdkWrapper.registerConnectCallBack(connCallBack);
    isConning = true;
    LogUtil.d("BleSdkWrapper.isConnected():"+BLEManager.isConnected());
    isDisconnectByUser = false;
    // An existing link is dropped first and marked as caused here, so the break it produces leads
    // onConnectBreak to retry instead of reporting failure.
    if (BLEManager.isConnected()) {
      isDisconnectByUser = true;
      BleSdkWrapper.disConnect();
    }
    BleSdkWrapper.connect(bleDevice);
    mWeak.get().connecting(bleDevice);
    // 连接超时一分钟
    conTimeOutHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Acts only if the attempt has not ended; reporting failure also clears isConning.
        if (isConning) {
          LogUtil.d("连接超时了.....");
          callBack(METHOD_CONNECT_COMPLETE, false);
        }
      }
    }, TIME_OUT_CONNECT);
  }

  @Override
  public Object callBack(String methodName, Object... params) {
    // 判断连接还是绑定
    if (methodName.equals(METHOD_BIND_COMPLETE)) {
      isBinding = false;
      mHandler.removeCallbacksAndMessages(null);
    } else if (methodName.equals(METHOD_CONNECT_COMPLETE)) {
      isConning = false;
      conTimeOutHandler.removeCallbacksAndMessages(null);
    }
    return super.callBack(methodName,params);
  }

  private void initDefaultData() {
    SupportFunctionInfo supportFunction = LocalDataManager.getSupportFunctionInfo();
    if (supportFunction != null) {
      if (supportFunction.sport_mode_sort) {
        // Item i gets index i + 1 and type sportMode[i], so the first item is index 1, type 2, and
        // the eighth is index 8, type 18.
        int[] sportMode = new int[]{2, 1, 3, 4, 6, 12, 10, 18};
        SportModeSort sportModeSort = new SportModeSort();
        sportModeSort.items = new SportModeSort.SportModeSortItem[8];
        for (int i = 0; i < sportModeSort.items.length; i++) {
          sportModeSort.items[i] = new SportModeSort.SportModeSortItem();
          sportModeSort.items[i].index = i + 1;
          sportModeSort.items[i].type = sportMode[i];
        }
        BLEManager.setSportModeSortInfoPending(sportModeSort);
      }
      // Sets a goal only for the parts the device supports: calorie 1000 and distance 10 * 1000 =
      // 10000.
      if (supportFunction.ex_main3_calorie_goal || supportFunction.ex_main3_distance_goal) {
        CalorieAndDistanceGoal calorieAndDistanceGoal = new CalorieAndDistanceGoal();
        if (supportFunction.ex_main3_calorie_goal) {
          calorieAndDistanceGoal.calorie = 1000;
        }
        if (supportFunction.ex_main3_distance_goal) {
          calorieAndDistanceGoal.distance = 10 * 1000;
        }
        BLEManager.setCalorieAndDistanceGoalPending(calorieAndDistanceGoal);
      }
    }
  }

  public void bindDevice(boolean isAuth) {
    // Ignored while a bind is running. With isAuth the bind runs without retry under the
    // countdown; otherwise it waits up to bindTimeOut for a result.
    if (!isBinding) {
      isBinding = true;
      BleSdkWrapper.registerBindCallBack(bindCallBackWrapper);
      bindTimeOutHandler.removeCallbacksAndMessages(null);
      if (isAuth) {
        BLEManager.bindWithNoRetry();
        bindAuto();
      } else {
        BleSdkWrapper.bind();
        bindTimeOutHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            if (isBinding) {
              callBack(METHOD_BIND_COMPLETE, false);
            }
          }
        }, bindTimeOut);
      }
    }
  }

  private void bindAuto() {
    // Starts at 10 and ticks once a second: ticks 1 to 10 report progress 9 down to 0, and tick 11
    // reaches -1 and fails the bind, about 11 s after the start.
    bindAuthTime = 10;
    mHandler.removeCallbacksAndMessages(null);
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        bindAuthTime--;
        if (bindAuthTime < 0) {
          isBinding = false;
          callBack(METHOD_BIND_COMPLETE, false);
        } else {
          callBack("bindAutoProgress", bindAuthTime);
          mHandler.postDelayed(this, 1000);
        }
      }
    }, 1000);
  }

  public void startScanBle() {
    // Clearing isConning and unregistering the connect callback first keeps the disconnect below
    // from reaching onConnectBreak as a break during a connect.
    isConning = false;
    BleSdkWrapper.unregisterConnectCallBack(connCallBack);
    LogUtil.d("BLEManager.isConnected():"+BLEManager.isConnected());
    if (BLEManager.isConnected()) {
      BleSdkWrapper.disConnect();
    }
    stopScanDevice();
    callBack("onScanPrepare");
    // The scan task starts on a new thread, and its results come back through
    // scanDeviceListenerWrapper.
    new Thread(new Runnable() {
           @Override
           public void run() {
             scanDeviceTask.start(scanDeviceListenerWrapper);
           }
         }
    ).start();

  }

  /**
   * Passes scan events to the view; both the finished and the failed case end in scanFinished, and
   * the list of found devices is not passed on.
   */
  private IScanDeviceListenerWrapper scanDeviceListenerWrapper = new IScanDeviceListenerWrapper() {
    @Override
    public void onStart() {
      super.onStart();
    }

    @Override
    public void onNeedBluetoothPermission() {
      super.onNeedBluetoothPermission();
      callBack("onNeedBluetoothPermission");
    }

    @Override
    public void onNeedOpenBluetooth() {
      super.onNeedOpenBluetooth();
      // Skipped when there is no view or it has already been released.
      if(mWeak != null && mWeak.get() != null){
        mWeak.get().onNeedOpenBluetooth();
      }
    }

    @Override
    public void onNeedOpenGPS() {
      super.onNeedOpenGPS();
      if(mWeak != null && mWeak.get() != null){
        mWeak.get().onNeedOpenGPS();
      }
    }
    @Override
    public void onNeedOpenLocation() {
      super.onNeedOpenLocation();
      callBack("onNeedOpenLocation");
    }

    @Override
    public void onFindOne(BLEDevice bleDevice) {
      super.onFindOne(bleDevice);
      if (mWeak != null &&  mWeak.get() != null) {
       mWeak.get().onFindOne(bleDevice);
      }
    }

    @Override
    public void onFinished(List<BLEDevice> bleDevices) {
      super.onFinished(bleDevices);
      if (mWeak != null &&  mWeak.get() != null) {
        mWeak.get().scanFinished();
      }
    }

    @Override
    public void onFailed() {
      super.onFailed();
      if (mWeak != null &&  mWeak.get() != null) {
        mWeak.get().scanFinished();
      }
    }
  };

  public void stopScanDevice(){
    BLEManager.stopScanDevices();
  }
}
