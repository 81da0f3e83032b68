/*
 * Stateless helpers that each format one line and send it through LogTool.log under the
 * CONNECT_STAT tag.
 */
package com.vallelia.ble.event.stat.one;

import com.vallelia.ble.logs.LogTool;

/**
 * Reports connect statistics to the SDK log.
 */
public class ConnectStat {
    private static final String TAG = "CONNECT_STAT";

    public static void reportConnectResult(boolean success) {
        LogTool.log(TAG, "connect result: " + (success ? "success" : "failed"));
    }

    public static void reportFailReason(String reason) {
        LogTool.log(TAG, "fail reason: " + reason);
    }

    public static void reportStateChange(String state) {
        LogTool.log(TAG, "state change: " + state);
    }

    public static void reportConnectedMinutes(long minutes) {
        LogTool.log(TAG, "connected minutes: " + minutes);
    }

    /**
     * Example: seconds 12, summary "scan;bond", mode "auto" and dlog "d" log "connect success in
     * 12s, mode=auto, events=[scan;bond], d". mode is printed before summary even though it is
     * passed after it.
     */
    public static void reportConnectSuccess(long seconds, String summary, String mode, String dlog) {
        LogTool.log(TAG, "connect success in " + seconds + "s, mode=" + mode + ", events=[" + summary + "], " + dlog);
    }
}
