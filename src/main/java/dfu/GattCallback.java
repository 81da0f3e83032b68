package dfu;

/**
 * Events of a GattConnection: its connection state (768 ready, 0 disconnected) and the
 * notifications of the target.
 */
public abstract class GattCallback {
    public void onConnectionStateChange(int state) {
    }

    public void onDataReceived(byte[] value) {
    }
}
