/*
 * Draws a value and its unit as text in one of two fixed layouts, chosen by a boolean style
 * attribute. In one layout the value and unit sit side by side on one baseline, centered
 * vertically. In the other they are stacked, with the value above the unit. Text sizes, colors and
 * the initial strings come from styled attributes, and setText and setUnitText each swap one
 * string and redraw. onSizeChanged caches the size and the baseline heights that onDraw reads, so
 * the stacked layout needs it to have run before the first draw.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;

public class RunBottomView extends View {
    private Paint mPaint;
    private float dataTextSize;
    private float unitTextSize;
    private int dataColor;
    private int unitColor;
    private String data;
    private String unit;
    private boolean isCurrentLine;//是否是当前线
    private float[] yHeights;
    /**
     * Length of yHeights: one baseline for the value and one for the unit.
     */
    private int len = 2;
    private int w;
    private int h;

    public RunBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RunBottomView);
        dataTextSize = a.getDimension(1, 16f);
        unitTextSize = a.getDimension(6, 16f);
        dataColor = a.getColor(2, 0);
        unitColor = a.getColor(7, 0);
        data = a.getString(0);
        unit = a.getString(5);
        isCurrentLine = a.getBoolean(4, false);
        a.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        // Stacked-layout baselines: the value sits at two thirds of the height and the unit at the
        // bottom edge, which onDraw then raises by 10 px.
        yHeights = new float[len];
        yHeights[0] = h * 2 / 3f;
        yHeights[1] = h;

    }

    public void setText(String text) {
        this.data = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
          /*绘制数据*/
        if (isCurrentLine) {
            mPaint.setTextSize(dataTextSize);
            // The value is center-aligned, so this x is its center. With w = 200 and a combined
            // value-plus-unit width of 80, txtLeft = (200 - 40) / 2 = 80.
            float txtLeft = (w - ViewUtil.getTextRectWidth(mPaint, data + unit) / 2f) / 2f;
            mPaint.setColor(dataColor);
            mPaint.setTextAlign(Paint.Align.CENTER);
            float y = h / 2f + ViewUtil.getTextRectHeight(mPaint, data) / 2f;
            canvas.drawText(data, txtLeft, y, mPaint);

            // Moves from the value's center past its right half and then 16 px further, where the
            // unit starts left-aligned. The width is measured at the value's text size, before the
            // paint switches to the unit size.
            txtLeft = txtLeft + ViewUtil.getTextRectWidth(mPaint, data) / 2f + 16f;
            mPaint.setColor(unitColor);
            mPaint.setTextSize(unitTextSize);
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(unit, txtLeft, y, mPaint);
        } else {
            float txtLeft = w / 2f;
            float y = yHeights[0];
            mPaint.setColor(dataColor);
            mPaint.setTextSize(dataTextSize);
            canvas.drawText(data, txtLeft, y, mPaint);
            y = yHeights[1] - 10f;
            mPaint.setColor(unitColor);
            mPaint.setTextSize(unitTextSize);
            canvas.drawText(unit, txtLeft, y, mPaint);
        }

    }


    public void setUnitText(String unit) {
        this.unit = unit;
        invalidate();
    }
}
