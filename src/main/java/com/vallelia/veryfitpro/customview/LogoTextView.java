/*
 * Custom view that reads a string, size and colour from XML attributes and draws the string one
 * character at a time, centred horizontally with a fixed gap between characters. The constructor
 * sets up the Paint once, onSizeChanged records the view bounds, and onDraw uses both through
 * drawText.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;

public class LogoTextView extends View {
    private String text;
    private float textSize;
    private int textColor;
    private Paint mPaint;
    private int width;
    private int height;



    public LogoTextView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LogoTextView);

        text = ta.getString(R.styleable.LogoTextView_text);
        // With no textSize attribute the size falls back to 16 raw pixels rather than scaled sp,
        // and a missing textColor gives 0, which is fully transparent.
        textSize = ta.getDimension(R.styleable.LogoTextView_textSize,16);
        textColor = ta.getColor(R.styleable.LogoTextView_textColor,0);
        ta.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        mPaint.setColor(textColor);
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // drawText centres against this cached size; until the first size change both values are
        // 0.
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(text,mPaint,canvas);
    }

    // 逐个字符居中绘制，字符之间留 space 间距
    private void drawText(String text, Paint mPaint, Canvas canvas) {
        if(!TextUtils.isEmpty(text)){
            char[] chars = text.toCharArray();
            float space = 2;
            float textW = 0;
            for(int i =0; i < chars.length; i++){
                float w = ViewUtil.getTextRectWidth(mPaint,""+chars[i]);
                textW = textW + w;
            }
            // The total is the sum of the character widths plus one gap between each pair: three
            // 10px characters give 30 + 2·2 = 34, so on a 100px-wide view textX = 33 and the
            // characters start at 33, 45 and 57.
            float textTotalW = textW + space * (chars.length - 1);
            float textX = (width - textTotalW) / 2;
            float x = textX;
            // The baseline starts at mid-height, moves down by half the whole string's measured
            // height, then shifts by a quarter of ascent plus descent; ascent is negative.
            float y = height / 2F + ViewUtil.getTextRectHeight(mPaint,text) / 2F + (mPaint.ascent() + mPaint.descent()) / 4F;
            for(int i =0; i < chars.length; i++){
                if(i > 0){
                    // Each pen position advances by the previous character's width plus the gap,
                    // the same widths that were summed above, so the run stays centred.
                    float w = ViewUtil.getTextRectWidth(mPaint,""+chars[i - 1]);
                    x = x + w + space;
                }
                canvas.drawText(""+chars[i],x,y,mPaint);
            }
        }
    }
}
