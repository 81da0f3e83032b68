/*
 * A single public errCode int, spelled in camel case unlike the sibling replies.
 */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataStopDeviceReplyData {
    public int errCode;
}
