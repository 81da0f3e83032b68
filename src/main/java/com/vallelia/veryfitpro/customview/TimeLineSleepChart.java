/*
 * Draws one night's sleep summary. At the top are three stage totals, each with a label and a
 * colour swatch. Below them is a timeline of sleep-stage bars between two vertical lines, with
 * clock ticks along a bottom axis. onSizeChanged splits the view into 14 x-positions and 9
 * y-positions, and onDraw places every line, label and bar on that grid, so it relies on the grid
 * being computed first. setDatas stores the summary and its detail items and requests a redraw;
 * the chart draws nothing while the summary is null, and draws the timeline only when items exist.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;

import java.util.List;

public class TimeLineSleepChart extends View {

    private Paint mPaint;
    private int viewWidth, viewHeight;
    /**
     * Grid point counts; with xlen 14 there are 13 equal column gaps across the width and with
     * ylen 9 there are 8 row gaps down the height.
     */
    private int xlen = 14, ylen = 9;
    private float xScale, yScale;
    private float[] xCoordinates;
    private float[] yCoordinates;

    private int deepColor;
    private int lessColor;
    private int awakColor;
    private ProHealthSleep sleepData;
    private List<ProHealthSleepItem> sleepItems;
    private int textColor;
    private float bigTextSize;
    private float normalTextSize;
    private float smallTextSize;

    public TimeLineSleepChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimeLineSleepChart);
        // Stage colours default to 0, which is fully transparent, when the layout does not set
        // them.
        deepColor = ta.getColor(R.styleable.TimeLineSleepChart_tls_deep_color, 0);
        lessColor = ta.getColor(R.styleable.TimeLineSleepChart_tls_little_color, 0);
        awakColor = ta.getColor(R.styleable.TimeLineSleepChart_tls_awak_color, 0);

        textColor = ta.getColor(R.styleable.TimeLineSleepChart_tls_text_color, Color.WHITE);
        // Text sizes come back in pixels; the defaults are raw pixel values, not scaled units.
        bigTextSize = ta.getDimension(R.styleable.TimeLineSleepChart_tls_text_size, 24);
        normalTextSize = ta.getDimension(R.styleable.TimeLineSleepChart_tls_normal_text_size, 18f);
        smallTextSize = ta.getDimension(R.styleable.TimeLineSleepChart_tls_small_text_size, 12f);
        ta.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // onDraw indexes xCoordinates and yCoordinates directly, so the grid must be rebuilt here
        // whenever the size changes.
        calculation(w, h);
    }

    private void calculation(int width, int height) {
        // Dividing by count minus one puts the last point exactly on the edge: a width of 1300
        // gives xScale 100 and x-points 0, 100, ..., 1300.
        xScale = (float) width / (xlen - 1);
        yScale = (float) height / (ylen - 1);

        xCoordinates = new float[xlen];
        for (int i = 0; i < xlen; i++) {
            xCoordinates[i] = i * xScale;
        }
        yCoordinates = new float[ylen];
        for (int i = 0; i < ylen; i++) {
            yCoordinates[i] = i * yScale;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (sleepData != null) {
            float defaultPadding = 5f;
            float defaultRectWidth = 20f;
            String hourUnitStr = getResources().getString(R.string.unit_hour_zh);
            String minuteUnitStr = getResources().getString(R.string.unit_minute_zh);
            /*time*/
            int awakTime = 0;
            if (sleepData != null) {
                // Awake minutes are whatever remains of the total: 480 total, 120 deep and 300
                // light give 60.
                awakTime = sleepData.getTotalSleepMinutes() - sleepData.getDeepSleepMinutes() - sleepData.getLightSleepMinutes();
            }
            int deepSleepTime = 0;
            int lessSleepTime = 0;
            if (sleepData != null) {
                deepSleepTime = sleepData.getDeepSleepMinutes();
            }
            if (sleepData != null) {
                lessSleepTime = sleepData.getLightSleepMinutes();
            }

            // The three totals sit at column 2, the view centre and column 11 (xlen - 3), which
            // are symmetric about the centre; a width of 1300 gives 200, 650 and 1100.
            float timeTextX = xCoordinates[2];
            float timeTextY = yCoordinates[1];
            ViewUtil.drawText(canvas, deepSleepTime, timeTextX, timeTextY, defaultPadding, bigTextSize, normalTextSize, textColor, hourUnitStr, minuteUnitStr, Align.CENTER);

            timeTextX = viewWidth / 2;
            ViewUtil.drawText(canvas, lessSleepTime, timeTextX, timeTextY, defaultPadding, bigTextSize, normalTextSize, textColor, hourUnitStr, minuteUnitStr, Align.CENTER);

            timeTextX = xCoordinates[xlen - 1 - 2];
            ViewUtil.drawText(canvas, awakTime, timeTextX, timeTextY, defaultPadding, bigTextSize, normalTextSize, textColor, hourUnitStr, minuteUnitStr, Align.CENTER);

            /*title*/
            float prompataTextX = xCoordinates[2] + defaultRectWidth / 2;
            // The label baseline sits a little above row 2. x is shifted right by half a swatch,
            // so the swatch drawn to the left of the text and the text together stay centred on
            // the column.
            float prompataTextY = yCoordinates[2] - yScale / 2.5f;
            mPaint.setColor(textColor);
            mPaint.setTextSize(normalTextSize);
            mPaint.setTextAlign(Align.CENTER);

            mPaint.setColor(textColor);
            mPaint.setTextAlign(Align.CENTER);
            mPaint.setTextSize(normalTextSize);
            String titleDeepSleep = getResources().getString(R.string.deep_sleep_title);
            canvas.drawText(titleDeepSleep, prompataTextX, prompataTextY, mPaint);
            float deepSleepTextWidth = ViewUtil.getTextRectWidth(mPaint, titleDeepSleep);
            mPaint.setColor(deepColor);
            // The swatch is a square of defaultRectWidth resting on the baseline, ending half a
            // swatch left of the text. With text width 60 and x 210 it spans 150 to 170.
            canvas.drawRect(prompataTextX - deepSleepTextWidth / 2 - 3 * defaultRectWidth / 2, prompataTextY - defaultRectWidth, prompataTextX - deepSleepTextWidth / 2 - defaultRectWidth / 2, prompataTextY, mPaint);

            prompataTextX = viewWidth / 2 + defaultRectWidth / 2;
            mPaint.setColor(textColor);
            mPaint.setTextAlign(Align.CENTER);
            mPaint.setTextSize(normalTextSize);
            String titleLessSleep = getResources().getString(R.string.less_sleep_title);
            canvas.drawText(titleLessSleep, prompataTextX, prompataTextY, mPaint);
            float lessSleepTextWidth = ViewUtil.getTextRectWidth(mPaint, titleLessSleep);
            mPaint.setColor(lessColor);
            canvas.drawRect(prompataTextX - lessSleepTextWidth / 2 - 3 * defaultRectWidth / 2, prompataTextY - defaultRectWidth, prompataTextX - lessSleepTextWidth / 2 - defaultRectWidth / 2, prompataTextY, mPaint);

            prompataTextX = xCoordinates[xlen - 1 - 2] + defaultRectWidth / 2;
            mPaint.setColor(textColor);
            // The awake title reuses the text size and centre alignment still set on the paint
            // from the previous title.
            String titleAwakSleep = getResources().getString(R.string.no_sleep_title);
            canvas.drawText(titleAwakSleep, prompataTextX, prompataTextY, mPaint);
            float awakSleepTextWidth = ViewUtil.getTextRectWidth(mPaint, titleAwakSleep);
            mPaint.setColor(awakColor);
            canvas.drawRect(prompataTextX - awakSleepTextWidth / 2 - 3 * defaultRectWidth / 2, prompataTextY - defaultRectWidth, prompataTextX - awakSleepTextWidth / 2 - defaultRectWidth / 2, prompataTextY, mPaint);
            /*line and time*/
            if (sleepItems != null && sleepItems.size() > 0) {
                // The vertical lines sit half a column outside columns 2 and 11, and the axis
                // reaches another half column past each line. With xScale 100 the lines are at 150
                // and 1150 and the axis runs from 100 to 1200.
                float leftLineX = xCoordinates[2] - xScale / 2;
                float rightLineX = xCoordinates[xlen - 1 - 2] + xScale / 2;
                float topLineY = yCoordinates[2] + yScale / 3f;
                float bottomLineY = yCoordinates[ylen - 1 - 1];
                mPaint.setColor(textColor);
                mPaint.setTextSize(smallTextSize);
                canvas.drawLine(leftLineX, topLineY, leftLineX, bottomLineY, mPaint);
                canvas.drawLine(rightLineX, topLineY, rightLineX, bottomLineY, mPaint);
                canvas.drawLine(leftLineX - xScale / 2, bottomLineY, rightLineX + xScale / 2, bottomLineY, mPaint);
                /*loop time*/
                String[] amPmStr = getResources().getStringArray(R.array.amOrpm);
                String[] times = new String[6];
                int totalSleepTime = sleepData.getTotalSleepMinutes();
                // Tick spacing in minutes uses integer division over five gaps: 480 minutes gives
                // 96. If the total is not a multiple of 5, the interior ticks fall slightly short,
                // but the last tick always uses the exact end time.
                int space = totalSleepTime / (times.length - 1);

                int startTime = getStartAndEndTime(sleepData)[0];
                int endTime = getStartAndEndTime(sleepData)[1];

                String startTimeStr = "";
                String endTimeStr = "";
                for (int i = 0; i < times.length; i++) {
                    if (i == 0) {
                        // is24Hour receives the context cast to Activity, so this view must be
                        // created with an Activity context or the cast throws.
                        startTimeStr = TimeUtil.timeFormatter(startTime, TimeUtil.is24Hour((Activity) getContext()), amPmStr, true);
                        times[i] = TimeUtil.timeFormatter(startTime, TimeUtil.is24Hour((Activity) getContext()), amPmStr, true, true);
                    } else if (i == times.length - 1) {
                        endTimeStr = TimeUtil.timeFormatter(endTime, TimeUtil.is24Hour((Activity) getContext()), amPmStr, true);
                        times[i] = TimeUtil.timeFormatter(endTime, TimeUtil.is24Hour((Activity) getContext()), amPmStr, true, false);
                    } else {
                        times[i] = TimeUtil.timeFormatter(startTime + space * i, TimeUtil.is24Hour((Activity) getContext()), amPmStr, false);
                    }
                }
                // Ticks are spread over the full axis width rather than the span between the
                // lines. With lines at 150 and 1150 this is 1100, giving an xSpace of 220.
                // Left-aligning the first label and right-aligning the last keeps both within the
                // axis ends.
                float xCenterWidth = rightLineX - leftLineX + xScale;
                float xSpace = xCenterWidth / (times.length - 1);

                mPaint.setTextSize(smallTextSize);
                if (times != null && times.length > 0) {
                    for (int i = 0; i < times.length; i++) {
                        if (i == 0) {
                            mPaint.setTextAlign(Align.LEFT);
                        } else if (i == times.length - 1) {
                            mPaint.setTextAlign(Align.RIGHT);
                        } else {
                            mPaint.setTextAlign(Align.CENTER);
                        }
                        canvas.drawText(times[i], leftLineX - xScale / 2 + xSpace * i, bottomLineY + yScale / 3.5f, mPaint);
                    }
                }
                /*start and end time*/
                mPaint.setTextSize(normalTextSize);

                mPaint.setTextAlign(Align.LEFT);
                // Each label is pushed down by its own height so that the top of the text meets
                // topLineY, just inside its vertical line.
                float startTimeTextHeight = ViewUtil.getTextRectHeight(mPaint, startTimeStr);
                canvas.drawText(startTimeStr, leftLineX, topLineY + startTimeTextHeight, mPaint);

                mPaint.setTextAlign(Align.RIGHT);
                float endTimeTextHeight = ViewUtil.getTextRectHeight(mPaint, endTimeStr);
                canvas.drawText(endTimeStr, rightLineX, topLineY + endTimeTextHeight, mPaint);
                /*progress*/
                drawSleepBar(canvas, leftLineX, topLineY, rightLineX, bottomLineY);
            }
        }
    }

    /**
     * Lays the detail items end to end from xleft, converting each item's minutes into pixels over
     * the span between the lines. Taller bars mean deeper sleep, and all bars share the bottom
     * edge yb.
     */
    private void drawSleepBar(Canvas canvas, float xleft, float yl, float xright, float yb) {
        float xRange = xright - xleft;
        float yRange = yb - yl;
        // Pixels per minute of the whole sleep: 1000 pixels over 480 minutes is about 2.08.
        float xScale = xRange / sleepData.getTotalSleepMinutes();
        float left = xleft;
        float top = yl;
        float right = xleft;
        float bottom = yb;

        for (int i = 0; i < sleepItems.size(); i++) {
            if (i > 0) {
                // Each segment starts where the previous one ended, so an item's offset minutes
                // act as its duration along the running total.
                left = right;
            }
            ProHealthSleepItem itemInfo = sleepItems.get(i);
            float offset = itemInfo.getOffsetMinute() * xScale;
            right = right + offset;

            // Deep bars start 4/20 of the height below the top line, light bars 8/20 and awake
            // bars 12/20. Any other status keeps the previous item's colour and height.
            if (itemInfo.getSleepStatus() == 1) {//Awak
                mPaint.setColor(awakColor);
                top = yl + 12f / 20 * yRange;
            } else if (itemInfo.getSleepStatus() == 2) {//less
                mPaint.setColor(lessColor);
                top = yl + 8f / 20 * yRange;
            } else if (itemInfo.getSleepStatus() == 3) {//deep
                mPaint.setColor(deepColor);
                top = yl + 4f / 20 * yRange;
            }
            // A segment is drawn only if its right edge stays within 0.1 pixel of the right line,
            // which allows for float rounding. Because right only grows, once one segment
            // overshoots, all later ones are skipped too.
            if (right > xright + 0.1) {

            } else {
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    private int[] getStartAndEndTime(ProHealthSleep proHealthSleep) {
        // End time is counted in minutes from midnight.
        int endTime = proHealthSleep.getSleepEndedTimeH() * 60 + proHealthSleep.getSleepEndedTimeM();
        int totalSleepTime = proHealthSleep.getTotalSleepMinutes();
        // An end time earlier than the total duration means the sleep crossed midnight, so a day
        // is added to keep the start non-negative. An end of 06:30 (390) with 480 minutes becomes
        // 1830, which puts the start at 1350, that is 22:30.
        if (endTime < totalSleepTime) {
            endTime += 1440;
        }
        int startTime = endTime - totalSleepTime;
        return new int[]{startTime, endTime};
    }

    public void setDatas(ProHealthSleep sleep, List<ProHealthSleepItem> sleepDetails) {
        // Both fields are read on every draw; passing a null summary blanks the chart, and a null
        // or empty list hides the timeline.
        this.sleepData = sleep;
        this.sleepItems = sleepDetails;
        invalidate();
    }
}
