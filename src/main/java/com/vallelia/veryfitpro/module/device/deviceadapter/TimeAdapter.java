/*
 * LanguageAdapter's single-choice check-mark list, reused as it is, with no behaviour added.
 */
package com.vallelia.veryfitpro.module.device.deviceadapter;

import android.content.Context;

import java.util.List;

public class TimeAdapter extends LanguageAdapter {

    public TimeAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
