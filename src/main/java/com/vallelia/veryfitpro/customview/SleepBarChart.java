/*
 * Draws one night's sleep as a title image on top, a time axis with sleep-stage bars in the
 * middle, and the total duration as text along the bottom. setDatas stores the summary and its
 * items, splits the total minutes into hours and minutes, and redraws. onDraw runs drawTitle, then
 * drawTime, then drawCenterData, because the last sizes the middle band from topHeight and
 * bottomHeight, which the first two set. Without data, onDraw draws the no-data message and the
 * axis lines, drawTitle still sets topHeight, and bottomHeight keeps its last value.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;

import java.util.List;

public class SleepBarChart extends View {
    private float titleSpan;
    private float topWidth;

    private String[] xtimes;

    private Paint centerPaint;
    private int textColor = Color.WHITE;

    private int xOffet = 20;

    private float xOffSet;

    private float xBarHeight;

    private float xLable = 0;

    private float yLable = 0;

    private float yOffSet;

    private float centerWithd;

    private Paint topPaint;

    private Paint bottomPaint;

    private float topHeight;

    private float bottomHeight;

    private float centerHeight;

    private float tittleTextSize;

    /**
     * Hours and minutes of the total sleep time, filled by setDatas.
     */
    private int[] sleepTimes;
    private float timeTextSize;
    private float xLabelTextSize;

    private Drawable topDrawable;

    private Bitmap topBitmap;

    private Paint sleepPaint;

    /**
     * Bar colors indexed by sleep status minus one: statuses 1, 2 and 3 use entries 0, 1 and 2.
     */
    private int[] colors;

    private ProHealthSleep sleepData;

    private List<ProHealthSleepItem> sleepItems;

    /**
     * Top and bottom baselines of the middle band, recomputed on every draw.
     */
    private float startHeight;
    private float endHeight;
    private int w;
    private int h;
    private int screenWidth;

    public SleepBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SleepBarChart);
        Resources resources = getResources();
        colors = new int[]{resources.getColor(R.color.sleep_awake_color), resources.getColor(R.color.sleep_less_color),
                resources.getColor(R.color.sleep_deep_color)};
        textColor = a.getColor(0, resources.getColor(R.color.theme_text_color_lable));
        tittleTextSize = a.getDimension(5, 20f);
        xLabelTextSize = a.getDimension(5, 20f);
        timeTextSize = a.getDimension(4, 20f);
        a.recycle();
        sleepTimes = new int[2];
        initPaint();
        topDrawable = resources.getDrawable(R.drawable.home_sleep_3_5s);
        topBitmap = BitmapFactory.decodeResource(resources, R.drawable.home_sleep_3_5s);
        // Screen width in pixels, which picks the duration text scale in drawTime.
        screenWidth = ScreenUtil.getScreenWidth(context);

    }

    private void initPaint() {
        topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sleepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division before widening, so h = 400 gives 26, not 26.67.
        titleSpan = h / 15;
        drawTitle(canvas);
        if (sleepData != null && sleepItems != null && sleepItems.size() > 0) {
            drawTime(canvas);
        }
        drawCenterData(canvas);
    }

    private void drawCenterData(Canvas canvas) {
        centerHeight = h - topHeight - bottomHeight;
        yOffSet = centerHeight / 20;
        // Integer division again: with w = 300, xOffSet is 10 and the label band centerWithd is
        // 280 px wide.
        xOffSet = w / 30;
        centerWithd = w - 2 * xOffSet;

        startHeight = topHeight + yOffSet;
        // The bottom baseline sits bottomHeight plus a fixed 20 px above the bottom edge, and the
        // horizontal axis is drawn xBarHeight above it.
        endHeight = h - bottomHeight - xOffet;
        centerPaint.setColor(Color.WHITE);
        centerPaint.setStrokeWidth(1);
        // Casts the context to Activity, as the other dp and time-format calls here do.
        xBarHeight = ScreenUtil.dp2px(10f, (Activity) getContext());
        String[] amOram = getResources().getStringArray(R.array.amOrpm);
        if (sleepData != null && sleepItems != null && sleepItems.size() > 0) {
            xtimes = new String[6];
            int totalSleepTime = sleepData.getTotalSleepMinutes();
            // Minutes between the six labels, truncated, so 483 total minutes gives a step of 96.
            int space = totalSleepTime / (xtimes.length - 1);
            int start = getStartAndEndTime(sleepData)[0];
            int end = getStartAndEndTime(sleepData)[1];
            String startTime = "";
            String endTime = "";
            for (int i = 0; i < xtimes.length; i++) {
                if (i == 0) {
                    // The first and last labels use the longer formatter overload with an extra
                    // flag, and also fill the two corner captions. The middle labels are start + i
                    // * space minutes.
                    startTime = TimeUtil.timeFormatter(start, TimeUtil.is24Hour((Activity) getContext()), amOram, true);
                    xtimes[i] = TimeUtil.timeFormatter(start, TimeUtil.is24Hour((Activity) getContext()), amOram, true, true);
                } else if (i == xtimes.length - 1) {
                    endTime = TimeUtil.timeFormatter(end, TimeUtil.is24Hour((Activity) getContext()), amOram, true);
                    xtimes[i] = TimeUtil.timeFormatter(end, TimeUtil.is24Hour((Activity) getContext()), amOram, true, false);
                } else {
                    xtimes[i] = TimeUtil.timeFormatter((start + i * space), TimeUtil.is24Hour((Activity) getContext()), amOram, false);
                }
            }
            // Labels are spread evenly over centerWithd starting at xOffSet. The first is
            // left-aligned and the last right-aligned so both stay inside the view.
            float space2 = centerWithd / (xtimes.length - 1);
            centerPaint.setTextSize(xLabelTextSize * 0.8f);
            if (xtimes != null && xtimes.length > 0) {
                for (int i = 0; i < xtimes.length; i++) {
                    if (i == 0) {
                        centerPaint.setTextAlign(Paint.Align.LEFT);
                    } else if (i == xtimes.length - 1) {
                        centerPaint.setTextAlign(Paint.Align.RIGHT);
                    } else {
                        centerPaint.setTextAlign(Paint.Align.CENTER);
                    }
                    canvas.drawText(xtimes[i], space2 * i + xOffSet, endHeight, centerPaint);
                }
            }
            centerPaint.setTextAlign(Paint.Align.LEFT);

            // The start and end captions sit at the top of the band, level with the upper ends of
            // the two vertical axis lines.
            canvas.drawText(startTime, 2 * xOffSet, startHeight, centerPaint);

            centerPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(endTime, w - 2 * xOffSet, startHeight, centerPaint);
            drawSleepBar(canvas);
        } else {
            centerPaint.setColor(textColor);
            centerPaint.setTextSize(xLabelTextSize * 1.5f);
            centerPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(getResources().getString(R.string.noData), w / 2, h / 2, centerPaint);
        }
        // The horizontal axis spans xOffSet to w - xOffSet. The vertical lines at 2 * xOffSet and
        // w - 2 * xOffSet bound the area drawSleepBar fills.
        canvas.drawLine(xOffSet, endHeight - xBarHeight, w - xOffSet, endHeight - xBarHeight, centerPaint);
        canvas.drawLine(2 * xOffSet, endHeight - xBarHeight, 2 * xOffSet, startHeight, centerPaint);
        canvas.drawLine(w - 2 * xOffSet, endHeight - xBarHeight, w - 2 * xOffSet, startHeight, centerPaint);


    }

    /**
     * 画柱状图
     */
    private void drawSleepBar(Canvas canvas) {
        float startX = 2 * xOffSet;
        float endX = w - 2 * xOffSet;
        float startY = startHeight + 3 * yOffSet;
        float endY = endHeight - xBarHeight;
        float totalX = endX - startX;
        float totalY = endY - startY;
        // Pixels per minute: a 240 px area over 480 minutes gives 0.5.
        float space = totalX / sleepData.getTotalSleepMinutes();
        sleepPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < sleepItems.size(); i++) {
            float y = 0;
            ProHealthSleepItem sleepItem = sleepItems.get(i);
            // Status picks how high the bar reaches from endY. Status 1 reaches the middle of the
            // area, 2 reaches 6/20 from the top, and 3 reaches 1/20 from the top, so it is the
            // tallest.
            if (sleepItem.getSleepStatus() == 1) {
                sleepPaint.setColor(colors[0]);
                y = startY + totalY * 10 / 20;
            } else if (sleepItem.getSleepStatus() == 2) {
                sleepPaint.setColor(colors[1]);
                y = startY + totalY * 6 / 20;
            } else if (sleepItem.getSleepStatus() == 3) {
                sleepPaint.setColor(colors[2]);
                y = startY + totalY * 1 / 20;
            }
            // Each item is a vertical line whose stroke width equals its duration in pixels, so it
            // fills as a bar centered on startX.
            sleepPaint.setStrokeWidth(sleepItem.getOffsetMinute() * space);
            if (i == 0) {
                startX = startX + sleepItem.getOffsetMinute() * space / 2;
            } else {
                // Centers advance by half the previous width plus half the current width, so bars
                // abut. At 0.5 px per minute, items of 60 and 30 minutes are 30 and 15 px wide and
                // centered 15 and 37.5 px right of the left axis.
                startX = startX + sleepItems.get(i - 1).getOffsetMinute() * space / 2 + sleepItem.getOffsetMinute() * space / 2;
            }
            // A bar whose center passes the right axis is not drawn.
            if (startX <= w - 2 * xOffSet)
                canvas.drawLine(startX, endY, startX, y, sleepPaint);
        }
    }

    private void drawTime(Canvas canvas) {
        bottomPaint.setColor(Color.WHITE);
        bottomPaint.setTextSize(timeTextSize * 2);
        float baseTextSize;

        // Screens exactly 720 px wide use 1.6x, narrower screens 1.2x and wider ones 2x. The drawn
        // size is a further 1.5x, so timeTextSize 20 on a 1080 px screen draws at 60.
        if (screenWidth == 720) {
            baseTextSize = timeTextSize * 1.6f;
        } else if (screenWidth < 720) {
            baseTextSize = timeTextSize * 1.2f;
        } else {
            baseTextSize = timeTextSize * 2;
        }

        int time1 = sleepTimes[0];
        int time2 = sleepTimes[1];
        String starTimeTxt = getTotalSleepTimeSpanText(time1, time2) + "";
        bottomPaint.setTextAlign(Paint.Align.CENTER);
        bottomPaint.setColor(Color.WHITE);
        bottomPaint.setTextSize(baseTextSize * 1.5f);
        // Ascent is negative and descent positive, so for -50 and 12 the sum is -38 and the
        // baseline lands 19 px above the bottom edge.
        float baseX = bottomPaint.ascent() + bottomPaint.descent();
        canvas.drawText(starTimeTxt, w / 2, h + baseX / 2, bottomPaint);
        // Height reserved for the duration text, which drawCenterData reads later in the same
        // onDraw.
        bottomHeight = ViewUtil.getTextRectHeight(bottomPaint, starTimeTxt) - baseX / 2;
    }

    private void drawTitle(Canvas canvas) {
        if (sleepData != null && sleepItems != null && sleepItems.size() > 0) {
            topPaint.setTextAlign(Paint.Align.CENTER);
            topWidth = topBitmap.getWidth();
            // The bitmap is centered horizontally, titleSpan below the top, and only drawn when
            // there is data.
            canvas.drawBitmap(topBitmap, w / 2 - topWidth / 2, titleSpan, topPaint);
        }
        // Set even without data, so the middle band keeps the same top edge.
        topHeight = topBitmap.getHeight() + titleSpan;
    }

    public void setDatas(ProHealthSleep sleepData, List<ProHealthSleepItem> sleepItems) {

        if (sleepItems != null && sleepItems.size() > 0) {
            for (ProHealthSleepItem sleep : sleepItems) {
            }
        }
        this.sleepData = sleepData;
        this.sleepItems = sleepItems;
        if (sleepData != null) {
            // 450 total minutes gives 7 hours and 30 minutes, while a null summary shows zero for
            // both.
            sleepTimes[0] = sleepData.getTotalSleepMinutes() / 60;
            sleepTimes[1] = sleepData.getTotalSleepMinutes() % 60;
        } else {
            sleepTimes[0] = 0;
            sleepTimes[1] = 0;
        }
        invalidate();
    }

    /**
     * 设置总睡眠时长显示HH小时和MM分钟
     */
    private SpannableString getTotalSleepTimeSpanText(int time1, int time2) {
        String strH = getResources().getString(R.string.unit_hour_zh);
        String strM = getResources().getString(R.string.unit_minute_zh);
        String str = time1 + strH + time2 + strM;
        SpannableString spanText = new SpannableString(str);

        int h_start = 0;
        int h_end = h_start + (time1 + "").length();
        if (h_end < 0) {
            h_end = 0;
        }

        int min_end = str.indexOf(strM);
        if (min_end < 0) {
            min_end = 0;
        }
        int min_start = min_end - (time2 + "").length();
        if (min_start < 0) {
            min_start = 0;
        }

        // Enlarges both numbers by a third relative to the unit text. For 7 and 30, the spans
        // cover "7" at [0, 1) and the two digits just before the minute unit.
        spanText.setSpan(new RelativeSizeSpan(1.3333334F), h_start, h_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new RelativeSizeSpan(1.3333334F), min_start, min_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * @return int[2]：{start-min,end-min}
     */
    private int[] getStartAndEndTime(ProHealthSleep sleepData) {

        // End time in minutes from midnight. If it is less than the total, sleep began the
        // previous day, so a day is added: an end of 07:30 = 450 with 480 total becomes 1890,
        // giving a start of 1410 (23:30).
        int time_end = sleepData.getSleepEndedTimeH() * 60 + sleepData.getSleepEndedTimeM();
        int time_total = sleepData.getTotalSleepMinutes();
        if (time_end < time_total) {
            time_end += 24 * 60;
        }
        int time_start = time_end - time_total;
        return new int[]{time_start, time_end};
    }
}
