/*
 * Callback for an async call with no result: success, or an ACException.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

public abstract class VoidCallback {

    public abstract void success();

    public abstract void error(ACException e);
}
