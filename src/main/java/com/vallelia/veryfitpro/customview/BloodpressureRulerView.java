/*
 * Fixes the ruler to 0–300 mmHg in steps of 1, with a labelled big tick every 10.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A blood pressure ruler in mmHg, 0 to 300.
 */
public class BloodpressureRulerView extends AbsRulerView {

    public BloodpressureRulerView(Context context) {
        this(context, null);
    }

    public BloodpressureRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRange("mmHg", "", 300, 0, 1, 10);
    }

    public void setData(int data) {
        setValue(data);
    }

    public int getCenterData() {
        // Rounds the ruler's float value to the nearest whole mmHg.
        return Math.round(value);
    }
}
