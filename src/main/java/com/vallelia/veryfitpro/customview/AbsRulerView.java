/*
 * Draws a value readout above a row of ticks and turns horizontal drags into whole steps of the
 * value. Subclasses call setRange, from their constructor or a setup method, to fix unit, limits
 * and step, and then read value. setValue clamps every change into [min, max], redraws and calls
 * the onValueChanged hook. Subclasses can override valueText and text to change the readout and
 * the big-tick labels, and onDraw uses both.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vallelia.veryfitpro.R;

/**
 * A horizontal ruler between min and max; dragging moves the value under the centre line by step.
 */
abstract class AbsRulerView extends View {

    protected float min;
    protected float max = 100;
    protected float step = 1;
    protected float value;
    protected int bigStep = 10;
    protected String unit = "";
    protected String desc = "";
    /** The caption drawn before the value, from the layout. */
    protected String label;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float dragged;
    /**
     * Pixels between neighbouring ticks, 10 dp; dragging by one tick's width moves the value by
     * one step.
     */
    private final float tickSpace;

    AbsRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickSpace = 10 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
            label = a.getString(R.styleable.RulerView_text);
            a.recycle();
        }
    }

    /**
     * The argument order is max before min. Applying the current value again clamps it into the
     * new range and fires onValueChanged.
     */
    protected void setRange(String unit, String desc, float max, float min, float step, int bigStep) {
        this.unit = unit == null ? "" : unit;
        this.desc = desc == null ? "" : desc;
        this.max = max;
        this.min = min;
        this.step = step;
        this.bigStep = bigStep;
        setValue(value);
    }

    protected void setValue(float v) {
        // With min 0 and max 300, 350 becomes 300 and -5 becomes 0.
        value = Math.max(min, Math.min(max, v));
        invalidate();
        onValueChanged();
    }

    protected void onValueChanged() {
    }

    protected String valueText() {
        return text(value);
    }

    /** A value as a tick's label; where desc names a unit of 60 of unit (hours of minutes), in both. */
    protected String text(float v) {
        int m = Math.round(v);
        if (desc.length() > 0) {
            // The rounded value splits into whole 60s and a remainder: 90 with desc "h" and unit
            // "min" gives "1 h 30 min", and 120 gives "2 h" because a zero remainder is left out.
            return m / 60 + " " + desc + (m % 60 > 0 ? " " + m % 60 + " " + unit : "");
        }
        // A fractional step shows one decimal, such as 3.5; otherwise the rounded integer is
        // shown.
        return step < 1 ? String.format("%.1f", v) : String.valueOf(m);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to six text heights when the parent leaves it open.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (paint.getTextSize() * 6), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float h = getHeight();
        paint.setColor(getResources().getColor(R.color.text_color));
        // With desc set, the readout is text(value) alone, which already names its units;
        // otherwise it is valueText() followed by unit.
        canvas.drawText((label != null ? label + "  " : "") + (desc.length() > 0 ? text(value) : valueText() + " " + unit), cx, paint.getTextSize() * 1.5f, paint);
        paint.setColor(getResources().getColor(R.color.small_font_color));
        // Tick slots needed to reach past either edge from the centre.
        int half = (int) (cx / tickSpace) + 1;
        // The ticks stand on the values min + k * step, the value under the centre line among them.
        float base = min + Math.round((value - min) / step) * step;
        for (int i = -half; i <= half; i++) {
            float v = base + i * step;
            // Only ticks within half a step of the range are drawn.
            if (v < min - step / 2 || v > max + step / 2) {
                continue;
            }
            // Offset from the centre in ticks, times tickSpace: with min 0, step 0.5 and value
            // 3.3, base is 3.5 and sits 0.4 ticks right of centre.
            float x = cx + (v - value) / step * tickSpace;
            long units = Math.round(v / step);
            // Big ticks fall on multiples of bigStep steps counted from zero, not from min: with
            // step 1 and bigStep 10 they are at 0, 10 and 20. A bigStep of 0 or less gives none.
            boolean big = bigStep > 0 && units % bigStep == 0;
            canvas.drawLine(x, h, x, h - (big ? h / 3 : h / 6), paint);
            if (big) {
                canvas.drawText(text(v), x, h - h / 3 - 4, paint);
            }
        }
        paint.setColor(getResources().getColor(R.color.theme_tittle_bg));
        // Centre marker, from half height down to the bottom.
        canvas.drawRect(cx - 2, h / 2, cx + 2, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragged = 0;
                // Keeps a scrolling parent from taking over the gesture once the drag starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the value.
                dragged += lastX - event.getX();
                lastX = event.getX();
                // Only whole ticks are applied and the rest carries over: with tickSpace 30 px, a
                // 75 px drag moves 2 steps and keeps 15 px. The int cast truncates toward zero, so
                // both directions behave the same.
                int ticks = (int) (dragged / tickSpace);
                if (ticks != 0) {
                    dragged -= ticks * tickSpace;
                    setValue(value + ticks * step);
                }
                return true;
            default:
                return true;
        }
    }
}
