/*
 * Does the same wrapping as PayloadEventCallback for calls without a result: the event goes to
 * AC.sEventManager.track before the wrapped VoidCallback runs.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

/** Tracks the event with the call's outcome, then hands the result on. */
public class VoidEventCallback extends VoidCallback {
    private final ACEvent event;
    private final VoidCallback callback;

    public VoidEventCallback(ACEvent event, VoidCallback callback) {
        this.event = event;
        this.callback = callback;
    }

    @Override
    public void success() {
        AC.sEventManager.track(event);
        callback.success();
    }

    @Override
    public void error(ACException e) {
        // Stored before track, so the tracked event carries the exception.
        event.error = e;
        AC.sEventManager.track(event);
        callback.error(e);
    }
}
