/*
 * Broadcasts the discovery frame from findDevice on the socket its reply reader uses. It sends
 * once at once, then again every timeInterval ms until the time budget is used up. Any failure,
 * such as the shared socket being closed, only ends sending with a log line.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACMessage;
import com.bradalin.utils.LogUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class ACDeviceLocalSend implements Runnable {
    DatagramSocket socket;
    private int timeout;
    private int timeInterval;
    private ACMessage zMessage;
    public final String SERVERIP = AC.lanBroadcastIp;
    public static final String TAG = "ACDeviceLocalSend";

    public final int SERVERPORT = 7689;

    public ACDeviceLocalSend(DatagramSocket socket, ACMessage zMessage,
                             int timeout, int timeInterval) {
        this.socket = socket;
        this.zMessage = zMessage;
        this.timeout = timeout;
        this.timeInterval = timeInterval;
    }

    public void run() {
        try {
            byte[] buf = zMessage.getBytes();
            // UDP发送广播的地址是255.255.255.255
            InetAddress serverAddr = InetAddress.getByName(SERVERIP);
            DatagramPacket packet = new DatagramPacket(buf, buf.length,
                    serverAddr, SERVERPORT);
            LogUtil.d(TAG, "C: Send...");
            socket.send(packet);

            // Only the copy in this object counts down; e.g. timeout 5000 and interval 2000 send
            // at 0, 2000 and 4000 ms, then stop because the remaining 1000 is not above 2000.
            while (timeout > timeInterval) {
                Thread.sleep(timeInterval);
                timeout -= timeInterval;

                LogUtil.d(TAG, "C: Send...");
                socket.send(packet);
            }

        } catch (Exception e) {
            LogUtil.d(TAG, "C: Error:" + e.toString());
        }
    }
}
