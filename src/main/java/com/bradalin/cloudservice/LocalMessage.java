/*
 * Frames one local device message as an 8-byte header followed by the payload, and parses such a
 * frame back, checking the payload against the CRC16 stored in the header. toBytes and fromBytes
 * use the same field order and byte order, so a frame built by one is read by the other.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;
import com.bradalin.utils.Crc16Util;

import java.nio.ByteBuffer;

class LocalMessage {

    public byte version = 0;
    public byte msgId = 0;
    public final int msgCode;
    public byte optNum = 0;
    public final int totalMsgCrc;
    public final byte[] payload;

    private LocalMessage(byte version, byte code, byte msgId, byte optNum, final byte[] payload) {
        this.version = version;
        // Masking keeps the code unsigned: byte 0x80 becomes 128, not -128, and toBytes casts it
        // back to the same byte.
        this.msgCode = (code & 0xff);
        this.msgId = msgId;
        this.optNum = optNum;
        this.payload = payload;
        // The CRC is computed from the payload in every constructor call, so a locally built
        // message always carries a matching checksum.
        this.totalMsgCrc = Crc16Util.GetCrc16(payload, payload.length);
    }

    public LocalMessage(byte code, byte[] data) {
        this((byte) 0, code, (byte) 0, (byte) 0, data);
    }

    // 8-byte header: version, msgId, code, optNum, payload length, CRC16 of payload
    public byte[] toBytes() {
        // A 5-byte payload gives a 13-byte array; length and CRC are written as 16-bit big-endian
        // values, so only their low 16 bits are kept.
        return ByteBuffer.allocate(payload.length + 8)
                .put(version)
                .put(msgId)
                .put((byte) msgCode)
                .put(optNum)
                .putShort((short) payload.length)
                .putShort((short) totalMsgCrc)
                .put(payload)
                .array();
    }

    public static LocalMessage fromBytes(byte[] bytes) throws ACException {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        byte version = buffer.get();
        byte msgId = buffer.get();
        byte msgCode = buffer.get();
        byte optNum = buffer.get();
        // Both 16-bit fields are masked back to unsigned, so a stored length of 0xFFFF reads as
        // 65535.
        int payloadLength = (0xffff & (buffer.getShort()));
        int totalMsgCrc = (0xffff & (buffer.getShort()));
        byte[] payload = new byte[payloadLength];
        // If the frame holds fewer bytes than the header's length, this throws
        // BufferUnderflowException; bytes after the payload are ignored.
        buffer.get(payload);
        int crc = Crc16Util.GetCrc16(payload, payload.length);
        if (crc != totalMsgCrc) {
            throw new ACException(ACException.INTERNAL_ERROR, "Local message fail CRC check");
        }
        return new LocalMessage(version, msgCode, msgId, optNum, payload);
    }

}
