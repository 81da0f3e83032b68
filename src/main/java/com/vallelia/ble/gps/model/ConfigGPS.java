/*
 * A mutable GPS config of four public ints with no accessors or checks.
 */
package com.vallelia.ble.gps.model;

public class ConfigGPS {
    public int operationMode;
    public int cycleMS;
    public int gnsValue;
    public int startMode;
}
