package com.vallelia.veryfitpro.data.migration.handler;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.data.migration.old.utils.SPOldUtils;

import java.util.Map;

/**
 * Copies the old app's general preferences into the app's SPUtils store, key by key.
 */
class OldSPutilsCoverHandler {

    static void handlerSPUtilData() {
        for (Map.Entry<String, ?> entry : SPOldUtils.getSharedPreferences().getAll().entrySet()) {
            SPUtils.put(entry.getKey(), entry.getValue());
        }
    }
}
