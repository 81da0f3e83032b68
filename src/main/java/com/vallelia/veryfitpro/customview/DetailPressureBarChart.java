/*
 * A chart view that draws pressure readings as vertical bars on a baseline, colour-banded by
 * value, with a labelled y axis and three horizontal guide lines. initDatas stores the items and x
 * labels, takes the largest value as the top guide, and derives the other two guides from it.
 * onSizeChanged lays out the vertical bands through calculate and then sets the pixels-per-unit
 * scale, which onDraw uses in drawY, drawX and drawXLine. These run in that order because drawX
 * draws its axis and labels with the paint settings drawY leaves behind. A separate animation
 * chain sweeps placeholder bars out from the middle, lets them fall, then grows the scale from
 * zero.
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
import android.graphics.Paint.Align;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.veryfitpro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DetailPressureBarChart extends View {
    private Paint barPaint;
    private Paint textPaint;
    private Paint dataPaint;
    private Paint unitPaint;
    private int textColor, barColor;
    // from xml value
    private float textSize;
    private Drawable topDrawable;
    // custom value
    private int mWidth, mHeight;
    /**
     * Both hold the plot height from top line to baseline; yZero is the farthest a falling bar may
     * drop during the second animation.
     */
    private float yZero, yAxisLength;
    /**
     * Width of the text "100"; one and a half times this is used as the left and right margin of
     * the plot.
     */
    private float xOffSet, xWidth; // offset
    private float yScale;
    /**
     * barWidth is the slot for one of 96 bars across the plot; barWid is half of it and serves as
     * the bar stroke width.
     */
    private float barWid, barWidth;
    private float radTopPadding;

    /**
     * Per-bar fall speed for the second animation, filled lazily by initYvelocity.
     */
    private int[] yVelocitys;
    private int anim1Progress, anim2Progress;
    private ObjectAnimator anim1, anim2, anim3;
    private boolean animing1 = true, animing2, animing3;
    private boolean initDraw;
    private int tempSteps = 0;
    private boolean isToday;
    private boolean isDrawTAB;
    private Bitmap sportBitmap,finishBeforeBitmap, finishAfterBitmap;

    /**
     * Vertical anchors outside the plot: [0] top of the title bitmap, [3] baseline of the step
     * text 3dp above the bottom.
     */
    private float yHeight[] = new float[4];
    /**
     * [0] is the top of the plot, [1] its middle, [2] the baseline that bars grow up from.
     */
    private float lineHeight[] = new float[3];
    private float topH, bottomH, centerH;
    private float sportToOneLineH;
    private int bitmapW, bitmapH; // bitmap
    /**
     * Index the animations spread out from: for 96 bars it is 47, for 5 bars it is 2.
     */
    private int middleIndex;
    /**
     * Guide values in data units; they stay 0 until initDatas, which then never leaves MAX_VALUE
     * at 0.
     */
    private int MAX_VALUE, MIN_VALUE, MIDDLE_VALUE;

    private List<HealthPressureItem> healthSportItems = new ArrayList<>();
    /**
     * Holds 96 only until initDatas replaces it with the item count.
     */
    private int barNum = 96;
    private boolean isDouble;
    private final int ANIM2PROGRESS_MAX = 30;

    private List<String> xLables = new ArrayList<>();
    private boolean isDay = false;

    public DetailPressureBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position in the SportBarChart styleable: size, text colour, bar
        // colour, drawable, with 28px and white as defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);
        textSize = typedArray.getDimension(0, 28);
        textColor = typedArray.getColor(1, Color.WHITE);
        barColor = typedArray.getColor(2, Color.WHITE);
        topDrawable = typedArray.getDrawable(3);
        typedArray.recycle();

        initPaint();
        sportBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sport_bar_chart_top);
        finishBeforeBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.finish_before);
        finishAfterBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.finish_after);

        // Takes the larger side of the finish bitmap.
        radTopPadding   = finishBeforeBitmap.getHeight() > finishBeforeBitmap.getWidth() ?
                finishBeforeBitmap.getHeight() : finishBeforeBitmap.getWidth();

    }

    private void initPaint() {

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(barColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setTextSize(textSize);

        dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dataPaint.setColor(textColor);
        dataPaint.setTextAlign(Align.RIGHT);
        // Number paint is 1.8 times the base text size; its text height also sets the bottom band
        // in calculate.
        dataPaint.setTextSize(textSize * 1.8f);

        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(textColor);
        unitPaint.setTextSize(textSize);
        unitPaint.setTextAlign(Align.LEFT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // The scale depends on lineHeight, so the layout must be computed first; a scale set by
        // initDatas before the first layout is 0 because lineHeight is still all zeros.
        calculate();
        initYscale();

    }

    private void calculate() {

        // 获取图片宽高
        bitmapH = sportBitmap.getHeight();
        bitmapW = sportBitmap.getWidth();


        // The top band is as tall as the title bitmap, the bottom band as tall as the number text,
        // and the plot gets the rest.
        topH = bitmapH;
        bottomH = ViewUtil.getTextHeight(dataPaint);
        centerH = mHeight - topH - bottomH;
        // Integer division happens before the float conversion, so a height of 610 gives a gap of
        // 20.
        sportToOneLineH = mHeight / 30;

        yHeight[0] = sportToOneLineH;
        yHeight[1] = topH + sportToOneLineH;
        yHeight[2] = topH + centerH;
        // ScreenUtil.dp2px takes an Activity, so this cast requires the view to be inflated with
        // an Activity context.
        yHeight[3] = mHeight - ScreenUtil.dp2px(3,(Activity)getContext());

        lineHeight[0] = topH + sportToOneLineH + sportToOneLineH;
        lineHeight[1] = lineHeight[0] + centerH / 2 - sportToOneLineH;
        // Plot top and baseline each sit two gaps inside the centre band, so labels drawn above
        // and below the plot stay in bounds.
        lineHeight[2] = topH + (centerH - sportToOneLineH ) - sportToOneLineH ;

        barPaint.setTextSize(textSize);
        xOffSet = ViewUtil.getTextRectWidth(barPaint, "100");
        // The width is split into 96 slots no matter how many items were supplied.
        barWidth = (mWidth - xOffSet*3) / 96.0f;
        barWid = barWidth * 0.5f;
        yZero = lineHeight[2] - lineHeight[0];
        yAxisLength = lineHeight[2] - lineHeight[0];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCenterData(canvas);
    }

    private void drawNoData(Canvas canvas) {
        // The size and alignment set here stay on barPaint; drawY resets both on the next frame.
        barPaint.setTextSize(textSize * 1.5f);
        barPaint.setTextAlign(Align.CENTER);
        canvas.drawText(getResources().getString(R.string.noData), mWidth / 2, mHeight / 2, barPaint);
    }

    private void drawAnim2(Canvas canvas) {
        if (yVelocitys == null) initYvelocity();
        boolean allFallen = true;
        // The lit range grows by one bar on each side per progress step and is clipped to valid
        // indices.
        int start = middleIndex - anim2Progress;
        int end = middleIndex + anim2Progress;
        start = Math.max(0, start);
        end = Math.min(end, barNum - 1);

        barPaint.setStrokeWidth(barWid);

        for (int i = start; i <= end; i++) {
            // The drop grows with the bar's speed and with how long the bar has been inside the
            // range. For speed 50 and progress 10 steps past entry, the drop is 0.2*50*10+barWid =
            // 100+barWid, capped at yZero.
            float y = 0.2f * yVelocitys[i] * (anim2Progress - Math.abs(i - middleIndex)) + barWid;
            y = Math.min(y, yZero);
            if (allFallen) {
                // allFallen stays true only while every bar drawn so far has reached the cap.
                allFallen = y == yZero;
            }

            float x = barWidth * i + (barWid / 2) + 1.5f * xOffSet;
            canvas.drawLine(x, lineHeight[0]  + y - barWid,
                    x, lineHeight[0]  + y, barPaint);
        }
        int j = barNum - 1;
        // Bars not yet reached are drawn at the top from both ends inward until the loop meets the
        // lit range.
        for (int i = 0; i < start || j > end; i++, j--) {
            float x = barWidth * i + (barWid / 2) + 1.5f * xOffSet;
            float x2 = barWidth * j + (barWid / 2) + 1.5f * xOffSet;

            canvas.drawLine(x, lineHeight[0] + barWid,
                    x, lineHeight[0] , barPaint);
            canvas.drawLine(x2, lineHeight[0] + barWid,
                    x2, lineHeight[0]  , barPaint);
        }

        // The animation ends only once the range covers every bar. If some bars are still falling,
        // progress jumps to 100000, which pushes every drop past the cap on the next frame.
        if (start == 0 && end == barNum - 1) {
            if (allFallen) {
                anim2Progress = 0;
                animing2 = false;
                anim2.cancel();
                if (healthSportItems == null) {
                    invalidate();
                } else if(MAX_VALUE == 0){
                    invalidate();
                } else {
                    startAnim3();
                }
            } else {
                anim2Progress = 100000;
                invalidate();
            }
        }

    }


    private void startAnim3() {
        if (this.anim3 != null) anim3.cancel();
        // Runs the scale from 0 up to its current value through setYScale, so bars, guide lines
        // and labels grow up from the baseline.
        anim3 = ObjectAnimator.ofFloat(this, "yScale", 0, yScale);
        anim3.setDuration(500);
        anim3.start();
    }

    /**
     * The animator finds this setter from the property name "yScale"; the redraw makes each
     * animated value visible.
     */
    public void setYScale(float yScale) {
        this.yScale = yScale;
        invalidate();
    }

    private void drawAnim1(Canvas canvas) {
        int start = middleIndex - anim1Progress;
        int end = middleIndex + anim1Progress;
        start = Math.max(0, start);
        end = Math.min(end, barNum - 1);

        barPaint.setStrokeWidth(barWid);

        for (int i = start; i <= end; i++) {
            float x = barWidth * i + barWid + 1.5f * xOffSet;
            canvas.drawLine(x, lineHeight[0] ,
                    x, lineHeight[0] + barWid, barPaint);
        }

        // When the stubs reach both ends, the second animation starts. An end value of barNum/2+1
        // is enough, because for 96 bars the right side needs 48 steps from index 47.
        if (start == 0 && end == barNum - 1) {
            animing1 = false;
            anim1.cancel();
            startAnim2();
        }

    }

    private void startAnim2() {
        animing2 = true;
        if (this.anim2 != null) anim2.cancel();
        // The extra 90 steps past half the bar count leave time for the slowest bars to reach the
        // cap.
        anim2 = ObjectAnimator.ofInt(this, "anim2Progress", 1, (int) (barNum / 2 + 90.0f));
        anim2.setDuration(2000);
        anim2.start();

    }

    private void startAnim1() {
        animing1 = true;

        if (this.anim1 != null) anim1.cancel();
        anim1 = ObjectAnimator.ofInt(this, "anim1Progress", 0, barNum / 2 + 1);
        anim1.setDuration(500);
        anim1.start();
    }

    public void closeAnimin() {
        if (anim1 != null) anim1.cancel();
        if (anim2 != null) anim2.cancel();
        if (anim3 != null) anim3.cancel();
    }

    public void setAnim1Progress(int anim1Progress) {
        this.anim1Progress = anim1Progress;
        invalidate();
    }

    public void setAnim2Progress(int anim2Progress) {
        this.anim2Progress = anim2Progress;
        invalidate();
    }

    private void initYvelocity() {
        yVelocitys = new int[barNum];
        Random random = new Random();
        for (int i = 0; i < yVelocitys.length; i++) {
            // nextInt(15) gives 0 to 14, so redrawing until the value reaches 6 leaves a value
            // from 6 to 14.
            while (yVelocitys[i] < 6) {
                yVelocitys[i] = random.nextInt(15);
            }
            // Dividing the fall distance by that value gives the speed: with yZero 400 and 8, the
            // speed is 50 px per unit.
            yVelocitys[i] = (int) (yZero / yVelocitys[i]);
        }

    }

    private void drawCenterData(Canvas canvas) {
        // The order matters: drawX relies on the colour and the 1px stroke set in drawY, and
        // drawXLine resets what drawX changed.
        drawY(canvas);

        drawX(canvas);

        drawXLine(canvas);

    }

    private void drawXLine(Canvas canvas) {

        barPaint.setColor(getResources().getColor(R.color.have_weight));
        barPaint.setStrokeWidth(1.0f);

        // Each guide sits its value times the scale above the baseline, so a changing yScale moves
        // the guides along with the bars.
        canvas.drawLine(1.5f * xOffSet, lineHeight[2] - yScale * MAX_VALUE,
                mWidth - xOffSet * 1.5f, lineHeight[2] - yScale * MAX_VALUE, barPaint);

        canvas.drawLine(1.5f * xOffSet, lineHeight[2] - yScale * MIDDLE_VALUE,
                mWidth - xOffSet * 1.5f, lineHeight[2] - yScale * MIDDLE_VALUE, barPaint);

        canvas.drawLine(1.5f * xOffSet, lineHeight[2] - yScale * MIN_VALUE,
                mWidth - xOffSet * 1.5f, lineHeight[2] - yScale * MIN_VALUE, barPaint);

    }

    private void drawX(Canvas canvas) {
        // Drawn with the colour and 1px stroke left by drawY.
        canvas.drawLine(1.5f * xOffSet, lineHeight[2],
                mWidth - 1.5f * xOffSet, lineHeight[2], barPaint);
        xWidth = mWidth - xOffSet * 3;
        int xLength = xLables.size();
        // Labels are spaced evenly from the left end to the right end of the axis; 5 labels give 4
        // gaps.
        float xWidthSpace = xWidth / (xLength - 1);
        float textH = ViewUtil.getTextHeight(barPaint);
        for (int i = 0; i < xLength; i++) {
            float xWidthOffset = xWidthSpace * i + 1.5f * xOffSet;
            // The first label is left-aligned and the last right-aligned, so neither runs past the
            // ends of the axis.
            if (i == 0) {
                barPaint.setTextAlign(Align.LEFT);
            } else if (i == xLength - 1) {
                barPaint.setTextAlign(Align.RIGHT);
            } else {
                barPaint.setTextAlign(Align.CENTER);
            }
            canvas.drawText(xLables.get(i), xWidthOffset, lineHeight[2] + textH, barPaint);
        }

        barPaint.setStrokeWidth(barWid);
        barPaint.setTextAlign(Align.CENTER);
        if (healthSportItems == null || healthSportItems.isEmpty()){
            return;
        } else {
            float chartWidthSpan;
            // In day mode, 1440 offset units span the width less 10dp. With xWidth 900 and 10dp
            // equal to 30px, that is 870/1440 ≈ 0.604 px per unit. Otherwise the last item's
            // offset spans that width.
            if (isDay){
                chartWidthSpan = (xWidth - ScreenUtil.dip2px(10)) / 1440.0f;
            } else {
                chartWidthSpan = (xWidth - ScreenUtil.dip2px(10)) / healthSportItems.get(healthSportItems.size()-1).offset;
            }
            for (int i = 0; i < barNum; i++) {

                // The extra 5dp is half of the 10dp held back above, which centres the bars in the
                // axis.
                float startX = healthSportItems.get(i).offset * chartWidthSpan + xOffSet * 1.5f + ScreenUtil.dip2px(5);
                float startY = lineHeight[2];
                float stopX = startX;
                float stopY =  lineHeight[2] - barWid;
                HealthPressureItem item = healthSportItems.get(i);
                // Bands are exclusive at the lower bound: 81 and above is max, 61–80 mid, 31–60
                // min, and 30 or below easy.
                if (item.getValue() > 80){
                    barPaint.setColor(getResources().getColor(R.color.pressure_max_color));
                } else if (item.getValue() > 60){
                    barPaint.setColor(getResources().getColor(R.color.pressure_mid_color));
                } else if (item.getValue() > 30){
                    barPaint.setColor(getResources().getColor(R.color.pressure_min_color));
                } else {
                    barPaint.setColor(getResources().getColor(R.color.pressure_easy_color));
                }
                // A stub of barWid is drawn first, so a zero value still shows a mark.
                canvas.drawLine(startX,startY,stopX,stopY,barPaint);
                if (healthSportItems != null && healthSportItems.size() > 0){
                    if (i < healthSportItems.size()){
                        float yScale = this.yScale;
                        // The bar height is the value times the current scale, truncated to whole
                        // pixels; with scale 5, a value of 61 rises 305px.
                        canvas.drawLine(startX,startY,stopX,startY - (int)(healthSportItems.get(i).getValue() * yScale),barPaint);
                    }
                }
            }
        }
    }


    private void drawY(Canvas canvas) {

        barPaint.setColor(getResources().getColor(R.color.have_weight));
        barPaint.setStrokeWidth(1.0f);
        barPaint.setTextSize(textSize * 1.0f);
        barPaint.setTextAlign(Align.CENTER );
        // Half of ascent plus descent is negative. Subtracting it lowers the baseline, so each
        // label's vertical centre lands on its guide line.
        float textHeight = (barPaint.ascent() + barPaint.descent())/2;
        // Labels are centred at 0.75·xOffSet, the middle of the left margin.
        canvas.drawText(MAX_VALUE + "",xOffSet * 0.75f , lineHeight[2] - yScale * MAX_VALUE - textHeight,barPaint);
        canvas.drawText(MIDDLE_VALUE + "",xOffSet * 0.75f , lineHeight[2] - yScale * MIDDLE_VALUE - textHeight,barPaint);
        canvas.drawText(MIN_VALUE + "",xOffSet * 0.75f , lineHeight[2] - yScale * MIN_VALUE - textHeight,barPaint);
        canvas.drawText("0",xOffSet * 0.75f , lineHeight[2]  - textHeight,barPaint);

        // The axis stops one gap above the top guide.
        canvas.drawLine(1.5f * xOffSet, lineHeight[2],
                1.5f * xOffSet, lineHeight[2] - yScale * MAX_VALUE - sportToOneLineH, barPaint);

    }

    private void drawSportSteps(Canvas canvas) {
        String data = tempSteps + getResources().getString(R.string.unit_step);

        StringBuffer sb = new StringBuffer("");
        String needData, needUnit;
        int index = 0;
        // Collects the leading characters that NumUtil.strIsChangeInt accepts as the number part;
        // the text from the first rejected character on is the unit.
        for (int i = 0; i < data.length(); i++) {
            String str = data.substring(i, i + 1);
            if (NumUtil.strIsChangeInt(str)) {
                sb.append(str);
            } else {
                index = i;
                break;
            }
        }

        needData = sb.toString();
        needUnit = data.substring(index);
        float dataWidth = ViewUtil.getTextRectWidth(dataPaint, needData);
        float unitWidth = ViewUtil.getTextRectWidth(unitPaint, needUnit);
        float dataHeight = ViewUtil.getTextRectHeight(dataPaint, needData);
        float unitHeight = ViewUtil.getTextRectHeight(unitPaint, needUnit);

        float surplusWidth = dataWidth - unitWidth;
        float surplusHeight = dataHeight - unitHeight;
        // The number is right-aligned and the unit left-aligned at one shared x. When the number
        // is 120px wide and the unit 40px, that x moves 40px right of centre. The unit baseline
        // rises by half the height difference.
        if (surplusWidth > 0) {
            canvas.drawText(needData, mWidth / 2 + surplusWidth / 2, yHeight[3], dataPaint);
            canvas.drawText(needUnit, mWidth / 2 + surplusWidth / 2, yHeight[3] - surplusHeight / 2, unitPaint);
        } else if (surplusWidth < 0) {
            canvas.drawText(needData, mWidth / 2 - surplusWidth / 2, yHeight[3], dataPaint);
            canvas.drawText(needUnit, mWidth / 2 - surplusWidth / 2, yHeight[3] - surplusHeight / 2, unitPaint);
        } else {
            canvas.drawText(needData, mWidth / 2, yHeight[3], dataPaint);
            canvas.drawText(needUnit, mWidth / 2, yHeight[3] - surplusHeight / 2, unitPaint);
        }

    }

    private void drawTitle(Canvas canvas) {
        // Centres the title bitmap horizontally at the top anchor.
        canvas.drawBitmap(sportBitmap, mWidth / 2 - (bitmapW / 2), yHeight[0], textPaint);
    }


    public void setTotalSteps(int steps) {
        this.tempSteps = steps;
        invalidate();
    }

    /**
     * The list is kept by reference, and xlables must not be null because its items are copied
     * into the label list.
     */
    public void initDatas(List<HealthPressureItem> sportItems, List<String> xlables, boolean isDay) {
        this.isDay = isDay;
        this.healthSportItems = sportItems;
        int max = 0;
        if (sportItems != null && sportItems.size() > 0) {
            for (int i = 0; i < sportItems.size(); i++) {
                HealthPressureItem healthSportItem = sportItems.get(i);
                if (healthSportItem.getValue() > max){
                    max = healthSportItem.getValue();
                }
            }
            MAX_VALUE = max;
        } else {
           MAX_VALUE = 0;
        }
        if (MAX_VALUE != 0){
            isDrawTAB = true;
            // Integer maths: a maximum of 80 gives guides of 53 and 26.
            MIDDLE_VALUE = MAX_VALUE * 2 / 3;
            MIN_VALUE = MAX_VALUE / 3;
        } else {
            isDrawTAB = true;
            // With no data, or with all values at 0, the guides fall back to 100, 60 and 30.
            MAX_VALUE = 100;
            MIDDLE_VALUE = MAX_VALUE * 3 / 5;
            MIN_VALUE = MAX_VALUE * 3 / 10;
        }

        barNum = sportItems == null ? 0 : sportItems.size();
        isDouble = barNum % 2 == 0;
        // For an even count, the left of the two middle bars is used.
        middleIndex = barNum / 2 - (isDouble ? 1 : 0);
        initYscale();
        initDraw = false;
        xLables.clear();
        xLables.addAll(xlables);
        invalidate();

    }

    private void initYscale() {
        if (MAX_VALUE != 0) {
            // The largest value reaches exactly the plot top: a plot 400px tall with maximum 80
            // gives 5px per unit.
            yScale = (lineHeight[2] - lineHeight[0])/MAX_VALUE;
        }
    }

    public void startAnimSet() {
        // Makes the view visible, clears the first-draw flag and asks for a redraw.
        setVisibility(View.VISIBLE);
        initDraw = false;
        invalidate();
    }

}
