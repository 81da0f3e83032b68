/*
 * Shared static counter that turns processed record counts into a 0–100 percentage for the current
 * recovery listener. init resets it, getTotalSize loads the denominator from table_info.json, and
 * oneChanged reports only when the integer percent changes.
 */
package com.vallelia.veryfitpro.data.backup.recover;

import android.text.TextUtils;

import com.id.app.comm.lib.utils.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

class HealthDataRecoverProgressManager {

    private static long totalSize, currentSize;
    private static int lastProgress;
    private static IHealthDataRecoverStateListener progressListener;

    public static void init(IHealthDataRecoverStateListener listener) {
        progressListener = listener;
        totalSize = 0;
        currentSize = 0;
        lastProgress = 0;
    }

    static void oneChanged(long add) {
        currentSize += add;
        // E.g. a total of 400 and a count of 6 give 600/400 = 1; a tick to 7 still gives 1 and is
        // not reported. produce stops when the total is 0 or less, so this division is reached
        // only with a positive total.
        int progress = (int) (currentSize * 100 / totalSize);
        if (lastProgress != progress) {
            progressListener.onProgress(progress);
            lastProgress = progress;
        }
    }

    static void oneChanged() {
        oneChanged(1);
    }

    public static void finished() {
        progressListener = null;
    }

    static long getTotalSize() {
        String json = FileUtil.readStringFromFile(HealthDataRecoverConstants.HEALTH_DATA_INFO_FILE_PATH);
        HealthDataRecoverUtils.logP("[getTotalSize]" + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Only a parsable data_count replaces totalSize. Otherwise the current value is
                // returned, which init sets to 0.
                totalSize = jsonObject.getLong("data_count");
            } catch (JSONException e) {
                HealthDataRecoverUtils.logE(e.getMessage());
            }
        }
        return totalSize;
    }
}
