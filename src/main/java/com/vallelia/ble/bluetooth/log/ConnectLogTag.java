/*
 * Holds the log tag string used for connection logs.
 */
package com.vallelia.ble.bluetooth.log;

public class ConnectLogTag {
    public static final String TAG = "IDO_CONNECT";
}
