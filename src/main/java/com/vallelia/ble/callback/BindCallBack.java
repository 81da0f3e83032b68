/*
 * Reports a bind's outcome: success, failure with a BindFailedError reason, cancellation,
 * rejection, or a need for authorization.
 */
package com.vallelia.ble.callback;

public class BindCallBack {
    public interface ICallBack {
        void onSuccess();

        void onFailed(BindFailedError error);

        void onCancel();

        void onReject();

        void onNeedAuth();
    }

    public enum BindFailedError {
        TIMEOUT, DEVICE_REFUSED, DISCONNECTED
    }
}
