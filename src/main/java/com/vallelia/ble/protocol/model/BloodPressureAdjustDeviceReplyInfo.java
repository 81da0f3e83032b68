/*
 * Maps the band's integer status to an enum through toResult.
 */
package com.vallelia.ble.protocol.model;

/**
 * The band's answer to a blood-pressure calibration query (event 126).
 */
public class BloodPressureAdjustDeviceReplyInfo {
    public enum BloodAdjustResult {
        SUCCESS, ADJUST_ING, DEVICE_IN_SPORT_MODE, DEVICE_BUSY, STATUS_INVALID, FAILED
    }

    public int status;

    public BloodAdjustResult toResult() {
        // Codes 0 to 4 map in enum order, from SUCCESS through STATUS_INVALID. Any other value,
        // negative or above 4, gives FAILED. So status 3 yields DEVICE_BUSY and status 7 yields
        // FAILED.
        switch (status) {
            case 0:
                return BloodAdjustResult.SUCCESS;
            case 1:
                return BloodAdjustResult.ADJUST_ING;
            case 2:
                return BloodAdjustResult.DEVICE_IN_SPORT_MODE;
            case 3:
                return BloodAdjustResult.DEVICE_BUSY;
            case 4:
                return BloodAdjustResult.STATUS_INVALID;
            default:
                return BloodAdjustResult.FAILED;
        }
    }
}
