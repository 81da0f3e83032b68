package com.bradalin.service;

import com.bradalin.utils.Crc16Util;

import java.nio.ByteBuffer;

/**
 * Stand-in for the cloud SDK's LAN frame: an optional 4-byte security head, the 8-byte message
 * head and the payload, whose CRC16 the head carries.
 */
public class ACMessage {
    private final ACSecHead secHead;
    private final ACMessageHead messageHead;
    private final byte[] msgPayload;

    public ACMessage(ACMessageHead messageHead, byte[] payload) {
        this(null, messageHead, null, payload);
    }

    public ACMessage(ACSecHead secHead, ACMessageHead messageHead, Object option, byte[] payload) {
        this.secHead = secHead;
        this.messageHead = messageHead;
        this.msgPayload = payload;
    }

    /** Reads one frame (message head and payload) from the start of bytes; null if it is no whole frame or fails its CRC. */
    public static ACMessage getZMessage(byte[] bytes) {
        if (bytes == null || bytes.length < ACMessageHead.LENGTH) {
            return null;
        }
        ACMessageHead head = ACMessageHead.parse(bytes, 0);
        int len = head.getPayloadLen();
        if (bytes.length < ACMessageHead.LENGTH + len) {
            return null;
        }
        byte[] payload = new byte[len];
        System.arraycopy(bytes, ACMessageHead.LENGTH, payload, 0, len);
        if (Crc16Util.GetCrc16(payload, len) != head.getTotalMsgCrc()) {
            return null;
        }
        return new ACMessage(head, payload);
    }

    public ACMessageHead getMessageHead() {
        return messageHead;
    }

    public byte[] getMsgPayload() {
        return msgPayload;
    }

    public byte[] getBytes() {
        int len = msgPayload != null ? msgPayload.length : 0;
        ByteBuffer buffer = ByteBuffer.allocate(ACMessageHead.LENGTH + len).put(messageHead.getBytes());
        if (msgPayload != null) {
            buffer.put(msgPayload);
        }
        return buffer.array();
    }

    public byte[] getBytesWithEncrypt() {
        byte[] body = getBytes();
        if (secHead == null) {
            return body;
        }
        return ByteBuffer.allocate(ACSecHead.LENGTH + body.length).put(secHead.getBytes()).put(body).array();
    }

    @Override
    public String toString() {
        return "ACMessage{code=" + messageHead.getMsgCode() + ", payloadLen=" + messageHead.getPayloadLen() + "}";
    }
}
