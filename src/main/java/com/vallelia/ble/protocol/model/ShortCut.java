/*
 * Plain holder with a single public int field and no behaviour.
 */
package com.vallelia.ble.protocol.model;

public class ShortCut {
    public int func1;
}
