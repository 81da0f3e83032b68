/*
 * Draws a full background ring, then an arc clockwise from twelve o'clock whose sweep is progress
 * as a share of maxValue.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.veryfitpro.R;

/**
 * A ring that fills with progress out of maxValue.
 */
public class CircleProgressBar extends View {

    private int maxValue = 100;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setMaxValue(int maxValue) {
        // Progress keeps its value; only the sweep changes.
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Square: as wide as it may be, but no higher than the space it is given. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED height, the width alone sets the side.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            side = Math.min(side, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = paint.getStrokeWidth();
        float d = Math.min(getWidth(), getHeight());
        // Inset by the stroke width so the stroke stays inside the square.
        oval.set(s, s, d - s, d - s);
        paint.setColor(getResources().getColor(R.color.small_font_bg));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.progress_color));
        // -90° is the top: progress 25 of 100 sweeps 90°, to three o'clock. A maxValue of 0 or
        // less draws no arc, which avoids dividing by zero.
        canvas.drawArc(oval, -90, maxValue > 0 ? 360f * progress / maxValue : 0, false, paint);
    }
}
