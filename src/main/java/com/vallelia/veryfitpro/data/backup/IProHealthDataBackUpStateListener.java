/*
 * Callbacks through which the backup flow reports its start, its progress and how it ends.
 */
package com.vallelia.veryfitpro.data.backup;

public interface IProHealthDataBackUpStateListener {

    void onStart();

    void onProgress(int progress);

    void onSuccess();

    void onFailed();
}
