package app.ota;

import vendor.bluetooth.sdk.connection.gatt.callback.CommandResult;
import vendor.bluetooth.sdk.connection.gatt.callback.ReceivedData;

/**
 * State of one OTA session over the vendor GATT client. The OTA thread waits on the monitor;
 * OtaGattCallback moves the state and wakes it.
 */
public class OtaManager {
    private static final String TAG = "OtaManager";

    private final Object monitor = new Object();
    private int state;
    private int status;
    private int errorState;
    private boolean connected;
    private CommandResult commandResult;
    private byte[] response;

    public static String getTag(OtaManager manager) {
        return TAG;
    }

    public static Object getLock(OtaManager manager) {
        return manager.monitor;
    }

    public static Object getMonitor(OtaManager manager) {
        return manager.monitor;
    }

    public static int getState(OtaManager manager) {
        return manager.state;
    }

    public static void setState(OtaManager manager, int state) {
        manager.state = state;
    }

    public static void setStatus(OtaManager manager, int status) {
        manager.status = status;
    }

    public static int getErrorState(OtaManager manager) {
        return manager.errorState;
    }

    public static void setErrorState(OtaManager manager, int errorState) {
        manager.errorState = errorState;
    }

    public static void setConnected(OtaManager manager, boolean connected) {
        manager.connected = connected;
    }

    /**
     * A failed write is kept as the error state; the waiting OTA thread is woken either way.
     */
    public static void handleCommandResult(OtaManager manager, CommandResult result) {
        synchronized (manager.monitor) {
            manager.commandResult = result;
            if (result.getStatus() != 0) {
                manager.errorState = result.getStatus();
            }
            manager.monitor.notifyAll();
        }
    }

    /**
     * A response is {opcode, request opcode, status, ...}; a status other than 1 becomes error
     * 0x200 | status.
     */
    public static void handleDataReceived(OtaManager manager, ReceivedData data) {
        byte[] value = data.getValue();
        if (value.length < 3) {
            return;
        }
        int responseStatus = value[2] & 0xFF;
        synchronized (manager.monitor) {
            manager.response = value;
            if (responseStatus != 1) {
                manager.errorState = 0x200 | responseStatus;
            }
            manager.monitor.notifyAll();
        }
    }
}
