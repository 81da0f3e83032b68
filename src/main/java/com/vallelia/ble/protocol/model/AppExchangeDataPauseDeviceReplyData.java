/*
 * Carries one public int, err_code, and declares nothing else.
 */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataPauseDeviceReplyData {
    public int err_code;
}
