/*
 * Gathers connect outcomes as timestamped lines in one static list shared by all callers. flush
 * logs the lines and then empties the list.
 */
package com.vallelia.ble.diagnose.connect.record;

import com.vallelia.ble.logs.LogTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the outcome of each connect attempt until flush() writes them to the SDK log.
 */
public class ConnectRecorder {
    private static final String TAG = "CONNECT_RECORD";
    private static final List<String> records = new ArrayList<>();

    /**
     * Each method is static synchronized and so locks the class. Adds from several threads and a
     * flush never interleave, and a flush logs the lines in the order they were added.
     */
    public static synchronized void onConnectSuccess() {
        records.add(System.currentTimeMillis() + " success");
    }

    public static synchronized void onConnectFailed(String reason) {
        records.add(System.currentTimeMillis() + " failed: " + reason);
    }

    public static synchronized void onEarlyDisconnect(String state) {
        records.add(System.currentTimeMillis() + " early disconnect: " + state);
    }

    public static synchronized void flush() {
        for (String record : records) {
            LogTool.log(TAG, record);
        }
        records.clear();
    }
}
