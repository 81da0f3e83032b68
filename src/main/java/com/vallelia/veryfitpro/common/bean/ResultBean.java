package com.vallelia.veryfitpro.common.bean;

/**
 * Generic result holder with code, resultCode, message and a typed data payload.
 */
public class ResultBean<T> {
    public int code;
    public int resultCode;
    public String message;
    public T data;
}
