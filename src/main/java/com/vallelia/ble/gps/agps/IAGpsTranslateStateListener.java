/*
 * Four callbacks that report a start, a progress value, success, or failure with a message.
 */
package com.vallelia.ble.gps.agps;

public interface IAGpsTranslateStateListener {
    void onStart();

    void onProgress(int progress);

    void onSuccess();

    void onFailed(String msg);
}
