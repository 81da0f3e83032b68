/*
 * Draws a blood-pressure chart: a translucent background, X and Y axis lines, dashed lines at the
 * two alert thresholds, numeric Y labels, and, for each reading, a time or date label with a
 * vertical bar joining a diastolic circle to a systolic circle. setData copies and reverses the
 * readings and requests a redraw; onSizeChanged stores the view size that every drawing step
 * reads. onDraw recomputes the chart area and then draws in a fixed order: background, X axis with
 * its labels and points, threshold lines and Y values, then the Y axis. The thresholds are fixed
 * when the view is built and sit at set positions in scaleY.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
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
import com.vallelia.veryfitpro.module.bloodpressure.BloodPressureDataHelper;
import com.vallelia.veryfitpro.module.bloodpressure.BloodpressureTrendAnalysisActivity;
import com.vallelia.veryfitpro.util.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BloodpressureAnalysisView extends View {
    /**
     * ARGB colour for the background rectangle; the high byte is alpha, so the fill is partly
     * see-through.
     */
    private int exelColor=0x3bffffff;
    private Paint exelPaint;
    private Paint xPaint;
    private Paint yPaint;

    private int w;
    private int h;

    /**
     * The four margins are dp values, converted with ScreenUtil.dp2px at each use.
     */
    private int left=30;//y轴左边空出来。
    private int top=0;//Exel上面空出来
    private int right=20;
    private int bottom=30;//X轴为时间，所以下面空出来。
    private int chartHeight;
    private int chartWidth;
    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM-dd");
    public static SimpleDateFormat simpleDateFormat2=new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat simpleDateFormat3=new SimpleDateFormat("hh:mm");

    /**
     * Readings from MIN_VALUE to MAX_VALUE map onto chartHeight; with chartHeight 560 px each unit
     * is 2 px, so a value of 120 sits 240 px above the X axis.
     */
    private float MIN_VALUE=0;
    private float MAX_VALUE=280;
    /**
     * These defaults are always replaced in the constructor.
     */
    private float MIN_BLOOD_ALERT = 81;
    private float MAX_BLOOD_ALERT = 140;
    private float time_textsize=22;

    private int textlineColor=0xff929292;
    private boolean isOnclick=true;
    private List<BloodDataBean> list=new ArrayList<>();
    Paint bloodPaint=new Paint();
    Paint linePaint=new Paint();
    /**
     * Entries 2 and 5 hold the alert thresholds, and drawValueAndDottedLine depends on those
     * positions.
     */
    private float[] scaleY;
    /**
     * Field initialisers run after the View super constructor, so getResources is already usable
     * here.
     */
    private float textSize = getResources().getDimension(R.dimen.y20);

    private String MIN_BLOOD_STR;
    private String MAX_BLOOD_STR;

    public boolean isOnclick() {
        return isOnclick;
    }
    public BloodpressureAnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        time_textsize = getResources().getDimension(R.dimen.y10);

        MIN_BLOOD_STR = getResources().getString(R.string.min_cordon);
        MAX_BLOOD_STR = getResources().getString(R.string.max_cordon);

        DebugLog.d("获取收缩压值："+(int)SPUtils.get("SHRINK_BLOODPRESSURE", 0));
        // A systolic value of 0 under this key means nothing is cached, so both thresholds come
        // from BloodPressureDataHelper: index 0 becomes the upper alert and index 1 the lower.
        if((int)SPUtils.get("SHRINK_BLOODPRESSURE", 0)==0) {//无缓存，计算
           int[] disAndSys = BloodPressureDataHelper.getShrinkAndDiastolic();
           MIN_BLOOD_ALERT = disAndSys[1];
           MAX_BLOOD_ALERT = disAndSys[0];
        } else {//有缓存，取历史数据
            MIN_BLOOD_ALERT = (int) SPUtils.get("DIASTOLIC_BLOODPRESSURE", 0);
            MAX_BLOOD_ALERT = (int) SPUtils.get("SHRINK_BLOODPRESSURE", 0);
        }
        // MIN_BLOOD_ALERT and MAX_BLOOD_ALERT must stay at indices 2 and 5, because those indices
        // get dashed lines and captions instead of numbers.
        scaleY = new float[]{MIN_VALUE, 10, MIN_BLOOD_ALERT, 70, 130, MAX_BLOOD_ALERT, 190, 250, 280};
        initPaint();
    }
    private void initPaint() {
        exelPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        xPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        yPaint=new Paint(Paint.ANTI_ALIAS_FLAG);

    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // w and h stay 0 until the first layout, and every draw method works from them.
        this.w = w;
        this.h = h;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawX reads chartWidth and chartHeight, so they must be set before the helper calls.
        // drawValueAndDottedLine changes xPaint's size and alignment afterwards, so drawX sets its
        // own each time.
        chartWidth = w - ScreenUtil.dp2px(right) - ScreenUtil.dp2px(left);
        chartHeight = h - ScreenUtil.dp2px(bottom) - ScreenUtil.dp2px(top);
        drawExelBackground(canvas);
        drawX(canvas);
        drawValueAndDottedLine(canvas);
        drawY(canvas);
    }

    private void drawY(Canvas canvas) {
        yPaint.setStrokeWidth(1);
        yPaint.setColor(textlineColor);
        canvas.drawLine(ScreenUtil.dp2px( left), ScreenUtil.dp2px(top), ScreenUtil.dp2px(left), h -ScreenUtil.dp2px( bottom), yPaint);
    }

    BloodpressureTrendAnalysisActivity.Type type;
    private void drawX(Canvas canvas) {
        yPaint.setColor(textlineColor);
        canvas.drawLine( ScreenUtil.dp2px(left), h - ScreenUtil.dp2px(bottom), w - ScreenUtil.dp2px(right), h - ScreenUtil.dp2px(bottom), yPaint);
        xPaint.setColor(textlineColor);
        xPaint.setTextSize(time_textsize);
        // MAX_VALUE is a float, so this is a float division and does not truncate.
        float yLineSpace = chartHeight / (MAX_VALUE - MIN_VALUE);//y轴每一个值对应高度
        if (list == null || list.size() == 0) {
            return;
        }
        int length = list.size();
        // There are at least 7 slots, so a few readings don't spread across the whole width. For
        // example, with chartWidth 700 and 3 readings each slot is 100 px, and slots 3 to 6 are
        // skipped.
        if(length < 7) {
            length = 7;
        }
        int xWidthSpace = chartWidth/length;

        xPaint.setTextAlign(Paint.Align.LEFT);
        xPaint.setStrokeWidth(1);
        for (int i = 0; i < length; i++) {
            if(i >= list.size()) {
                continue;
            }
            // DAY shows clock times, and every other type shows month-day dates. TimeUtil.is24Hour
            // picks HH:mm or hh:mm.
            if(type == BloodpressureTrendAnalysisActivity.Type.DAY) {//如果区间大于一天，则显示日期，否则显示时间。
                if(TimeUtil.is24Hour(null)) {//是24小时制
                    String time = simpleDateFormat2.format(list.get(i).time);
                    // Above 15 slots only three labels are drawn, at i = 0, length/2 and length-1;
                    // for 20 readings these are 0, 10 and 19. Points are still drawn for every
                    // reading.
                    if(length>15) {//数据大于15个，只显示3个x轴数据
                        if (i == 0 || i == (length / 2) || i == (length - 1)) {
                            // The label baseline sits halfway into the bottom margin, under the
                            // chart.
                            canvas.drawText(time, ScreenUtil.dp2px(left) + xWidthSpace * i, h - ScreenUtil.dp2px(bottom) / 2, xPaint);
                        }
                    }else {
                        canvas.drawText(time, ScreenUtil.dp2px(left) + xWidthSpace * i, h - ScreenUtil.dp2px(bottom) / 2, xPaint);
                    }
                    drawBloodpoints(canvas, xWidthSpace, yLineSpace, time, i);
                } else {//非24小时制
                    String time = simpleDateFormat3.format(list.get(i).time);
                    if(length>15) {
                        if (i == 0 || i == (length / 2) || i == (length - 1)) {
                            canvas.drawText(time, ScreenUtil.dp2px(left) + xWidthSpace * i, h - ScreenUtil.dp2px(bottom) / 2, xPaint);
                        }
                    }else {
                        canvas.drawText(time, ScreenUtil.dp2px(left) + xWidthSpace * i, h - ScreenUtil.dp2px(bottom) / 2, xPaint);
                    }
                    drawBloodpoints(canvas, xWidthSpace, yLineSpace, time, i);
                }
            } else {
                String time = simpleDateFormat.format(list.get(i).time);
                if(length > 15) {
                    if(i == 0 || i == (length/2) || i == (length-1)) {
                        canvas.drawText(time, ScreenUtil.dp2px(left) + xWidthSpace * i, h - ScreenUtil.dp2px(bottom) / 2, xPaint);
                    }
                } else {
                    canvas.drawText(time, ScreenUtil.dp2px(left) + xWidthSpace * i, h - ScreenUtil.dp2px(bottom) / 2, xPaint);
                }
                drawBloodpoints(canvas,xWidthSpace,yLineSpace,time,i);
            }
        }
    }

    /**
     * Each circle's x is the slot start plus half the label's text width, which centres it under
     * the left-aligned label. The result therefore depends on the text size drawX has just set on
     * xPaint.
     */
    public void drawBloodpoints(Canvas canvas, int xWidthSpace,float yLineSpace,String xLabels,int i) {
        bloodPaint.setStyle(Paint.Style.STROKE);
        bloodPaint.setStrokeWidth(2);
        bloodPaint.setColor(0xffffc3ad);
        // Example: with h 600, a bottom margin of 60 px and yLineSpace 2, a diastolic value of 80
        // gives starty 380 and a systolic value of 120 gives endy 300.
        float starty=h-list.get(i).diastolic * yLineSpace-ScreenUtil.dp2px(bottom);
        canvas.drawCircle(ScreenUtil.dp2px(left)+xWidthSpace*i+ (float) ViewUtil.getTextRectWidth(xPaint,""+xLabels)/2, starty, getResources().getDimension(R.dimen.y6), bloodPaint);

        float endy=h-list.get(i).systolic * yLineSpace-ScreenUtil.dp2px(bottom);
        // The line is shortened by one radius at each end so it meets the circle edges, given that
        // the systolic value lies above the diastolic one.
        canvas.drawLine(ScreenUtil.dp2px(left)+xWidthSpace*i+ (float) ViewUtil.getTextRectWidth(xPaint,""+xLabels)/2,starty-getResources().getDimension(R.dimen.y6),
                ScreenUtil.dp2px(left)+xWidthSpace*i+ (float) ViewUtil.getTextRectWidth(xPaint,""+xLabels)/2,
                endy+ getResources().getDimension(R.dimen.y6),bloodPaint);

        bloodPaint.setColor(0xfffc5e27);
        canvas.drawCircle(ScreenUtil.dp2px(left)+xWidthSpace*i+ (float) ViewUtil.getTextRectWidth(xPaint,""+xLabels)/2,
                endy,
                getResources().getDimension(R.dimen.y6),
                bloodPaint);
    }

    private void drawValueAndDottedLine(Canvas canvas) {
        xPaint.setColor(textlineColor);
        xPaint.setStrokeWidth(1);
        xPaint.setTextAlign(Paint.Align.CENTER);
        xPaint.setTextSize(textSize * 1);

        linePaint.setColor(textlineColor);
        linePaint.setStrokeWidth(1);
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setTextSize(textSize * 1);
        linePaint.setStyle(Paint.Style.STROKE);
        // 设置画笔的效果 为DashPathEffect
        // DashPathEffect()构造函数的参数
        // 第一个参数是一个float数组 里面必须要是偶数  这个的数组指定 实线和空白的长度
        // 第二个参数是偏移量
        linePaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));

        float yLineSpace = chartHeight / (MAX_VALUE - MIN_VALUE);//y轴每一个值对应高度
        // Half the label text height is added to each label's baseline so the numbers sit centred
        // on their scale height.
        float centHeight = ViewUtil.getTextRectHeight(xPaint, "" + (int) scaleY[0]) / 2;

        int paddingLeft=ScreenUtil.dip2px(left);
        int yWidth=w-paddingLeft-ScreenUtil.dip2px(right);

        // Dashes are drawn by hand, 6 dp long with gaps of half that. len only caps the loop,
        // which cuts the last dash at the right edge and then stops.
        int ySpace=ScreenUtil.dp2px(6);
        int len=yWidth/ySpace;
        float startX,stopX;
        // The first and last entries (0 and 280) get neither a line nor a label.
        for (int i = 1; i < scaleY.length - 1; i++) {
            xPaint.setTextAlign(Paint.Align.CENTER);
            // A value's y is its distance above MIN_VALUE times the pixel scale, measured up from
            // the X axis.
            float startY = h - (scaleY[i] - MIN_VALUE) * yLineSpace - ScreenUtil.dp2px(bottom);
             if(i == 2 || i == 5){
                xPaint.setTextAlign(Paint.Align.CENTER);
                startX = paddingLeft;
                stopX = paddingLeft+ySpace;
                canvas.drawLine(startX, startY, stopX, startY, xPaint);
                for(int j=1; j <= len; j++){
                    startX = stopX+ySpace/2;
                    stopX =startX+ySpace;
                     if(stopX>=(yWidth+paddingLeft)){
                        stopX = yWidth+paddingLeft;
                        canvas.drawLine(startX, startY, stopX, startY, xPaint);
                        break;
                    }
                    canvas.drawLine(startX, startY, stopX, startY, xPaint);
                }
                 // The caption is right-aligned to the end of the last dash and raised a little
                 // above the line.
                 if (scaleY[i] == MIN_BLOOD_ALERT){
                     xPaint.setTextAlign(Paint.Align.RIGHT);
                     canvas.drawText(MIN_BLOOD_STR, stopX, startY - getResources().getDimension(R.dimen.y4), xPaint);
                 }else if (scaleY[i] == MAX_BLOOD_ALERT){
                     xPaint.setTextAlign(Paint.Align.RIGHT);
                     canvas.drawText(MAX_BLOOD_STR, stopX, startY - getResources().getDimension(R.dimen.y4), xPaint);
                 }
            }else{
                xPaint.setTextAlign(Paint.Align.CENTER);
                // The plain scale values are centred on the raw left field used as a pixel x.
                canvas.drawText("" + (int) scaleY[i], left, startY + centHeight, xPaint);
            }

        }
    }


    /**
     * The readings are copied into this view's own list, so the caller's list keeps its order. A
     * null list throws from addAll.
     */
    public void setData(List<BloodDataBean> newDayList, BloodpressureTrendAnalysisActivity.Type type ) {
        list.clear();
        list.addAll(newDayList);
        this.type = type;
        // Reversing means readings are drawn left to right in the opposite of their given order.
        Collections.reverse(list);
        invalidate();
    }
    private void drawExelBackground(Canvas canvas) {
        // The rectangle fills exactly the area inside the four margins.
        exelPaint.setColor(exelColor);
        canvas.drawRect(ScreenUtil.dp2px(left),ScreenUtil.dp2px(top),w-ScreenUtil.dp2px(right),h-ScreenUtil.dp2px(bottom),exelPaint);
    }
}
