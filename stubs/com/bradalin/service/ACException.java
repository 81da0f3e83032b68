package com.bradalin.service;

/** Stand-in for the cloud SDK's error type: an error code with a message. */
public class ACException extends Exception {
    public static final int INTERNAL_ERROR = 1000;
    public static final int TIMEOUT = 1001;
    public static final int NO_LOGIN = 1002;
    public static final int MARSHAL_ERROR = 1003;
    public static final int INVALID_PARAMETERS = 1004;
    public static final int ABLELINK_ERROR1 = 1011;
    public static final int ABLELINK_ERROR2 = 1012;
    public static final int ABLELINK_ERROR3 = 1013;
    public static final int ABLELINK_ERROR4 = 1014;

    private final int errorCode;

    public ACException(int code, String msg) {
        super(msg);
        this.errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ACException{errorCode=" + errorCode + ", message=" + getMessage() + "}";
    }
}
