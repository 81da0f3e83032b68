/*
 * Reports a sync's start, its progress value, and an end in success or failure.
 */
package com.vallelia.ble.business.sync;

public interface ISyncProgressListener {
    void onStart();

    void onProgress(int progress);

    void onSuccess();

    void onFailed();
}
