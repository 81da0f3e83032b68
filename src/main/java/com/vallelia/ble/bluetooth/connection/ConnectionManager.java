/*
 * Drives a single Connection to the band. A ConnectListener inside it forwards link events to the
 * caller and can start ReconnectManager after a loss. The reconnectOnLoss flag, set on each
 * connect and cleared on disconnect, decides whether a loss leads to reconnecting. connect also
 * records the device in ConnectTarget.
 */
package com.vallelia.ble.bluetooth.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallelia.ble.bluetooth.ConnectTarget;
import com.vallelia.ble.bluetooth.device.BLEDevice;

/**
 * Connects to the band and, for a connect that asked for it, reconnects when the link drops.
 * The listener hears of each connection and each loss.
 */
public class ConnectionManager {
    private final Context context;
    private final ConnectListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Connection connection;
    private final ReconnectManager reconnectManager;
    /**
     * Holds the choice made by the latest connect call; disconnect clears it.
     */
    private boolean reconnectOnLoss;

    public ConnectionManager(Context context, ConnectListener listener) {
        // Keeps the application context when one exists, so holding it here does not keep an
        // Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        // linkListener is a field initializer, so it is already set when this constructor body
        // runs, even though it is declared further down.
        this.connection = new Connection(linkListener);
        this.reconnectManager = new ReconnectManager(connection, handler);
    }

    public void connect(BLEDevice device, boolean reconnectOnLoss) {
        // A null device or a device without an address is reported as the bound device not being
        // found, and the listener hears of a loss straight away without any attempt to connect.
        if (device == null || device.mDeviceAddress == null) {
            connection.stats.onBoundDeviceNotFound();
            listener.onDisconnected(device);
            return;
        }
        // Stops any pending reconnect first, so it cannot race with this new attempt.
        reconnectManager.stop();
        this.reconnectOnLoss = reconnectOnLoss;
        ConnectTarget.set(device);
        connection.connect(context, device);
    }

    /** Connects to ConnectTarget's band on the main thread. */
    public void autoConnect() {
        handler.post(new ConnectTask(this));
    }

    public void disconnect() {
        // The flag is cleared before the link is dropped, so the loss that follows does not start
        // reconnecting.
        reconnectOnLoss = false;
        reconnectManager.stop();
        connection.disconnect();
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    private final ConnectListener linkListener = new ConnectListener() {
        @Override
        public void onConnected() {
            reconnectManager.stop();
            listener.onConnected();
        }

        @Override
        public void onDisconnected(BLEDevice device) {
            // A loss after a connect that asked for reconnection restarts ReconnectManager; the
            // caller's listener is told in both cases.
            if (reconnectOnLoss) {
                reconnectManager.start();
            }
            listener.onDisconnected(device);
        }
    };

    private class Connection extends BleConnectionBase {
        Connection(ConnectListener connectListener) {
            super(connectListener);
        }

        @Override
        public void reconnect() {
            BLEDevice device = getDevice();
            if (device != null) {
                connect(context, device);
            }
        }
    }
}
