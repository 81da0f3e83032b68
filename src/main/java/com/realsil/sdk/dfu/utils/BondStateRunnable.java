/*
 * Reads the owner handler's current state and starts a new thread running a task built by
 * DfuBondHandler: a service-discovery task, or a bonded task. It reads and writes the owner's
 * fields directly.
 */
package com.realsil.sdk.dfu.utils;

import android.bluetooth.BluetoothDevice;

import core.base.common.util.log.Logger;

public class BondStateRunnable implements Runnable {
    public final DfuBondHandler owner;

    public BondStateRunnable(DfuBondHandler dfuBondHandler) {
        this.owner = dfuBondHandler;
    }

    @Override
    public void run() {
        // State is read once, so the branch is chosen from a single snapshot.
        int state = this.owner.state;
        if (state == DfuBondHandler.STATE_DISCOVER_SCHEDULED) {
            // Refreshes the owner's stored bond state from the device before deciding which task
            // to start.
            this.owner.bondState = this.owner.getBondState(this.owner.device);
            Logger.debug(">> mBondState: " + this.owner.bondState);
            if (this.owner.bondState == BluetoothDevice.BOND_BONDING) {
                Logger.info("BOND_BONDING: wait to discover service");
                new Thread(DfuBondHandler.createDiscoverServiceRunnable(this.owner)).start();
                // Returning here keeps the bonded task from also starting while the device is
                // still bonding.
                return;
            }
            new Thread(DfuBondHandler.createBondedRunnable(this.owner)).start();
        } else if (state == DfuBondHandler.STATE_PAIRING_REQUEST) {
            Logger.info("STATE_PROCESS_PAIRING_REQUEST: wait to discover service");
            new Thread(DfuBondHandler.createDiscoverServiceRunnable(this.owner)).start();
        } else {
            // Any other state starts no thread.
            Logger.info("ignore state:" + this.owner.state);
        }
    }
}
