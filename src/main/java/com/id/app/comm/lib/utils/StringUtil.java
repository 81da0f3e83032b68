package com.id.app.comm.lib.utils;

import java.util.Locale;

public class StringUtil {

    /** String.format with a fixed locale, so numbers keep a '.' decimal point. */
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
