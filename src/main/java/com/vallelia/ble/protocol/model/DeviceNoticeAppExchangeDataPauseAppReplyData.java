/*
 * Holds one public err_code int and declares nothing else.
 */
package com.vallelia.ble.protocol.model;

public class DeviceNoticeAppExchangeDataPauseAppReplyData {
    public int err_code;
}
