/*
 * Public entry point for GPS control that routes each call through GpsCommands. Queries and state
 * getters return the command layer's int result. The setters and the open, close and reset methods
 * discard that result. Two methods add logic of their own: one picks a stored or built-in
 * configuration before sending it, and the other wraps a sync-state check in GpsCallBack
 * notifications.
 */
package com.vallelia.ble.gpscontrol;

import com.vallelia.ble.data.manager.local.GpsSettings;
import com.vallelia.ble.gps.callback.GpsCallBack;
import com.vallelia.ble.gps.model.ConfigGPS;
import com.vallelia.ble.gps.model.ConnParam;
import com.vallelia.ble.gps.model.ControlGps;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.logs.LogTool;

public class GpsFacade {
    public static int getGpsStatus() {
        return GpsCommands.queryGpsStatus();
    }

    public static int queryGpsParam(int paramType) {
        return GpsCommands.queryGpsParam(paramType);
    }

    public static int parseGpsPacket(byte[] data, int length) {
        return GpsCommands.parseGpsPacket(data, length);
    }

    public static void setGpsConfig(ConfigGPS config) {
        GpsCommands.buildGpsConfigCommand(config);
    }

    public static void setConnParam(ConnParam param) {
        GpsCommands.buildConnParamCommand(param);
    }

    public static void setGpsControl(ControlGps control) {
        GpsCommands.buildGpsControlCommand(control);
    }

    public static void setHotStartParam(GpsHotStartParam hotStartParam) {
        GpsCommands.buildHotStartCommand(hotStartParam);
    }

    public static void openGps() {
        GpsCommands.openGps();
    }

    public static void closeGps() {
        GpsCommands.closeGps();
    }

    public static void resetGps() {
        GpsCommands.resetGps();
    }

    public static boolean isGpsReady() {
        return GpsCommands.isGpsReady();
    }

    /**
     * Sends the configuration stored in GpsSettings. When nothing is stored, it builds one with
     * startMode 2, operationMode 1, cycleMS 1000 and gnsValue 1, so a configuration is always
     * sent.
     */
    public static void sendDefaultGpsConfig() {
        ConfigGPS config = GpsSettings.getInstance().getConfigGps();
        if (config == null) {
            config = new ConfigGPS();
            config.startMode = 2;
            config.operationMode = 1;
            config.cycleMS = 1000;
            config.gnsValue = 1;
        }
        setGpsConfig(config);
    }

    /**
     * onSyncStart is reported before the sync state is checked. A nonzero state from GpsCommands
     * then triggers onSyncFailed, while a zero state produces no further callback here.
     */
    public static void syncGpsData() {
        LogTool.d("IDO_GPS", "start sync gps data...");
        GpsCallBack.onSyncStart();
        if (GpsCommands.getGpsSyncState() != 0) {
            GpsCallBack.onSyncFailed();
        }
    }

    public static int getGpsDataLength() {
        return GpsCommands.getGpsDataLength();
    }

    public static int getGpsHotStartState() {
        return GpsCommands.getGpsHotStartState();
    }

    public static int getGpsRunState() {
        return GpsCommands.getGpsRunState();
    }
}
