/*
 * Pushes watch settings over Bluetooth and builds period settings from stored values. Most setters
 * first call checkConfig, which reports an error to the given view and skips the write when no
 * device is connected. Otherwise they register a MyICallBack wrapping the view with BLEManager and
 * then send the setting, so the result reaches that view. The blood-oxygen and pressure setters go
 * through BleSdkWrapper instead, and they save their parameters as JSON in preferences only after
 * the device confirms; getSPO2Param and getPressure read them back from there.
 */
package com.vallelia.veryfitpro.module.me;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.PressureParam;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.ble.protocol.model.ShortCut;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceConfigHelper;
import com.vallelia.veryfitpro.common.ble.SettingCallBackWrapper;
import com.vallelia.veryfitpro.data.database.bean.ProDoNotDisturb;
import com.vallelia.veryfitpro.data.database.bean.SleepPeriod;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;

import java.util.List;

public class DeviceSetPresenter extends BasePresenter {
    /**
     * Returns true when no device is connected, which tells the caller to stop; in that case a
     * non-null callback receives an Exception with a fixed message. Returns false when a device is
     * connected.
     */
    public boolean checkConfig(IDeviceSetView callback) {
        boolean flag = false;
        if (!BLEManager.isConnected()) {
            flag = true;
            if (null != callback) {
                callback.error(new Exception("蓝牙未连接"));
            }
            return flag;
        }
        return flag;
    }

    /**
     * Uses the same connection test as checkConfig but notifies no view.
     */
    public boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    /**
     * 设置心率测试模式
     */
    public void sendHeartRateMode(HeartRateMeasureMode heartRateMode, IDeviceSetView callback) {
        if (!checkConfig(callback)) {
            // Registering before sending means the result handler is already in place when the
            // command goes out.
            BLEManager.registerSettingCallBack(new MyICallBack(callback));
            BLEManager.setHeartRateMeasureMode(heartRateMode);
        }
    }

    /**
     * 设置表盘式样
     */
    public void setDailPlate(DialPlate watchDial, IDeviceSetView callback) {
        if (!checkConfig(callback)) {
            BLEManager.registerSettingCallBack(new MyICallBack(callback));
            BLEManager.setDialPlate(watchDial);
        }
    }


    /**
     * 设置快捷多功能切换类型
     */
    public void setShortCutType(ShortCut shortCut, IDeviceSetView callback) {
        if (!checkConfig(callback)) {
            BLEManager.registerSettingCallBack(new MyICallBack(callback));
            BLEManager.setShortCut(shortCut);
        }
    }


    /**
     * 设置目标值
     */
    public void setTartgetValue(Goal goal, IDeviceSetView callback) {
        if (!checkConfig(callback)) {
            BLEManager.registerSettingCallBack(new MyICallBack(callback));
            BLEManager.setGoal(goal);
        }
    }

    /**
     * 设置闹钟
     */
    public void setAlarm(List<Alarm> alarms, IDeviceSetView callback) {
        if (!checkConfig(callback)) {
            if (alarms != null && alarms.size() > 0) {
                BLEManager.setAlarm(alarms);
            } else {
                BLEManager.setAlarm(null);
            }
            BLEManager.registerSettingCallBack(new MyICallBack(callback));
            BLEManager.setAlarm(alarms);
        }
    }

    /**
     * 设置单位
     */
    public void setUnitMethod(Units units, IDeviceSetView callback) {
        if (!checkConfig(callback)) {
            BLEManager.registerSettingCallBack(new MyICallBack(callback));
            BLEManager.setUnit(units);
        }
    }


    /**
     * 设置久坐提醒
     */
    public void setLongSit(LongSit longSit, IDeviceSetView callback) {
        if (!checkConfig(callback)) {
            BLEManager.registerSettingCallBack(new MyICallBack(callback));
            BLEManager.setLongSit(longSit);
        }
    }

    /**
     * 设置单位
     */
    public void setUnit(Units units, IDeviceSetView callback) {
        if (!checkConfig(callback)) {
            BLEManager.registerSettingCallBack(new MyICallBack(callback));
            // When language or timeMode is 0, these units are not sent.
            // DeviceConfigHelper.setUnitsFlowSystem is called with true instead, and the callback
            // registered above stays in place.
            if (units.language == 0 || units.timeMode == 0) {
                DeviceConfigHelper.setUnitsFlowSystem(IdoApp.getAppContext(), true);
            } else {
                BLEManager.setUnit(units);
            }
        }
    }

