/*
 * Callbacks through which a data migration reports its progress and final outcome.
 */
package com.vallelia.veryfitpro.data.migration;

public interface IMigrateStateListener {

    void onProgress(int progress);
    void onSuccess();
    void onFailed();

}
