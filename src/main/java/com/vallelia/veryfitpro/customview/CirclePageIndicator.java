/*
 * Listens to the ViewPager itself, records the selected page, redraws, and passes every callback
 * on to the one outside listener, if there is one. setViewPager must be called first: until then,
 * or while the pager has no adapter, nothing is drawn.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.veryfitpro.R;

/**
 * A dot per page of a ViewPager, the current one filled; page changes are passed on to the
 * listener set here.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int current;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Also reads the current item so the right dot is filled before any page change.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        current = viewPager.getCurrentItem();
        invalidate();
    }

    /**
     * Use this instead of adding a listener to the pager to get the same callbacks through the
     * indicator; a later call replaces the earlier listener.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 16 dp; width is whatever the parent gives.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                resolveSize((int) (16 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float r = 4 * getResources().getDisplayMetrics().density;
        // Dots have radius r = 4 dp with centres 3r apart, so the row spans (count - 1) * 3r and
        // starts half of that left of centre. With 3 pages, r = 8 px and width 200, the centres
        // are at 76, 100 and 124.
        float start = getWidth() / 2f - (count - 1) * 1.5f * r;
        for (int i = 0; i < count; i++) {
            paint.setColor(getResources().getColor(i == current ? R.color.theme_tittle_bg : R.color.toggle_off));
            canvas.drawCircle(start + i * 3 * r, getHeight() / 2f, r, paint);
        }
    }
}
