/*
 * Three public ints, with the names spelled as shown; no accessors or checks.
 */
package com.vallelia.ble.protocol.model;

public class BasicInfo {
    public int deivceId;
    public int firmwareVersion;
    public int energe;
}
