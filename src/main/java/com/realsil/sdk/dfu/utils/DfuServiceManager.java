package com.realsil.sdk.dfu.utils;

import com.realsil.sdk.dfu.model.DfuErrorInfo;
import com.realsil.sdk.dfu.model.DfuResult;
import com.realsil.sdk.dfu.model.DfuStatus;

/**
 * Types of the DFU service: the callback its events go to and the handle of a bound service.
 */
public class DfuServiceManager {

    /**
     * Events of the DFU service; each is optional.
     */
    public static class Callback {
        public void onServiceConnectionStateChange(boolean isConnect, ServiceHandle dfuService) {
        }

        public void onStateChanged(int state) {
        }

        public void onProcessStateChanged(int state, DfuResult dfuResult) {
        }

        public void onStatusChanged(DfuStatus dfuStatus, DfuResult dfuResult) {
        }

        public void onError(DfuErrorInfo dfuErrorInfo) {
        }
    }

    /**
     * A bound DFU service.
     */
    public static class ServiceHandle {
    }
}
