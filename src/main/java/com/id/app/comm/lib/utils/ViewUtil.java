/*
 * Static helpers for custom chart views: text measuring, dashed lines, value-scaled rounded bars,
 * an hours-and-minutes label drawn from mixed text sizes, the summed height of a list's rows, and
 * an endless spin for an image. No method keeps state between calls; each works only on the Paint,
 * Canvas or view it is given.
 */
package com.id.app.comm.lib.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Text measuring and small drawing helpers for the chart views.
 */
public class ViewUtil {

    /**
     * Null is measured as the empty string, so the width is 0 rather than an exception.
     */
    public static float getTextRectWidth(Paint paint, String text) {
        return paint.measureText(text == null ? "" : text);
    }

    /**
     * This is the ink height of the glyphs actually in the text, so "ace" measures lower than
     * "Ag"; use getTextHeight for a line height that does not depend on the text.
     */
    public static float getTextRectHeight(Paint paint, String text) {
        Rect rect = new Rect();
        String s = text == null ? "" : text;
        paint.getTextBounds(s, 0, s.length(), rect);
        return rect.height();
    }

    /**
     * Ascent is negative in Android font metrics, so the subtraction adds both halves: ascent -20
     * and descent 5 give 25, whatever text is later drawn.
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** Dashed horizontal line at y from x to endX, dash long dashes with gaps of the same length. */
    public static void drawLine(Canvas canvas, float x, float y, float dash, float endX, Paint paint) {
        // A dash of zero or less would never advance the loop below, so it draws one solid line
        // instead.
        if (dash <= 0) {
            canvas.drawLine(x, y, endX, y, paint);
            return;
        }
        // Each step covers one dash plus one equal gap, and the last dash is cut at endX: x 0,
        // endX 25, dash 10 draws 0-10 and 20-25.
        for (float start = x; start < endX; start += dash * 2) {
            canvas.drawLine(start, y, Math.min(start + dash, endX), y, paint);
        }
    }

    /** Bar of height h at (left, top), as wide as value's share of max in w * proportion. */
    public static void drawRect(Canvas canvas, int left, int top, int h, int value, int max, int w,
                                float proportion, float radius, Paint paint) {
        RectF rect = new RectF(left, top, left + calculateRectW(value, max, w, proportion), top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    /**
     * Values above max are clamped so a bar never passes w * proportion, and max of zero or less
     * returns 0 instead of dividing by zero. Example: value 50, max 100, w 200, proportion 0.5
     * gives 50 * 200 * 0.5 / 100 = 50; value 150 gives 100.
     */
    public static float calculateRectW(int value, int max, int w, float proportion) {
        if (max <= 0) {
            return 0;
        }
        return Math.min(value, max) * w * proportion / max;
    }

    /** Draws minutes as "H hUnit M mUnit", numbers in bigSize and units in smallSize, placed by align at x. */
    public static void drawText(Canvas canvas, int minutes, float x, float y, float pad, float bigSize,
                                float smallSize, int color, String hUnit, String mUnit, Paint.Align align) {
        // A new Paint each call keeps the caller's Paint untouched; the text is always drawn
        // left-aligned, and align is applied by hand through the start position worked out below.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.LEFT);
        // Minutes split into whole hours and the rest: 135 gives "2", hUnit, "15", mUnit.
        String[] parts = {String.valueOf(minutes / 60), hUnit, String.valueOf(minutes % 60), mUnit};
        float[] sizes = {bigSize, smallSize, bigSize, smallSize};
        float total = 0;
        float[] widths = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            paint.setTextSize(sizes[i]);
            widths[i] = paint.measureText(parts[i] == null ? "" : parts[i]);
            // Pad goes only between parts, so four parts add three pads: widths 20, 10, 20, 10
            // with pad 2 total 66.
            total += widths[i] + (i > 0 ? pad : 0);
        }
        // With total 66 and x 100, CENTER starts at 67, RIGHT at 34 and any other align at 100.
        float start = align == Paint.Align.CENTER ? x - total / 2 : align == Paint.Align.RIGHT ? x - total : x;
        for (int i = 0; i < parts.length; i++) {
            paint.setTextSize(sizes[i]);
            canvas.drawText(parts[i] == null ? "" : parts[i], start, y, paint);
            start += widths[i] + pad;
        }
    }

    /** Height of all rows and dividers of the list. */
    public static int getTotalHeightOfListView(ListView listView, ListAdapter adapter) {
        if (adapter == null) {
            return 0;
        }
        int total = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        return total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
    }

    /** Whether the list's rows are taller than limit. */
    public static boolean getTotalHeightOfListView(ListView listView, ListAdapter adapter, int limit) {
        // Strictly greater: rows exactly as tall as limit give false.
        return getTotalHeightOfListView(listView, adapter) > limit;
    }

    public static void startRotateAnimation(ImageView view) {
        // Spins about the view's own centre, one full turn per second, without end; the linear
        // interpolator keeps the speed even across turns.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }
}
