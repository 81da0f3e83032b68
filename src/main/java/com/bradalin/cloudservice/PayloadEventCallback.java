/*
 * Wraps a PayloadCallback so that the event goes to AC.sEventManager.track before the wrapped
 * callback sees the outcome. onFinish is forwarded untouched and does not track anything.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

/** Tracks the event with the call's outcome, then hands the result on. */
public class PayloadEventCallback<T> extends PayloadCallback<T> {
    private final ACEvent event;
    private final PayloadCallback<T> callback;

    public PayloadEventCallback(ACEvent event, PayloadCallback<T> callback) {
        this.event = event;
        this.callback = callback;
    }

    @Override
    public void success(T result) {
        AC.sEventManager.track(event);
        callback.success(result);
    }

    @Override
    public void error(ACException e) {
        // Set before tracking, so the event passed to track carries the exception.
        event.error = e;
        AC.sEventManager.track(event);
        callback.error(e);
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }
}
