/*
 * Reads device settings kept in the old preference stores (OldDeviceSpUtils and SPOldUtils) and
 * parses the JSON ones into protocol models. It hands each result to a BLEManager pending setter
 * or to BLESpecialAPI. handle() runs every converter in a fixed sequence and returns the bind MAC
 * address, which comes from the last step. Each converter reads its own key and skips its setter
 * when parsing yields null or, for several, when the stored string is empty, so one missing
 * setting does not stop the others. The class holds no fields; all input comes from the old stores
 * and LocalDataManager.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import android.text.TextUtils;

import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.BLESpecialAPI;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.MenstrualRemind;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.veryfitpro.data.migration.old.bean.OldUpHandGestrue;
import com.vallelia.veryfitpro.data.migration.old.utils.OldDeviceSpUtils;
import com.vallelia.veryfitpro.data.migration.old.utils.SPOldUtils;

class OldDeviceSpParaConvertHandler {

    /**
     * Runs the eleven setting converters in order, then resolves the bind address as the final
     * step; callers get "" rather than null when no address is found anywhere.
     */
    static String handle() {
        handleBindInfo();
        handleSupportFunction();
        handleUnits();
        handleSportType();
        handleUpHandGesture();
        handleHeartRateModel();
        handleWeatherSwitch();
        handleMenstruation();
        handleMenstrualRemind();
        handleCalorieAndDistanceGoal();
        handleSportModeSort();

        return handleLastBindMacAddress();
    }

    /**
     * The address stored in the old preferences wins, and the last connected device from
     * LocalDataManager is consulted only when that is empty. For example, an empty old value plus
     * a saved device whose mDeviceAddress is set yields that device's address; if both are empty
     * the method returns "".
     */
    private static String handleLastBindMacAddress() {
        String lastBindMacAddress = OldDeviceSpUtils.getInstance().getBindDeviceAddr();

        if (TextUtils.isEmpty(lastBindMacAddress)) {
            BLEDevice bleDevice = LocalDataManager.getLastConnectedDeviceInfo();
            if (bleDevice != null && !TextUtils.isEmpty(bleDevice.mDeviceAddress)) {
                lastBindMacAddress = bleDevice.mDeviceAddress;
            }
        }

        // A null from either source is normalised to "" so handle() never returns null, and
        // setBindMacAddress is called only with a non-empty address.
        if (TextUtils.isEmpty(lastBindMacAddress)) {
            lastBindMacAddress = "";
        } else {
            BLESpecialAPI.setBindMacAddress(lastBindMacAddress);
        }
        return lastBindMacAddress;
    }

    private static void handleWeatherSwitch() {
        // The stored switch value is passed through as is, with no parsing.
        BLEManager.setWeatherSwitchPending(OldDeviceSpUtils.getInstance().getWeatherSwitch());
    }

    private static void handleHeartRateModel() {
        // The string is parsed without an empty check; the pending setter runs only when a
        // non-null mode comes back.
        HeartRateMeasureMode heartRateMeasureMode = GsonUtil.fromJson(OldDeviceSpUtils.getInstance().getHeartRateMode(),HeartRateMeasureMode.class);
        if (heartRateMeasureMode != null) {
            BLEManager.setHeartRateMeasureModePending(heartRateMeasureMode);
        }
    }

    private static void handleSportType() {
        String sportModeJson = OldDeviceSpUtils.getInstance().getSportMode();
        QuickSportMode sportMode = GsonUtil.fromJson(sportModeJson, QuickSportMode.class);
        // Default quick sport modes when none were saved
        if (sportMode == null) {
            // Eight modes are switched on; every other flag keeps whatever a new QuickSportMode
            // starts with.
            sportMode = new QuickSportMode();
            sportMode.sport_type0_walk = true;
            sportMode.sport_type0_run = true;
            sportMode.sport_type0_by_bike = true;
            sportMode.sport_type2_basketball = true;
            sportMode.sport_type0_on_foot = true;
            sportMode.sport_type0_badminton = true;
            sportMode.sport_type1_fitness = true;
            sportMode.sport_type1_treadmill = true;
        }
        // Unlike the other converters, this always sends a value: either the parsed modes or the
        // default set.
        BLEManager.setQuickSportModePending(sportMode);
    }

    private static void handleUnits() {
        // Units come from SPOldUtils under "Unit_KEY", with "" as the fallback, not from
        // OldDeviceSpUtils.
        String unit = (String) SPOldUtils.get("Unit_KEY", "");
        Units oldUnits = GsonUtil.fromJson(unit, Units.class);
        // The old values are merged into the current units rather than replacing them. Nine fields
        // are copied, and every other field keeps the value LocalDataManager already held, or the
        // new-object default when it held none.
        if (oldUnits != null) {
            Units units = LocalDataManager.getUnits();
            if (units == null) {
                units = new Units();
            }
            units.dist = oldUnits.dist;
            units.language = oldUnits.language;
            units.stride = oldUnits.stride;
            units.strideGPSCal = oldUnits.strideGPSCal;
            units.temp = oldUnits.temp;
            units.timeMode = oldUnits.timeMode;
            units.weight = oldUnits.weight;
            units.strideRun = oldUnits.strideRun;
            units.weekStartDate = oldUnits.weekStartDate;

            BLEManager.setUnitPending(units);
        }
    }

    private static void handleSupportFunction() {
        // Support info is parsed only from a non-empty string, and it is saved through
        // BLESpecialAPI rather than as a pending BLEManager setting.
        String functionInfos = OldDeviceSpUtils.getInstance().getFunctionInfos();
        if (!TextUtils.isEmpty(functionInfos)) {
            SupportFunctionInfo supportFunctionInfo = GsonUtil.fromJson(functionInfos, SupportFunctionInfo.class);
            if (supportFunctionInfo != null) {
                BLESpecialAPI.saveSupportFunctionInfo(supportFunctionInfo);
            }
        }
    }

    private static void handleUpHandGesture() {
        // The old gesture bean is copied field by field into a new UpHandGesture; only these seven
        // fields transfer, so anything else on UpHandGesture stays at its default.
        OldUpHandGestrue oldUpHandGestrue = GsonUtil.fromJson(OldDeviceSpUtils.getInstance().getUpHandGestrue(), OldUpHandGestrue.class);
        if (oldUpHandGestrue != null) {
            UpHandGesture upHandGesture = new UpHandGesture();
            upHandGesture.onOff = oldUpHandGestrue.onOff;
            upHandGesture.endHour = oldUpHandGestrue.endHour;
            upHandGesture.showSecond = oldUpHandGestrue.showSecond;
            upHandGesture.endMinute = oldUpHandGestrue.endMinute;
            upHandGesture.hasTimeRange = oldUpHandGestrue.hasTimeRange;
            upHandGesture.startHour = oldUpHandGestrue.startHour;
            upHandGesture.startMinute = oldUpHandGestrue.startMinute;
            BLEManager.setUpHandGesturePending(upHandGesture);
        }
    }

    private static void handleBindInfo() {
        // The bind flag is copied straight across and is the first setting handle() converts.
        BLESpecialAPI.setBind(OldDeviceSpUtils.getInstance().getIsBind());
    }

    private static void handleMenstruation() {
        // This converter and the three below share one pattern: an empty string or a null parse
        // leaves that setting untouched, and no setter is called.
        String menstruation = OldDeviceSpUtils.getInstance().getMenstruation();
        if(!TextUtils.isEmpty(menstruation)){
            Menstrual menstrual = GsonUtil.fromJson(menstruation, Menstrual.class);
            if(menstrual != null){
                BLEManager.setMenstrualPending(menstrual);
            }
        }
    }

    private static void handleMenstrualRemind() {
        String menstrualRemind = OldDeviceSpUtils.getInstance().getMenstrualRemind();
        if(!TextUtils.isEmpty(menstrualRemind)){
            MenstrualRemind menstrualRemindTem = GsonUtil.fromJson(menstrualRemind, MenstrualRemind.class);
            if(menstrualRemindTem != null){
                BLEManager.setMenstrualRemindPending(menstrualRemindTem);
            }
        }
    }

    private static void handleCalorieAndDistanceGoal() {
        String calorieAndDistanceGoal = OldDeviceSpUtils.getInstance().getCalorieAndDistanceGoal();
        if(!TextUtils.isEmpty(calorieAndDistanceGoal)){
            CalorieAndDistanceGoal calorieAndDistanceGoalTem = GsonUtil.fromJson(calorieAndDistanceGoal, CalorieAndDistanceGoal.class);
            if(calorieAndDistanceGoalTem != null){
                BLEManager.setCalorieAndDistanceGoalPending(calorieAndDistanceGoalTem);
            }
        }
    }

    private static void handleSportModeSort() {
        String sportModeSort = OldDeviceSpUtils.getInstance().getSportModeSort();
        if(!TextUtils.isEmpty(sportModeSort)){
            SportModeSort sportModeSortTem = GsonUtil.fromJson(sportModeSort, SportModeSort.class);
            if(sportModeSortTem != null){
                BLEManager.setSportModeSortInfoPending(sportModeSortTem);
            }
        }
    }
}
