/*
 * Holds a list of values and a selected index. onDraw scales each value against the largest to
 * place its point, x spreads the points evenly across the width, and touches pick the point whose
 * x lies closest to the finger. The listener is called only when the selection changes, so
 * dragging within one point's reach sends no repeat calls. setDatas replaces the list and the
 * selection without notifying the listener.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vallelia.veryfitpro.R;

import java.util.LinkedList;

/**
 * A line through one point per day; touching or dragging selects the nearest day and reports it.
 */
public class PointLineView extends View {

    public interface onDateScrolling {
        void onScrolling(int index);
    }

    private LinkedList<Integer> values = new LinkedList<Integer>();
    private int selected;
    private onDateScrolling listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointLineView(Context context) {
        this(context, null);
    }

    public PointLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setListener(onDateScrolling listener) {
        this.listener = listener;
    }

    public void setDatas(LinkedList<Integer> values, int selected) {
        // A null list becomes an empty one, so drawing shows nothing and touches are ignored.
        this.values = values == null ? new LinkedList<Integer>() : values;
        this.selected = selected;
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    private float x(int i) {
        int n = values.size();
        // With zero or one value the point is centred; otherwise n points run from paddingLeft +
        // 20 across width - 40. For example, width 440, no padding and 5 values give x = 20, 120,
        // 220, 320, 420.
        return n <= 1 ? getWidth() / 2f : getPaddingLeft() + 20 + (getWidth() - 40f) * i / (n - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // max starts at 1, so a list of zeros still divides by 1 rather than 0.
        int max = 1;
        for (Integer v : values) {
            max = Math.max(max, v);
        }
        float h = getHeight() - 40;
        float lastX = 0, lastY = 0;
        for (int i = 0; i < values.size(); i++) {
            // Subtracting 40 leaves a 20 px margin at top and bottom. For example, height 200, max
            // 50 and value 25 give h = 160 and cy = 20 + 160 - 80 = 100.
            float cx = x(i), cy = 20 + h - h * values.get(i) / max;
            paint.setColor(getResources().getColor(R.color.theme_tittle_bg));
            if (i > 0) {
                canvas.drawLine(lastX, lastY, cx, cy, paint);
            }
            paint.setColor(getResources().getColor(i == selected ? R.color.story_unread : R.color.theme_tittle_bg));
            canvas.drawCircle(cx, cy, i == selected ? 8 : 4, paint);
            lastX = cx;
            lastY = cy;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no points the view does not claim the gesture.
        if (values.isEmpty()) {
            return false;
        }
        int nearest = 0;
        for (int i = 1; i < values.size(); i++) {
            // The strict < keeps the lower index when two points are equally near.
            if (Math.abs(x(i) - event.getX()) < Math.abs(x(nearest) - event.getX())) {
                nearest = i;
            }
        }
        if (nearest != selected) {
            selected = nearest;
            invalidate();
            if (listener != null) {
                listener.onScrolling(selected);
            }
        }
        // Claiming the down event keeps the move events coming, so dragging updates the selection
        // point by point.
        return true;
    }
}
