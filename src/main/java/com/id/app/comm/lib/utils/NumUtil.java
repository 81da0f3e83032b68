/*
 * Parses numbers leniently, turning null, empty or bad text into 0, and rounds or clamps values;
 * several methods are plain aliases of parseFloat and parseInt.
 */
package com.id.app.comm.lib.utils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Number parsing that gives 0 for empty or bad text, rounding and clamping.
 */
public class NumUtil {

    public static float parseFloat(String text) {
        try {
            // The comma becomes a point, so "1,5" reads as 1.5 and " 2 " as 2.
            return Float.parseFloat(text.trim().replace(',', '.'));
        } catch (NumberFormatException | NullPointerException e) {
            return 0f;
        }
    }

    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            // Falls back to the float parse and truncates, so "3.7" gives 3 and "abc" gives 0.
            return (int) parseFloat(text);
        }
    }

    public static float valueOf(String text) {
        return parseFloat(text);
    }

    public static float isEmptyFloat(String text) {
        return parseFloat(text);
    }

    public static int isEmptyInt(String text) {
        return parseInt(text);
    }

    /** Whether the text is a whole number. */
    public static boolean strIsChangeInt(String text) {
        try {
            Integer.parseInt(text.trim());
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    public static String float2String(float value, int digits) {
        // Float.toString gives the shortest decimal text, so 2.675f rounds to 2.68 instead of from
        // the binary value just below it.
        return new BigDecimal(Float.toString(value)).setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String format2Point(float value) {
        return String.format(Locale.US, "%.2f", value);
    }

    public static double formatPoint(double value, int digits) {
        return new BigDecimal(Double.toString(value)).setScale(digits, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** value clamped into the range between a and b (in either order). */
    public static int range(int value, int a, int b) {
        // Example: range(15, 10, 0) is max(0, min(10, 15)) = 10.
        return Math.max(Math.min(a, b), Math.min(Math.max(a, b), value));
    }
}
