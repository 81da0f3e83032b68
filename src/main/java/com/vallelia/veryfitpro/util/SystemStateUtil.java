/*
 * Small readers of device state: whether location is switched on, and the status bar height taken
 * from the app context's resources.
 */
package com.vallelia.veryfitpro.util;

import android.content.Context;
import android.location.LocationManager;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.ScreenUtil;

public class SystemStateUtil {

    /** Whether location (GPS or network) is switched on. */
    public static boolean isOpenGPS(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // No location service reads as off; either provider enabled counts as on.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static int getStateBarHeight() {
        return ScreenUtil.getStatusBarHeight(IdoApp.getAppContext().getResources());
    }
}
