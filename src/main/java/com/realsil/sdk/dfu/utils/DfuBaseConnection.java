package com.realsil.sdk.dfu.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.realsil.sdk.dfu.model.DfuErrorInfo;
import com.realsil.sdk.dfu.model.DfuResult;
import com.realsil.sdk.dfu.model.DfuStatus;

/**
 * The state a DFU connection shares with its callbacks: the device and its bond state, the
 * bound DFU service and the owner's callback.
 */
public class DfuBaseConnection {

    /**
     * The owner's DFU events; each is optional.
     */
    public static class DfuCallback {
        public void onProcessStateChanged(int state, DfuResult dfuResult) {
        }

        public void onStatusChanged(DfuStatus dfuStatus) {
        }

        public void onError(DfuErrorInfo dfuErrorInfo) {
        }
    }

    public final Context context;
    public volatile String deviceAddress;
    public BluetoothDevice device;
    public volatile int bondState = BluetoothDevice.BOND_NONE;
    public volatile int serviceState;
    public volatile int dfuState;
    public DfuCallback callback;
    public DfuServiceManager.ServiceHandle dfuService;

    public DfuBaseConnection(Context context) {
        this.context = context;
    }

    public int getBondState(BluetoothDevice device) {
        return device != null ? device.getBondState() : BluetoothDevice.BOND_NONE;
    }

    public void handleBondStateChanged(int state) {
        bondState = state;
    }

    public void handleDfuStateChanged(int state) {
        dfuState = state;
    }

    public void setServiceState(int state) {
        serviceState = state;
    }
}
