package com.bradalin.service;

/** Stand-in for the cloud SDK's device message: a command code and its content. */
public class ACDeviceMsg {
    private final int code;
    private final byte[] content;

    public ACDeviceMsg(int code, byte[] content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public byte[] getContent() {
        return content;
    }
}
