/*
 * Adapts DFU service callbacks to a DfuBaseConnection. State changes go to the connection itself,
 * while process, status and error events go to the connection's registered DfuCallback when one is
 * set. Service binding updates store or clear the connection's service handle and set its service
 * state.
 */
package com.realsil.sdk.dfu.utils;

import com.realsil.sdk.dfu.model.DfuErrorInfo;
import com.realsil.sdk.dfu.model.DfuResult;
import com.realsil.sdk.dfu.model.DfuStatus;

import sdk.support.core.util.log.Logger;

/**
 * Forwards events of the DFU service to the connection and its registered callback.
 */
public class DfuEventForwarder extends DfuServiceManager.Callback {
    public final DfuBaseConnection controller;

    public DfuEventForwarder(DfuBaseConnection controller) {
        this.controller = controller;
    }

    @Override
    public void onStateChanged(int state) {
        controller.handleDfuStateChanged(state);
    }

    @Override
    public void onProcessStateChanged(int state, DfuResult dfuResult) {
        super.onProcessStateChanged(state, dfuResult);
        // The callback field is read into a local once per event, so it cannot become null between
        // the check and the call. With no callback registered, the event is only logged.
        DfuBaseConnection.DfuCallback callback = controller.callback;
        if (callback != null) {
            callback.onProcessStateChanged(state, dfuResult);
        } else {
            Logger.debug("no callback registed");
        }
    }

    @Override
    public void onStatusChanged(DfuStatus dfuStatus, DfuResult dfuResult) {
        super.onStatusChanged(dfuStatus, dfuResult);

        DfuBaseConnection.DfuCallback callback = controller.callback;
        if (callback != null) {
            // Only the status is passed on; the DfuResult that arrives with it is not forwarded to
            // the callback.
            callback.onStatusChanged(dfuStatus);
        } else {
            Logger.debug("no callback registed");
        }
    }

    @Override
    public void onError(DfuErrorInfo dfuErrorInfo) {
        super.onError(dfuErrorInfo);

        DfuBaseConnection.DfuCallback callback = controller.callback;
        if (callback != null) {
            callback.onError(dfuErrorInfo);
        } else {
            Logger.debug("no callback registed");
        }
    }

    @Override
    public void onServiceConnectionStateChange(boolean isConnect, DfuServiceManager.ServiceHandle dfuService) {
        if (isConnect) {
            Logger.info("onServiceConnectionStateChange connected");
            // The handle is stored before the service state is set, and on disconnect it is
            // cleared before the state is reset to 0, so the handle is always updated ahead of the
            // state.
            controller.dfuService = dfuService;
            controller.setServiceState(2);
        } else {
            Logger.warn("onServiceConnectionStateChange disconnected");
            controller.dfuService = null;
            controller.setServiceState(0);
        }
    }
}
