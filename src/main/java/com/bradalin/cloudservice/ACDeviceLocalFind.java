/*
 * Listens for the answers to a discovery broadcast on a socket opened by the caller, until the
 * timeout elapses. Each answer is checked for its code, its length and this app's major domain. It
 * is then decoded into an ACDeviceFind and posted the first time its physical id appears in this
 * run. The socket is not closed here.
 */
package com.bradalin.cloudservice;

import android.os.Handler;

import com.bradalin.common.ACConstant;
import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACMessage;
import com.bradalin.utils.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Receives the answers to the discovery broadcast until the timeout: each device of this major
 * domain is kept in ACConstant.deviceFinds and posted once as message 4.
 */
class ACDeviceLocalFind implements Runnable {
    public static final String TAG = "ACDeviceLocalFind";
    /** Answer code; payload: 6 bytes major domain, 2 bytes sub domain, 1 byte security mode, physical id. */
    static final int FIND_REPLY_CODE = 31;

    private final DatagramSocket socket;
    private final int timeout;
    private final Handler handler;

    ACDeviceLocalFind(DatagramSocket socket, int timeout, Handler handler) {
        this.socket = socket;
        this.timeout = timeout;
        this.handler = handler;
    }

    public void run() {
        long start = System.currentTimeMillis();
        Set<String> found = new HashSet<>();
        byte[] buffer = new byte[512];
        try {
            while (System.currentTimeMillis() - start < timeout) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    // A receive timeout set on the socket by its owner only returns to the
                    // elapsed-time check; any other I/O error, such as the socket being closed,
                    // ends the listening.
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                ACMessage message = ACMessage.getZMessage(Arrays.copyOf(packet.getData(), packet.getLength()));
                if (message == null || message.getMessageHead().getMsgCode() != FIND_REPLY_CODE
                        || message.getMsgPayload().length < 9) {
                    continue;
                }
                byte[] payload = message.getMsgPayload();
                long majorDomainId = 0;
                for (int i = 0; i < 6; i++) {
                    // The 6 major-domain bytes are big-endian, so 00 00 00 00 01 02 gives 258.
                    majorDomainId = (majorDomainId << 8) | (payload[i] & 0xFF);
                }
                if (majorDomainId != AC.majorDomainId) {
                    continue;
                }
                // Bytes 6 and 7 are the big-endian sub domain, byte 8 is the security mode, and
                // the rest is the physical id, which may be empty.
                long subDomainId = ((payload[6] & 0xFF) << 8) | (payload[7] & 0xFF);
                String physicalId = new String(payload, 9, payload.length - 9);
                ACDeviceFind device = new ACDeviceFind(subDomainId, physicalId,
                        packet.getAddress().getHostAddress(), payload[8]);
                // A device that answers several broadcasts is posted only once per run.
                if (found.add(physicalId)) {
                    for (ACDeviceFind known : ACConstant.deviceFinds) {
                        if (known.getPhysicalDeviceId().equals(physicalId)) {
                            ACConstant.deviceFinds.remove(known);
                        }
                    }
                    ACConstant.deviceFinds.add(device);
                    handler.sendMessage(handler.obtainMessage(4, device));
                }
            }
        } catch (IOException e) {
            LogUtil.d(TAG, "C: " + e.toString());
        }
    }
}