    /**
     * 设置心率范围
     */
    public void setHeartRateRange(HeartRateInterval interval, IDeviceSetView callback) {
        if (!checkConfig(callback)) {
            BLEManager.registerSettingCallBack(new MyICallBack(callback));
            BLEManager.setHeartRateInterval(interval);
        }
    }


    /**
     * Converts the stored NotDisturbPara into a ProDoNotDisturb, falling back to 23:00 to 07:00
     * with the setting off when nothing is stored.
     */
    public ProDoNotDisturb getDoNotDisturb() {
        ProDoNotDisturb proDoNotDisturb = null;
        NotDisturbPara para = LocalDataManager.getNotDisturbPara();
        if (para == null) {
            proDoNotDisturb = new ProDoNotDisturb();
            proDoNotDisturb.setStartHour(23);
            proDoNotDisturb.setStartMinute(0);
            proDoNotDisturb.setEndHour(7);
            proDoNotDisturb.setEndMinute(0);
            proDoNotDisturb.setOnOFf(false);
        } else {
            proDoNotDisturb = new ProDoNotDisturb();
            // A stored start hour of 0 becomes 23 and an end hour of 0 becomes 7; minutes are
            // copied as stored.
            proDoNotDisturb.setStartHour(para.startHour != 0 ? para.startHour : 23);
            proDoNotDisturb.setStartMinute(para.startMinute);
            proDoNotDisturb.setEndHour(para.endHour != 0 ? para.endHour : 7);
            proDoNotDisturb.setEndMinute(para.endMinute);
            // Both 0x55 and 0 mean off; any other stored value turns the setting on.
            if (para.onOFf == 0x55 || para.onOFf == 0) {
                proDoNotDisturb.setOnOFf(false);
            } else {
                proDoNotDisturb.setOnOFf(true);
            }
        }
        return proDoNotDisturb;
    }

    /**
     * If nothing parses from the stored JSON, the default is 23:00 to 07:00 with onOff 0x55.
     * Otherwise the stored values are carried over, with an hour of 0 replaced as above.
     */
    public SPO2Param getSPO2Param() {
        String json = (String) SPUtils.get("BLOOD_OXYGEN_KEY", "");
        SPO2Param localParam = null;
        SPO2Param param = null;
        localParam = GsonUtil.fromJson(json, SPO2Param.class);
        if (localParam == null) {
            param = new SPO2Param();
            param.startHour = 23;
            param.startMinute = 0;
            param.endHour = 7;
            param.endMinute = 0;
            param.onOff = 0X55;
        } else {
            param = new SPO2Param();
            param.startHour = localParam.startHour != 0 ? localParam.startHour : 23;
            param.endHour = localParam.endHour != 0 ? localParam.endHour : 7;
            param.startMinute = localParam.startMinute;
            param.endMinute = localParam.endMinute;
            param.onOff = localParam.onOff;
        }
        return param;
    }

    /**
     * 压力
     */
    public PressureParam getPressure() {
        // Follows the same steps as getSPO2Param but reads the PRESSURE_KEY JSON that
        // setPressureParam writes. The default is 23:00 to 07:00 with onOff 0x55; otherwise the
        // stored values are used, with an hour of 0 replaced by 23 or 7.
        String json = (String) SPUtils.get("PRESSURE_KEY", "");
        PressureParam localParam = null;
        PressureParam param = null;
        localParam = GsonUtil.fromJson(json, PressureParam.class);
        if (localParam == null) {
            param = new PressureParam();
            param.startHour = 23;
            param.startMinute = 0;
            param.endHour = 7;
            param.endMinute = 0;
            param.onOff = 0X55;
        } else {
            param = new PressureParam();
            param.startHour = localParam.startHour != 0 ? localParam.startHour : 23;
            param.endHour = localParam.endHour != 0 ? localParam.endHour : 7;
            param.startMinute = localParam.startMinute;
            param.endMinute = localParam.endMinute;
            param.onOff = localParam.onOff;
        }
        return param;
    }

    /**
     * 设置免打扰
     */
    public void setDisturbMode(ProDoNotDisturb donotdisturb, IDeviceSetView callback) {
        if (!checkConfig(callback)) {
            BLEManager.registerSettingCallBack(new MyICallBack(callback));
            // ProDoNotDisturb.toNotDisturbPara converts the app-side object before sending;
            // getDoNotDisturb performs the mapping in the other direction from stored values.
            BLEManager.setNotDisturbPara(ProDoNotDisturb.toNotDisturbPara(donotdisturb));
        }
    }

