/*
 * Draws a blood pressure chart over a translucent plot area. Each reading becomes a vertical
 * marker placed in an evenly spaced slot above its formatted time, with a circle at its diastolic
 * value and another at its systolic value. Two dashed horizontal lines mark the low and high alert
 * values, with their numbers at the left. onSizeChanged stores the view size, and onDraw derives
 * the plot area from it and the fixed dp margins; the draw helpers share those sizes, the value
 * range and the paints. Alert values are re-read from shared preferences on every draw, and
 * setData replaces the readings and requests a redraw.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.BloodDataBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BloodpressureTimeLineBarchat extends View {
    /**
     * Shared by every instance; HH gives 24-hour times and hh on the next line gives 12-hour times
     * without an AM/PM marker.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("hh:mm");
    public int exelColor = 0x3BFFFFFF; //表格背景色
    private int left = 30; //距离左边
    private int top = 30; //距离顶边
    private int right = 20;
    private int bottom = 30;
    private float[] scaleY; //Y轴
    /**
     * Default alert values, replaced in onDraw whenever a nonzero systolic setting is stored.
     */
    private float MIN_BLOOD_ALERT = 90; //预警线1
    private float MAX_BLOOD_ALERT = 150; //预警线2
    private float MIN_VALUE = 0;
    /**
     * Vertical value range: the plot height is spread over these 280 units, so a value of 280 sits
     * at the top edge of the plot area.
     */
    private float MAX_VALUE = 280;
    private Paint exelPaint;
    private Paint xPaint;
    private Paint yPaint;
    private Paint hrPaint;
    private Paint touchPaint;
    private int w;
    private int h;
    private int chartWidth; //实际折线图宽度
    private int chartHeight; //实际折线图高度
    private List<BloodDataBean> list = new ArrayList<>();
    private String[] xLabels = {"11:00:56", "12:00:56", "13:00:56", "14:00:56", "15:00:56", "16:00:56", "17:00:56",};
    private float time_textsize = 22;
    public int textlineColor = Color.WHITE;
    Paint bloodPaint = new Paint();
    Paint linePaint = new Paint();
    /**
     * Text size of the alert line numbers; bottom time labels use time_textsize instead.
     */
    private float textSize = getResources().getDimension(R.dimen.y20);
    public BloodpressureTimeLineBarchat(Context context, AttributeSet attrs) {
        super(context, attrs);
        time_textsize = getResources().getDimension(R.dimen.y10);
        initPaint();
    }

    private void initPaint() {
        exelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hrPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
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
        // The systolic preference decides the whole swap. If it is 0 both defaults stay; otherwise
        // the stored diastolic value becomes the lower line and the systolic value the upper one.
        if ((Integer) SPUtils.get("SHRINK_BLOODPRESSURE", 0) != 0) {
            MIN_BLOOD_ALERT = (Integer) SPUtils.get("DIASTOLIC_BLOODPRESSURE", 0);
            MAX_BLOOD_ALERT = (Integer) SPUtils.get("SHRINK_BLOODPRESSURE", 0);
        }
        // Only the two middle entries are drawn as dashed lines; 0 and 280 are just the range
        // ends. Plot width and height are recomputed after this from the current size, so the
        // helpers must run after them. The background is painted first so markers, lines and axis
        // appear above it.
        scaleY = new float[]{MIN_VALUE, MIN_BLOOD_ALERT, MAX_BLOOD_ALERT, MAX_VALUE};


        //计算表格宽度
        chartWidth = w - ScreenUtil.dp2px(right) - ScreenUtil.dp2px(left);
        //计算表格高度
        chartHeight = h - ScreenUtil.dp2px(bottom) - ScreenUtil.dp2px(top);
        //绘制表格背景
        drawExelBackground(canvas);
        //绘制底部时间
        drawX(canvas);
        //水平虚线
        drawValueAndDottedLine(canvas);
        // 绘制Y轴

        drawY(canvas);
    }

    private void drawY(Canvas canvas) {
        yPaint.setStrokeWidth(1);
        yPaint.setColor(textlineColor);
        //绘制竖直线
        canvas.drawLine(
                ScreenUtil.dp2px(left),
                ScreenUtil.dp2px(top),
                ScreenUtil.dp2px(left),
                h - ScreenUtil.dp2px(bottom),
                yPaint);
    }

    //绘制底部时间
    private void drawX(Canvas canvas) {
        xPaint.setColor(textlineColor);
        xPaint.setTextSize(time_textsize);
        //计算单位Y轴高度代表多少值
        float yLineSpace = (float) chartHeight / (MAX_VALUE - MIN_VALUE);
        // yLineSpace is pixels per unit, e.g. a 560 px plot height gives 560 / 280 = 2 px per
        // unit. With no readings nothing else is drawn here, including the bottom axis line,
        // though the Y axis is still drawn.
        if (list == null || list.size() == 0) {
            return;
        }
        // At least seven slots are used, so a short list keeps a fixed spacing: 3 readings fill
        // the first 3 of 7 slots and the rest stay empty.
        int lableLenth = list.size();
        if (lableLenth < 7) {
            lableLenth = 7;
        }
        // Integer slot width, reduced by one more right margin; e.g. a 700 px plot with a 56 px
        // right margin and 7 slots gives (700 - 56) / 7 = 92 px per slot.
        int xWidthSpace = (chartWidth - ScreenUtil.dp2px(right)) / (lableLenth);
        xPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < lableLenth; i++) {
            // Slots past the last reading get no label or marker.
            if(i < list.size()) {

                if (TimeUtil.is24Hour(null)) {
                    String time = simpleDateFormat.format(list.get(i).time);
                    // In 24-hour mode, more than 15 readings label only the first, middle and last
                    // slot, e.g. 20 readings label slots 0, 10 and 19. Markers are still drawn for
                    // every reading, and the 12-hour branch labels every slot.
                    if (lableLenth > 15) {
                        if (i == 0 || i == (lableLenth / 2) || i == lableLenth - 1) {
                            canvas.drawText(time,
                                    ScreenUtil.dp2px(left) + xWidthSpace * i,
                                    h - (ScreenUtil.dp2px(bottom) / 2),
                                    xPaint);
                        }
                    } else {
                        canvas.drawText(time,
                                ScreenUtil.dp2px(left) + xWidthSpace * i,
                                h - (ScreenUtil.dp2px(bottom) / 2),
                                xPaint);
                    }
                    // The formatted label is passed on so the marker is centred over the text just
                    // drawn; xPaint still holds time_textsize here, which that measurement depends
                    // on.
                    drawBloodpoints(canvas, xWidthSpace, yLineSpace, simpleDateFormat.format(list.get(i).time), i);
                } else {
                    canvas.drawText(simpleDateFormat2.format(list.get(i).time) + "",
                            ScreenUtil.dp2px(left) + xWidthSpace * i,
                            h - (ScreenUtil.dp2px(bottom) / 2),
                            xPaint);
                    drawBloodpoints(canvas, xWidthSpace, yLineSpace, simpleDateFormat2.format(list.get(i).time), i);
                }
            }
        }
        //底部x轴
        xPaint.setStrokeWidth(1);
        canvas.drawLine(
                ScreenUtil.dp2px(left),
                h - ScreenUtil.dp2px(bottom),
                w - ScreenUtil.dp2px(right),
                h - ScreenUtil.dp2px(bottom),
                xPaint);
    }

    /**
     * Draws reading i in slot i. x is the slot start plus half the label width, and each value
     * maps to y = h - value * yLineSpace - bottom margin; e.g. 80 at 2 px per unit, with h 700 and
     * an 84 px margin, gives 700 - 160 - 84 = 456. The circles have a 10 px radius. When systolic
     * is above diastolic, the joining line runs from the top of the lower circle to the bottom of
     * the upper one. i must be below the list size.
     */
    public void drawBloodpoints(Canvas canvas,int xWidthSpace,float yLineSpace,String xLabels,int i){
        bloodPaint.setStyle(Paint.Style.STROKE);
        bloodPaint.setStrokeWidth(2);
        //画心脏舒张压
        bloodPaint.setColor(Color.WHITE);
        float startY = h - (list.get(i).diastolic - MIN_VALUE) * yLineSpace - ScreenUtil.dp2px(bottom);
        canvas.drawCircle(ScreenUtil.dp2px(left) + xWidthSpace*i + ViewUtil.getTextRectWidth(xPaint,"" +xLabels) / 2.0F,
                startY, 10, bloodPaint);

        //画心脏收缩压
        float endy = h - (list.get(i).systolic - MIN_VALUE) * yLineSpace - ScreenUtil.dp2px(bottom);
        canvas.drawLine(ScreenUtil.dp2px(left) + xWidthSpace*i + ViewUtil.getTextRectWidth(xPaint,"" +xLabels) / 2.0F,
                startY-10, ScreenUtil.dp2px(left) + xWidthSpace*i + ViewUtil.getTextRectWidth(xPaint,"" +xLabels) / 2.0F,
                endy + 10, bloodPaint);
        bloodPaint.setColor(Color.WHITE);
        canvas.drawCircle(ScreenUtil.dp2px(left) + xWidthSpace*i + ViewUtil.getTextRectWidth(xPaint,"" +xLabels) / 2.0F, endy, 10, bloodPaint);
    }

    //绘制Y轴固定虚线及数值
    private void drawValueAndDottedLine(Canvas canvas) {
        // Switches xPaint to the alert text size and centred alignment; drawX sets size and left
        // alignment again before drawing its labels.
        xPaint.setColor(textlineColor);
        xPaint.setStrokeWidth(1);
        xPaint.setTextAlign(Paint.Align.CENTER);
        xPaint.setTextSize(textSize*1);

        linePaint.setColor(textlineColor);
        linePaint.setStrokeWidth(1);
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setTextSize(textSize*1);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));//虚线
        //计算单位Y轴高度代表多少值
        float yLineSpace = (float) chartHeight / (MAX_VALUE - MIN_VALUE);

        // Half the height of the first scale number; adding it to a line's y centres each number
        // vertically on its line.
        float centHeight = ViewUtil.getTextRectHeight(xPaint,"" + (int) scaleY[0]) / 2.0F;
        int paddingLeft = ScreenUtil.dip2px(left);
        int yWidth = w - paddingLeft - ScreenUtil.dip2px(right);//y轴画的宽度
        int ySpace = ScreenUtil.dp2px(6);//两条虚线间距
        // Dashes are ySpace long with ySpace / 2 gaps (integer halving), so len bounds the loop
        // count; e.g. 18 px dashes repeat every 27 px.
        int len = yWidth / ySpace;//虚线段数
        // Only indexes 1 and 2, the lower and upper alert values.
        for (int i = 1; i < scaleY.length - 1; i++) {
            float startY = h - (scaleY[i] - MIN_VALUE) * yLineSpace - ScreenUtil.dp2px(bottom);
            //画预警线对应的值
            canvas.drawText("" + (int) scaleY[i], left, startY + centHeight, xPaint);
            // The number is centred on x = left taken as raw pixels, while the dashes start at the
            // dp-converted left margin.
            float startX = paddingLeft;
            float stopX = paddingLeft + ySpace;
            canvas.drawLine(startX, startY, stopX, startY, xPaint);
            for (int j = 1; j <= len; j++) {
                // Each later dash is clamped to the right edge of the plot.
                startX = stopX + ySpace / 2;
                if (startX > w - ScreenUtil.dp2px(right)) {
                    startX = w - ScreenUtil.dp2px(right);
                }
                stopX = startX + ySpace;
                // A dash reaching the end of the line width is cut to that end, drawn, and ends
                // the line.
                if (stopX >= (yWidth + paddingLeft)) {
                    stopX = yWidth + paddingLeft;
                    if (stopX > w - ScreenUtil.dp2px(right)) {
                        stopX = w - ScreenUtil.dp2px(right);
                    }
                    canvas.drawLine(startX, startY, stopX, startY, xPaint);
                    break;
                }
                if (stopX > w - ScreenUtil.dp2px(right)) {
                    stopX = w - ScreenUtil.dp2px(right);
                }
                canvas.drawLine(startX, startY, stopX, startY, xPaint);
            }
        }
    }

    /**
     * Fills the plot area inside the four margins with exelColor, a translucent white.
     */
    private void drawExelBackground(Canvas canvas) {
        exelPaint.setColor(exelColor);
        canvas.drawRect(ScreenUtil.dp2px(left),
                ScreenUtil.dp2px(top),
                w - ScreenUtil.dp2px(right),
                h - ScreenUtil.dp2px(bottom),
                exelPaint
        );
    }

    /**
     * Copies the readings into this view's own list, so adding to or removing from listdata later
     * does not change the chart. They are then reversed, so the first item passed is drawn in the
     * last used slot. invalidate() must be called on the UI thread.
     */
    public void setData(List<BloodDataBean> listdata) {
        this.list.clear();
        this.list.addAll(listdata);
        Collections.reverse(list);
        invalidate();
    }

}
