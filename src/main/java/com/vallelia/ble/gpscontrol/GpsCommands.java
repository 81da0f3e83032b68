/*
 * Package-private layer that turns GPS requests into protocol calls. Queries and state getters
 * forward straight to ProtocolHandler. Setting commands encode a model object with
 * GpsParamEncoder, turn the result into bytes with CommandEncoder, and send those bytes with a
 * fixed numeric code. Each method returns ProtocolHandler's int result unchanged.
 */
package com.vallelia.ble.gpscontrol;

import com.vallelia.ble.common.CommandEncoder;
import com.vallelia.ble.common.GpsParamEncoder;
import com.vallelia.ble.gps.model.ConfigGPS;
import com.vallelia.ble.gps.model.ConnParam;
import com.vallelia.ble.gps.model.ControlGps;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.protocol.handler.ProtocolHandler;

class GpsCommands {
    static int queryGpsStatus() {
        return ProtocolHandler.queryGpsStatus();
    }

    static int queryGpsParam(int paramType) {
        return ProtocolHandler.queryGpsParam(paramType);
    }

    /**
     * Config, control, connection-parameter and hot-start commands all take the same
     * encode-then-send path and differ only in the code passed to sendData: 155, 156, 157 and 158
     * respectively.
     */
    static int buildGpsConfigCommand(ConfigGPS config) {
        byte[] encoded = CommandEncoder.toBytes(GpsParamEncoder.encode(config));
        return ProtocolHandler.sendData(encoded, 155);
    }

    static int buildConnParamCommand(ConnParam param) {
        byte[] encoded = CommandEncoder.toBytes(GpsParamEncoder.encode(param));
        return ProtocolHandler.sendData(encoded, 157);
    }

    static int buildGpsControlCommand(ControlGps control) {
        byte[] encoded = CommandEncoder.toBytes(GpsParamEncoder.encode(control));
        return ProtocolHandler.sendData(encoded, 156);
    }

    static int buildHotStartCommand(GpsHotStartParam hotStartParam) {
        byte[] encoded = CommandEncoder.toBytes(GpsParamEncoder.encode(hotStartParam));
        return ProtocolHandler.sendData(encoded, 158);
    }

    static int parseGpsPacket(byte[] data, int length) {
        return ProtocolHandler.parseGpsPacket(data, length);
    }

    /**
     * Open, close and reset all pass 9472 as the first argument to sendCommand and differ only in
     * the second: 313, 312 and 314.
     */
    static int openGps() {
        return ProtocolHandler.sendCommand(9472, 313);
    }

    static int closeGps() {
        return ProtocolHandler.sendCommand(9472, 312);
    }

    static int resetGps() {
        return ProtocolHandler.sendCommand(9472, 314);
    }

    static boolean isGpsReady() {
        return ProtocolHandler.isGpsReady();
    }

    static int getGpsSyncState() {
        return ProtocolHandler.getGpsSyncState();
    }

    static int getGpsDataLength() {
        return ProtocolHandler.getGpsDataLength();
    }

    static int getGpsHotStartState() {
        return ProtocolHandler.getGpsHotStartState();
    }

    static int getGpsRunState() {
        return ProtocolHandler.getGpsRunState();
    }
}
