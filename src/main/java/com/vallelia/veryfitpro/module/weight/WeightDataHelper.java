/*
 * Converts weights between the unit codes returned by BleSdkWrapper.getWeightUnit (1 kg, 2 lbs, 3
 * st, going by the labels in getWeightUnitStr) and builds a placeholder WeightBean for the current
 * unit. Every method reads the unit afresh on each call, so results follow the setting at that
 * moment. The one-argument transWeight assumes kilograms in, transWeightToKg goes the other way,
 * and the two-argument transWeight converts from any stored unit code; all of them leave the
 * arithmetic to UnitUtil. An unknown current unit gets the kilogram label and defaults and leaves
 * values unconverted, while an unknown source unit is treated as kilograms.
 */
package com.vallelia.veryfitpro.module.weight;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.WeightBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.util.UnitUtil;

public class WeightDataHelper {
    /**
     * Code 1 and any unrecognised code, including 0, both give the kilogram label.
     */
    public static String getWeightUnitStr() {
        String unit = "";
        int curretWeightUnit = BleSdkWrapper.getWeightUnit();
        switch (curretWeightUnit) {
            case 1:
                unit = IdoApp.getAppContext().getString(R.string.unit_kg);
                break;
            case 2:
                unit = IdoApp.getAppContext().getString(R.string.unit_lbs);
                break;
            case 3:
                unit = IdoApp.getAppContext().getString(R.string.unit_st);
                break;
            default:
                unit = IdoApp.getAppContext().getString(R.string.unit_kg);
                break;
        }
        return unit;
    }

    /**
     * Treats srcWeight as kilograms and converts it into the current unit. For code 1 or an
     * unknown code a 70 kg input stays 70; code 2 goes through getKg2Pound and code 3 through
     * getKg2St.
     */
    public static float transWeight(float srcWeight) {
        int curretWeightUnit = BleSdkWrapper.getWeightUnit();
        float resultWeight = srcWeight;

        switch (curretWeightUnit) {
            case 1:
                break;
            case 2:
                resultWeight = UnitUtil.getKg2Pound(srcWeight);
                break;
            case 3:
                resultWeight = UnitUtil.getKg2St(srcWeight);
                break;
            default:
                break;
        }
        return resultWeight;
    }

    /**
     * Converts a value in the current unit back to kg. In the stone branch the fraction is kept,
     * so 10.9 st is converted as 10.9 st.
     */
    public static float transWeightToKg(float srcWeight) {
        // Mirrors the one-argument transWeight, but because the unit is read again here, a round
        // trip only returns to kilograms if the setting has not changed between the two calls.
        int curretWeightUnit = BleSdkWrapper.getWeightUnit();
        float resultWeight = srcWeight;

        switch (curretWeightUnit) {
            case 1:
                break;
            case 2:
                resultWeight = UnitUtil.getPound2Kg(srcWeight);
                break;
            case 3:
                resultWeight = UnitUtil.getSt2Kg(srcWeight);
                break;
            default:
                break;
        }
        return resultWeight;
    }

    /**
     * Converts a value recorded in unit scrWeightUnit into the current unit, so stored records can
     * keep their original unit and be converted when read. Equal units skip the switch and the log
     * line. The outer switch picks the source and the inner one the target; e.g. source 0 with
     * current unit 3 is treated as kilograms and goes through getKg2St, while an unrecognised
     * target leaves the value as it was.
     */
    public static float transWeight(float srcWeight, int scrWeightUnit) {
        int curretWeightUnit = BleSdkWrapper.getWeightUnit();
        float resultWeight = srcWeight;

        //需要转换
        if (scrWeightUnit != curretWeightUnit) {
            switch (scrWeightUnit) {
                case 1:
                    switch (curretWeightUnit) {
                        case 2:
                            resultWeight = UnitUtil.getKg2Pound(srcWeight);
                            break;
                        case 3:
                            resultWeight = UnitUtil.getKg2St(srcWeight);
                            break;
                        default:
                            break;
                    }

                    break;
                case 2:
                    switch (curretWeightUnit) {
                        case 1:
                            resultWeight = UnitUtil.getPound2Kg(srcWeight);
                            break;
                        case 3:
                            resultWeight = UnitUtil.getPound2St(srcWeight);
                            break;
                        default:
                            break;
                    }
                    break;
                case 3:
                    switch (curretWeightUnit) {
                        case 1:
                            resultWeight = UnitUtil.getSt2Kg(srcWeight);
                            break;
                        case 2:
                            resultWeight = UnitUtil.getSt2Lb(srcWeight);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    switch (curretWeightUnit) {
                        case 1:
                            break;
                        case 2:
                            resultWeight = UnitUtil.getKg2Pound(srcWeight);
                            break;
                        case 3:
                            resultWeight = UnitUtil.getKg2St(srcWeight);
                            break;
                        default:
                            break;
                    }
                    break;
            }
            LogUtil.d("srcWeight:" + srcWeight + ",scrWeightUnit:" + scrWeightUnit + ",curretWeightUnit:" + curretWeightUnit + ",resultWeight:" + resultWeight);
            srcWeight = resultWeight;
        }
        return srcWeight;
    }

    /**
     * Placeholder used when nothing is stored; isDefault stays true until WeightPresenter applies
     * a real record. Java still matches 2 and 3 to their own cases despite default coming first,
     * so code 1 and unknown codes get 60 kg within 25 to 205, code 2 gets 143 lbs within 55 to
     * 452, and code 3 gets 10 st within 4 to 32. lastWeightUnit and currentWeightStr are left
     * unset.
     */
    public static WeightBean defaultWeightBean() {
        WeightBean weightBean = new WeightBean();
        weightBean.isDefault=true;
        int unit = BleSdkWrapper.getWeightUnit();
        weightBean.unit = WeightDataHelper.getWeightUnitStr();
        switch (unit) {
            default:
                weightBean.lastWeight = 60;
                weightBean.currentWeight = 60;
                weightBean.maxWeight = 205;
                weightBean.minWeight = 25;
                break;
            case 2:
                weightBean.lastWeight = 143;
                weightBean.maxWeight = 452;
                weightBean.minWeight = 55;
                weightBean.currentWeight = 143;
                break;
            case 3:
                weightBean.lastWeight = 10;
                weightBean.maxWeight = 32;
                weightBean.minWeight = 4;
                weightBean.currentWeight = 10;
                break;
        }
        return weightBean;
    }
}
