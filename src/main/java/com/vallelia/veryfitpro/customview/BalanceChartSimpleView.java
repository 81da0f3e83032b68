/*
 * Draws each entry of yValue, divided by ten, as a label at the left edge. Labels are spaced
 * evenly from the bottom (first entry) to the top (last entry), one text height in from each edge.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.veryfitpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed y axis beside a scrolling BalanceChartView: its labels from bottom to top, set in
 * tenths like the chart's values.
 */
public class BalanceChartSimpleView extends View {

    private List<Integer> yValue = new ArrayList<Integer>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BalanceChartSimpleView(Context context) {
        this(context, null);
    }

    public BalanceChartSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(getResources().getColor(R.color.small_font_color));
    }

    /**
     * The list is kept by reference, so later changes to it appear on the next redraw.
     */
    public void setyValue(List<Integer> yValue) {
        this.yValue = yValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = yValue.size();
        float top = paint.getTextSize();
        float bottom = getHeight() - paint.getTextSize();
        for (int i = 0; i < n; i++) {
            // A single label sits at the bottom, which also avoids dividing by n - 1 = 0.
            float y = n == 1 ? bottom : bottom - (bottom - top) * i / (n - 1);
            // Integer division truncates, so 125 is shown as 12.
            canvas.drawText(String.valueOf(yValue.get(i) / 10), 4, y, paint);
        }
    }
}
