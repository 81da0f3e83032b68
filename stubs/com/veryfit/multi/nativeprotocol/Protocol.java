package com.veryfit.multi.nativeprotocol;

import android.os.Handler;
import android.os.Looper;

import com.vallelia.ble.BLEManager;

import java.nio.charset.Charset;

/**
 * Stand-in for the Java side of the band's native protocol library. Commands go to the
 * VirtualBand (the frame coding over GATT is left out) while the SDK's GATT link is up; while it
 * is down the band receives nothing and each command is answered with NOT_CONNECTED. Answers come
 * back on the main thread as result events (evtType, errorCode, msgId) and data events
 * (evtType, JSON bytes).
 */
public final class Protocol {

    public interface Listener {
        void onResult(int evtType, int errorCode, int msgId);

        void onData(int evtType, byte[] params, int paramsLen);
    }

    /** Command and event ids beside the setting codes (3, 100-166) and the ones the SDK's handlers name. */
    public static final int BIND = 200, UNBIND = 201;
    public static final int BASIC_INFO = 300, FUNCTION_TABLE = 301, LIVE_DATA = 302, SOFT_VERSION = 303;
    public static final int GPS_STATUS = 304, GPS_PARAM = 305;
    public static final int CAMERA_ON = 330, CAMERA_OFF = 331, MUSIC_ON = 332, MUSIC_OFF = 333;
    public static final int BP_MEASURE_START = 340, BP_MEASURE_GET = 341, BP_MEASURE_END = 342,
            BP_ADJUST_QUERY = 343, BP_ADJUST = 126;
    public static final int SPO2_PARAM = 162, PRESSURE_PARAM = 163, WEATHER_DATA = 345;
    public static final int APP_EXCHANGE_START = 350, APP_EXCHANGE_ING = 351, APP_EXCHANGE_PAUSE = 352,
            APP_EXCHANGE_RESUME = 353, APP_EXCHANGE_END = 354;
    /** The band's own pause/resume/stop of an app-run exercise; the app's reply goes back under the same id. */
    public static final int DEVICE_EXCHANGE_PAUSE = 360, DEVICE_EXCHANGE_RESUME = 361, DEVICE_EXCHANGE_STOP = 362;
    public static final int ENTER_DFU = 400, REBOOT = 403;
    public static final int OPEN_CAMERA = 520, TAKE_PHOTO = 521, CLOSE_CAMERA = 522, FIND_PHONE = 523;
    /** Music keys the wearer presses while the band is in music mode. */
    public static final int MUSIC_PLAY_PAUSE = 524, MUSIC_NEXT = 525, MUSIC_PREVIOUS = 526;
    /** The phone's call and message notices; the band shows them and answers under the same id. */
    public static final int CALLING = 410, CALL_ENDED = 411, NEW_MESSAGE = 413;
    public static final int SYNC_HEALTH = 600, SYNC_SPORT = 601, SYNC_SLEEP = 602, SYNC_HEART_RATE = 603,
            SYNC_BLOOD_PRESSURE = 604, SYNC_ACTIVITY = 605, SYNC_SPO2 = 606, SYNC_PRESSURE = 607,
            SYNC_HEART_RATE_SECOND = 608, SYNC_SWIMMING = 609, SYNC_GPS = 610;
    public static final int AGPS = 700, FIRMWARE = 701;
    public static final int DEVICE_PARA_CHANGED = 577;
    /** The answer (result errorCode and return value) to a command sent while the link is down. */
    public static final int NOT_CONNECTED = -1;

    static final Charset UTF8 = Charset.forName("UTF-8");
    private static Listener listener;
    private static int msgId;

    public static void setListener(Listener l) {
        listener = l;
    }

    public static int sendData(byte[] data, int code) {
        return send(code, data);
    }

    public static int sendCommand(int type, int cmd) {
        return send(cmd, null);
    }

    private static int send(int code, byte[] data) {
        if (!BLEManager.isConnected()) {
            result(code, NOT_CONNECTED);
            return NOT_CONNECTED;
        }
        return VirtualBand.get().onCommand(code, data);
    }

    public static int stop(int type, int cmd) {
        return 0;
    }

    public static int queryGpsStatus() {
        return send(GPS_STATUS, null);
    }

    public static int queryGpsParam(int paramType) {
        return send(GPS_PARAM, String.valueOf(paramType).getBytes(UTF8));
    }

    public static int parseGpsPacket(byte[] data, int length) {
        return length > 0 && data != null && data.length >= length ? 0 : 1;
    }

    public static boolean isGpsReady() {
        return VirtualBand.get().gpsRunState == 1;
    }

    public static int getGpsSyncState() {
        return VirtualBand.get().gpsRunState == 1 ? 0 : 1;
    }

    public static int getGpsDataLength() {
        return 0;
    }

    public static int getGpsHotStartState() {
        return VirtualBand.get().getSetting(158) == null ? 0 : 1;
    }

    public static int getGpsRunState() {
        return VirtualBand.get().gpsRunState;
    }

    static void result(final int evtType, final int errorCode) {
        final int id = ++msgId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onResult(evtType, errorCode, id);
            }
        });
    }

    static void data(final int evtType, String json) {
        final byte[] bytes = json.getBytes(UTF8);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onData(evtType, bytes, bytes.length);
            }
        });
    }
}
