/*
 * Draws a day of step counts as 96 quarter-hour bars between a title bitmap and a centred step
 * total, with labelled guide lines at the largest count and at two thirds and one third of it.
 * onSizeChanged lays out the bands and bar geometry, initDatas derives the scale, and onDraw picks
 * a phase from initDraw, animing1 and animing2. After a reset anim1 spreads stubs out from the
 * middle bar and then chains anim2, which drops them to the axis at random speeds. anim3 then
 * grows yScale from zero so bars and guides rise together. Each animator drives a public setter
 * that stores its value and invalidates.
 */
package com.vallelia.veryfitpro.customview;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SportBarChart extends View {
    private int mWidth;
    private int mHeight;

    private Paint barPaint;
    private Paint textPaint;
    private Paint dataPaint;
    private Paint unitPaint;

    private float textSize;
    private int textColor;
    private int barColor;
    private Drawable topDrawable;

    private float barWid;
    private Bitmap sportBitmap;
    private Bitmap finishBeforeBitmap;
    private Bitmap finishAfterBitmap;
    private int bitmapW;
    private int bitmapH;

    /**
     * Scale values shown as labelled guide lines. MAX_VALUE is the largest step count, or 3000
     * when there is none; the other two are two thirds and one third of it.
     */
    private int MAX_VALUE;
    private int MIN_VALUE;
    private int MIDDLE_VALUE;

    private float xOffSet;
    private float yAxisLength;
    private float xWidth;
    /**
     * Distance in pixels a falling stub travels in anim2, from lineHeight[0] down to the x axis at
     * lineHeight[2].
     */
    private float yZero;
    /**
     * Pixels per step, chosen so a bar of MAX_VALUE steps reaches lineHeight[0]; anim3 animates it
     * up from zero.
     */
    private float yScale;
    private float barWidth;
    private float radTopPadding;
    private float sportToOneLineH;

    private float topH;
    private float centerH;
    private float bottomH;

    /**
     * yHeight[0] is the top of the title bitmap and yHeight[3] the baseline of the step total.
     * lineHeight[0] and lineHeight[2] bound the bar area, with the x axis at lineHeight[2].
     */
    private float[] yHeight = new float[4];
    private float[] lineHeight = new float[3];

    private int barNum;
    private boolean isDouble;
    /**
     * Slot the intro animations spread from; for 96 bars it is 47, the lower of the two middle
     * slots.
     */
    private int middleIndex;
    /**
     * False means the next onDraw only starts anim1 and draws nothing in that frame.
     */
    private boolean initDraw;
    private boolean isToday;

    private boolean animing1;
    private ObjectAnimator anim1;
    private int anim1Progress;

    private boolean animing2;
    private ObjectAnimator anim2;
    private int anim2Progress;
    private final int ANIM2PROGRESS_MAX=30;

    private ObjectAnimator anim3;
    /**
     * Per-bar fall speed in pixels per progress unit, filled on the first anim2 frame and kept for
     * later runs.
     */
    private int[] yVelocitys;
    private boolean isDrawTAB;
    private int tempSteps = 0;
    private List<ProHealthSportItem> healthSportItems = new ArrayList<>();


    public SportBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);
        // Attribute indexes follow the order of the SportBarChart styleable; the text size falls
        // back to 28 pixels when unset.
        textSize = typedArray.getDimension(0, 28);
        textColor = typedArray.getColor(1, 0xffffffff);
        barColor = typedArray.getColor(2, 0xffef5440);
        topDrawable = typedArray.getDrawable(3);
        typedArray.recycle();

        // 96 slots of 15 minutes cover one day.
        barNum = 96;
        animing1 = true;

        initPaint();
        initBitmap();

    }

    private void initBitmap() {
        sportBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sport_bar_chart_top);

        finishBeforeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_before);
        finishAfterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_after);
        radTopPadding = finishBeforeBitmap.getHeight() > finishBeforeBitmap.getWidth() ? finishBeforeBitmap.getHeight() : finishBeforeBitmap.getWidth();
    }

    private void initPaint() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(barColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        //设置数据的
        dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dataPaint.setColor(textColor);
        dataPaint.setTextAlign(Paint.Align.LEFT);
        // The step total is drawn 1.8 times larger than the labels, with its unit beside it at
        // label size in unitPaint.
        dataPaint.setTextSize(textSize * 1.8f);

        //设置单位的
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(textColor);
        unitPaint.setTextSize(textSize);
        unitPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // calculate must run first because initYscale reads lineHeight. This also corrects a
        // yScale computed before layout, while lineHeight was still all zeros.
        calculate();
        initYscale();
    }

    private void calculate() {
        bitmapH = sportBitmap.getHeight();
        bitmapW = sportBitmap.getWidth();

        topH = bitmapH;
        bottomH = ViewUtil.getTextHeight(dataPaint);
        // The middle band takes whatever height the title bitmap and the step-total text leave.
        centerH = mHeight - topH - bottomH;
        // Integer division, so the gap is whole pixels before widening to float.
        sportToOneLineH = mHeight / 30;


        yHeight[0] = sportToOneLineH;
        yHeight[1] = topH + sportToOneLineH;
        yHeight[2] = topH + centerH;
        // getContext() must be an Activity here, or the cast throws.
        yHeight[3] = mHeight - ScreenUtil.dp2px(3, (Activity) getContext());

        //绘制y轴刻度的第一个坐标
        lineHeight[0] = topH + sportToOneLineH + sportToOneLineH;

        lineHeight[1] = lineHeight[0] + centerH / 2 - sportToOneLineH;

        // The x axis sits two gaps above the bottom of the middle band, leaving room for the hour
        // labels below it.
        lineHeight[2] = topH + (centerH - sportToOneLineH) - sportToOneLineH;

        barPaint.setTextSize(textSize);
        // The width of "100" sets a side margin of 1.5 times that width on each side, and the bars
        // fill the rest. Example: mWidth 1080 and xOffSet 60 give barWidth (1080 - 180) / 96 =
        // 9.375 and barWid 4.6875.
        xOffSet = ViewUtil.getTextRectWidth(barPaint, "100");
        barWidth = (mWidth - (3 * xOffSet)) / barNum;
        // barWid is both the stroke width and the inset to the slot centre. Bar i is drawn at i *
        // barWidth + barWid + 1.5 * xOffSet, so half of each slot stays empty.
        barWid = barWidth * 0.5f;

        // yZero and yAxisLength both equal the height of the bar area.
        yZero = lineHeight[2] - lineHeight[0];

        yAxisLength = lineHeight[2] - lineHeight[0];

        DebugLog.d("mWidth= " + mWidth  + ",xOffSet= " + xOffSet + ",(mWidth - 2 * xOffSet)= " + (mWidth - 2 * xOffSet) + "," +
                "barWidth= " + barWidth + ",barWid= " + barWid);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame that starts anim1 draws nothing; later frames follow the animators' progress.
        if (!initDraw) {
            initDraw = true;
            startAnim1();
        } else {
            if (animing1) {
                drawAnim1(canvas);

            } else if (animing2) {
                drawAnim2(canvas);

            } else {
                // Every initDatas call sets isDrawTAB, so the title and total appear once data has
                // been given.
                if (isDrawTAB) {
                    drawTitle(canvas);
                }

                drawCenterData(canvas);

                if (isDrawTAB) {
                    drawSportSteps(canvas);
                }
            }
        }
    }

    private void drawNoData(Canvas canvas) {
        // Leaves barPaint at the larger size and centred; drawY resets both before it draws
        // labels.
        barPaint.setTextSize(textSize * 1.5f);
        barPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getResources().getString(R.string.noData), mWidth / 2, mHeight / 2, barPaint);
    }

    private void drawAnim2(Canvas canvas) {
        // Speeds are derived from yZero, so onSizeChanged must have run before the first anim2
        // frame.
        if (yVelocitys == null) initYvelocity();

        boolean allFallen = true;
        // Only bars within anim2Progress slots of the middle fall; the outer bars stay as top
        // stubs until the range reaches them.
        int start = middleIndex - anim2Progress;
        int end = middleIndex + anim2Progress;
        start = Math.max(0, start);
        end = Math.min(end, barNum - 1);

        barPaint.setStrokeWidth(barWid);
        for (int i = start; i <= end; ++ i) {
            // A bar starts falling once progress passes its distance from the middle, then moves
            // speed * 0.2 pixels per step. Example: yZero 500 and a divisor of 10 give speed 50,
            // so 10 pixels per step, and the bar lands about 50 steps after it started.
            float y = yVelocitys[i] * 0.2f * (anim2Progress - Math.abs(i - middleIndex)) + barWid;
            y = Math.min(y, yZero);

            // Once any bar is still in the air, allFallen stays false for the rest of the frame.
            if (allFallen) {
                if (y == yZero) {
                    allFallen = true;
                } else {
                    allFallen = false;
                }
            }

            float x = i * barWidth + barWid + 1.5f * xOffSet;
            canvas.drawLine(x, lineHeight[0] + y - barWid, x, lineHeight[0] + y, barPaint);
        }
        // Draws the stubs still waiting at the top, walking in from both ends while either end
        // lies outside the falling range.
        for (int i = 0, j = barNum - 1; i < start || j > end; ++i, --j) {
            float x1 = i * barWidth + barWid + 1.5f * xOffSet;
            float x2 = j * barWidth + barWid + 1.5f * xOffSet;
            canvas.drawLine(x1, lineHeight[0] + barWid, x1, lineHeight[0], barPaint);
            canvas.drawLine(x2, lineHeight[0] + barWid, x2, lineHeight[0], barPaint);
        }

        // The phase can end only when the range spans every bar; anim3 is skipped when there is
        // nothing to scale.
        if (start == 0 && end == barNum - 1) {
            if (allFallen) {
                anim2Progress = 0;
                animing2 = false;
                anim2.cancel();
                if (healthSportItems == null || MAX_VALUE == 0) {
                    invalidate();
                } else {
                    startAnim3();
                }
            } else {
                // A progress of 100000 puts every bar past its landing point, because y is clamped
                // to yZero.
                anim2Progress = 100000;
                invalidate();
            }
        }
    }

    private void startAnim3() {
        if (anim3 != null) {
            anim3.cancel();
        }
        initYscale();
        // Animates yScale from 0 to its full value through setYScale, so bars, labels and guide
        // lines grow together over 500 ms.
        anim3 = ObjectAnimator
                .ofFloat(this, "yScale", new float[] {0, yScale})
                .setDuration(500);
        anim3.start();
    }

    /**
     * Target of anim3's "yScale" property. ObjectAnimator finds the setter by that name, so
     * renaming it stops the animation.
     */
    public void setYScale(float yScale) {
        this.yScale = yScale;
        invalidate();
    }

    private void drawAnim1(Canvas canvas) {

        // Progress is the number of slots on each side of middleIndex that show a stub.
        int start = middleIndex - anim1Progress;
        int end = middleIndex + anim1Progress;

        start = Math.max(0, start);
        end = Math.min(end, barNum - 1);

        barPaint.setStrokeWidth(barWid);
        for (int i = start; i <= end; ++ i) {
            float barX = barWidth * i + barWid + 1.5f * xOffSet;
            canvas.drawLine(barX, lineHeight[0],
                    barX, lineHeight[0] + barWid, barPaint);
        }

        if (start == 0 && end == barNum - 1) {
            animing1 = false;
            anim1.cancel();
            startAnim2();
        }
    }

    private void startAnim2() {
        animing2 = true;
        if (anim2 != null) {
            anim2.cancel();
        }
        anim2 = ObjectAnimator
                .ofInt(this, "anim2Progress", new int[]{1, barNum / 2 + 90})
                .setDuration(2000);
        anim2.start();
    }

    private void startAnim1() {
        animing1 = true;
        if (anim1 != null) {
            anim1.cancel();
        }

        anim1 = ObjectAnimator
                .ofInt(this, "anim1Progress", new int[]{0, barNum / 2 + 1})
                .setDuration(500);

        anim1.start();
    }

    /**
     * Cancels whichever of the three animators have been created.
     */
    public void closeAnimin(){
        if (anim1 != null) {
            anim1.cancel();
        }
        if (anim2 != null) {
            anim2.cancel();
        }
        if (anim3 != null) {
            anim3.cancel();
        }
    }

    /**
     * Property setter for anim1; each value triggers a redraw.
     */
    public void setAnim1Progress(int anim1Progress) {
        this.anim1Progress = anim1Progress;
        invalidate();
    }

    /**
     * Property setter for anim2; drawAnim2 also writes the field directly to reset or end the
     * fall.
     */
    public void setAnim2Progress(int anim2Progress) {
        this.anim2Progress = anim2Progress;
        invalidate();
    }

    /**
     * Each divisor is drawn from 6 to 14 by repeating nextInt(15) until it is at least 6, then
     * turned into yZero / divisor. A bar therefore needs about 5 * divisor progress steps to land.
     */
    private void initYvelocity() {
        //y轴坐标的速度，这里随机生成
        yVelocitys = new int[barNum];
        Random random = new Random();
        for (int i = 0; i < yVelocitys.length; i++) {
            while (yVelocitys[i] < 6) {
                yVelocitys[i] = random.nextInt(15);
            }
            //高度除以速度
            yVelocitys[i] = (int) (yZero / yVelocitys[i]);
        }
    }


    /**
     * 绘制中间数据
     *
     * @param canvas
     */
    private void drawCenterData(Canvas canvas) {

        //绘制y轴数据
        drawY(canvas);

        //绘制x轴数据,并绘制分割线和x轴数据
        drawX(canvas);

        //绘制中间X轴区域的数据--两个值中间的辅助线
        drawXLine(canvas);


    }

    private void drawXLine(Canvas canvas) {
        barPaint.setStrokeWidth(1f);
        // Guide lines at the three scale values, measured up from the x axis with the current
        // yScale.
        canvas.drawLine(1.5f * xOffSet, lineHeight[2] - yScale * MAX_VALUE, mWidth - xOffSet * 1.5f, lineHeight[2] - yScale * MAX_VALUE, barPaint);
        canvas.drawLine(1.5f * xOffSet, lineHeight[2] - yScale * MIDDLE_VALUE, mWidth - xOffSet * 1.5f, lineHeight[2] - yScale * MIDDLE_VALUE, barPaint);
        canvas.drawLine(1.5f * xOffSet, lineHeight[2] - yScale * MIN_VALUE, mWidth - xOffSet * 1.5f, lineHeight[2] - yScale * MIN_VALUE, barPaint);
    }

    private void drawX(Canvas canvas) {
        //绘制X轴
        canvas.drawLine(1.5f * xOffSet, lineHeight[2], mWidth - 1.5f * xOffSet, lineHeight[2], barPaint);

        xWidth = mWidth - 3 * xOffSet;
        int xLength = 7;
        // Seven labels, 0, 4 and so on up to 24, mark hours across the bar span. The end labels
        // are aligned inward so they stay inside it.
        float xWidthSpace = xWidth / (xLength - 1);
        float textH = ViewUtil.getTextHeight(barPaint);
        for (int i = 0; i < xLength; i++) {
            float xWidthOffset = i * xWidthSpace + 1.5f * xOffSet;

            if (i == 0) {
                barPaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == 6) {
                barPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                barPaint.setTextAlign(Paint.Align.CENTER);
            }

            int value = i * 4;

            canvas.drawText("" + value, xWidthOffset, lineHeight[2] + textH, barPaint);

        }

        barPaint.setStrokeWidth(barWid);
        barPaint.setTextAlign(Paint.Align.CENTER);
        int totalNum;
        if (isToday) {
            // 返回当天过了多久->15min为一个单位
            totalNum = TimeUtil.getToDayTotalMinutes(System.currentTimeMillis()) / 15;
        } else {
            totalNum = barNum;
        }
        for (int i = 0; i < barNum; i++) {
            float startX = barWidth * i + barWid + 1.5f * xOffSet, startY = lineHeight[2], stopX = barWidth * i + barWid + 1.5f * xOffSet, stopY = lineHeight[2] - barWid;

            // Every slot gets a baseline stub barWid tall. A data bar of stepCount * yScale
            // pixels, cut to whole pixels, is drawn over it when the slot is below totalNum and
            // inside the list.
            canvas.drawLine(startX, startY, stopX, stopY, barPaint);
            if (i < totalNum && healthSportItems != null && healthSportItems.size() > 0
                    && i < healthSportItems.size()) {
                float yScale = this.yScale;
                canvas.drawLine(startX, startY, stopX,startY - (int) (healthSportItems.get(i).getStepCount() * yScale), barPaint);
            }
        }
    }

    private void drawY(Canvas canvas) {

        barPaint.setStrokeWidth(1f);
        barPaint.setTextSize(1f * textSize);
        barPaint.setTextAlign(Paint.Align.CENTER);

        // ascent is negative, so this is minus half the text height; subtracting it centres each
        // label on its guide line.
        float textHeight = (barPaint.ascent() + barPaint.descent()) / 2;

        // Labels sit at 0.75 * xOffSet, the middle of the left margin.
        canvas.drawText("" + MAX_VALUE, xOffSet * 0.75f, lineHeight[2] - yScale * MAX_VALUE - textHeight, barPaint);
        canvas.drawText("" + MIDDLE_VALUE, xOffSet * 0.75f, lineHeight[2] - yScale * MIDDLE_VALUE - textHeight, barPaint);
        canvas.drawText("" + MIN_VALUE, xOffSet * 0.75f, lineHeight[2] - yScale * MIN_VALUE - textHeight, barPaint);
        canvas.drawText("0", xOffSet * 0.75f, lineHeight[2] - textHeight, barPaint);

        // The y axis runs from the x axis to one gap above the MAX_VALUE line.
        canvas.drawLine(1.5f * xOffSet, lineHeight[2], 1.5f * xOffSet, lineHeight[2] - yScale * MAX_VALUE - sportToOneLineH, barPaint);
    }

    /**
     * 绘制运動步数
     *
     * @param canvas
     */
    private void drawSportSteps(Canvas canvas) {
        String data = tempSteps + getResources().getString(R.string.unit_step);

        //分割数据和单位
        StringBuffer sb = new StringBuffer("");
        int index = 0;
        // Collects the leading characters that NumUtil.strIsChangeInt accepts as the number; the
        // first other character starts the unit.
        for (int i = 0; i < data.length(); i++) {
            String str1 = data.substring(i, i + 1);
            if (NumUtil.strIsChangeInt(str1)) {
                sb.append(str1);
            } else {
                index = i;
                break;
            }
        }

        String needData = sb.toString();
        String needUnit = data.substring(index);

        //拿到宽和高
        float dataWidth = ViewUtil.getTextRectWidth(dataPaint, needData);
        float unitWidth = ViewUtil.getTextRectWidth(unitPaint, needUnit);

        float dataHeight = ViewUtil.getTextRectHeight(dataPaint, needData);
        float unitHeight = ViewUtil.getTextRectHeight(unitPaint, needUnit);

        // Raising the smaller unit by half the height difference centres it against the number.
        float surplusHeight = dataHeight - unitHeight;

        float totalWidth = dataWidth + unitWidth;

        // The number and unit are centred as one run of width dataWidth + unitWidth.
        canvas.drawText(needData, mWidth / 2 - totalWidth / 2, yHeight[3], dataPaint);
        canvas.drawText(needUnit, mWidth / 2 - totalWidth / 2 + dataWidth, yHeight[3] - surplusHeight / 2, unitPaint);
    }

    /**
     * 绘制标题部分
     *
     * @param canvas
     */
    private void drawTitle(Canvas canvas) {
        canvas.drawBitmap(sportBitmap, mWidth / 2 - bitmapW / 2, yHeight[0], textPaint);
    }

    /**
     * Sets only the displayed total; the bars come from initDatas.
     */
    public void setTotalSteps(int tempSteps) {
        this.tempSteps = tempSteps;
        invalidate();
    }

    public void initDatas(List<ProHealthSportItem> healthSportItems, boolean isToday, boolean isStartAnim) {
        this.isToday = isToday;
        this.healthSportItems = healthSportItems;
        // MAX_VALUE becomes the largest stepCount in the list. A null or empty list, or one with
        // all zero counts, falls back to 3000.
        MAX_VALUE = 0;
        if (healthSportItems != null && healthSportItems.size() > 0) {
            for (int i = 0; i < healthSportItems.size(); i++) {
                ProHealthSportItem item = healthSportItems.get(i);
                if (item.getStepCount() > MAX_VALUE) {
                    MAX_VALUE = item.getStepCount();
                }
            }

        } else {
            MAX_VALUE = 0;
        }

        if (MAX_VALUE != 0) {
            isDrawTAB = true;
            // Integer math: a MAX_VALUE of 1000 gives 666 and 333.
            MIDDLE_VALUE = MAX_VALUE * 2 / 3;
            MIN_VALUE = MAX_VALUE / 3;

        }else{

            isDrawTAB = true;
            MAX_VALUE = 3000;
            MIDDLE_VALUE = 2000;
            MIN_VALUE = 1000;

        }
        isDouble = barNum % 2 == 0;
        middleIndex = barNum / 2 - (isDouble ? 1 : 0);

        // A running anim3 would otherwise keep overwriting the freshly computed yScale.
        if (anim3 != null) {
            anim3.cancel();
        }
        initYscale();
        initDraw = false;
        // Today's data, and calls with isStartAnim false, skip the intro and draw the final chart
        // at once.
        if (isToday || !isStartAnim) {
            //防止动画
            initDraw = true;
            animing1 = false;
            animing2 = false;
        }


        invalidate();
    }

    private void initYscale() {
        // Skipped when MAX_VALUE is 0, which avoids division by zero; yScale then keeps its
        // previous value.
        if (MAX_VALUE != 0) {
            yScale = (lineHeight[2] - lineHeight[0]) / MAX_VALUE;
        }
    }

    /**
     * Resetting initDraw makes the next draw start anim1 again, and startAnim1 sets animing1
     * itself.
     */
    public void startAnimSet() {
        setVisibility(VISIBLE);
        initDraw = false;
        invalidate();
    }
}