    //设置亮度
    public void setScreenBrightness(int level, IDeviceSetView callback) {
        if (!checkConfig(callback)) {
            BLEManager.registerSettingCallBack(new MyICallBack(callback));
            BLEManager.setScreenBrightness(level);
        }
    }

    //设置抬手亮屏
    public void setUpHand(UpHandGesture para, IDeviceSetView callBack) {
        if (!checkConfig(callBack)) {
            BLEManager.registerSettingCallBack(new MyICallBack(callBack));
            BLEManager.setUpHandGesture(para);
        }
    }


    /**
     * 睡眠
     */
    public SleepPeriod getSleepPeriod() {
        // Built from the stored do-not-disturb parameters rather than a separate sleep setting.
        // onOff is kept as a raw value with 0 turned into 0x55, so a stored 0 and a stored 0x55
        // both come back as 0x55.
        SleepPeriod proDoNotDisturb = null;
        NotDisturbPara para = LocalDataManager.getNotDisturbPara();
        if (para == null) {
            proDoNotDisturb = new SleepPeriod();
            proDoNotDisturb.startHour = 23;
            proDoNotDisturb.endHour = 7;
            proDoNotDisturb.startMinute = 0;
            proDoNotDisturb.endMinute = 0;
            proDoNotDisturb.onOff = 0x55;
        } else {
            proDoNotDisturb = new SleepPeriod();
            proDoNotDisturb.startHour = para.startHour != 0 ? para.startHour : 23;
            proDoNotDisturb.endHour = para.endHour != 0 ? para.endHour : 7;
            proDoNotDisturb.startMinute = para.startMinute;
            proDoNotDisturb.endMinute = para.endMinute;
            proDoNotDisturb.onOff = para.onOFf != 0 ? para.onOFf : 0x55;
        }
        return proDoNotDisturb;
    }


    public void setDisplayMode(DisplayMode displayMode, IDeviceSetView callBack) {
        if (!checkConfig(callBack)) {
            BLEManager.registerSettingCallBack(new MyICallBack(callBack));
            BLEManager.setDisplayMode(displayMode);
        }
    }

    /**
     * Unlike the BLEManager setters, this one doesn't check the connection first; the outcome
     * arrives through the registered protocol callback.
     */
    public void setSPO2param(final SPO2Param param, final IDeviceSetView callback) {
        BleSdkWrapper.registerOtherProtocolCallBack(new MyOtherProtocolCallBack(callback) {
            @Override
            public void onSuccess(OtherProtocolCallBack.SettingType settingType) {
                super.onSuccess(settingType);
                // The parameters are saved only after the device confirms, so a failed write
                // leaves the previous stored values for getSPO2Param to return.
                SPUtils.put("BLOOD_OXYGEN_KEY", GsonUtil.toJson(param));
            }
        });
        BleSdkWrapper.setSPO2Param(param);
    }

    public void setPressureParam(final PressureParam param, final IDeviceSetView callback) {
        BleSdkWrapper.registerOtherProtocolCallBack(new MyOtherProtocolCallBack(callback) {
            @Override
            public void onSuccess(OtherProtocolCallBack.SettingType settingType) {
                super.onSuccess(settingType);
                // The parameters are saved only on confirmation, after super.onSuccess has already
                // unregistered the callback and told the view.
                SPUtils.put("PRESSURE_KEY", GsonUtil.toJson(param));
            }
        });
        BleSdkWrapper.setPressureParam(param);
    }

    /**
     * Adds nothing beyond SettingCallBackWrapper's constructor; each BLEManager setter creates one
     * around its view.
     */
    private static class MyICallBack extends SettingCallBackWrapper {
        public MyICallBack(IDeviceSetView baseCallback) {
            super(baseCallback);
        }
    }

    /**
     * A one-shot listener: on either outcome it unregisters itself from BleSdkWrapper before
     * notifying the view, so a later setting result is not delivered to a view from an earlier
     * request. The view receives success(null) or error(null) with no details.
     */
    private static class MyOtherProtocolCallBack implements OtherProtocolCallBack.ICallBack {
        IDeviceSetView iDeviceSetView;

        public MyOtherProtocolCallBack(IDeviceSetView baseCallback) {
            iDeviceSetView = baseCallback;
        }

        @Override
        public void onSuccess(OtherProtocolCallBack.SettingType settingType) {
            BleSdkWrapper.unregisterOtherProtocolCallBack(this);
            iDeviceSetView.success(null);
        }

        @Override
        public void onFailed(OtherProtocolCallBack.SettingType settingType) {
            BleSdkWrapper.unregisterOtherProtocolCallBack(this);
            iDeviceSetView.error(null);
        }
    }
}
