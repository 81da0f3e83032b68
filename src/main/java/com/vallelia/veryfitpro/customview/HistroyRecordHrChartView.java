/*
 * Draws a heart rate curve over time on a fixed 0 to 225 bpm scale, coloured by zone.
 * onSizeChanged reserves a strip under the chart for time labels; onDraw then paints the
 * background, a 30 bpm gridline and three threshold gridlines with labels, an optional y axis, the
 * start and end times, and finally hands the points to drawHrLine. Nothing is drawn until
 * initDatas stores a DataMode, and initDatas also writes the shared scaleY boundaries that both
 * the gridlines and the zone colouring read. initDatas does not redraw, so callers invalidate the
 * view themselves.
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

public class HistroyRecordHrChartView extends View {
    private float chartWidth, chartHeight;
    private Paint mPaint, hrPaint;
    private boolean isDrawY = true;
    private int bgColor;
    private int textColor;
    private float textSize;
    private int w;
    private int h;
    /**
     * Top of the y scale in bpm; the full chartHeight maps to this value.
     */
    private int MAX_VALUE = 225;
    private int MIN_VALUE = 0;

    /**
     * Zone boundaries in bpm, expected ascending: indices 0 and 4 stay at 0 and 225, while 1 to 3
     * start at 60, 120 and 180 and are replaced by initDatas.
     */
    private float[] scaleY = new float[]{MIN_VALUE, 60.0f, 120.0f, 180.0f, MAX_VALUE};

    private float chartWidthSpan, chartHeightSpan;
    /**
     * colors[j] paints the part of the curve between scaleY[j-1] and scaleY[j]; the zone loop
     * reads j from 1 to 4.
     */
    private int[] colors = new int[]{
            0xff3aa820,
            0xff57aee5,
            0xfffef4aa,
            0xffffcd65,
            0xfff4643c,
            0xfff4643c,
    };

    /**
     * Y轴坐标数值移动X轴的偏移量
     */
    private float left = 30;
    /**
     * These margins are reset in onDraw to 0, 0, w and h, so drawing starts from the view's
     * top-left corner.
     */
    private float top = 30;
    private float right = 30;
    private float bottom = 30;
    private DataMode dataMode;
    private int timeColor;
    private float timeSize;
    private int hrColor;
    private float hrSize;
    private boolean isHaveDraw;
    /**
     * Last valid point carried over zero-valued readings so a gap is bridged by one line; 0 means
     * nothing is carried.
     */
    private float tempY1 = 0;
    private float tempX1 = 0;

    public HistroyRecordHrChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute indices follow the SportTypeHrChartView styleable; colours default to
        // transparent and sizes to 16 pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportTypeHrChartView);
        bgColor = typedArray.getColor(0, 0x00000000);
        textColor = typedArray.getColor(3, 0x00000000);
        timeColor = typedArray.getColor(5, 0x00000000);
        hrColor = typedArray.getColor(1, 0x00000000);
        textSize = typedArray.getDimension(4, 16);
        timeSize = typedArray.getDimension(6, 16);
        hrSize = typedArray.getDimension(2, 16);
        typedArray.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        hrPaint = new Paint();
        hrPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        chartWidth = w;
        // The start and end times go below the chart, 5dp under it.
        chartHeight = h - timeSize - ScreenUtil.dp2px(5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until initDatas supplies a DataMode.
        if (dataMode != null) {
            mPaint.setTextSize(textSize);

            this.left = 0;
            this.top = 0;
            right = w;
            bottom = h;
            // Pixels per bpm; with chartHeight 450 each bpm is 2 pixels. This local shadows the
            // field, which drawHrLine sets again.
            float chartHeightSpan = chartHeight / MAX_VALUE;
            mPaint.setColor(bgColor);
            canvas.drawRect(left, top, left + chartWidth, top + chartHeight, mPaint);

            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setColor(textColor);

            float text_x = 0;
            // Fixed 30 bpm gridline, drawn only when the first threshold is at least 30 so that it
            // stays below it.
            float text_y = top + (chartHeight - 30 * chartHeightSpan);
            float textRectHeight = ViewUtil.getTextRectHeight(mPaint, String.valueOf((int) scaleY[1]));
            if (scaleY[1] >= 30) {
                canvas.drawText(String.valueOf("30"), text_x, text_y - ScreenUtil.dp2px(2f), mPaint);
                ViewUtil.drawLine(canvas, left, text_y, ScreenUtil.dp2px(5f), 3 * left / 2 + chartWidth, mPaint);
            }
            // 刻度文字间距不足时上移，避免重叠
            float temp_y = top + (chartHeight - scaleY[1] * chartHeightSpan);
            // With textRectHeight 30 the minimum gap is 40 pixels: if the previous line is at 390
            // and this one at 370, it moves to 350. The adjusted y becomes text_y, so each later
            // label is measured from where the previous one landed, and its gridline moves with
            // it.
            if (text_y - temp_y < 4 * textRectHeight / 3) {
                temp_y -= 4 * textRectHeight / 3 - (text_y - temp_y);
            }
            text_y = temp_y;

            canvas.drawText(String.valueOf((int) scaleY[1]), text_x, text_y - ScreenUtil.dp2px(2f), mPaint);
            ViewUtil.drawLine(canvas, left, text_y, ScreenUtil.dp2px(5f), 3 * left / 2 + chartWidth, mPaint);


            temp_y = top + (chartHeight - scaleY[2] * chartHeightSpan);
            if (text_y - temp_y < 4 * textRectHeight / 3) {
                temp_y -= 4 * textRectHeight / 3 - (text_y - temp_y);
            }
            text_y = temp_y;
            canvas.drawText(String.valueOf((int) scaleY[2]), text_x, text_y, mPaint);
            ViewUtil.drawLine(canvas, left, text_y, ScreenUtil.dp2px(5f), 3 * left / 2 + chartWidth, mPaint);

            temp_y = top + (chartHeight - scaleY[3] * chartHeightSpan);
            if (text_y - temp_y < 4 * textRectHeight / 3) {
                temp_y -= 4 * textRectHeight / 3 - (text_y - temp_y);
            }
            text_y = temp_y;
            canvas.drawText(String.valueOf((int) scaleY[3]), text_x, text_y - ScreenUtil.dp2px(2f), mPaint);
            ViewUtil.drawLine(canvas, left, text_y, ScreenUtil.dp2px(5f), 3 * left / 2 + chartWidth, mPaint);

            // The y axis runs from the top of the view to the chart's bottom edge.
            if (isDrawY) {
                mPaint.setColor(textColor);
                canvas.drawLine(left, 0, left, top + chartHeight, mPaint);
            }

            mPaint.setTextSize(timeSize);
            mPaint.setColor(timeColor);
            mPaint.setTextAlign(Paint.Align.LEFT);
            String startTime = dataMode.getStartTime();
            text_x = left;
            // Baseline for both time labels: one text height plus 5dp under the chart, in the
            // strip left free by onSizeChanged.
            text_y = top + chartHeight + ViewUtil.getTextRectHeight(mPaint, startTime) + ScreenUtil.dp2px(5f);
            canvas.drawText(startTime, text_x, text_y, mPaint);

            // The end time is right-aligned to the chart's right edge, on the same baseline as the
            // start time.
            text_x = left + chartWidth;
            mPaint.setTextAlign(Paint.Align.RIGHT);
            String endTime = dataMode.getEndTime();
            canvas.drawText(endTime, text_x, text_y, mPaint);


            drawHrLine(canvas, dataMode.getItems());

        }
    }

    /**
     * 绘制心率曲线
     *
     * @param canvas
     * @param datas
     */
    private void drawHrLine(Canvas canvas, List<TimeLineHeartRateItem> datas){
        // A 7 pixel stroke is set on every call, before any segment is drawn.
        hrPaint.setStrokeWidth(7f);
        hrPaint.setTextAlign(Paint.Align.LEFT);
        if (null != datas && datas.size() > 0) {

            // The last item's hrTime spans the full width with time 0 at the left edge, so items
            // must be in ascending time; e.g. a last time of 3600 on a 900 pixel chart gives 0.25
            // pixels per unit.
            chartWidthSpan = chartWidth / datas.get(datas.size() - 1).getHrTime();
            chartHeightSpan = (chartHeight) / MAX_VALUE;

            float baseX = left;
            float baseY = top + chartHeight;
            // Cleared on every draw so a point carried from the previous frame does not leak in.
            tempY1 = 0;
            tempX1 = 0;

            for (int i = 0; i < datas.size(); i++) {
                // Each pass draws the segment ending at item i, so the first item serves only as a
                // start point.
                if (i == 0) {
                    continue;
                }
                float x1 = tempX1;
                float y1 = tempY1;
                // With nothing carried, the segment starts at the previous item.
                if (tempY1 == 0) {
                    x1 = datas.get(i - 1).getHrTime();
                    y1 = datas.get(i - 1).getHrValue();
                }
                float x2 = datas.get(i).getHrTime();
                float y2 = datas.get(i).getHrValue();
                // 值为0的点无效，记住最后一个有效点，跳过该段
                if (y1 == 0 || y2 == 0) {
                    // For values 80, 0, 0, 90 the first two passes carry the 80 point and the
                    // third draws one line from it straight to 90. A zero start with a non-zero
                    // end carries the end instead, and two zeros carry nothing.
                    if (y1 != 0) {
                        tempY1 = y1;
                        tempX1 = x1;
                        continue;
                    }
                    if (y2 != 0) {
                        tempY1 = y2;
                        tempX1 = x2;
                        continue;
                    }
                    continue;
                } else {
                    // Both ends are valid: clear the carry so the next segment starts from the
                    // previous item again.
                    tempY1 = 0;
                    tempX1 = 0;
                }

                // 按心率区间分段着色
                for (int j = 1; j < scaleY.length; j++) {
                    float y;
                    float x;

                    // Bands are walked from low to high, clipping the segment at each boundary it
                    // crosses. Rising from 50 to 130 with boundaries 60, 120, 180: j=1 draws 50 to
                    // 60 in colors[1] and moves the start to 60, j=2 draws 60 to 120 in colors[2],
                    // and j=3 finds both ends within 120..180 and draws the rest in colors[3]. The
                    // y1 != y2 check keeps the interpolation from dividing by zero.
                    if (y1 <= scaleY[j] && y2 >= scaleY[j] && y1 != y2) {
                        y = scaleY[j];
                        // Linear interpolation of the time at which the segment reaches the
                        // boundary.
                        x = x1 + (x2 - x1) * (y - y1) / (y2 - y1);

                        hrPaint.setColor(colors[j]);

                        float sX = baseX + chartWidthSpan * x1;
                        float sY = baseY - (y1 - MIN_VALUE) * chartHeightSpan;
                        float stopX = baseX + chartWidthSpan * x;
                        float stopY = baseY - (y - MIN_VALUE) * chartHeightSpan;

                        canvas.drawLine(sX, sY, stopX, stopY, hrPaint);

                        x1 = x;
                        y1 = y;
                    } else if (y1 > scaleY[j] && y2 < scaleY[j]) {
                        y = scaleY[j];
                        x = x2 + (x1 - x2) * (y2 - y) / (y2 - y1);

                        hrPaint.setColor(colors[j]);

                        float sX = baseX + chartWidthSpan * x2;
                        float sY = baseY - (y2 - MIN_VALUE) * chartHeightSpan;
                        float stopX = baseX + chartWidthSpan * x;
                        float stopY = baseY - (y - MIN_VALUE) * chartHeightSpan;

                        canvas.drawLine(sX, sY, stopX, stopY, hrPaint);
                        x2 = x;
                        y2 = y;
                    } else if (y1 <= scaleY[j] && y2 <= scaleY[j]) {
                        if (y1 >= scaleY[j - 1] && y2 >= scaleY[j - 1]) {

                            hrPaint.setColor(colors[j]);

                            float sX = baseX + chartWidthSpan * x1;
                            float sY = baseY - (y1 - MIN_VALUE) * chartHeightSpan;
                            float stopX = baseX + chartWidthSpan * x2;
                            float stopY = baseY - (y2 - MIN_VALUE) * chartHeightSpan;

                            canvas.drawLine(sX, sY, stopX, stopY, hrPaint);
                        }
                    }
                }
            }
        }

    }

    /**
     * Copies the burn-fat, aerobic and limit thresholds into scaleY[1..3]. A null interval keeps
     * the values from an earlier call. dataMode must not be null, and nothing here triggers a
     * redraw.
     */
    public void initDatas(DataMode dataMode) {
        this.dataMode = dataMode;
        if (dataMode.getInterval() != null) {
            scaleY[1] = dataMode.getInterval().getBurn_fat_threshold();
            scaleY[2] = dataMode.getInterval().getAerobic_threshold();
            scaleY[3] = dataMode.getInterval().getLimit_threshold();
        }
    }

    /**
     * Same as above, and also sets whether the y axis line is drawn.
     */
    public void initDatas(DataMode dataMode, boolean isDrawY) {
        this.dataMode = dataMode;
        this.isDrawY = isDrawY;
        if (dataMode.getInterval() != null) {
            scaleY[1] = dataMode.getInterval().getBurn_fat_threshold();
            scaleY[2] = dataMode.getInterval().getAerobic_threshold();
            scaleY[3] = dataMode.getInterval().getLimit_threshold();
        }
    }

    /**
     * Holds what one chart needs: the two time labels, the points, and the record whose thresholds
     * become the zone boundaries.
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
