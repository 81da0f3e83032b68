package com.bradalin.service;

import java.nio.ByteBuffer;

/** Stand-in for the cloud SDK's 8-byte frame head: version, id, code, options, payload length, CRC16. */
public class ACMessageHead {
    public static final int LENGTH = 8;
    private short version;
    private short msgId;
    private short msgCode;
    private short optNum;
    private int payloadLen;
    private int totalMsgCrc;

    public ACMessageHead() {
    }

    public ACMessageHead(short version, short msgId, short msgCode, short optNum, int payloadLen, int crc) {
        this.version = version;
        this.msgId = msgId;
        this.msgCode = msgCode;
        this.optNum = optNum;
        this.payloadLen = payloadLen;
        this.totalMsgCrc = crc;
    }

    public void setMsgCode(short msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgId(short msgId) {
        this.msgId = msgId;
    }

    public void setOptNum(short optNum) {
        this.optNum = optNum;
    }

    public void setPayloadLen(int payloadLen) {
        this.payloadLen = payloadLen;
    }

    public void setTotalMsgCrc(int totalMsgCrc) {
        this.totalMsgCrc = totalMsgCrc;
    }

    public int getVersion() {
        return version;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public int getPayloadLen() {
        return payloadLen;
    }

    public int getTotalMsgCrc() {
        return totalMsgCrc;
    }

    public byte[] getBytes() {
        return ByteBuffer.allocate(LENGTH).put((byte) version).put((byte) msgId).put((byte) msgCode)
                .put((byte) optNum).putShort((short) payloadLen).putShort((short) totalMsgCrc).array();
    }

    public static ACMessageHead parse(byte[] bytes, int offset) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes, offset, LENGTH);
        short version = (short) (buffer.get() & 0xFF);
        short msgId = (short) (buffer.get() & 0xFF);
        short msgCode = (short) (buffer.get() & 0xFF);
        short optNum = (short) (buffer.get() & 0xFF);
        return new ACMessageHead(version, msgId, msgCode, optNum, buffer.getShort() & 0xFFFF, buffer.getShort() & 0xFFFF);
    }
}
