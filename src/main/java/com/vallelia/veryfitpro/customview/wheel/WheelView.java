/*
 * Draws visibleItems rows of text centred on currentItem and turns vertical drags into whole-item
 * steps through setCurrentItem, which checks or wraps the index and notifies listeners. Text comes
 * from getItemText, which subclasses override; row height and measured size both follow from the
 * paint's text size.
 */
package com.vallelia.veryfitpro.customview.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vallelia.veryfitpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: shows the items around the current one; dragging moves the current item.
 */
public class WheelView extends View {

    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    /**
     * With an even value onDraw draws one row more than the measured height holds: 4 draws offsets
     * -2 to 2.
     */
    protected int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    /**
     * Drag distance not yet turned into whole steps; positive means the finger moved up.
     */
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Keeps the index valid when the new adapter is shorter; an empty one resets it to 0.
        // Listeners are not told.
        if (currentItem >= getCount()) {
            currentItem = Math.max(0, getCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Also wraps negatives: with 10 items, -1 becomes 9 and 12 becomes 2.
            index = ((index % count) + count) % count;
        }
        // Setting the same index again neither notifies nor redraws.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            if (listener != null) {
                listener.onChanged(this, oldValue, newValue);
            }
        }
    }

    protected String getItemText(int index) {
        int count = getCount();
        if (cyclic && count > 0) {
            // Same wrap as setCurrentItem, so in cyclic mode the slots above item 0 show the last
            // items; otherwise out-of-range indexes reach the adapter, and both adapters here
            // return null for them.
            index = ((index % count) + count) % count;
        }
        return adapter == null ? null : adapter.getItem(index);
    }

    private int itemHeight() {
        // Twice the text size, e.g. 18sp at scaledDensity 3 is 54 pixels, giving 108-pixel rows.
        return (int) (paint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (paint.getTextSize() * 4), widthMeasureSpec),
                resolveSize(itemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
            String text = getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            paint.setColor(getResources().getColor(i == 0 ? R.color.text_color : R.color.small_font_color));
            // A third of the text size added to the row's middle puts the baseline so the glyphs
            // sit roughly centred.
            canvas.drawText(text, getWidth() / 2f, centerY + i * h + paint.getTextSize() / 3, paint);
        }
        paint.setColor(getResources().getColor(R.color.theme_tittle_bg));
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += lastY - event.getY();
                lastY = event.getY();
                // The cast truncates toward zero, so only full rows count: 250 pixels with
                // 108-pixel rows is 2 steps, and 34 pixels carry over to the next move.
                int steps = (int) (dragged / itemHeight());
                if (steps != 0) {
                    dragged -= steps * itemHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
            default:
                return true;
        }
    }
}
