/*
 * Callback for an async call with a typed result: success or error, plus an onFinish hook that
 * does nothing by default.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

public abstract class PayloadCallback<T> {

    public abstract void success(T result);

    public abstract void error(ACException e);

    public void onFinish() {
    }
}
