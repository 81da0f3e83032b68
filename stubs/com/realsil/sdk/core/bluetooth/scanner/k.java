// Stand-in for the firmware-update vendor's scan settings (outside code that can't be had).
package com.realsil.sdk.core.bluetooth.scanner;

public class k {
    public final int mode;
    public long timeout;

    public k(int mode) {
        this.mode = mode;
    }

    public void b(long timeout) {
        this.timeout = timeout;
    }
}
