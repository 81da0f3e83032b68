/*
 * Draws a horizontal progress bar. A full-size rectangle is painted in the background color, then
 * a rectangle from the left edge is painted in the value color. Its width is the given fraction of
 * the view width, capped at the full width.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.veryfitpro.R;

/*运动 目标进度 显示view*/
public class RunTargetView extends View {
    private Paint mPaint;
    private float percent;
    private int bgColor;
    private int valueColor;
    private int h;
    private int w;

    public RunTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RunTargetView);
        bgColor = a.getColor(0, 0);
        valueColor = a.getColor(1, 0);
        a.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /*绘制背景*/
        mPaint.setColor(bgColor);
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawRect(0, 0, w, h, mPaint);
        /*绘制进度value*/
        mPaint.setColor(valueColor);
        // Fractions above 1 are clamped. With w = 200, percent 0.4 fills 80 px and 1.5 fills all
        // 200.
        canvas.drawRect(0, 0, w * (percent > 1.0f ? 1.0f : percent), h, mPaint);
    }

    /**
     * Expects a fraction, not a percentage. postInvalidate lets this be called from a thread other
     * than the UI thread.
     */
    public void setData(float currentValue) {
        this.percent = currentValue;
        postInvalidate();
    }
}
