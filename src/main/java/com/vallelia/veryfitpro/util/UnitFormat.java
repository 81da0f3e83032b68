package com.vallelia.veryfitpro.util;

/**
 * Unit conversions rounded to whole numbers for the wheels and rulers (heights in feet and
 * inches, weights in whole stones and pounds).
 */
public class UnitFormat {

    /** cm to {feet, inches}. */
    public static int[] cm2inch(int cm) {
        return inch2inch(cm2inchs(cm));
    }

    public static int cm2inchs(int cm) {
        return UnitUtil.cm2inchs(cm);
    }

    public static int inchs2cm(int inches) {
        return UnitUtil.inch2cm(inches);
    }

    /** Inches to {feet, inches}. */
    public static int[] inch2inch(int inches) {
        return new int[]{inches / 12, inches % 12};
    }

    /** {feet, inches} to inches. */
    public static int inch2inch(int[] feetInches) {
        return feetInches[0] * 12 + feetInches[1];
    }

    /** {feet, inches} to cm. */
    public static int inch2cmNew(int[] feetInches) {
        return inchs2cm(inch2inch(feetInches));
    }

    public static float kg2lb(int kg) {
        return UnitUtil.kg2lb(kg);
    }

    public static float lb2kg(int lb) {
        return UnitUtil.lb2kg(lb);
    }

    public static int kg2st(int kg) {
        return UnitUtil.kg2st(kg);
    }

    public static int lb2st(int lb) {
        return Math.round(UnitUtil.lb2st(lb));
    }

    public static int st2kg(int st) {
        return UnitUtil.st2kg(st);
    }

    public static int st2lb(int st) {
        return Math.round(UnitUtil.st2lb(st));
    }

    public static float km2mile(float km) {
        return UnitUtil.km2mile(km);
    }

    public static float mile2km(float mile) {
        return UnitUtil.getmile2Km(mile);
    }
}
