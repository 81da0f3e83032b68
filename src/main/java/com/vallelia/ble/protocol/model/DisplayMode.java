/*
 * A single public int mode; any value can be stored.
 */
package com.vallelia.ble.protocol.model;

public class DisplayMode {
    public int mode;
}
