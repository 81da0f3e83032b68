/*
 * Conversions are plain arithmetic on four constants; getMode and getWeightMode read the band's
 * stored Units on every call, so unit texts and pace follow its current setting. Methods returning
 * int round to the nearest whole number, the float ones keep fractions.
 */
package com.vallelia.veryfitpro.util;

import android.content.Context;
import android.content.res.Resources;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.DateUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;

import java.util.Locale;

/**
 * Metric/British conversions of distance, weight and height, and the unit texts. getMode() is the
 * distance unit the band holds: 1 metric, 2 British.
 */
public class UnitUtil {

    /**
     * Mile and pound factors are the international definitions; stone is 14 lb and inch 2.54 cm.
     */
    public static final float KM_PER_MILE = 1.609344f;
    public static final float LB_PER_KG = 2.2046226f;
    public static final float LB_PER_ST = 14f;
    public static final float CM_PER_INCH = 2.54f;

    public static int getMode() {
        Units units = LocalDataManager.getUnits();
        // No stored Units, or any dist other than 2, counts as metric.
        return units != null && units.dist == 2 ? 2 : 1;
    }

    private static int getWeightMode() {
        Units units = LocalDataManager.getUnits();
        // Missing Units or weight 0 become 1 (kg); other values pass through, and getCurUnit shows
        // kg for anything but 2 and 3.
        return units == null || units.weight == 0 ? 1 : units.weight;
    }

    public static float getKm2mile(float km) {
        return km / KM_PER_MILE;
    }

    public static float getmile2Km(float mile) {
        return mile * KM_PER_MILE;
    }

    public static float km2mile(float km) {
        return getKm2mile(km);
    }

    public static float getKg2Pound(float kg) {
        return kg * LB_PER_KG;
    }

    public static float getPound2Kg(float lb) {
        return lb / LB_PER_KG;
    }

    public static float getKg2St(float kg) {
        // Goes through pounds: 70 kg is 154.32 lb, then 11.02 st.
        return kg * LB_PER_KG / LB_PER_ST;
    }

    public static float getSt2Kg(float st) {
        return st * LB_PER_ST / LB_PER_KG;
    }

    public static float getPound2St(float lb) {
        return lb / LB_PER_ST;
    }

    public static float getSt2Lb(float st) {
        return st * LB_PER_ST;
    }

    public static float kg2lb(float kg) {
        return getKg2Pound(kg);
    }

    /** Whole stones. */
    public static int kg2st(float kg) {
        // Math.round gives the nearest stone, so kg2st(70) is 11.
        return Math.round(getKg2St(kg));
    }

    public static float lb2kg(float lb) {
        return getPound2Kg(lb);
    }

    public static float lb2st(float lb) {
        return getPound2St(lb);
    }

    /** Whole kilograms. */
    public static int st2kg(float st) {
        return Math.round(getSt2Kg(st));
    }

    public static float st2lb(float st) {
        return getSt2Lb(st);
    }

    public static int cm2inchs(int cm) {
        // Rounds to the nearest inch: 170 cm is 66.93, giving 67.
        return Math.round(cm / CM_PER_INCH);
    }

    public static int inch2cm(int inch) {
        // 67 inches is 170.18 cm, giving 170.
        return Math.round(inch * CM_PER_INCH);
    }

    /** A weight text with one decimal. */
    public static String getWeight(String weight) {
        try {
            // Locale.US keeps a dot as separator whatever the device language; "72" becomes
            // "72.0", while null or unparsable text comes back unchanged.
            return String.format(Locale.US, "%.1f", Float.parseFloat(weight));
        } catch (NumberFormatException | NullPointerException e) {
            return weight;
        }
    }

    /** Height text: feet and inches (5'7") in mode 2, else centimetres. */
    public static String getUnitStr(int inch, int mode) {
        if (mode == 2) {
            // 67 inches split by 12 gives 5'7".
            return inch / 12 + "'" + inch % 12 + "\"";
        }
        // Any other mode converts back to whole cm: 67 inches shows as 170 cm.
        return inch2cm(inch) + " " + IdoApp.getString(R.string.unit_cm);
    }

    /** The distance unit text of the current mode. */
    public static String getUnitStr() {
        return getUnitByType();
    }

    public static String getUnitByType() {
        return getUnitByType(IdoApp.getAppContext(), getMode());
    }

    /** km, or mi for type 2. */
    public static String getUnitByType(Context context, int type) {
        return context.getString(type == 2 ? R.string.unit_mi : R.string.unit_km);
    }

    /** The weight unit text of the band's weight setting (1 kg, 2 lb, 3 st). */
    public static String getCurUnit(Resources resources) {
        switch (getWeightMode()) {
            case 2:
                return resources.getString(R.string.unit_lbs);
            case 3:
                return resources.getString(R.string.unit_st);
            default:
                return resources.getString(R.string.unit_kg);
        }
    }

    /** Seconds per km, or per mile in mode 2; 0 without distance. */
    public static int getPaceInt(int durationSeconds, int distanceMeters) {
        // Zero or negative distance returns 0 instead of dividing by zero.
        if (distanceMeters <= 0) {
            return 0;
        }
        float distance = distanceMeters / 1000f;
        if (getMode() == 2) {
            distance = getKm2mile(distance);
        }
        // Truncated, not rounded: 1500 s over 5000 m is 300 s/km, or in mode 2 over 3.107 mi, 482
        // s/mile.
        return (int) (durationSeconds / distance);
    }

    /** Pace text m'ss" of a sport record. */
    public static String getPaceStr(ProHealthActivity sportData) {
        // Passes the record's durations and distance as getPaceInt's seconds and metres.
        return DateUtil.computeTimeMS(getPaceInt(sportData.getDurations(), sportData.getDistance()));
    }
}
