/*
 * Draws four bars rising from left to right and lights the first strength of them; a strength of 0
 * or less lights none, and 4 or more lights all.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.veryfitpro.R;

/**
 * GPS signal bars: as many of the four bars are lit as the signal strength.
 */
public class CustomGPSView extends View {

    private int strength;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomGPSView(Context context) {
        this(context, null);
    }

    public CustomGPSView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGPSSignalStrength(int strength) {
        this.strength = strength;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // 28 × 16 dp unless the parent sets the size.
        setMeasuredDimension(resolveSize((int) (28 * d), widthMeasureSpec), resolveSize((int) (16 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Seven equal columns: four bars with a gap column between each.
        float w = getWidth() / 7f;
        for (int i = 0; i < 4; i++) {
            paint.setColor(getResources().getColor(i < strength ? R.color.toggle_on : R.color.toggle_off));
            // Bar i covers the bottom i + 1 quarters of the height: bar 0 a quarter, bar 3 all of
            // it.
            float top = getHeight() * (3 - i) / 4f;
            canvas.drawRect(i * 2 * w, top, i * 2 * w + w, getHeight(), paint);
        }
    }
}
