/*
 * Asks a device, while the phone is on its access point, for the networks it can see. It uses
 * ACDeviceApLink's frame and exchange with an empty request payload, then parses the reply into
 * ACWifiInfo entries for the handler.
 */
package com.bradalin.cloudservice;

import android.os.Handler;

import com.bradalin.service.ACException;
import com.bradalin.service.ACMessage;
import com.bradalin.service.ACWifiInfo;
import com.bradalin.utils.LogUtil;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * With the phone on a device's own access point, asks the device for the Wi-Fi networks it sees:
 * message 1 with the list (entries of power, name length, name), message 0 on failure.
 */
class ACDeviceApWifi implements Runnable {
    public static final String TAG = "ACDeviceApWifi";
    static final int AP_WIFI_CODE = 42;
    static final int AP_WIFI_REPLY_CODE = 43;

    private final int timeout;
    private final Handler handler;
    private DatagramSocket socket;

    ACDeviceApWifi(int timeout, Handler handler) {
        this.timeout = timeout;
        this.handler = handler;
    }

    public void run() {
        try {
            socket = new DatagramSocket();
            ACMessage reply = ACDeviceApLink.exchange(socket, ACDeviceApLink.frame(AP_WIFI_CODE, new byte[0]),
                    AP_WIFI_REPLY_CODE, timeout);
            if (reply == null) {
                handler.sendMessage(handler.obtainMessage(0, new ACException(ACException.TIMEOUT, "timeout")));
                return;
            }
            byte[] payload = reply.getMsgPayload();
            List<ACWifiInfo> list = new ArrayList<>();
            // Each entry is a power byte, a length byte and that many name bytes; payload {-60, 2,
            // 'a', 'b', -50, 1, 'c'} gives ("ab", -60) and ("c", -50), and a trailing entry that
            // is cut short is dropped.
            for (int i = 0; i + 2 <= payload.length && i + 2 + (payload[i + 1] & 0xFF) <= payload.length; i += 2 + (payload[i + 1] & 0xFF)) {
                // The power byte is passed signed; the length byte is read unsigned, from 0 to
                // 255.
                list.add(new ACWifiInfo(new String(payload, i + 2, payload[i + 1] & 0xFF), payload[i]));
            }
            handler.sendMessage(handler.obtainMessage(1, list));
        } catch (SocketException e) {
            LogUtil.d(TAG, "C: socket close");
            // Closing the socket from another thread cancels the request without an error message;
            // the close is still logged.
            if (socket == null || !socket.isClosed()) {
                handler.sendMessage(handler.obtainMessage(0, new ACException(ACException.INTERNAL_ERROR, e.toString())));
            }
        } catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(0, new ACException(ACException.INTERNAL_ERROR, e.toString())));
        } finally {
            closeSocket();
        }
    }

    void closeSocket() {
        if (socket != null) {
            socket.close();
        }
    }
}
