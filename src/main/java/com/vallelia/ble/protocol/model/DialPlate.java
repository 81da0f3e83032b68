/*
 * Holds one public int, dial_id, with no checks.
 */
package com.vallelia.ble.protocol.model;

public class DialPlate {
    public int dial_id;
}
