/*
 * Computes SHA-1 of text encoded as UTF-8 and renders digests as lower-case hex; hex is also used
 * by MD5Util.
 */
package com.id.app.comm.lib.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {

    /** Lower-case hex SHA-1 of the text (UTF-8); "" for null. */
    public static String stringToSHA(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            return hex(digest.digest(text.getBytes(Charset.forName("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            // Unchecked because every Java platform must provide SHA-1.
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte becomes two hex digits; the & 0xF undoes sign extension, so byte -1 gives
            // 15 twice, "ff".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
