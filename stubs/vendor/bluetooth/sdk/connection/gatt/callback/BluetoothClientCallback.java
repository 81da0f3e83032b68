// Stand-in for the vendor GATT client's callback base (outside code that can't be had): every event is optional.
package vendor.bluetooth.sdk.connection.gatt.callback;

import android.bluetooth.BluetoothDevice;

public abstract class BluetoothClientCallback {
    public void onStatusChange(int state) {
    }

    public void onConnectionStateChange(BluetoothDevice device, boolean connected, int errorState) {
    }

    public void onCommandResult(CommandResult result) {
    }

    public void onDataReceived(ReceivedData data) {
    }
}
