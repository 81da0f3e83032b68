// Stand-in for the firmware-update vendor's image reader (outside code that can't be had).
// An image (this stand-in's layout): a 12-byte header, [0..1] bin id, [2..3] image id, [4..7] version,
// [8..11] payload length, all little-endian, then the payload.
package com.realsil.sdk.dfu.b;

import java.io.IOException;
import java.io.InputStream;

public class a_2 extends InputStream {
    private final byte[] header;
    private final byte[] payload;
    private int pos;

    public a_2(byte[] header, byte[] payload) {
        this.header = header;
        this.payload = payload;
    }

    private int le(int offset, int bytes) {
        int value = 0;
        for (int n = bytes - 1; n >= 0; n--) {
            value = value << 8 | (header[offset + n] & 0xFF);
        }
        return value;
    }

    /** Bin id. */
    public int d() {
        return le(0, 2);
    }

    /** Image id. */
    public int i() {
        return le(2, 2);
    }

    /** Version. */
    public int k() {
        return le(4, 4);
    }

    /** Payload bytes not yet read. */
    public int o() {
        return payload.length - pos;
    }

    /** The 12-byte header. */
    public byte[] g() {
        return header;
    }

    /** Back to the first payload byte. */
    public void j() {
        pos = 0;
    }

    /** Reads up to length payload bytes into the start of buffer. */
    public int a(byte[] buffer, int length) throws IOException {
        return read(buffer, 0, length);
    }

    public int b(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read() {
        return pos < payload.length ? payload[pos++] & 0xFF : -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        int n = Math.min(length, payload.length - pos);
        if (n <= 0) {
            return -1;
        }
        System.arraycopy(payload, pos, buffer, offset, n);
        pos += n;
        return n;
    }

    @Override
    public long skip(long n) {
        int skipped = (int) Math.max(0, Math.min(n, payload.length - pos));
        pos += skipped;
        return skipped;
    }
}
