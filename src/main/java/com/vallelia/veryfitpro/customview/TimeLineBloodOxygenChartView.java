/*
 * Draws a 24-hour time-line chart of sampled values on an Android canvas: grid lines at 60, 120
 * and 180, start and end time labels, optional average text, and each sample as a ring joined to
 * the next by a line. A caller passes a DataMode to initDatas, which stores it and schedules a
 * redraw. onSizeChanged records the view size. onDraw derives the margins and chart size from the
 * label widths and stores them in fields that drawHrLine then reads, so drawHrLine is only valid
 * when called from onDraw.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.BloodOxygen;
import com.vallelia.veryfitpro.common.bean.ItemBean;

import java.util.List;

public class TimeLineBloodOxygenChartView extends View {

    private Paint mPaint;
    private Paint hrPaint;
    private Paint circlePaint;
    private Paint circleFloatPaint;
    private int textColor;
    private int bgColor;
    private int timeColor;
    private int hrColor;
    private float textSize;
    private float timeSize;
    private float hrSize;
    private DataMode dataMode;

    /**
     * The vertical range runs from MIN_VALUE to MAX_VALUE, so the chart height divided by 225
     * gives pixels per unit; for example, a 450 px chart gives 2 px per unit.
     */
    private int MAX_VALUE = 225;
    private int MIN_VALUE = 0;
    /**
     * Indices 1 to 3 become labelled grid lines in onDraw, and index 0 is subtracted as the
     * baseline when points are plotted.
     */
    private float[] scaleY = {MIN_VALUE, 60.0f, 120.0f, 180.0f, MAX_VALUE};

    /**
     * The constructor replaces these with the time_line_hr_color resources.
     */
    private  int[] colors = {-12933088, -11030811, -274872, -758772, -1298164, -293088};

    private boolean isShowHr = false;
    private int hrValue;
    /**
     * These margin defaults are overwritten by every onDraw that has data.
     */
    private float left = 30;
    private float top = 30;
    private float right = 30;
    private float bottom = 30;
    /**
     * chartWidthSpan is pixels per time unit and chartHeightSpan is pixels per value unit;
     * drawHrLine recomputes both on each draw.
     */
    private float chartWidthSpan;
    private float chartHeightSpan;
    private int viewHeight;
    private int viewWidth;
    private float chartWidth;
    private float chartHeight;

    public TimeLineBloodOxygenChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position in this styleable, so reordering its entries would swap
        // which colour or size lands in each field; sizes default to 16 px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportTypeHrChartView);
        bgColor = typedArray.getColor(0, 0);
        textColor = typedArray.getColor(3, 0);
        timeColor = typedArray.getColor(5, 0);
        hrColor = typedArray.getColor(1,0);
        textSize = typedArray.getDimension(4, 16);
        timeSize = typedArray.getDimension(6, 16);
        hrSize = typedArray.getDimension(2, 16);
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        hrPaint = new Paint();
        hrPaint.setAntiAlias(true);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circleFloatPaint = new Paint();
        circleFloatPaint.setAntiAlias(true);
        circleFloatPaint.setStyle(Paint.Style.FILL);
        circleFloatPaint.setColor(bgColor);

        colors = new int[]{getResources().getColor(R.color.time_line_hr_color_1),
                getResources().getColor(R.color.time_line_hr_color_2),
                getResources().getColor(R.color.time_line_hr_color_3),
                getResources().getColor(R.color.time_line_hr_color_4),
                getResources().getColor(R.color.time_line_hr_color_5),
                getResources().getColor(R.color.time_line_hr_color_6)};
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw needs the stored size because the chart area is the view size minus the margins.
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until initDatas supplies a DataMode.
        if(dataMode != null) {
            mPaint.setTextSize(textSize);
            // The labels are measured as float strings such as "60.0", so the margin fits text
            // slightly wider than the integer labels that are drawn.
            float MAX_VALUE_WIDTH = getMaxValueWidth(String.valueOf(scaleY[1]), String.valueOf(scaleY[2]), String.valueOf(scaleY[3]), mPaint);
            float MAX_VALUE_HEIGHT = ViewUtil.getTextRectHeight(mPaint, String.valueOf(scaleY[1]));

            // The other margins scale from left; for example, a 30 px label plus dip2px(10) of 30
            // gives left 60, top 30 and bottom 40.
            left = MAX_VALUE_WIDTH + ScreenUtil.dip2px(10);
            top = left / 2.0f;
            right = 0.0f;
            bottom = 2 * left / 3.0f;
            chartWidth = viewWidth - left - right;
            chartHeight = viewHeight - top - bottom;
            float chartYSpace = chartHeight / MAX_VALUE;


            mPaint.setColor(bgColor);
            canvas.drawRect(left, top, left + chartWidth, top + chartHeight, mPaint);

            mPaint.setColor(textColor);
            float x = left / 2.0f;
            // A grid line's y is measured up from the chart bottom; for example, with top 30, a
            // 450 px chart and 2 px per unit, the value 60 sits at 30 + 450 − 120 = 360.
            float y = top + (chartHeight - scaleY[1] * chartYSpace);

            mPaint.setTextAlign(Paint.Align.CENTER);
            // Adding half the text height to the baseline centres the label on its grid line.
            canvas.drawText(String.valueOf((int)scaleY[1]), x, y + MAX_VALUE_HEIGHT / 2.0f, mPaint);

            mPaint.setTextAlign(Paint.Align.LEFT);
            ViewUtil.drawLine(canvas, left, y, ScreenUtil.dp2px(5), left * 3 / 2.0f + chartWidth, mPaint);

            y = top + (chartHeight - scaleY[2] * chartYSpace);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf((int)scaleY[2]), x, y + MAX_VALUE_HEIGHT / 2.0f, mPaint);

            mPaint.setTextAlign(Paint.Align.LEFT);
            ViewUtil.drawLine(canvas, left, y, ScreenUtil.dp2px(5), left * 3 / 2.0f + chartWidth, mPaint);

            y = top + (chartHeight - scaleY[3] * chartYSpace);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf((int)scaleY[3]), x, y + MAX_VALUE_HEIGHT / 2.0f, mPaint);

            mPaint.setTextAlign(Paint.Align.LEFT);
            ViewUtil.drawLine(canvas, left, y, ScreenUtil.dp2px(5), left * 3 / 2.0f + chartWidth, mPaint);

            // The average text is right-aligned to the chart's right edge, one text height below
            // the chart top.
            if(isShowHr) {
                mPaint.setTextAlign(Paint.Align.RIGHT);
                mPaint.setColor(hrColor);
                mPaint.setTextSize(hrSize);

                String hrValueStr = getResources().getString(R.string.time_heart_avg) + " " + hrValue + " " + getResources().getString(R.string.heart_unit);
                float hrValueHeight = ViewUtil.getTextRectHeight(mPaint, hrValueStr);
                canvas.drawText(hrValueStr, left + chartWidth, top + hrValueHeight, mPaint);
            }


            mPaint.setColor(textColor);
            // The vertical axis runs from the very top of the view down to the chart bottom.
            canvas.drawLine(left, 0, left, top + chartHeight, mPaint);

            mPaint.setTextSize(timeSize);
            mPaint.setColor(timeColor);
            mPaint.setTextAlign(Paint.Align.LEFT);

            String startTime = dataMode.getStartTime();
            x = left;
            // Both time labels share one baseline, one text height plus 5 dp below the chart; the
            // start label is left-aligned and the end label right-aligned to the chart edges.
            y = top + chartHeight + ViewUtil.getTextRectHeight(mPaint, startTime)
                    + ScreenUtil.dp2px(5);

            canvas.drawText(startTime, x, y, mPaint);

            x = left + chartWidth;

            mPaint.setTextAlign(Paint.Align.RIGHT);

            String endTime = dataMode.getEndTime();

            canvas.drawText(endTime, x, y, mPaint);

            // The line is drawn last so it sits above the background and grid.
            drawHrLine(canvas, dataMode.getItems());
        }
    }

    /**
     * Reads left, top, chartWidth and chartHeight as onDraw set them; ItemBean.offTime gives the x
     * position and value gives the y position.
     */
    private void drawHrLine (Canvas canvas, List<ItemBean> points) {

        hrPaint.setStrokeWidth(4);
        hrPaint.setTextAlign(Paint.Align.LEFT);
        hrPaint.setColor(textColor);

        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(textColor);
        circlePaint.setStrokeWidth(4);

        circleFloatPaint.setStrokeWidth(4);

        float radius = ScreenUtil.dip2px(3);
        LogUtil.d("radius:" + radius);
        // An empty or null list draws nothing; a single item also draws nothing, because the loop
        // needs a pair.
        if(points == null || points.size() <= 0) {
            return;
        }

        float valueStartLeft = left;

        // The width minus 10 dp is split into 24 × 60 slots; for example, a 1470 px chart with
        // dip2px(10) of 30 gives 1 px per offTime unit.
        chartWidthSpan = (chartWidth - ScreenUtil.dip2px(10)) / (24 * 60.0f);
        chartHeightSpan = chartHeight / MAX_VALUE;
        float valueHeight = top + chartHeight;

        // Each pass draws the ring of point i and the segment to point i + 1; the last point's
        // ring is added only on the final pair.
        for(int i = 0; i < points.size() - 1; i++) {
            float currentTime = points.get(i).offTime;
            float currentValue =points.get(i).value;

            float nextTime = points.get(i + 1).offTime;
            float nextValue = points.get(i + 1).value;

            float lx1 = valueStartLeft + chartWidthSpan * currentTime;
            float ly1 = valueHeight - (currentValue - scaleY[0]) * chartHeightSpan;

            canvas.drawCircle(lx1, ly1, radius, circlePaint);

            float lx2 = valueStartLeft + chartWidthSpan * nextTime;
            float ly2 = valueHeight - (nextValue - scaleY[0]) * chartHeightSpan;

            if(i == points.size() - 2) {
                canvas.drawCircle(lx2, ly2, radius, circlePaint);
            }

            // connect the two circles at their edges instead of their centres
            double angle = Math.atan((ly1 - ly2) / (lx2 - lx1));

            // The start point moves one radius from the first centre along the segment's
            // direction; for example, when ly1 equals ly2 the angle is 0, so dx1 = lx1 + radius
            // and dy1 = ly1.
            float dx1 = (float) (lx1 + radius * Math.cos(angle));
            float dy1 = (float) (ly1 - radius * Math.sin(angle));

            // The reciprocal ratio gives the end point's angle; for example, with ly1 equal to ly2
            // the float division yields Infinity, so atan returns π/2, and the first branch gives
            // dx2 = lx2 − radius and dy2 ≈ ly2.
            angle = Math.atan((lx2 - lx1) / (ly1 - ly2));

            float dx2, dy2;

            // The branch picks the side of the second ring that faces the first point, depending
            // on whether the line rises or falls on screen.
            if(ly1 >= ly2) {
                dx2 = (float) (lx2 - radius * Math.sin(angle));
                dy2 = (float) (ly2 + radius * Math.cos(angle));
            }else {
                dx2 = (float) (lx2 + radius * Math.sin(angle));
                dy2 = (float) (ly2 - radius * Math.cos(angle));
            }

            canvas.drawLine(dx1, dy1, dx2, dy2, hrPaint);
        }
    }

    /**
     * Returns the widest of the three measured strings; on a tie between w1 and w2, w2 is kept,
     * and w3 wins any tie with that maximum.
     */
    private float getMaxValueWidth(String value1, String value2, String value3, Paint mPaint) {
        float w1 = ViewUtil.getTextRectWidth(mPaint, value1);
        float w2 = ViewUtil.getTextRectWidth(mPaint, value2);
        float w3 = ViewUtil.getTextRectWidth(mPaint, value3);

        float max;
        if(w1 > w2) {
            max = w1;
        }else {
            max = w2;
        }
        if(!(max > w3)) {
            max = w3;
        }
        return max;
    }

    /**
     * Keeps the current isShowHr and hrValue; postInvalidate lets this be called from a non-UI
     * thread.
     */
    public void initDatas(DataMode dataMode) {
        this.dataMode = dataMode;

        postInvalidate();
    }

    /**
     * Sets the data and the average-value text state together before one redraw.
     */
    public void initDatas(DataMode dataMode, boolean isShowHr, int hrValue) {
        this.dataMode = dataMode;
        this.isShowHr = isShowHr;
        this.hrValue = hrValue;

        postInvalidate();
    }

    /**
     * startTime and endTime are drawn as given under the chart's two ends, and items are the
     * points plotted by drawHrLine.
     */
    public static class DataMode {
        private String startTime;
        private String endTime;
        //the data items
        private List<ItemBean> items;
        private BloodOxygen interval;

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

        public List<ItemBean> getItems() {
            return items;
        }

        public void setItems(List<ItemBean> items) {
            this.items = items;
        }

        public BloodOxygen getInterval() {
            return interval;
        }

        public void setInterval(BloodOxygen interval) {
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
