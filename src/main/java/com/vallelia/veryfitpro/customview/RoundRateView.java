/*
 * Draws with one reused paint: first a stroked ring sized to the shorter side, then two text lines
 * in fill style. onDraw sums the list on every draw and gives each entry an arc in proportion to
 * its share, starting at the top and running clockwise. setList triggers a redraw, but the public
 * strings are drawn as they stand at the next redraw, so changing them alone does not refresh the
 * view.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.veryfitpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring split by the shares of the values (easy, max, mid, min) with a score in the middle.
 */
public class RoundRateView extends View {

    public String precentUnit = "";
    public String precentStr = "";
    private List<Integer> list = new ArrayList<Integer>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Colours go by list position and wrap after four, so a fifth entry reuses the first colour.
     */
    private static final int[] COLORS = {R.color.pressure_easy_color, R.color.pressure_max_color,
            R.color.pressure_mid_color, R.color.pressure_min_color};

    public RoundRateView(Context context) {
        this(context, null);
    }

    public RoundRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setList(List<Integer> list) {
        this.list = list;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 12 * getResources().getDisplayMetrics().density;
        float d = Math.min(getWidth(), getHeight());
        float left = (getWidth() - d) / 2;
        // The oval is inset by the stroke width on each side, centred horizontally and aligned to
        // the top. For example, width 300, height 200 and stroke 24 give d = 200, left = 50 and an
        // oval of (74, 24, 226, 176).
        oval.set(left + stroke, stroke, left + d - stroke, d - stroke);
        int total = 0;
        for (Integer v : list) {
            total += v;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        float start = -90;
        // An empty or all-zero list draws one full grey ring, and the total > 0 test skips the
        // loop below.
        if (total == 0) {
            paint.setColor(getResources().getColor(R.color.small_font_bg));
            canvas.drawArc(oval, 0, 360, false, paint);
        }
        for (int i = 0; i < list.size() && total > 0; i++) {
            // For the list 1, 1, 2 the total is 4, so the sweeps are 90, 90 and 180 degrees,
            // starting at -90, which is twelve o'clock.
            float sweep = 360f * list.get(i) / total;
            paint.setColor(getResources().getColor(COLORS[i % COLORS.length]));
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.text_color));
        // The score's baseline is at half the ring's size; the unit line sits 1.3 text heights
        // below it.
        canvas.drawText(precentStr, getWidth() / 2f, d / 2, paint);
        canvas.drawText(precentUnit, getWidth() / 2f, d / 2 + paint.getTextSize() * 1.3f, paint);
    }
}
