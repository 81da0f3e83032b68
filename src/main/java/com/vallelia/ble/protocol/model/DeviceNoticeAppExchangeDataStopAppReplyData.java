/*
 * A public err_code plus duration, calories and distance totals, all ints.
 */
package com.vallelia.ble.protocol.model;

public class DeviceNoticeAppExchangeDataStopAppReplyData {
    public int err_code;
    public int duration;
    public int calories;
    public int distance;
}
