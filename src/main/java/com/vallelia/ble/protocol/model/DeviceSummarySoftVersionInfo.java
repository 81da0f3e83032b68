/*
 * Five public int version fields with no accessors, stored without checks.
 */
package com.vallelia.ble.protocol.model;

public class DeviceSummarySoftVersionInfo {
    public int pcbVersion;
    public int stepAlgorithmVersion;
    public int sleepAlgorithmVersion;
    public int hrAlgorithmVersion;
    public int gestureRecognitionVersion;
}
