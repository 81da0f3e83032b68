/*
 * Exception for failed HTTP calls. errorCode is a public field that none of the constructors set.
 */
package com.id.app.comm.lib.http;

public class HttpException extends Exception {

    public int errorCode;

    public HttpException() {
    }

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
