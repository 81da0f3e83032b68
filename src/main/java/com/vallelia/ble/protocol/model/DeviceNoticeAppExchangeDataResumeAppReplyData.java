/*
 * Same shape as the pause reply: one public err_code int.
 */
package com.vallelia.ble.protocol.model;

public class DeviceNoticeAppExchangeDataResumeAppReplyData {
    public int err_code;
}
