/*
 * Declares the callbacks an update job reports through, from prepare and progress to success,
 * failure, cancel and retry. It also declares the four failure reasons.
 */
package com.vallelia.ble.dfu;

public class BleDFUState {
    public interface IListener {
        void onPrepare();

        void onDeviceInDFUMode();

        void onProgress(int progress);

        void onSuccess();

        void onSuccessAndNeedToPromptUser();

        void onFailed(FailReason failReason);

        void onCanceled();

        void onRetry(int retryCount);
    }

    public enum FailReason {
        NOT_CONNECTED, ENTER_DFU_FAILED, FILE_NOT_FOUND, TRANSFER_FAILED
    }
}
