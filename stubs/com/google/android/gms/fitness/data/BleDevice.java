// Plain stand-in for Google Fit's BLE device type, which the old app stored as its last band (as JSON).
package com.google.android.gms.fitness.data;

public class BleDevice {
    public String address;
    public String name;
}
