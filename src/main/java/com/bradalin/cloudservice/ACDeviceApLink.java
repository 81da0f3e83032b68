/*
 * Gives a device the router's name and password while the phone is on the device's own access
 * point. run builds the payload, and frame wraps it with a message head and CRC. exchange sends
 * the frame by UDP to the access point's gateway on port 9000 and resends it each second until a
 * reply with the expected code arrives or the time runs out. The result goes to the handler;
 * closing the socket from another thread ends the attempt without posting anything. ACDeviceApWifi
 * reuses frame and exchange.
 */
package com.bradalin.cloudservice;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.bradalin.service.ACException;
import com.bradalin.service.ACMessage;
import com.bradalin.service.ACMessageHead;
import com.bradalin.utils.Crc16Util;
import com.bradalin.utils.LogUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * With the phone on a device's own access point, sends the device the router's name and password
 * once a second until it answers with its link state (message 9, 0 = ok); message 8 on failure.
 */
class ACDeviceApLink implements Runnable {
    public static final String TAG = "ACDeviceApLink";
    static final int AP_PORT = 9000;
    static final int AP_LINK_CODE = 40;
    static final int AP_LINK_REPLY_CODE = 41;

    /**
     * In milliseconds, measured against the time since exchange started.
     */
    private final int timeout;
    private final String ssid;
    private final String pwd;
    private final Handler handler;
    private DatagramSocket socket;

    ACDeviceApLink(int timeout, String ssid, String pwd, Handler handler) {
        this.timeout = timeout;
        this.ssid = ssid;
        this.pwd = pwd;
        this.handler = handler;
    }

    /** The device is the gateway of the access point the phone is on. */
    static InetAddress apAddress() throws Exception {
        // DhcpInfo keeps the address with its first octet in the low byte, so gateway 0x04030201
        // becomes bytes 1, 2, 3, 4.
        int gateway = ((WifiManager) AC.context.getSystemService(Context.WIFI_SERVICE)).getDhcpInfo().gateway;
        return InetAddress.getByAddress(new byte[]{(byte) gateway, (byte) (gateway >> 8), (byte) (gateway >> 16), (byte) (gateway >> 24)});
    }

    static byte[] frame(int code, byte[] payload) {
        ACMessageHead head = new ACMessageHead();
        head.setMsgCode((short) code);
        head.setPayloadLen(payload.length);
        // The CRC covers the payload only, not the head.
        head.setTotalMsgCrc(Crc16Util.GetCrc16(payload, payload.length));
        return new ACMessage(head, payload).getBytes();
    }

    /** Sends the frame once a second until a valid answer with replyCode arrives; null at the timeout. */
    static ACMessage exchange(DatagramSocket socket, byte[] frame, int replyCode, int timeout) throws Exception {
        // Each receive waits at most one second, so the request is resent about once a second, and
        // the loop can end up to a second after the timeout.
        socket.setSoTimeout(1000);
        DatagramPacket request = new DatagramPacket(frame, frame.length, apAddress(), AP_PORT);
        byte[] buffer = new byte[1024];
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < timeout) {
            socket.send(request);
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                continue;
            }
            // A reply that fails parsing or carries another code is ignored, and the request is
            // sent again.
            ACMessage reply = ACMessage.getZMessage(Arrays.copyOf(buffer, packet.getLength()));
            if (reply != null && reply.getMessageHead().getMsgCode() == replyCode) {
                return reply;
            }
        }
        return null;
    }

    public void run() {
        try {
            socket = new DatagramSocket();
            // The payload is the name bytes, one zero byte, then the password bytes in the
            // platform charset; name "ab" and password "xyz" give 6 bytes.
            byte[] payload = ByteBuffer.allocate(ssid.getBytes().length + 1 + pwd.getBytes().length)
                    .put(ssid.getBytes()).put((byte) 0).put(pwd.getBytes()).array();
            ACMessage reply = exchange(socket, frame(AP_LINK_CODE, payload), AP_LINK_REPLY_CODE, timeout);
            // A reply with an empty payload counts as a timeout, since it holds no link state.
            if (reply == null || reply.getMsgPayload().length < 1) {
                handler.sendMessage(handler.obtainMessage(8, new ACException(ACException.TIMEOUT, "timeout")));
            } else {
                handler.sendMessage(handler.obtainMessage(9, reply.getMsgPayload()[0]));
            }
        } catch (SocketException e) {
            // A closed socket means closeSocket ended the attempt, so nothing is posted.
            if (socket != null && socket.isClosed()) {
                LogUtil.d(TAG, "C: socket close");
            } else {
                handler.sendMessage(handler.obtainMessage(8, new ACException(ACException.INTERNAL_ERROR, e.toString())));
            }
        } catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(8, new ACException(ACException.INTERNAL_ERROR, e.toString())));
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
