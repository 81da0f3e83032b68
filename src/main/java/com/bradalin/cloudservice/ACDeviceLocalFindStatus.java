/*
 * Each packet's security head is skipped unread and the message behind it is parsed. Each answer
 * is reported with the sub domain and physical id of the queried device, not of the sender.
 */
package com.bradalin.cloudservice;

import android.os.Handler;

import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACDeviceFindDetail;
import com.bradalin.service.ACMessage;
import com.bradalin.service.ACSecHead;
import com.bradalin.utils.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Receives a device's answers to the link-status query: each one is posted as message 7, and the
 * query ends at status 6 (linked). At the timeout the answers seen so far go out as message 6.
 */
class ACDeviceLocalFindStatus implements Runnable {
    public static final String TAG = "ACDeviceLocalFindStatus";
    /** Answer code; payload: link status, link quality, Wi-Fi module version. */
    static final int STATUS_REPLY_CODE = 4;
    /**
     * The link status meaning the device has joined the network; it is the only status that stops
     * listening early.
     */
    static final int LINKED = 6;

    private final DatagramSocket socket;
    private final ACDeviceFind deviceFind;
    private final int timeout;
    private final Handler handler;

    ACDeviceLocalFindStatus(DatagramSocket socket, ACDeviceFind deviceFind, int timeout, Handler handler) {
        this.socket = socket;
        this.deviceFind = deviceFind;
        this.timeout = timeout;
        this.handler = handler;
    }

    public void run() {
        long start = System.currentTimeMillis();
        List<ACDeviceFindDetail> details = new ArrayList<>();
        byte[] buffer = new byte[512];
        try {
            while (System.currentTimeMillis() - start < timeout) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    // A socket timeout only returns to the elapsed-time check; other I/O errors
                    // end the query without posting message 6.
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                if (packet.getLength() < ACSecHead.LENGTH) {
                    continue;
                }
                // The security head is skipped, not decrypted, so the message must arrive in the
                // clear.
                ACMessage message = ACMessage.getZMessage(
                        Arrays.copyOfRange(packet.getData(), ACSecHead.LENGTH, packet.getLength()));
                if (message == null || message.getMessageHead().getMsgCode() != STATUS_REPLY_CODE
                        || message.getMsgPayload().length < 2) {
                    continue;
                }
                byte[] payload = message.getMsgPayload();
                // Payload {6, 80, '1', '.', '0'} gives status 6, quality 80 and version "1.0";
                // quality is read unsigned, and a 2-byte payload gives an empty version.
                ACDeviceFindDetail detail = new ACDeviceFindDetail(deviceFind.getSubDomainId(),
                        deviceFind.getPhysicalDeviceId(), payload[0], payload[1] & 0xFF,
                        new String(payload, 2, payload.length - 2));
                details.add(detail);
                handler.sendMessage(handler.obtainMessage(7, detail));
                if (detail.getLinkStatus() == LINKED) {
                    // On link the list is not posted as message 6; the caller has already received
                    // each answer as message 7.
                    return;
                }
            }
            handler.sendMessage(handler.obtainMessage(6, details));
        } catch (IOException e) {
            LogUtil.d(TAG, "C: " + e.toString());
        } finally {
            // The socket is closed here however run ends, so the caller cannot reuse it.
            socket.close();
        }
    }
}
