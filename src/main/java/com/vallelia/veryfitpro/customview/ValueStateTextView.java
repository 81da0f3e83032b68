/*
 * Keeps an on/off flag and sets the background and text colours from it on every change. The
 * constructor applies the off colours, so colours set in XML are replaced.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * A TextView with an on/off state, shown by its colours.
 */
public class ValueStateTextView extends TextView {

    private boolean open;

    public ValueStateTextView(Context context) {
        this(context, null);
    }

    public ValueStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpen(false);
    }

    public void setOpen(boolean open) {
        this.open = open;
        setBackgroundColor(getResources().getColor(open ? R.color.theme_tittle_bg : R.color.small_font_bg));
        setTextColor(getResources().getColor(open ? R.color.white : R.color.text_color));
    }

    public boolean isOpen() {
        return open;
    }
}
