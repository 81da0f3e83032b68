/*
 * Holds the callback interface for GPS info, hot-start parameters and status. It also has two
 * static helpers that log sync start at debug level and sync failure at error level, both under
 * the tag GPS.
 */
package com.vallelia.ble.gps.callback;

import com.vallelia.ble.gps.model.GPSInfo;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.gps.model.GpsStatus;
import com.vallelia.ble.logs.LogTool;

public class GpsCallBack {
    private static final String TAG = "GPS";

    public interface IGetGpsInfoCallBack {
        void onGetGpsInfo(GPSInfo gpsInfo);

        void onGetHotStartGpsPara(GpsHotStartParam param);

        void onGetGpsStatus(GpsStatus gpsStatus);
    }

    public static void onSyncStart() {
        LogTool.d(TAG, "gps data sync start");
    }

    public static void onSyncFailed() {
        LogTool.logError(TAG, "gps data sync failed");
    }
}
