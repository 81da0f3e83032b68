package com.bradalin.service;

/** Stand-in for the cloud SDK's service message: a named ACObject with an optional raw payload. */
public class ACMsg extends ACObject {
    private String name;
    private byte[] payload;
    private String payloadFormat;

    public static ACMsg getACMsg(String name) {
        ACMsg msg = new ACMsg();
        msg.setName(name);
        return msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayload(byte[] payload, String format) {
        this.payload = payload;
        this.payloadFormat = format;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getPayloadFormat() {
        return payloadFormat;
    }
}
