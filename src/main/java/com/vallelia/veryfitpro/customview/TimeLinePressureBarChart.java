/*
 * Custom Android View that plots a day of samples on a timeline chart: each ItemBean is drawn as a
 * vertical bar placed by its offTime (minutes, 0 to 1440) and sized by its value, over hour labels
 * 0 to 24 and three horizontal guide lines. Layout comes from onSizeChanged through calculate, and
 * the value range comes from initDatas; yScale needs both, so initYscale runs after each of them
 * and the later call sets the real scale. onDraw draws the Y labels and axis, then the X axis and
 * bars, then the guide lines, all sharing and reconfiguring the one barPaint.
 */
package com.vallelia.veryfitpro.customview;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TimeLinePressureBarChart extends View {
    private Paint barPaint, textPaint, dataPaint, unitPaint;
    private float textSize;
    private int textColor, barColor;
    // 数据数量，默认96，一天24小时，每15分钟一条数据
    private int barNum = 96;
    // 柱的宽度
    private float barWidth;
    /**
     * Half of barWidth; used as the bars' stroke width and as the height of the small stub drawn
     * for every sample.
     */
    private float barWid;

    // Y轴换算比例
    private float yScale;
    // 柱状图偏移值（x轴长度的多的距离）
    private float xOffSet;

    private float xWidth;
    // 柱状图Y轴长度
    private float yAxisLength;
    // 内存中的图片
    private Bitmap sportBitmap;
    private Bitmap finishBeforeBitmap;
    private Bitmap finishAfterBitmap;
    private Drawable topDrawable;

    // 原点y坐标
    private float yZero;
    private boolean initDraw;
    private boolean isToday;
    /**
     * sportToOneLineH is a fixed gap of mHeight/30 (integer division, so 400px gives 13) reused as
     * padding around the axes.
     */
    private float sportToOneLineH, topH, centerH, bottomH;
    private float radTopPadding;


    private int bitmapW, bitmapH;

    // Y轴最大值、中间值、最小值
    private int MAX_VALUE;
    private int MIN_VALUE;
    private int MIDDLE_VALUE;

    private boolean isDrawTAB;

    private int middleIndex;
    private boolean isDouble;

    private boolean animing1;
    private boolean animing2;
    private boolean animing3;
    private ObjectAnimator anim1, anim2, anim3;
    private int anim1Progress;
    private int anim2Progress;
    private final int ANIM2PROGRESS_MAX = 30;
    // 每根柱子的随机速度
    private int[] yVelocitys;

    // view高度
    private int mHeight;
    // view宽度
    private int mWidth;

    // 传过来的数据集合（包含偏移时间、数值）
    private List<ItemBean> healthSportItems = new ArrayList<>();

    private int tempSteps = 0;
    /**
     * Baseline y positions from calculate: title top, below-title line, bottom of the chart area,
     * and the total text 3dp above the view's bottom.
     */
    private float[] yHeight = new float[4];
    /**
     * Y positions from calculate: [0] is the top of the value axis, [2] is the X axis itself, so a
     * value of MAX_VALUE reaches exactly lineHeight[0].
     */
    private float[] lineHeight = new float[3];

    public TimeLinePressureBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDraw = false;
        animing1 = true;

        // Attributes are read by position, 0 to 3: text size (default 28px), text color, bar
        // color, top drawable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);

        textSize = typedArray.getDimension(0, 28);
        textColor = typedArray.getColor(1, Color.WHITE);
        barColor = typedArray.getColor(2, Color.WHITE);
        topDrawable = typedArray.getDrawable(3);

        typedArray.recycle();

        // Must run after the attributes are read, because the paints take textSize and the colors
        // at creation.
        initPaint();

        sportBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sport_bar_chart_top);

        finishBeforeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_before);
        finishAfterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_after);

        // The larger of the finish_before bitmap's height and width.
        radTopPadding = finishBeforeBitmap.getHeight() > finishBeforeBitmap.getWidth() ? finishBeforeBitmap.getHeight() : finishBeforeBitmap.getWidth();
    }

    private void initPaint() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(barColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dataPaint.setColor(textColor);
        dataPaint.setTextAlign(Paint.Align.RIGHT);
        // The number text is 1.8 times textSize and right-aligned so its right edge meets the
        // left-aligned unit text.
        dataPaint.setTextSize(1.8f * textSize);

        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(textColor);
        unitPaint.setTextSize(1.0f * textSize);
        unitPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // calculate must come first, since initYscale divides the lineHeight span it fills in.
        calculate();
        initYscale();
    }

    private void calculate() {
        bitmapH = sportBitmap.getHeight();
        bitmapW = sportBitmap.getWidth();
        // 设置标题高度
        topH = bitmapH;

        bottomH = ViewUtil.getTextHeight(dataPaint);
        centerH = mHeight - topH - bottomH;
        // y轴文字距离
        sportToOneLineH = mHeight / 30;

        yHeight[0] = sportToOneLineH;
        yHeight[1] = topH + sportToOneLineH;
        yHeight[2] = topH + centerH;
        // Casts the context to Activity, so the view throws ClassCastException when inflated with
        // any other context.
        yHeight[3] = mHeight - ScreenUtil.dp2px(3f, (Activity) getContext());

        // Example: mHeight 600, topH 40, bottomH 30 gives gap 20 and centerH 530, so lineHeight[0]
        // is 80, lineHeight[2] is 530 and the axis is 450px long.
        lineHeight[0] = topH + sportToOneLineH + sportToOneLineH;
        lineHeight[1] = lineHeight[0] + centerH / 2 - sportToOneLineH;
        lineHeight[2] = topH + (centerH - sportToOneLineH) - sportToOneLineH;

        barPaint.setTextSize(textSize);
        // Y轴文字所占宽度
        xOffSet = ViewUtil.getTextRectWidth(barPaint, "100");
        // One of 96 slots across the plot; with mWidth 1080 and xOffSet 40 this is 960/96 = 10px,
        // so barWid is 5px.
        barWidth = (mWidth - xOffSet * 3) / 96.0f;
        barWid = barWidth * 0.5f;


        // yZero 为Y轴长度
        yZero = lineHeight[2] - lineHeight[0];
        yAxisLength = lineHeight[2] - lineHeight[0];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCenterData(canvas);
    }

    private void drawNoData(Canvas canvas) {
        barPaint.setTextSize(this.textSize * 1.5f);
        barPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getResources().getString(R.string.noData), mWidth / 2, mHeight / 2, barPaint);
    }

    /**
     * Picks, for every bar, a random divisor from 6 to 14 (redrawn until at least 6) and stores
     * yZero divided by it, e.g. 450/9 = 50px per step; it relies on calculate having set yZero.
     */
    private void initYvelocity() {
        yVelocitys = new int[barNum];
        Random random = new Random();
        for (int i = 0; i < yVelocitys.length; i++) {
            while (yVelocitys[i] < 6) {
                yVelocitys[i] = random.nextInt(15);
            }

            yVelocitys[i] = (int) (yZero / yVelocitys[i]);
        }
    }

    private void drawCenterData(Canvas canvas) {
        drawY(canvas);
        drawX(canvas);

        drawXLine(canvas);

    }

    private void drawXLine(Canvas canvas) {
        barPaint.setStrokeWidth(1);
        // Guide lines at the max, two-thirds and one-third values; the max line lies at
        // lineHeight[0].
        canvas.drawLine(1.5f * xOffSet, lineHeight[2] - yScale * MAX_VALUE, mWidth - xOffSet * 1.5f, lineHeight[2] - yScale * MAX_VALUE, barPaint);
        canvas.drawLine(1.5f * xOffSet, lineHeight[2] - yScale * MIDDLE_VALUE, mWidth - xOffSet * 1.5f, lineHeight[2] - yScale * MIDDLE_VALUE, barPaint);
        canvas.drawLine(1.5f * xOffSet, lineHeight[2] - yScale * MIN_VALUE, mWidth - xOffSet * 1.5f, lineHeight[2] - yScale * MIN_VALUE, barPaint);
    }

    private void drawX(Canvas canvas) {
        // X轴起始、结束
        canvas.drawLine(1.5f * xOffSet, lineHeight[2], mWidth - 1.5f * xOffSet, lineHeight[2], barPaint);


        xWidth = mWidth - 3.0f * xOffSet;
        int xLength = 7;
        // 平均分
        float xWidthSpace = xWidth / (xLength - 1);

        float textH = ViewUtil.getTextHeight(barPaint);
        for (int i = 0; i < xLength; i++) {
            // 绘制偏移值
            float xWidthOffset = i * xWidthSpace + 1.5f * xOffSet;

            // The end labels are aligned inward so they stay inside the axis ends.
            if (i == 0) {
                // 左边第一个画left
                barPaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == xLength - 1) {
                // 右边第一个画right
                barPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                barPaint.setTextAlign(Paint.Align.CENTER);
            }

            // 标注
            canvas.drawText(i * 4 + "", xWidthOffset,  lineHeight[2] + textH, barPaint);
        }

        barPaint.setStrokeWidth(barWid);
        barPaint.setTextAlign(Paint.Align.CENTER);


        // Pixels per minute of the day, keeping 10dp clear at the right end; (960 - 30) / 1440 is
        // about 0.646.
        float chartWidthSpan = (xWidth - ScreenUtil.dip2px(10)) / 1440.0f;
        int sum = 0;
        for(int i = 0;i < healthSportItems.size();i++){
            sum += healthSportItems.get(i).offTime;
        }
        // 绘制竖线
        for (int i = 0; i < barNum && i < healthSportItems.size(); i++) {
            // offTime 720 (noon) lands at 1.5 * xOffSet + 720 * 0.646, about 465px past the left
            // margin.
            float startX = xOffSet * 1.5f + healthSportItems.get(i).offTime * chartWidthSpan;
            float startY = lineHeight[2];
            float stopX = startX;
            // Every sample gets a stub barWid high, so zero values still show a mark.
            float stopY = lineHeight[2] - barWid;
            canvas.drawLine(startX, startY, stopX, stopY, barPaint);
            // 如果有数据
            if (healthSportItems != null && healthSportItems.size() > 0 && i < healthSportItems.size()) {
                // The bar height in pixels is truncated to int before being subtracted from the
                // axis y.
                canvas.drawLine(startX, startY, stopX, startY - (int) (healthSportItems.get(i).value * yScale), barPaint);
            }
        }
    }

    private void drawY(Canvas canvas) {
        barPaint.setStrokeWidth(1);
        barPaint.setTextSize(textSize * 1.0f);
        barPaint.setTextAlign(Paint.Align.CENTER);

        // ascent is negative, so subtracting half of ascent plus descent centers each label
        // vertically on its value's y.
        float textHeight = (barPaint.ascent() + barPaint.descent()) / 2;

        // max
        canvas.drawText(""+MAX_VALUE, xOffSet * 0.75f, lineHeight[2] - yScale * MAX_VALUE - textHeight, barPaint);
        // middle
        canvas.drawText(MIDDLE_VALUE + "", xOffSet * 0.75f, lineHeight[2] - yScale * MIDDLE_VALUE - textHeight, barPaint);

        // min
        canvas.drawText(MIN_VALUE + "", xOffSet * 0.75f, lineHeight[2] - yScale * MIN_VALUE - textHeight, barPaint);

        // 初始值
        canvas.drawText("0", xOffSet * 0.75f, lineHeight[2] - textHeight, barPaint);

        // Y轴起始、结束
        // 1.5f * xOffSet=注意这个是用在竖线起始点，为了看起来舒服，大屏手机，平板看起来x轴长度明显长与y轴，所以要便宜一段距离，看起来比较舒服
        canvas.drawLine(1.5f * xOffSet, lineHeight[2], 1.5f * xOffSet, lineHeight[2] - yScale * MAX_VALUE - sportToOneLineH, barPaint);
    }

    private void drawSportSteps(Canvas canvas) {
        // 绘制总步数及单位
        String data = tempSteps + getResources().getString(R.string.unit_step);

        StringBuffer sb = new StringBuffer("");
        int index = 0;
        // Collects leading characters for which NumUtil.strIsChangeInt holds as the number; the
        // rest from the first failing character is the unit, and if none fails index stays 0 and
        // the unit is the whole string.
        for (int i = 0; i < data.length(); i++) {

            String str = data.substring(i, i + 1);
            if (!NumUtil.strIsChangeInt(str)) {
                index = i;
                break;
            }
            sb.append(str);
        }
        String needData = sb.toString();

        String needUnit = data.substring(index);

        float dataWidth = ViewUtil.getTextRectWidth(dataPaint, needData);
        float unitWidth = ViewUtil.getTextRectWidth(unitPaint, needUnit);
        float dataHeight = ViewUtil.getTextRectHeight(dataPaint, needData);
        float unitHeight = ViewUtil.getTextRectHeight(unitPaint, needUnit);

        float surplusWidth = dataWidth - unitWidth;
        // The unit baseline is raised by half the height difference so the smaller unit sits
        // mid-height against the number.
        float surplusHeight = dataHeight - unitHeight;
        // Both texts share one x, the seam between number and unit; when the number is wider by
        // 60px the seam moves 30px right, centering the pair.
        if (surplusWidth > 0) {
            canvas.drawText(needData, mWidth / 2 + surplusWidth / 2, yHeight[3], dataPaint);
            canvas.drawText(needUnit, mWidth / 2 + surplusWidth / 2, yHeight[3] - surplusHeight / 2, unitPaint);
        } else if (surplusWidth < 0) {
            canvas.drawText(needData, mWidth / 2 - surplusWidth / 2, yHeight[3], dataPaint);
            canvas.drawText(needUnit, mWidth / 2 - surplusWidth / 2, yHeight[3] - surplusHeight / 2, unitPaint);
        } else {
            // drawText从baseline开始绘制
            canvas.drawText(needData, mWidth / 2, yHeight[3], dataPaint);
            canvas.drawText(needUnit, mWidth / 2, yHeight[3] - surplusHeight / 2, unitPaint);
        }
    }

    private void drawTitle(Canvas canvas) {
        // Centers the title bitmap horizontally at the top padding.
        canvas.drawBitmap(sportBitmap, mWidth / 2 - bitmapW / 2, yHeight[0], textPaint);
    }

    /**
     * 计数，并且刷新
     *
     * @param tempSteps
     */
    public void setTotalSteps(int tempSteps) {
        // Only stores the count and requests a redraw.
        this.tempSteps = tempSteps;
        invalidate();
    }

    /**
     * 更新数据
     *
     * @param items
     */
    public void initDatas(List<ItemBean> items, boolean isToday, boolean isAnimition) {
        this.isToday = isToday;
        // A null list becomes an empty one; a non-null list is kept by reference, so later changes
        // to it show on the next draw.
        this.healthSportItems = items != null ? items : new ArrayList<ItemBean>();

        MAX_VALUE = 0;
        // Values at or below zero never raise MAX_VALUE above its start of 0.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ItemBean item = items.get(i);
                if(item.value > MAX_VALUE){
                    MAX_VALUE = item.value;
                }
            }
        }else{
            MAX_VALUE = 0;
        }
        // 这个只是坐标值代表步数，是具体多少步。范围分级,总数的1/3步为界限
        if(MAX_VALUE != 0) {
            isDrawTAB = true;
            MIDDLE_VALUE = MAX_VALUE * 2 / 3;
            MIN_VALUE = MAX_VALUE / 3;
        }else{
            isDrawTAB = true;
            MAX_VALUE = 3000;
            MIDDLE_VALUE = 2000;
            MIN_VALUE = 1000;
        }

        // 总个数
        barNum = healthSportItems.size();
        isDouble = (barNum % 2) == 0 ? true : false;
        middleIndex = (barNum / 2) - (isDouble ? 1 : 0);

        // Recomputes the scale now in case layout already happened; before the first layout
        // lineHeight is zero, so yScale stays 0 until onSizeChanged.
        initYscale();

        initDraw = false;
        // 如果是今天，或者没有动画状态，直接显示
        if (isToday || !isAnimition) {
            initDraw = true;
            animing1 = false;
            animing2 = false;
        }
        invalidate();
    }

    private void initYscale() {
        // Skipped while MAX_VALUE is 0, which holds only before initDatas; yScale then keeps its
        // previous value.
        if (MAX_VALUE != 0) {
            yScale = (lineHeight[2] - lineHeight[0]) / MAX_VALUE;
        }
    }

    public void startAnimSet() {
        // Shows the view and requests a redraw.
        setVisibility(VISIBLE);
        initDraw = false;
        // 重绘
        invalidate();
    }
}
