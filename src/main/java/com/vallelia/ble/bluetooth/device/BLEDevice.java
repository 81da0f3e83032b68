package com.vallelia.ble.bluetooth.device;

/**
 * A band found by a scan or bound before. Sorted with the strongest signal first; two devices are
 * equal when their addresses are.
 */
public class BLEDevice implements Comparable<BLEDevice> {
    public String mDeviceAddress;
    public String mDeviceName;
    public int mDeviceId;
    public int mRssi;
    public boolean mIsInDfuMode;

    @Override
    public int compareTo(BLEDevice another) {
        return another.mRssi - mRssi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BLEDevice)) return false;
        String address = ((BLEDevice) o).mDeviceAddress;
        return mDeviceAddress == null ? address == null : mDeviceAddress.equals(address);
    }

    @Override
    public int hashCode() {
        return mDeviceAddress == null ? 0 : mDeviceAddress.hashCode();
    }

    @Override
    public String toString() {
        return "BLEDevice{" + mDeviceName + ", " + mDeviceAddress + ", id=" + mDeviceId + ", rssi=" + mRssi
                + ", dfu=" + mIsInDfuMode + "}";
    }
}
