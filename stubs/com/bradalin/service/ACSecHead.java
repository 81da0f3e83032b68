package com.bradalin.service;

import java.nio.ByteBuffer;

/** Stand-in for the cloud SDK's 4-byte outer frame head: length of what follows, security type, reserved. */
public class ACSecHead {
    public static final int LENGTH = 4;
    private int totalMsg;
    private byte secType;
    private byte resver;

    public void setTotalMsg(int totalMsg) {
        this.totalMsg = totalMsg;
    }

    public int getTotalMsg() {
        return totalMsg;
    }

    public void setSecType(byte secType) {
        this.secType = secType;
    }

    public byte getSecType() {
        return secType;
    }

    public void setResver(byte resver) {
        this.resver = resver;
    }

    public byte[] getBytes() {
        return ByteBuffer.allocate(LENGTH).putShort((short) totalMsg).put(secType).put(resver).array();
    }

    public static ACSecHead parse(byte[] bytes, int offset) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes, offset, LENGTH);
        ACSecHead head = new ACSecHead();
        head.totalMsg = buffer.getShort() & 0xFFFF;
        head.secType = buffer.get();
        head.resver = buffer.get();
        return head;
    }
}
