/*
 * Wraps device messages for local transport: a LocalMessage frame, AES-encrypted when a key was
 * given, preceded by a 4-byte header of body length, security type and a zero reserved byte.
 * encrypt builds that frame, and the two decrypt methods read it from an array or a stream and
 * parse the body back into an ACDeviceMsg. The key is fixed at construction and decides both the
 * type byte sent and whether received bodies are decrypted.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACException;
import com.bradalin.utils.AesUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

class SecuritySession {

    public static final byte SECURITY_TYPE_NONE = 0;
    public static final byte SECURITY_TYPE_RSA = 1;
    public static final byte SECURITY_TYPE_AES = 2;

    private final byte resver = 0;
    private final byte secType;
    private String aesKey;

    public SecuritySession(String aesKey){
        // Only NONE or AES is ever chosen here; with a null key, frames are written and read
        // without encryption.
        this.secType = (aesKey != null ? SECURITY_TYPE_AES : SECURITY_TYPE_NONE);
        this.aesKey = aesKey;
    }

    public byte[] encrypt(ACDeviceMsg msg) throws GeneralSecurityException{
        byte[] bytes = new LocalMessage((byte) msg.getCode(), msg.getContent()).toBytes();
        if(aesKey != null) bytes = AesUtil.encrypt(bytes, aesKey.getBytes());
        // The length field counts only the possibly encrypted body, not the 4 header bytes; a
        // 13-byte frame sent without a key gives a 17-byte result whose first two bytes are
        // 0x000D.
        return ByteBuffer.allocate(bytes.length + 4).putShort((short)bytes.length).put(secType).put(resver).put(bytes).array();
    }

    public ACDeviceMsg decrypt(byte[] bytes) throws GeneralSecurityException, ACException{
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        int length = buffer.getShort() & 0xFFFF;
        // The received type byte is never read: the body after the 4-byte header is decrypted only
        // when this session has a key.
        byte[] msgBytes = ByteBuffer.allocate(length).put(bytes, 4, length).array();
        LocalMessage localMessage = LocalMessage.fromBytes(aesKey != null ? AesUtil.decrypt(msgBytes, aesKey.getBytes()) : msgBytes);
        return new ACDeviceMsg(localMessage.msgCode, localMessage.payload);
    }

    public ACDeviceMsg decrypt(InputStream inputStream) throws ACException, GeneralSecurityException, IOException{
        ByteBuffer securityBuffer = ByteBuffer.allocate(4);
        // readFully blocks until the whole 4-byte header and then the whole body have arrived,
        // throwing EOFException if the stream ends first; only the length from the header is used.
        new DataInputStream(inputStream).readFully(securityBuffer.array());
        int msgLength = securityBuffer.getShort() & 0xFFFF;
        byte[] bytes = new byte[msgLength];
        new DataInputStream(inputStream).readFully(bytes);
        LocalMessage localMessage = LocalMessage.fromBytes(aesKey != null ? AesUtil.decrypt(bytes, aesKey.getBytes()) : bytes);
        return new ACDeviceMsg(localMessage.msgCode, localMessage.payload);
    }

}
