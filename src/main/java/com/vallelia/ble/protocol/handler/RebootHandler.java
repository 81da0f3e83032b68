/*
 * Handles the reply to a reboot command, event type 403, by reporting to RebootCallback true for
 * error code 0 and false for any other code; payloads are ignored.
 */
package com.vallelia.ble.protocol.handler;

import com.vallelia.ble.callback.RebootCallback;

final class RebootHandler {

    public static boolean isRebootEvent(int evtType) {
        return evtType == 403;
    }

    public static void handleRebootResult(int evtType, int errorCode, int msgId) {
        if (errorCode == 0) {
            RebootCallback.onRebootResult(true);
        } else {
            RebootCallback.onRebootResult(false);
        }
    }

    public static void handleRebootData(int evtType, byte[] params, int paramsLen) {

    }
}
