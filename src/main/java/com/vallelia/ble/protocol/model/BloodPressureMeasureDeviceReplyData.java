/*
 * Public status plus systolic and diastolic readings, all plain ints.
 */
package com.vallelia.ble.protocol.model;

public class BloodPressureMeasureDeviceReplyData {
    public int status;
    public int systolic_bp;
    public int diastolic_bp;
}
