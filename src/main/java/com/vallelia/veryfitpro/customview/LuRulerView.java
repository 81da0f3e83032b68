/*
 * Maps the ruler base onto tenths: initData passes 0.1 as the step and bigStep as the steps per
 * labelled tick, ignoring smallCount, and getCenterData rounds the current value to one decimal.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A weight ruler in steps of 0.1.
 */
public class LuRulerView extends AbsRulerView {

    public LuRulerView(Context context) {
        this(context, null);
    }

    public LuRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(String unit, String desc, int max, int min, int bigStep, int smallCount) {
        setRange(unit, desc, max, min, 0.1f, bigStep);
    }

    public void setData(float data) {
        setValue(data);
    }

    public float getCenterData() {
        // Rounding removes float drift from stepping by 0.1. For example, a value of 65.26 gives
        // round(652.6) = 653, then 65.3.
        return Math.round(value * 10) / 10f;
    }
}
