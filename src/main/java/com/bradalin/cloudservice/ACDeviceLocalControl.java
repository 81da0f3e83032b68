/*
 * Sends one control message to a device on the LAN over UDP port 6690 and reports the first usable
 * answer to the handler. run builds a frame of security head plus body, encrypting the body when
 * an AES key is given. It then reads replies until one both decrypts and parses. A receive timeout
 * and the end of the elapsed-time loop both lead to the TIMEOUT message.
 */
package com.bradalin.cloudservice;

import android.os.Handler;

import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMessage;
import com.bradalin.service.ACSecHead;
import com.bradalin.utils.AesUtil;
import com.bradalin.utils.LogUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * Sends one control frame to a device on the LAN (security head, then the message AES-encrypted
 * when a key is given) and waits for its answer: message 1 with the decoded reply, or message 0
 * with the error. An answer that fails decryption or its CRC is dropped.
 */
class ACDeviceLocalControl implements Runnable {
    public static final String TAG = "ACDeviceLocalControl";
    static final int CONTROL_PORT = 6690;

    private final ACDeviceFind deviceFind;
    private final String aesKey;
    private final ACMessage zMessage;
    private final int timeout;
    private final Handler handler;

    ACDeviceLocalControl(ACDeviceFind deviceFind, String aesKey, ACMessage zMessage, int timeout, Handler handler) {
        this.deviceFind = deviceFind;
        this.aesKey = aesKey;
        this.zMessage = zMessage;
        this.timeout = timeout;
        this.handler = handler;
    }

    public void run() {
        DatagramSocket socket = null;
        try {
            byte[] body = zMessage.getBytes();
            ACSecHead secHead = new ACSecHead();
            // The head tells the receiver how the body is secured: none by default, AES only when
            // a key is given.
            secHead.setSecType(SecuritySession.SECURITY_TYPE_NONE);
            if (aesKey != null) {
                body = AesUtil.encrypt(body, aesKey.getBytes());
                secHead.setSecType(SecuritySession.SECURITY_TYPE_AES);
            }
            // The head's total length is the body length after encryption.
            secHead.setTotalMsg(body.length);
            byte[] frame = ByteBuffer.allocate(ACSecHead.LENGTH + body.length).put(secHead.getBytes()).put(body).array();
            socket = new DatagramSocket();
            // A single receive can wait the whole timeout; its SocketTimeoutException goes
            // straight to the TIMEOUT branch.
            socket.setSoTimeout(timeout);
            socket.send(new DatagramPacket(frame, frame.length, InetAddress.getByName(deviceFind.getIp()), CONTROL_PORT));

            long start = System.currentTimeMillis();
            byte[] buffer = new byte[1024];
            while (System.currentTimeMillis() - start < timeout) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                if (packet.getLength() < ACSecHead.LENGTH) {
                    continue;
                }
                // The head's length is capped by the bytes actually received; a head claiming 40
                // bytes on a packet carrying 32 after the head gives 32.
                int length = Math.min(ACSecHead.parse(buffer, 0).getTotalMsg(), packet.getLength() - ACSecHead.LENGTH);
                byte[] reply = Arrays.copyOfRange(buffer, ACSecHead.LENGTH, ACSecHead.LENGTH + length);
                try {
                    // The key string's bytes serve as the AES key for both encryption and
                    // decryption.
                    if (aesKey != null) {
                        reply = AesUtil.decrypt(reply, aesKey.getBytes());
                    }
                } catch (GeneralSecurityException e) {
                    LogUtil.d(TAG, "C: drop undecryptable frame");
                    continue;
                }
                ACMessage message = ACMessage.getZMessage(reply);
                if (message == null) {
                    LogUtil.d(TAG, "C: drop frame failing CRC");
                    continue;
                }
                handler.sendMessage(handler.obtainMessage(1, message));
                return;
            }
            // Running out of time without a valid answer takes the same TIMEOUT path as a receive
            // timeout.
            throw new SocketTimeoutException();
        } catch (SocketTimeoutException e) {
            handler.sendMessage(handler.obtainMessage(0, new ACException(ACException.TIMEOUT, "timeout")));
        } catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(0, new ACException(ACException.INTERNAL_ERROR, e.toString())));
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
