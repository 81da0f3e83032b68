/*
 * Reads the current calendar year in the default time zone and locale.
 */
package com.vallelia.ble.common;

import java.util.Calendar;

public class TimeUtil {
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
