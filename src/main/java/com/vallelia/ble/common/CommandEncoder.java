package com.vallelia.ble.common;

import java.nio.charset.Charset;

/**
 * Converts command and event payloads between JSON text and bytes (UTF-8).
 */
public class CommandEncoder {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static byte[] toBytes(String json) {
        return json == null ? new byte[0] : json.getBytes(UTF_8);
    }

    public static String bytesToString(byte[] data) {
        return data == null ? null : new String(data, UTF_8);
    }
}
