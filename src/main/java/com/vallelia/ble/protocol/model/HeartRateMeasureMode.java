/*
 * One public int mode, stored without validation.
 */
package com.vallelia.ble.protocol.model;

public class HeartRateMeasureMode {
    public int mode;
}
