/*
 * Plots a heart-rate trace over time as line segments colored by heart-rate zone. Three threshold
 * labels sit on the left axis, with start and end time labels underneath. initDatas supplies a
 * DataMode holding the time labels, the samples and optional zone thresholds, and then requests a
 * redraw; nothing is drawn until it has been called. Each onDraw recomputes the margins from the
 * label widths and the current size. It then walks consecutive sample pairs, bridging zero
 * readings and splitting each line where it crosses a zone boundary so every piece takes its
 * zone's color.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;

import java.util.List;

public class SportTypeHrChartView extends View {
    private int w;
    private int h;
    private DataMode dataMode;
    private int bgColor;
    private float textSize;
    private int textColor;
    private int timeColor;
    private float hrSize;
    private float timeSize;
    private Paint mPaint;
    private Paint hrPaint;

    /**
     * Top of the chart in bpm; the vertical scale maps 0 to MAX_VALUE onto chartHeight.
     */
    private int MAX_VALUE = 225;
    private int MIN_VALUE = 0;
    /**
     * Zone boundaries from the bottom up. Entries 1 to 3 are overwritten by the thresholds in
     * initDatas, while entries 0 and 4 stay fixed, so zone j spans valueY[j-1] to valueY[j].
     */
    private float[] valueY = new float[]{MIN_VALUE, 60, 120, 180, MAX_VALUE};

    private float left = 30, top = 30, right = 30, bottom = 30;
    private float chartWidth, chartHeight;
    float chartYSpace;
    float maxTextWidth, maxTextHeight;
    /**
     * Replaced in the constructor by resource colors; drawHrLine only uses indices 1 to 4, one per
     * zone.
     */
    private int[] colors = new int[]{0xff3AA820, 0xff57AEE5, 0xffFBCE48, 0xffF46C0C, 0xffEC310C, 0xffFB8720};
    private float chartWidthSpan;
    private float chartHeightSpan;
    private int hrColor;
    private int hrValue;
    private boolean isShowHr = false;

    public SportTypeHrChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SportTypeHrChartView);
        bgColor = ta.getColor(R.styleable.SportTypeHrChartView_bg_color, 0);
        textColor = ta.getColor(R.styleable.SportTypeHrChartView_textColor, 0);
        timeColor = ta.getColor(R.styleable.SportTypeHrChartView_timeColor, 0);
        hrColor = ta.getColor(R.styleable.SportTypeHrChartView_hrColor, 0);
        textSize = ta.getDimension(R.styleable.SportTypeHrChartView_textSize, 16);
        timeSize = ta.getDimension(R.styleable.SportTypeHrChartView_timeSize, 16);
        hrSize = ta.getDimension(R.styleable.SportTypeHrChartView_hrSize, 16);
        ta.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        hrPaint = new Paint();
        hrPaint.setAntiAlias(true);

        colors = new int[]{getResources().getColor(R.color.time_line_hr_color_1), getResources().getColor(R.color.time_line_hr_color_2), getResources().getColor(R.color.time_line_hr_color_3), getResources().getColor(R.color.time_line_hr_color_4), getResources().getColor(R.color.time_line_hr_color_5), getResources().getColor(R.color.time_line_hr_color_6)};

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;

    }

    private void initData() {
        mPaint.setTextSize(textSize);
        maxTextWidth = getMaxValueWidth(String.valueOf(valueY[1]), String.valueOf(valueY[2]), String.valueOf(valueY[3]), mPaint);
        maxTextHeight = ViewUtil.getTextRectHeight(mPaint, String.valueOf(valueY[1]));

        // The left margin leaves room for the widest label plus 10 dp; the top and bottom margins
        // are half and two thirds of it.
        left = maxTextWidth + ScreenUtil.dip2px(10f);
        top = left / 2;
        right = 0;
        bottom = 2f * left / 3;
        chartWidth = w - left - right;
        chartHeight = h - top - bottom;

        // Pixels per bpm: a 450 px chart gives 2 px, so 120 bpm sits 240 px above the chart
        // bottom.
        chartYSpace = chartHeight / MAX_VALUE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layout is recomputed every frame, so new thresholds and their label widths take
        // effect on the next draw.
        if (dataMode != null) {
            initData();
            mPaint.setColor(bgColor);
            canvas.drawRect(left, top, left + chartWidth, top + chartHeight, mPaint);

            mPaint.setColor(textColor);
            // Labels are centred in the left margin; adding half the text height puts each label's
            // vertical middle on its threshold line.
            float textDrawW = left / 2;
            float valueHeight = top + (chartHeight - chartYSpace * valueY[1]);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf((int) valueY[1]), textDrawW, valueHeight + maxTextHeight / 2, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
            ViewUtil.drawLine(canvas, left, valueHeight, ScreenUtil.dp2px(5f), left * 3 / 2 + chartWidth, mPaint);

            valueHeight = top + (chartHeight - chartYSpace * valueY[2]);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf((int) valueY[2]), textDrawW, valueHeight + maxTextHeight / 2, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
            ViewUtil.drawLine(canvas, left, valueHeight, ScreenUtil.dp2px(5f), left * 3 / 2 + chartWidth, mPaint);

            valueHeight = top + (chartHeight - chartYSpace * valueY[3]);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf((int) valueY[3]), textDrawW, valueHeight + maxTextHeight / 2, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
            ViewUtil.drawLine(canvas, left, valueHeight, ScreenUtil.dp2px(5f), left * 3 / 2 + chartWidth, mPaint);

            mPaint.setColor(textColor);
            // The vertical axis runs from the very top of the view, not from the chart top, down
            // to the chart bottom.
            canvas.drawLine(left, 0, left, top + chartHeight, mPaint);

            mPaint.setTextSize(timeSize);
            mPaint.setColor(timeColor);
            mPaint.setTextAlign(Paint.Align.LEFT);
            String timeText = dataMode.getStartTime();
            float timeTextW = left;
            // Both time labels share one baseline: their text height plus 5 dp below the chart
            // bottom.
            float timeTextH = top + chartHeight + ViewUtil.getTextRectHeight(mPaint, timeText) + ScreenUtil.dp2px(5f);
            canvas.drawText(timeText, timeTextW, timeTextH, mPaint);

            timeTextW = left + chartWidth;
            mPaint.setTextAlign(Paint.Align.RIGHT);
            timeText = dataMode.getEndTime();
            canvas.drawText(timeText, timeTextW, timeTextH, mPaint);

            drawHrLine(canvas, dataMode.getItems());

        }
    }

    private void drawHrLine(Canvas canvas, List<TimeLineHeartRateItem> items) {
        // point carried over from a segment whose other end had no reading
        float savedValue = 0, savedTime = 0;
        hrPaint.setStrokeWidth(4f);
        hrPaint.setTextAlign(Paint.Align.LEFT);
        if (items != null && items.size() > 0) {

            // The last sample's hrTime lands on the chart's right edge; a sample at half that time
            // lands mid-chart.
            chartWidthSpan = chartWidth / items.get(items.size() - 1).getHrTime();
            chartHeightSpan = chartHeight / MAX_VALUE;
            float valueW = left;
            // Origin at the chart's bottom-left; y is measured upward from valueY[0].
            float valueH = top + chartHeight;

            for (int i = 0; i < items.size(); i++) {
                if (i != 0) {
                    float lastTime = savedTime;
                    float lastValue = savedValue;
                    // A zero value marks a missing reading. When an earlier pair had one zero end,
                    // the saved non-zero point replaces the previous sample, so the line bridges
                    // the gap: readings 80, 0, 0, 90 at times 0 to 3 give one segment from time 0
                    // to time 3.
                    if (savedValue == 0) {
                        lastTime = items.get(i - 1).getHrTime();
                        lastValue = items.get(i - 1).getHrValue();
                    }
                    float currentTime = items.get(i).getHrTime();
                    float currentValue = items.get(i).getHrValue();
                    if (lastValue != 0 && currentValue != 0) {//上一个点和当前点在大分区画心率线
                        savedValue = 0;
                        savedTime = 0;
                        // Walks the boundaries bottom to top and cuts the segment wherever it
                        // crosses one. Each cut piece is drawn in the color of the zone below that
                        // boundary, and the relevant end is moved to the cut so later boundaries
                        // handle the remainder.
                        for (int j = 1; j < valueY.length; j++) {
                            float tempTime, tempValue;
                            // Rising example with boundaries 60 and 120: 50 at time 10 to 130 at
                            // time 20 becomes 50–60 in colors[1] ending at 11.25, then 60–120 in
                            // colors[2] ending at 18.75, then 120–130 in colors[3] through the
                            // in-zone branch.
                            if (lastValue <= valueY[j] && currentValue >= valueY[j]) {//上一个点小于等于本区，下一个点大于等于本区时
                                tempValue = valueY[j];
                                if (currentValue != lastValue) {
                                    tempTime = (tempValue - lastValue) * (currentTime - lastTime) / (currentValue - lastValue) + lastTime;
                                } else {//相等时
                                    // Equal ends here means both lie on the boundary, so the
                                    // crossing time collapses to lastTime without a division.
                                    tempTime = (tempValue - lastValue) * (currentTime - lastTime) + lastTime;
                                }
                                hrPaint.setColor(colors[j]);
                                float mStartW = valueW + chartWidthSpan * lastTime;
                                float mStartH = valueH - (lastValue - valueY[0]) * chartHeightSpan;
                                float endX = valueW + chartWidthSpan * tempTime;
                                float endY = valueH - (tempValue - valueY[0]) * chartHeightSpan;
                                canvas.drawLine(mStartW, mStartH, endX, endY, hrPaint);
                                lastValue = tempValue;
                                lastTime = tempTime;
                            } else if (lastValue > valueY[j] && currentValue < valueY[j]) {//上一个点大于本区，下一个点小于本区时
                                tempValue = valueY[j];
                                if (currentValue != lastValue) {
                                    tempTime = (lastValue - tempValue) * (currentTime - lastTime) / (lastValue - currentValue) + lastTime;
                                } else {//相等时
                                    tempTime = (lastValue - tempValue) * (currentTime - lastTime) + lastTime;
                                }
                                hrPaint.setColor(colors[j]);
                                float mStartW = valueW + chartWidthSpan * currentTime;
                                float mStartH = valueH - (currentValue - valueY[0]) * chartHeightSpan;
                                float endX = valueW + chartWidthSpan * tempTime;
                                float endY = valueH - (tempValue - valueY[0]) * chartHeightSpan;
                                canvas.drawLine(mStartW, mStartH, endX, endY, hrPaint);
                                currentValue = tempValue;
                                currentTime = tempTime;
                            } else {//区内部
                                // Only a piece lying wholly inside zone j is drawn here; any part
                                // above valueY[4] gets no piece from any branch.
                                if (lastValue <= valueY[j] && currentValue <= valueY[j]) {
                                    if (lastValue >= valueY[j - 1] && currentValue >= valueY[j - 1]) {
                                        hrPaint.setColor(colors[j]);
                                        float mStartW = valueW + chartWidthSpan * lastTime;
                                        float mStartH = valueH - (lastValue - valueY[0]) * chartHeightSpan;
                                        float endXx = valueW + chartWidthSpan * currentTime;
                                        float endYy = valueH - (currentValue - valueY[0]) * chartHeightSpan;
                                        canvas.drawLine(mStartW, mStartH, endXx, endYy, hrPaint);
                                    }
                                }
                            }
                        }
                    } else {
                        // The non-zero end is carried to the next pair; when both ends are zero
                        // there is nothing to carry.
                        if (lastValue != 0) {
                            savedValue = lastValue;
                            savedTime = lastTime;
                        } else if (currentValue != 0) {
                            savedValue = currentValue;
                            savedTime = currentTime;
                        }
                    }
                }
            }
        }
    }

    /**
     * Widest of the three labels, measured with the paint's current text size.
     */
    private float getMaxValueWidth(String one, String two, String three, Paint paint) {
        float wOne = ViewUtil.getTextRectWidth(paint, one);
        float wTwo = ViewUtil.getTextRectWidth(paint, two);
        float wThree = ViewUtil.getTextRectWidth(paint, three);

        float result = wOne > wTwo ? wOne : wTwo;
        result = result > wThree ? result : wThree;

        return result;
    }


    /**
     * Thresholds are written into the shared valueY array, so a later DataMode without an interval
     * keeps the previous thresholds. dataMode must not be null. postInvalidate lets this be called
     * off the UI thread.
     */
    public void initDatas(DataMode dataMode) {
        this.dataMode = dataMode;
        if (dataMode.getInterval() != null) {
            valueY[3] = dataMode.getInterval().getLimit_threshold();
            valueY[2] = dataMode.getInterval().getAerobic_threshold();
            valueY[1] = dataMode.getInterval().getBurn_fat_threshold();
        }
        postInvalidate();
    }

    /**
     * Same as the one-argument form, but also stores isShowHr and hrValue.
     */
    public void initDatas(DataMode dataMode, boolean isShowHr, int hrValue) {
        this.dataMode = dataMode;
        this.isShowHr = isShowHr;
        this.hrValue = hrValue;
        if (dataMode.getInterval() != null) {
            valueY[3] = dataMode.getInterval().getLimit_threshold();//极限阀值
            valueY[2] = dataMode.getInterval().getAerobic_threshold();//有氧阀值
            valueY[1] = dataMode.getInterval().getBurn_fat_threshold();//燃脂阀值
        }
        postInvalidate();
    }

    /**
     * Holder passed to initDatas: the two time strings become the axis labels, items are drawn in
     * list order, and interval, when present, supplies the three thresholds.
     */
    public static class DataMode {
        private String startTime;
        private String endTime;
        private List<TimeLineHeartRateItem> items;
        private ProHealthHeartRate interval;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<TimeLineHeartRateItem> getItems() {
            return items;
        }

        public void setItems(List<TimeLineHeartRateItem> items) {
            this.items = items;
        }

        public ProHealthHeartRate getInterval() {
            return interval;
        }

        public void setInterval(ProHealthHeartRate interval) {
            this.interval = interval;
        }

        @Override
        public String toString() {
            return "DataMode{" +
                    "startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", items=" + items +
                    ", interval=" + interval +
                    '}';
        }
    }
}
