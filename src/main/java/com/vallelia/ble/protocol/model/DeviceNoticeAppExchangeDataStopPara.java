/*
 * One public int, is_save, with no range check.
 */
package com.vallelia.ble.protocol.model;

public class DeviceNoticeAppExchangeDataStopPara {
    public int is_save;
}
