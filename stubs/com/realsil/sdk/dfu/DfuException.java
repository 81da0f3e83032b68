// Stand-in for the firmware-update vendor's connection error (outside code that can't be had).
package com.realsil.sdk.dfu;

public class DfuException extends Exception {
    private final int errCode;

    public DfuException(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }

    public static DfuException create(int errCode) {
        return new DfuException("dfu error " + errCode, errCode);
    }

    public int getErrCode() {
        return errCode;
    }
}
