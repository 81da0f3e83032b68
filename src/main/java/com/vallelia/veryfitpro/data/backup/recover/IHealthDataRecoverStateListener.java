/*
 * Callbacks for a recovery run; onNoDataNeedRecover, onSuccess and onFailed each end it.
 */
package com.vallelia.veryfitpro.data.backup.recover;

public interface IHealthDataRecoverStateListener {

    void onNoDataNeedRecover();

    void onProgress(int progress);

    void onSuccess();

    void onFailed();
}
