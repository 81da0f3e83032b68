/*
 * Backs a device settings screen with four jobs: turning a chosen display language into a device
 * language code on the stored Units, deciding which quick-sport modes are listed and which are
 * ticked, turning the ticked rows back into a QuickSportMode flag object, and rebooting the
 * connected device. The sport data usually flows through getSportDataLists, then
 * getSelectDataLists, then getSportModeSelectBool. Each step rereads device capabilities and saved
 * choices from LocalDataManager rather than caching them. Sports are told apart only by comparing
 * their display names with localized resource strings, so every call in that flow must get
 * Resources for the same locale that built the rows.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Activity;
import android.content.res.Resources;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.ble.RebootCallBackWrapper;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;

public class DeviceMorePresenter extends BasePresenter<IRstartDecivceView> {

    private BasicInfo basicInfo;

    private IDeviceSetView callback;

    public DeviceMorePresenter() {
        basicInfo = LocalDataManager.getBasicInfo();
    }

    private void updateBrightnessValue(Activity activity) {

        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        String[] brightnessLevels = activity.getResources().getStringArray(R.array.brightness_level);

        int curIndex = (Integer) SPUtils.get("BRIGHTNESS_LEVEL_KEY", -1);
        if (supportFunctionInfo != null) {
            boolean fineTimeControl = supportFunctionInfo.fineTImeControl;
        }
    }

    /**
     * Sets units.language on the Units object from LocalDataManager and returns that object;
     * nothing is sent to the device here. A language of 0 writes code 0 and ignores lang. Any
     * other value maps lang in two steps: first to a position, then through the second switch to a
     * device code. For example, "Deutsch" gives position 3, which writes code 4, and "Polski"
     * gives 18, which writes code 8. A lang that matches no case leaves unit at -1, so the
     * language field keeps whatever value the stored Units already held. A null lang throws
     * NullPointerException in the string switch.
     */
    public Units setLangeuageUnit(int language, String lang) {
        int unit = -1;

        Units units = LocalDataManager.getUnits();
        if (language == 0) {
            units.language = 0;
        } else {
            switch (lang) {
                case "简体中文":
                    unit = 0;
                    break;
                case "English":
                    unit = 1;
                    break;
                case "Deutsch":
                    unit = 3;
                    break;
                case "日本語":
                    unit = 2;
                    break;
                case "Italian":
                    unit = 4;
                    break;
                case "Français":
                    unit = 5;
                    break;
                case "Español":
                    unit = 6;
                    break;
                case "Czech":
                    unit = 7;
                    break;
                case "Magyar":
                    unit = 8;
                    break;
                case "Slovenija":
                    unit = 9;
                    break;
                case "Nederlands":
                    unit = 10;
                    break;
                case "Lietuva":
                    unit = 11;
                    break;
                case "România":
                    unit = 12;
                    break;
                case "русский":
                    unit = 13;
                    break;
                case "Українська":
                    unit = 14;
                    break;
                case "Slovenského jazyk":
                    unit = 15;
                    break;
                case "Dansk":
                    unit = 16;
                    break;
                case "Hrvatski":
                    unit = 17;
                    break;
                case "Polski":
                    unit = 18;
                    break;
                case "Indonesia":
                    unit = 19;
                    break;
                default:
                    break;
            }

            // map the language's list position to the device's language code
            switch (unit) {
                case 0: units.language = 1;  break;
                case 1: units.language = 2;  break;
                case 2: units.language = 7;  break;
                case 3: units.language = 4;  break;
                case 4: units.language = 5;  break;
                case 5: units.language = 3;  break;
                case 6: units.language = 6;  break;
                case 7: units.language = 9;  break;
                case 8: units.language = 14; break;
                case 9: units.language = 13; break;
                case 10: units.language = 12; break;
                case 11: units.language = 11; break;
                case 12: units.language = 10; break;
                case 13: units.language = 15; break;
                case 14: units.language = 16; break;
                case 15: units.language = 17; break;
                case 16: units.language = 18; break;
                case 17: units.language = 19; break;
                case 18: units.language = 8; break;
                case 19: units.language = 20; break;
                default:
                    break;
            }
        }
        return units;
    }

    /**
     * Returns true as soon as any one of the listed sport flags is set, and false for null input.
     * Volleyball, tennis and football are not in this list, so a device that supports only those
     * sports reports false.
     */
    public boolean isSupportSportMode(SupportFunctionInfo supportFunction) {
        boolean isSupportMode = false;
        if (supportFunction == null) {
            return isSupportMode;
        }

        isSupportMode = supportFunction.sport_type0_walk
                || supportFunction.sport_type0_run
                || supportFunction.sport_type0_by_bike
                || supportFunction.sport_type0_on_foot
                || supportFunction.sport_type0_swim
                || supportFunction.sport_type0_mountain_climbing
                || supportFunction.sport_type0_badminton
                || supportFunction.sport_type0_other
                || supportFunction.sport_type1_fitness
                || supportFunction.sport_type1_spinning
                || supportFunction.sport_type1_ellipsoid
                || supportFunction.sport_type1_treadmill
                || supportFunction.sport_type1_sit_up
                || supportFunction.sport_type1_push_up
                || supportFunction.sport_type1_dumbbell
                || supportFunction.sport_type1_weightlifting
                || supportFunction.sport_type2_bodybuilding_exercise
                || supportFunction.sport_type2_yoga
                || supportFunction.sport_type2_rope_skipping
                || supportFunction.sport_type2_table_tennis
                || supportFunction.sport_type2_basketball
                || supportFunction.sport_type3_golf
                || supportFunction.sport_type3_baseball
                || supportFunction.sport_type3_skiing
                || supportFunction.sport_type3_roller_skating
                || supportFunction.sport_type3_dance;
        return isSupportMode;
    }

    /**
     * Static shortcut to the BLE connection state, so callers can check it without an instance.
     */
    protected static boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    /**
     * Builds the rows for the sport-mode picker. Each row comes from the capability-filtered list
     * that SportCommonData returns, and its ticked state comes from the saved QuickSportMode. When
     * nothing has been saved, the defaults from initDefaultSetSportModeSelectBool are used
     * instead.
     */
    public ArrayList<SportModelData> getSportDataLists(Resources resources) {
        // The localized names of walk, run, bike and on-foot. These four rows are left out
        // whenever the device sets ex_gps.
        String[] isGpsSportNames = new String[]{ resources.getString(R.string.walk), resources.getString(R.string.run),
                resources.getString(R.string.sport_type0_by_bike), resources.getString(R.string.onfoot_str)};

        ArrayList<SportModelData> sportModelDataList = new ArrayList<>();

        SupportFunctionInfo supportFunction = LocalDataManager.getSupportFunctionInfo();
        ArrayList<SportModelData> mSportModelList = SportCommonData.getSportModelList(LocalDataManager.getSupportFunctionInfo());
        QuickSportMode mSportModeSelectBool = LocalDataManager.getQuickSportMode();
        if (mSportModeSelectBool == null) {//默认值
            mSportModeSelectBool = initDefaultSetSportModeSelectBool();
        }

        for (int i = 0; i < mSportModelList.size(); i++) {
            // Works out the ticked state before any filtering, using the name shown in the current
            // locale.
            boolean isChecked = getIsCheckName(mSportModeSelectBool, mSportModelList.get(i).getName(), resources);
            SportModelData data = new SportModelData(mSportModelList.get(i), isChecked);
            // The check is done once for each row. With ex_gps set, a device offers every sport
            // except those four.
            if (supportFunction != null && supportFunction.ex_gps && isContains(isGpsSportNames, data.getName())) {
                continue;
            }

            // In sort mode the selection is rebuilt later from the stored SportModeSort, so every
            // row starts unticked here. Calling getSportModeSelectBool on these rows would
            // therefore set no flags.
            if (supportFunction != null && supportFunction.sport_mode_sort) {
                data.setIsChecked(false);
            }
            sportModelDataList.add(data);
        }
        return sportModelDataList;
    }

    /**
     * Exact, case-sensitive string match by equals. A null mStr matches only a null element in the
     * array.
     */
    public static boolean isContains(String[] mStrList, String mStr) {
        return Arrays.asList(mStrList).contains(mStr);
    }

    /**
     * Builds the default selection used when nothing is saved. With no capability info it returns
     * an untouched QuickSportMode. When sport_show_num is 3, walk, run and bike are selected; when
     * it is 4, fitness is added. For any other count, basketball, badminton, fitness and treadmill
     * are selected, plus the four GPS sports unless ex_gps is set. Each branch keeps to the ex_gps
     * filter that getSportDataLists applies.
     */
    public QuickSportMode initDefaultSetSportModeSelectBool() {
        SupportFunctionInfo supportFunction = LocalDataManager.getSupportFunctionInfo();
        QuickSportMode sportModeSelectBool = new QuickSportMode();
        if (supportFunction != null) {

            if (supportFunction.sport_show_num == 3 || supportFunction.sport_show_num == 4) {

                sportModeSelectBool.sport_type0_walk = true;
                sportModeSelectBool.sport_type0_run = true;
                sportModeSelectBool.sport_type0_by_bike = true;

                if (supportFunction.sport_show_num == 4) {
                    sportModeSelectBool.sport_type1_fitness = true;
                }
            } else {
                if (!supportFunction.ex_gps) {
                    sportModeSelectBool.sport_type0_walk = true;
                    sportModeSelectBool.sport_type0_run = true;
                    sportModeSelectBool.sport_type0_by_bike = true;
                    sportModeSelectBool.sport_type0_on_foot = true;
                }

                sportModeSelectBool.sport_type2_basketball = true;
                sportModeSelectBool.sport_type0_badminton = true;
                sportModeSelectBool.sport_type1_fitness = true;
                sportModeSelectBool.sport_type1_treadmill = true;
            }
        }
        return sportModeSelectBool;
    }


    /**
     * Finds the flag for a single row by comparing its name with each localized sport string in
     * turn. The first match wins. A null mode, or a name that matches nothing, gives false. Each
     * test fetches the string again, so a row near the bottom costs up to about thirty lookups.
     */
    private boolean getIsCheckName(QuickSportMode sportModeSelectBool, String sportNamme, Resources resources) {
        if(null != sportModeSelectBool){
            if (sportNamme.equals(resources.getString(R.string.walk))) {
                return sportModeSelectBool.sport_type0_walk;
            }

            if (sportNamme.equals(resources.getString(R.string.run))) {
                return sportModeSelectBool.sport_type0_run;
            }

            if (sportNamme.equals(resources.getString(R.string.sport_type0_by_bike))) {
                return sportModeSelectBool.sport_type0_by_bike;
            }

            if (sportNamme.equals(resources.getString(R.string.onfoot_str))) {
                return sportModeSelectBool.sport_type0_on_foot;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type0_swim))) {
                return sportModeSelectBool.sport_type0_swim;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type0_mountain_climbing))) {
                return sportModeSelectBool.sport_type0_mountain_climbing;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type0_badminton))) {
                return sportModeSelectBool.sport_type0_badminton;
            }

            if (sportNamme.equals(resources.getString(R.string.other))) {
                return sportModeSelectBool.sport_type0_other;
            }

            if (sportNamme.equals(resources.getString(R.string.sport_type1_fitness))) {
                return sportModeSelectBool.sport_type1_fitness;
            }


            if (sportNamme.equals(resources.getString(R.string.sport_type1_spinning))) {
                return sportModeSelectBool.sport_type1_spinning;
            }

            if (sportNamme.equals(resources.getString(R.string.sport_type1_ellipsoid))) {
                return sportModeSelectBool.sport_type1_ellipsoid;
            }

            if (sportNamme.equals(resources.getString(R.string.sport_type1_sit_up))) {
                return sportModeSelectBool.sport_type1_sit_up;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type1_push_up))) {
                return sportModeSelectBool.sport_type1_push_up;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type1_dumbbell))) {
                return sportModeSelectBool.sport_type1_dumbbell;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type1_weightlifting))) {
                return sportModeSelectBool.sport_type1_weightlifting;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type1_treadmill))) {
                return sportModeSelectBool.sport_type1_treadmill;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type2_bodybuilding_exercise))) {
                return sportModeSelectBool.sport_type2_bodybuilding_exercise;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type2_yoga))) {
                return sportModeSelectBool.sport_type2_yoga;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type2_rope_skipping))) {
                return sportModeSelectBool.sport_type2_rope_skipping;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type2_volleyball))) {
                return sportModeSelectBool.sport_type2_volleyball;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type2_basketball))) {
                return sportModeSelectBool.sport_type2_basketball;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type2_tennis))) {
                return sportModeSelectBool.sport_type2_tennis;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type2_footballl))) {
                return sportModeSelectBool.sport_type2_footballl;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type2_table_tennis))) {
                return sportModeSelectBool.sport_type2_table_tennis;
            }

            if (sportNamme.equals(resources.getString(R.string.sport_type3_dance))) {
                return sportModeSelectBool.sport_type3_dance;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type3_golf))) {
                return sportModeSelectBool.sport_type3_golf;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type3_baseball))) {
                return sportModeSelectBool.sport_type3_baseball;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type3_skiing))) {
                return sportModeSelectBool.sport_type3_skiing;
            }
            if (sportNamme.equals(resources.getString(R.string.sport_type3_roller_skating))) {
                return sportModeSelectBool.sport_type3_roller_skating;
            }


        }
        return false;
    }


    /**
     * Returns the rows to show as selected, in display order. A null input gives an empty list. In
     * sort mode the ticked flags are ignored: the order and membership come from the stored
     * SportModeSort. In every other case the ticked rows are kept in the order they came in.
     */
    public ArrayList<SportModelData> getSelectDataLists(ArrayList<SportModelData> mSportDataLists) {
        ArrayList<SportModelData> selectedData = new ArrayList<>();

        if (mSportDataLists != null) {
            SupportFunctionInfo supportFunction = LocalDataManager.getSupportFunctionInfo();
            if (supportFunction != null && supportFunction.sport_mode_sort) {//使用总表排序
                //获取排序数据
                SportModeSort sportModeSort = LocalDataManager.getSportModeSort();
                if (sportModeSort != null && sportModeSort.items != null) {
                    for (SportModeSort.SportModeSortItem item : sportModeSort.items) {
                        // Each stored item is looked up by its type in the rows passed in. Items
                        // whose type has no row there are skipped.
                        SportModelDataSupportSort sportModelDataSupportSort = SportCommonData.getSportByType(mSportDataLists, item.type);
                        if (sportModelDataSupportSort != null) {
                            sportModelDataSupportSort.setType(item.type);
                            sportModelDataSupportSort.setIndex(item.index);
                            // The index is one-based. Example: items with index 2 and then index
                            // 1. For the first, 1 > 0, so it is appended at position 0. For the
                            // second, 0 is not > 1, so it is inserted at 0 and the first item
                            // moves to 1, which gives the order 1, 2. When index-1 equals the
                            // current size, add appends. The index must be at least 1, because an
                            // index of 0 would make add(-1, …) throw IndexOutOfBoundsException.
                            if (item.index - 1 > selectedData.size()) {
                                selectedData.add(sportModelDataSupportSort);
                            } else {
                                selectedData.add(item.index - 1, sportModelDataSupportSort);
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < mSportDataLists.size(); i++) {
                    SportModelData sportModelData = mSportDataLists.get(i);
                    if (sportModelData.isChecked()) {
                        DebugLog.d("getSelectDataLists=" + sportModelData.isChecked() + ",sportModelData.getName()=" + sportModelData.getName());
                        selectedData.add(sportModelData);

                    }
                }
            }
        }
        return selectedData;
    }

    /**
     * Turns the ticked rows into a new QuickSportMode and sets one flag per ticked row. Unticked
     * rows, and flags with no row, stay as a new QuickSportMode leaves them. A null or empty list
     * returns that new, unset object.
     */
    public QuickSportMode getSportModeSelectBool(ArrayList<SportModelData> mSelectDataLists, Resources resources) {
        QuickSportMode sportModeSelectBool = new QuickSportMode();
        if (mSelectDataLists != null && mSelectDataLists.size() > 0) {
            for (int i = 0; i < mSelectDataLists.size(); i++) {
                SportModelData data = mSelectDataLists.get(i);
                if (data.isChecked()) {
                    DebugLog.d("checked ====>" + data.getName());
                    sportModeSelectBool = getSportModeSelectBool(sportModeSelectBool, data.getName(), resources);
                }

            }
        }

        return sportModeSelectBool;
    }


    /**
     * Sets the single flag whose localized name equals sportNamme, through an else-if chain, so at
     * most one flag changes per call. An unknown name leaves the object unchanged. It changes the
     * object passed in and returns that same object, so the caller's reassignment does not change
     * which object is used.
     */
    private QuickSportMode getSportModeSelectBool(QuickSportMode sportModeSelectBool, String sportNamme, Resources resources) {
        if (sportNamme.equals(resources.getString(R.string.walk))) {
            sportModeSelectBool.sport_type0_walk = true;
        }

        else if (sportNamme.equals(resources.getString(R.string.run))) {
            sportModeSelectBool.sport_type0_run = true;
        }

        else if (sportNamme.equals(resources.getString(R.string.sport_type0_by_bike))) {
            sportModeSelectBool.sport_type0_by_bike = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type1_treadmill))) {
            sportModeSelectBool.sport_type1_treadmill = true;
        }

        else if (sportNamme.equals(resources.getString(R.string.onfoot_str))) {
            sportModeSelectBool.sport_type0_on_foot = true;
        }

        else if (sportNamme.equals(resources.getString(R.string.sport_type1_fitness))) {
            sportModeSelectBool.sport_type1_fitness = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type2_basketball))) {
            sportModeSelectBool.sport_type2_basketball = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type0_badminton))) {
            sportModeSelectBool.sport_type0_badminton = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type2_tennis))) {
            sportModeSelectBool.sport_type2_tennis = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type2_footballl))) {
            sportModeSelectBool.sport_type2_footballl = true;
        }


        else if (sportNamme.equals(resources.getString(R.string.sport_type0_mountain_climbing))) {
            sportModeSelectBool.sport_type0_mountain_climbing = true;
        }


        else if (sportNamme.equals(resources.getString(R.string.sport_type1_spinning))) {
            sportModeSelectBool.sport_type1_spinning = true;
        }

        else if (sportNamme.equals(resources.getString(R.string.sport_type2_yoga))) {
            sportModeSelectBool.sport_type2_yoga = true;
        }

        else if (sportNamme.equals(resources.getString(R.string.sport_type3_dance))) {
            sportModeSelectBool.sport_type3_dance = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type0_swim))) {
            sportModeSelectBool.sport_type0_swim = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.other))) {
            sportModeSelectBool.sport_type0_other = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type1_ellipsoid))) {
            sportModeSelectBool.sport_type1_ellipsoid = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type1_sit_up))) {
            sportModeSelectBool.sport_type1_sit_up = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type1_push_up))) {
            sportModeSelectBool.sport_type1_push_up = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type1_dumbbell))) {
            sportModeSelectBool.sport_type1_dumbbell = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type1_weightlifting))) {
            sportModeSelectBool.sport_type1_weightlifting = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type2_bodybuilding_exercise))) {
            sportModeSelectBool.sport_type2_bodybuilding_exercise = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type2_rope_skipping))) {
            sportModeSelectBool.sport_type2_rope_skipping = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type2_volleyball))) {
            sportModeSelectBool.sport_type2_volleyball = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type2_table_tennis))) {
            sportModeSelectBool.sport_type2_table_tennis = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type3_golf))) {
            sportModeSelectBool.sport_type3_golf = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type3_baseball))) {
            sportModeSelectBool.sport_type3_baseball = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type3_skiing))) {
            sportModeSelectBool.sport_type3_skiing = true;
        }
        else if (sportNamme.equals(resources.getString(R.string.sport_type3_roller_skating))) {
            sportModeSelectBool.sport_type3_roller_skating = true;
        }
        return sportModeSelectBool;
    }

    //重启设备
    public void reStartDevice(IDeviceSetView callBack){
        if (!checkConfig(callBack)) {
            // The callback wrapper is registered first, so it is in place before the reboot
            // command goes out.
            BLEManager.registerRebootCallBack(new RebootCallBackWrapper(callBack));
            BLEManager.reBoot();

        }
    }

    /**
     * Returns true when the device is not connected and false when it is, so callers go ahead only
     * on false. When not connected, a non-null callback receives an Exception with a fixed
     * message. A null callback is skipped and only the return value signals the failure.
     */
    private boolean checkConfig(IDeviceSetView callback) {
        boolean notConnected = false;
        if(BLEManager.isConnected() == false){
            notConnected = true;
            if(callback != null){
                callback.error(new Exception("蓝牙未连接"));
            }
        }

        return notConnected;
    }


}
