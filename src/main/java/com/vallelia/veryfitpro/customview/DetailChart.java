/*
 * Scales every bar to the larger of the goal and the biggest value in the first series, so
 * first-series bars and the goal line share one scale. Each column is drawn from series 0 upward.
 * Series 0 is the full bar, series 1 is drawn over it from the bottom, and series 2 and later
 * stack above series 1. Colours cycle through four entries by series index.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.vallelia.veryfitpro.R;

import java.util.ArrayList;

/**
 * One page of the detail chart: a bar per dot of the first series (a total, with the other series
 * stacked within it), the goal line, and the page title.
 */
public class DetailChart extends View {

    public static class PageData {
        public String title;
        public String allTitle;
        public String goal;
        public int lineValue;
        public ArrayList<ArrayList<Dot>> dots;
        public String[] datas;
        public String[] symbols;
    }

    public static class Dot {
        public int data;
        public String date;
    }

    private static final int[] COLORS = {R.color.details_sport_color, R.color.details_sleep_color,
            R.color.sleep_less_color, R.color.sleep_awake_color};
    private PageData pageData;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DetailChart(Context context, PageData pageData) {
        super(context);
        this.pageData = pageData;
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageData == null) {
            return;
        }
        float textH = paint.getTextSize() * 1.5f;
        paint.setColor(getResources().getColor(R.color.white));
        if (pageData.title != null) {
            canvas.drawText(pageData.title, 8, textH, paint);
        }
        if (pageData.dots == null) {
            return;
        }
        // A period without records has a null series.
        int n = 0;
        // The column count is the length of the longest series, so a shorter series has value 0 in
        // its later columns.
        for (ArrayList<Dot> series : pageData.dots) {
            n = Math.max(n, series == null ? 0 : series.size());
        }
        // Starts at 1 so an all-zero or empty page still divides without error.
        int max = 1;
        ArrayList<Dot> first = pageData.dots.get(0);
        for (int i = 0; first != null && i < first.size(); i++) {
            max = Math.max(max, first.get(i).data);
        }
        int goal = 0;
        try {
            // The goal text is used when present; empty, null or non-numeric text falls back to
            // lineValue.
            goal = pageData.goal == null || pageData.goal.isEmpty() ? pageData.lineValue : Integer.parseInt(pageData.goal);
        } catch (NumberFormatException e) {
            goal = pageData.lineValue;
        }
        max = Math.max(max, goal);
        float top = textH * 1.5f, bottom = getHeight() - 4, h = bottom - top;
        // Each column is width / n wide, and its bar fills the middle half of it.
        float w = n == 0 ? 0 : getWidth() / (float) n;
        for (int i = 0; i < n; i++) {
            float y = bottom;
            for (int s = 0; s < pageData.dots.size(); s++) {
                ArrayList<Dot> series = pageData.dots.get(s);
                int v = series != null && i < series.size() ? series.get(i).data : 0;
                float bar = h * v / max;
                paint.setColor(getResources().getColor(COLORS[s % COLORS.length]));
                canvas.drawRect(i * w + w / 4, y - bar, i * w + w * 3 / 4, y, paint);
                // Example with h = 100 and max 10: a column of 10, 4 and 3 draws series 0 over the
                // full height, series 1 over the bottom 40, and series 2 from 40 to 70.
                y = s == 0 ? bottom : y - bar;
            }
        }
        if (goal > 0) {
            // The goal line uses the same scale as the bars; a goal of 0 or less draws no line.
            float gy = bottom - h * goal / max;
            paint.setColor(getResources().getColor(R.color.white));
            canvas.drawLine(0, gy, getWidth(), gy, paint);
        }
    }
}
