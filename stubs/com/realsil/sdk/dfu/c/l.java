// Stand-in for the firmware-update vendor's work-mode info (outside code that can't be had).
package com.realsil.sdk.dfu.c;

public class l {
    public final int workModes;

    public l(int workModes) {
        this.workModes = workModes;
    }
}
