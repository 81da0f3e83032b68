package com.veryfit.multi.nativeprotocol;

/**
 * Stand-in for the native protocol library's result codes: 0 is success, every other code a failure.
 */
public enum ErrorCode {
    SUCCESS,
    FAILED;

    public static ErrorCode fromCode(int code) {
        return code == 0 ? SUCCESS : FAILED;
    }
}
