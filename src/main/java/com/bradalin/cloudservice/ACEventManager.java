/*
 * Logs each tracked event as one JSON line; a serialization failure is logged in its place, never
 * thrown.
 */
package com.bradalin.cloudservice;

import com.bradalin.utils.LogUtil;

import org.json.JSONException;

/** Records the SDK's analytics events to its log. */
public class ACEventManager {
    private static final String TAG = "ACEventManager";

    public void track(ACEvent event) {
        try {
            LogUtil.d(TAG, event.toJSON().toString());
        } catch (JSONException e) {
            LogUtil.d(TAG, e.toString());
        }
    }
}
