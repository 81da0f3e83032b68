// Plain stand-in for the QN body-fat scale SDK (a device's SDK that can't be had): a call's result code and message.
package com.yolanda.health.qnblesdk.listener;

public interface QNResultCallback {
    void onResult(int code, String msg);
}
