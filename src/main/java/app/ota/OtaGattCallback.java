/*
 * Relays GATT client events to an OtaManager through its static accessors. Connection changes
 * update the manager's state and wake threads waiting on its monitor, while command results and
 * received data are handed straight to it.
 */
package app.ota;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import vendor.bluetooth.sdk.connection.gatt.callback.BluetoothClientCallback;
import vendor.bluetooth.sdk.connection.gatt.callback.CommandResult;
import vendor.bluetooth.sdk.connection.gatt.callback.ReceivedData;
import vendor.bluetooth.sdk.support.logger.Logger;

public class OtaGattCallback extends BluetoothClientCallback {

    public final OtaManager manager;

    public OtaGattCallback(OtaManager otaManager) {
        super();
        manager = otaManager;
    }

    @Override
    public void onStatusChange(int state) {
        super.onStatusChange(state);
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, boolean connected, int errorState) {
        super.onConnectionStateChange(device, connected, errorState);
        // Error state 512 sets manager state 514. A success while the state is 521 records error
        // 2048, and every success resets the status to 0.
        if (errorState == 512) {
            OtaManager.setState(manager, 514);
        } else if (errorState == BluetoothGatt.GATT_SUCCESS) {
            if (OtaManager.getState(manager) == 521) {
                OtaManager.setErrorState(manager, 2048);
                Logger.warn(OtaManager.getTag(manager), "disconnect in OTA process, mErrorState: " +
                        OtaManager.getErrorState(manager));
            }
            OtaManager.setStatus(manager, 0);
        } else {
            // other states do not wake up waiting threads
            return;
        }
        // The connected flag is set under the lock, then every thread waiting on the monitor is
        // woken to check it again.
        synchronized (OtaManager.getLock(manager)) {
            OtaManager.setConnected(manager, true);
            OtaManager.getMonitor(manager).notifyAll();
        }
    }

    @Override
    public void onCommandResult(CommandResult result) {
        super.onCommandResult(result);
        OtaManager.handleCommandResult(manager, result);
    }

    @Override
    public void onDataReceived(ReceivedData result) {
        super.onDataReceived(result);
        // Exceptions from the manager are logged here instead of propagating back into the SDK
        // callback.
        try {
            OtaManager.handleDataReceived(manager, result);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }
}
