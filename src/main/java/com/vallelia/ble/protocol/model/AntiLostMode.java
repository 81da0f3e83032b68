/*
 * Holds a single public int mode with no range check.
 */
package com.vallelia.ble.protocol.model;

public class AntiLostMode {
    public int mode;
}
