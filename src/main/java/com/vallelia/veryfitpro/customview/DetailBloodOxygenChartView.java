/*
 * Draws a time-series chart of ItemBean points on a white plot area, with three y-axis labels,
 * horizontal lines at a peak and a minimum value, a row of x labels and a polyline marked with
 * circles. initDatas stores a DataMode and posts a redraw, and onSizeChanged keeps the view size.
 * On each pass onDraw recomputes the margins from the widest label, draws the layers, and ends
 * with drawHrLine, which reuses the chart size and margins set earlier in the same pass. Values
 * map linearly from 0 at the plot bottom to MAX_VALUE at its top.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.BloodOxygen;
import com.vallelia.veryfitpro.common.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class DetailBloodOxygenChartView extends View {
    private int w, h;
    private Paint mPaint, circlePaint, hrPaint;
    float MAX_VALUE_WIDTH;
    /**
     * Value reaching the top of the plot; the bottom edge is 0, not MIN_VALUE.
     */
    private int MAX_VALUE = 250;
    private int MIN_VALUE = 10;
    /**
     * Only indices 1 to 3 are printed as labels.
     */
    private float[] scaleY = new float[]{MIN_VALUE, 70f , 130f ,  190f, MAX_VALUE};
    private int[] colors = new int[]{
            -12933088,
            -11030811,
            -274872,
            -758772,
            -1298164,
            -293088
    };

    private DataMode dataMode;
    private float chartWidth, chartHeight;  //有效图表的宽高
    private float chartWidthSpan, chartHeightSpan; //图表每分钟 宽度间隔, 每单位值的高度间隔
    private int hrValue;
    private boolean isShowHr = false;

    // 图表边距
    private float left = 30f;
    /**
     * These starting margins are replaced in onDraw before every draw.
     */
    private float top = 30f;
    private float right = 30f;
    private float bottom = 30f;

    private int bgColor, textColor, hrColor, timeColor;
    private float textSize, hrSize, timeSize;

    public DetailBloodOxygenChartView(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Read by index from the SportTypeHrChartView styleable, with transparent colors and 16 px
        // sizes as defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SportTypeHrChartView);
        bgColor = a.getColor(0, Color.TRANSPARENT);
        textColor = a.getColor(3, Color.TRANSPARENT);
        timeColor = a.getColor(5, Color.TRANSPARENT);
        hrColor = a.getColor(1, Color.TRANSPARENT);
        textSize = a.getDimension(4, 16f);
        timeSize = a.getDimension(6, 16f);
        hrSize = a.getDimension(2, 16f);
        a.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        hrPaint = new Paint();
        hrPaint.setAntiAlias(true);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        // Replaces the field's initial literals with the six color resources.
        colors = new int[]{
                getResources().getColor(R.color.time_line_hr_color_1),
                getResources().getColor(R.color.time_line_hr_color_2),
                getResources().getColor(R.color.time_line_hr_color_3),
                getResources().getColor(R.color.time_line_hr_color_4),
                getResources().getColor(R.color.time_line_hr_color_5),
                getResources().getColor(R.color.time_line_hr_color_6)
        };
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
        if (dataMode == null) {
            return;
        }
        float SCALE_HEIGHT;

        mPaint.setTextSize(textSize);
        // Measured from String.valueOf of floats such as "70.0", so the column is a little wider
        // than the integer labels actually drawn.
        MAX_VALUE_WIDTH = getMaxValueWidth(String.valueOf(scaleY[1]), String.valueOf(scaleY[2]), String.valueOf(scaleY[3]), mPaint );
        float MAX_VALUE_HEIGHT = ViewUtil.getTextRectHeight(mPaint, String.valueOf(scaleY[1]));

        // With a 60 px label width and 10 dp equal to 30 px, left is 90, top 45, bottom 60 and
        // right 30; the plot takes the rest of the view.
        left = MAX_VALUE_WIDTH + ScreenUtil.dip2px(10);
        top = left / 2;
        right = ScreenUtil.dip2px(10);
        bottom = left * 2 / 3;
        chartWidth = w - left - right;
        chartHeight = h - top - bottom;
        // Pixels per unit of value: a 500 px plot height gives 2, so 70 sits 140 px above the plot
        // bottom.
        SCALE_HEIGHT = chartHeight / MAX_VALUE;


        //画背景 颜色
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(left, top, left + chartWidth, top + chartHeight, mPaint);


        //draw y keDu
        mPaint.setColor(getContext().getResources().getColor(R.color.frequency_setting_text_color));
        // Labels are centered in the left margin and moved down half a text height so each is
        // centered on its value's level.
        float x = left / 2;
        float y = top + (chartHeight - (scaleY[1] * SCALE_HEIGHT));
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf((int) scaleY[1]), x, (y + MAX_VALUE_HEIGHT / 2), mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);

        //画峰值 虚线
        mPaint.setColor(getResources().getColor(R.color.story_unread));
        // Placed at maxTipsValue with the same value scale as the curve.
        ViewUtil.drawLine(canvas, left, chartHeight - (dataMode.maxTipsValue  * SCALE_HEIGHT ) + top, ScreenUtil.dp2px(5),  (left * 3 / 2) + chartWidth, mPaint);

        y = top + (chartHeight - (scaleY[2] * SCALE_HEIGHT));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(getContext().getResources().getColor(R.color.frequency_setting_text_color));
        canvas.drawText(String.valueOf((int) scaleY[2]), x, (y + MAX_VALUE_HEIGHT / 2), mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);

        y = top + (chartHeight - (scaleY[3] * SCALE_HEIGHT));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(getContext().getResources().getColor(R.color.frequency_setting_text_color));
        canvas.drawText(String.valueOf((int) scaleY[3]), x, (y + MAX_VALUE_HEIGHT / 2), mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);

        //画最小值 虚线
        mPaint.setColor(getContext().getResources().getColor(R.color.frequency_setting_text_color));
        ViewUtil.drawLine(canvas, left, chartHeight - (dataMode.minTipsValue  * SCALE_HEIGHT) + top, ScreenUtil.dp2px(5),  (left * 3 / 2) + chartWidth, mPaint);

        //X,Y坐标线
        mPaint.setColor(getContext().getResources().getColor(R.color.frequency_setting_text_color));
        // The y axis starts at the top of the view, above the plot, and the x axis runs on to the
        // view's right edge.
        canvas.drawLine(left, 0, left, top + chartHeight, mPaint);

        canvas.drawLine(left, top + chartHeight, w, top + chartHeight, mPaint);

        //draw time
        mPaint.setTextSize(timeSize);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.LEFT);
        String startTime = dataMode.getStartTime();
        // startTime is only measured here, to set the label row's distance below the plot, and is
        // not drawn.
        y = top + chartHeight + ViewUtil.getTextRectHeight(mPaint, startTime) + ScreenUtil.dp2px(5);
        if (!dataMode.xLables.isEmpty()) {
            // Spread evenly over the plot width, so 5 labels over 800 px land every 200 px; a
            // single label gets a span of 0 and sits at left.
            float xSpan = dataMode.xLables.size() > 1 ? chartWidth / (dataMode.xLables.size() - 1) : 0;
            for (int i = 0; i < dataMode.xLables.size(); i++) {
                if (i == 0) {
                    mPaint.setTextAlign(Paint.Align.LEFT);
                } else {
                    mPaint.setTextAlign(Paint.Align.CENTER);
                }
                // The first label starts at the y axis and later ones are centered on their
                // points, except that with exactly two labels the second ends at the plot's right
                // edge.
                if (dataMode.xLables.size() == 2 && i == 1) {
                    mPaint.setTextAlign(Paint.Align.RIGHT);
                }
                x = left + i * xSpan;
                canvas.drawText(dataMode.xLables.get(i), x, y, mPaint);
            }
        }

        //画曲线
        drawHrLine(canvas, dataMode.getItems());

    }

    /**
     * Joins consecutive points with straight lines and marks them with filled circles of 3 dp
     * radius; a list with one point draws nothing, since each step needs a pair.
     */
    private void drawHrLine(Canvas canvas, List<ItemBean> points) {
        hrPaint.setStrokeWidth(4);
        hrPaint.setTextAlign(Paint.Align.LEFT);
        hrPaint.setColor(getResources().getColor(R.color.story_unread));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(getResources().getColor(R.color.story_unread));
        circlePaint.setStrokeWidth(4);

        float radius = ScreenUtil.dip2px(3);
        LogUtil.d("radius:"+radius);

        if (points != null && points.size() > 0) {
            float offX = 0;
            float valueStartLeft = left;
            // A day chart spreads offTime over 1440 units, so with 720 px of width an offTime of
            // 600 lands 300 px right of the y axis; otherwise the last point's offTime spans the
            // full width and lands on the right edge.
            if (dataMode.isDay) {
                chartWidthSpan = chartWidth / 1440f;//一天的时间
            } else {
                chartWidthSpan = chartWidth / points.get(points.size() - 1).offTime;
            }

            chartHeightSpan = chartHeight / MAX_VALUE;

            float valueHeight = chartHeight + top;

            float lx1, lx2, ly1, ly2;
            float currentTime, currentValue;
            float nextTime, nextValue;

            for (int i = 0; i < points.size() - 1; i++) {

                currentTime = points.get(i).offTime;
                currentValue = points.get(i).value;

                nextTime = points.get(i + 1).offTime;
                nextValue = points.get(i + 1).value;

                lx1 = valueStartLeft + chartWidthSpan * currentTime - offX;
                ly1 = valueHeight - (((currentValue - (float) 0)) * chartHeightSpan);
                // Each segment marks its start, and the last segment also marks its end, so each
                // point gets one circle.
                canvas.drawCircle(lx1,ly1, radius,hrPaint);


                lx2 = valueStartLeft + chartWidthSpan * nextTime - offX;
                ly2 =  valueHeight - (((nextValue - (float) 0)) * chartHeightSpan);

                if(i == points.size() - 2){
                    canvas.drawCircle(lx2,ly2, radius,hrPaint);
                }

                canvas.drawLine(lx1, ly1, lx2, ly2, hrPaint);
            }

        }

    }

    private float getMaxValueWidth(String maxValueStr, String optValueStr, String avgValueStr, Paint mPain) {
        float maxValueWidth = ViewUtil.getTextRectWidth(mPain, maxValueStr);
        float optValueWidth = ViewUtil.getTextRectWidth(mPain, optValueStr);
        float currentValueWidth = ViewUtil.getTextRectWidth(mPain, avgValueStr);
        float temp = maxValueWidth > optValueWidth ? maxValueWidth : optValueWidth;
        return temp > currentValueWidth ? temp : currentValueWidth;

    }
    /**
     * items are the plotted points, xLables the bottom labels, maxTipsValue and minTipsValue the
     * heights of the two horizontal lines, and isDay selects the 1440-unit time scale.
     */
    public static class DataMode {

        private String startTime;
        private String endTime;
        private List<ItemBean> items;
        private BloodOxygen interval;


        public int maxTipsValue;
        public int minTipsValue;

        public List<String> xLables = new ArrayList<>();

        public boolean isDay = false;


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

    /**
     * postInvalidate lets this be called off the UI thread.
     */
    public void initDatas(DataMode datas) {
        this.dataMode = datas;
        postInvalidate();
    }


    public void initDatas(DataMode datas, boolean isShowHr, int value) {
        this.dataMode = datas;
        this.isShowHr = isShowHr;
        this.hrValue = value;
        postInvalidate();
    }
}
