// Stand-in for the firmware-update vendor's transfer error (outside code that can't be had): a message and an error code.
package com.realsil.sdk.dfu;

public class b_2 extends Exception {
    private final int code;

    public b_2(String message, int code) {
        super(message);
        this.code = code;
    }

    public int c() {
        return code;
    }

    @Override
    public String toString() {
        return String.format("%s (0x%04X)", getMessage(), code);
    }
}
