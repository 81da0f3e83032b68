/*
 * Draws a horizontal bar whose length ViewUtil derives from value, the maximum, the view width and
 * rectProportion, with a label, the value and its unit to the right of the bar's end. Colours,
 * text sizes, padding and the two strings come from layout attributes in the constructor. setData
 * supplies value and maximum and schedules a redraw, and onSizeChanged keeps the size that onDraw
 * measures against.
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

public class BurningRectView extends View {
    /**
     * Stays 0 until setData is called.
     */
    private int MAX_VALUE;

    private int normalColor;
    private int valueColor;
    private int unitColor;

    private float textLeftPadding;
    private float rectProportion;
    private float normalSize;
    private float valueSize;
    private float unitSize;
    private Paint mPaint;
    private int value;
    private int w;
    private int h;
    private String text;
    private String unit;
    private int rectColor;

    public BurningRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BurningRectView);

        // Colours default to 0, fully transparent, when the attribute is missing.
        rectColor = typedArray.getColor(R.styleable.BurningRectView_rectColor, 0);
        normalColor = typedArray.getColor(R.styleable.BurningRectView_normalColor, 0);
        valueColor = typedArray.getColor(R.styleable.BurningRectView_valueColor, 0);
        unitColor = typedArray.getColor(R.styleable.BurningRectView_unitColor, 0);

        textLeftPadding = typedArray.getDimension(R.styleable.BurningRectView_textLeftPadding, 20f);
        // Read with getDimension, so a value set in layout goes through dimension conversion; 0.7
        // is used as-is when absent.
        rectProportion = typedArray.getDimension(R.styleable.BurningRectView_rectPro, 0.7f);
        normalSize = typedArray.getDimension(R.styleable.BurningRectView_normalSize, 16f);

        valueSize = typedArray.getDimension(R.styleable.BurningRectView_valueSize, 16f);
        unitSize = typedArray.getDimension(R.styleable.BurningRectView_unitSize, 16f);

        // text and unit are set only here, with no setter, and are drawn unchanged in onDraw.
        text = typedArray.getString(R.styleable.BurningRectView_text);
        unit = typedArray.getString(R.styleable.BurningRectView_unit);
        typedArray.recycle();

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
        //矩形
        mPaint.setColor(rectColor);
        ViewUtil.drawRect(canvas, 0, 0, h, value, MAX_VALUE, w, rectProportion, 0f, mPaint);

        // The text column starts textLeftPadding past the bar's right end, using the same inputs
        // as the bar.
        float startx = textLeftPadding + ViewUtil.calculateRectW(value, MAX_VALUE, w, rectProportion);
        //文字
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(normalColor);
        mPaint.setTextSize(normalSize);
        // The label baseline goes one text height below the vertical middle, while value and unit
        // share a baseline one value-text height from the top, so value sits above the label.
        float textY = h / 2 + ViewUtil.getTextRectHeight(mPaint, text);
        canvas.drawText(text, startx, textY, mPaint);

        //数值
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(valueColor);
        mPaint.setTextSize(valueSize);

        float valueY = ViewUtil.getTextRectHeight(mPaint, String.valueOf(value));
        float valueX = ViewUtil.getTextRectWidth(mPaint, String.valueOf(value));
        canvas.drawText(String.valueOf(value), startx, valueY, mPaint);

        //单位
        mPaint.setColor(unitColor);
        mPaint.setTextSize(unitSize);
        // The unit starts right where the measured value text ends.
        startx += valueX;
        canvas.drawText(unit, startx, valueY, mPaint);
    }

    public void setData(int value, int maxVlue) {
        this.value = value;
        this.MAX_VALUE = maxVlue;
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }
}
