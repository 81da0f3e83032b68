/*
 * Public reply figures plus an hr_value array whose length no field here fixes.
 */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataIngDeviceReplyData {
    public int status;
    public int step;
    public int calories;
    public int distance;
    public int cur_hr_value;
    public int interval_second;
    public int hr_value_serial;
    public int[] hr_value;
}
