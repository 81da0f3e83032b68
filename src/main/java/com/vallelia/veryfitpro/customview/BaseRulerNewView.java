package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The index ruler of the newer person info pages; the flags tell which weight unit it shows.
 */
public class BaseRulerNewView extends BaseRulerView {

    public boolean isWeightSt;
    public boolean isLb;

    public BaseRulerNewView(Context context) {
        super(context);
    }

    public BaseRulerNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
