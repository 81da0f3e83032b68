/*
 * The same single-choice check-mark list as LanguageAdapter, with no behaviour added.
 */
package com.vallelia.veryfitpro.module.device.deviceadapter;

import android.content.Context;

import java.util.List;

public class LevelAdapter extends LanguageAdapter {

    public LevelAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
