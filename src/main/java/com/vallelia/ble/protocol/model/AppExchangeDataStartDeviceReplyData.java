/*
 * One public int named ret_code; unlike the other replies, it is not named err_code.
 */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataStartDeviceReplyData {
    public int ret_code;
}
