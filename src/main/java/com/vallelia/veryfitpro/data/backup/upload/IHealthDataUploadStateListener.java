/*
 * Callbacks for an upload's progress and its outcome.
 */
package com.vallelia.veryfitpro.data.backup.upload;

public interface IHealthDataUploadStateListener {

    void onProgress(int progress);

    void onSuccess();

    void onFailed();
}
