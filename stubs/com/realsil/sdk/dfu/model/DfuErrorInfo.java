// Stand-in for the firmware-update vendor's error report (outside code that can't be had).
package com.realsil.sdk.dfu.model;

public class DfuErrorInfo {
    public final int code;

    public DfuErrorInfo(int code) {
        this.code = code;
    }
}
