/*
 * Holds one public int, gps_run_status, with no accessors or checks.
 */
package com.vallelia.ble.gps.model;

public class GpsStatus {
    public int gps_run_status;
}
