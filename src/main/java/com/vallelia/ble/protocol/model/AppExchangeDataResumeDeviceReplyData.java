/*
 * Mirrors the pause reply: a single public err_code int and nothing else.
 */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataResumeDeviceReplyData {
    public int err_code;
}
