package com.vallelia.veryfitpro.customview.swipemenulistview;

import android.content.Context;

/**
 * One button of a row's swipe menu: background colour, text and width in pixels.
 */
public class SwipeMenuItem {

    Context context;
    int background;
    int text;
    int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(int colorRes) {
        background = colorRes;
    }

    public void setText(int textRes) {
        text = textRes;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
