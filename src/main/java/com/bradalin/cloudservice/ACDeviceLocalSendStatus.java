/*
 * Sends one status request to a single device's IP on port 6689, on the socket its reply reader
 * thread listens to. It serializes the frame once with getBytesWithEncrypt and resends it on a
 * fixed interval until the timeout is spent.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACMessage;
import com.bradalin.utils.LogUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

class ACDeviceLocalSendStatus implements Runnable {
    DatagramSocket socket;
    private String ip;
    private int timeout;
    private int timeInterval;
    private ACMessage zMessage;
    public static final String TAG = "ACDeviceLocalSendStatus";
    private static final int FIND_STATUS_PORT = 6689;
    /**
     * Counts sends only for the log lines.
     */
    private int times = 0;

    ACDeviceLocalSendStatus(DatagramSocket socket, String ip, ACMessage zMessage, int timeout, int timeInterval) {
        this.socket = socket;
        this.ip = ip;
        this.zMessage = zMessage;
        this.timeout = timeout;
        this.timeInterval = timeInterval;
    }

    public void run() {
        try {
            InetAddress serverAddr = InetAddress.getByName(ip);

            LogUtil.d(TAG, "C: Connecting...");
            byte[] buf = zMessage.getBytesWithEncrypt();
            DatagramPacket packet = new DatagramPacket(
                    buf, buf.length, serverAddr, FIND_STATUS_PORT);
            LogUtil.d(TAG, "C: Send to ip[" + ip + "] " + ++times + " times");
            socket.send(packet);

            // With findDeviceStatus's fixed 2000 ms interval and a timeout of 7000, sends go out
            // at 0, 2000, 4000 and 6000 ms, four in all.
            while (timeout > timeInterval) {
                Thread.sleep(timeInterval);
                timeout -= timeInterval;

                LogUtil.d(TAG, "C: Send to ip[" + ip + "] " + ++times + " times");
                socket.send(packet);
            }
        } catch (SocketException e) {
            LogUtil.d(TAG, "C: socket close");
        } catch (Exception e) {
            LogUtil.d(TAG, "C: Error:" + e.toString());
        }
    }
}
