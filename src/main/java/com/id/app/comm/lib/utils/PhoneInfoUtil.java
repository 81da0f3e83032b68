/*
 * Reports the device's Android API level from Build.VERSION.SDK_INT.
 */
package com.id.app.comm.lib.utils;

import android.os.Build;

public class PhoneInfoUtil {

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }
}
