/*
 * Draws a line chart whose width grows with the number of x labels: dashed horizontal grid lines,
 * an x axis with ticks, labels and value captions, and data points with a gradient-filled area
 * beneath them. The three-argument setValue stores the labels, scale levels and label-to-value
 * map. onMeasure sizes the width as interval times label count, and onLayout derives the axis
 * origin from text bounds. onDraw reads that origin, so layout must run before drawing. A value
 * maps linearly between the first and last scale level, with the last level placed at 90% of the
 * axis height above the axis.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceChartView extends View {

    private int width;
    private int height;

    /**
     * Pixel defaults are computed here; field initializers run after the View constructor, so
     * getContext() already works.
     */
    private int xylinecolor = 0xffe2e2e2;
    private int xylinewidth = dpToPx(1);
    private int xytextcolor = 0xff7e7e7e;
    private int xytextsize = spToPx(12);

    private int linecolor = 0xff3992d4;

    private int interval = dpToPx(50);
    private int bgcolor = Color.WHITE;
    private boolean isScroll = false;
    /**
     * X of the first data column. It stays 0 until a layout pass with changed set copies xOri into
     * it.
     */
    private float xInit;

    /**
     * Axis origin in view pixels; yOri is the row of the x axis, and all value heights are
     * measured upward from it.
     */
    private int xOri;
    private int yOri;

    private Rect xValueRect;
    int heightSize;
    /**
     * Column labels, one per interval. Each label is also a key into value, and every label needs
     * an entry there because the result is unboxed when drawn.
     */
    private List<String> xValue = new ArrayList<>();

    /**
     * Scale levels, one dashed grid line each; the first and last entries are the bottom and top
     * of the value range.
     */
    private List<Integer> yValue = new ArrayList<>();

    private Map<String, Integer> value = new HashMap<>();

    private Paint xyPaint;
    private Paint xyTextPaint;
    private Paint linePaint;

    private Paint shaderPaint;

    private boolean ispercent;

    public BalanceChartView(Context context) {
        this(context, null);
    }

    public BalanceChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BalanceChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        xyPaint = new Paint();
        xyPaint.setAntiAlias(true);
        xyPaint.setStrokeWidth(xylinewidth);
        xyPaint.setStrokeCap(Paint.Cap.ROUND);
        xyPaint.setColor(xylinecolor);

        xyTextPaint = new Paint();
        xyTextPaint.setAntiAlias(true);
        xyTextPaint.setTextSize(xytextsize);
        xyTextPaint.setStrokeCap(Paint.Cap.ROUND);
        xyTextPaint.setColor(xytextcolor);
        xyTextPaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(xylinewidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(linecolor);
        linePaint.setStyle(Paint.Style.STROKE);

        shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Each default is the field's current value. Passing a dimension through applyDimension
        // with the PX unit returns it unchanged, so an unset attribute keeps the pixel default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.chartView, defStyleAttr, 0);
        int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);
            // attribute indices within R.styleable.chartView
            switch (attr) {
                case 0:
                    bgcolor = array.getColor(attr, bgcolor);
                    break;
                case 1:
                    interval = (int) array.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, interval, getResources().getDisplayMetrics()));
                    break;
                case 2:
                    linecolor = array.getColor(attr, linecolor);
                    break;
                case 3:
                    isScroll = array.getBoolean(attr, isScroll);
                    break;
                case 4:
                    ispercent = array.getBoolean(attr, ispercent);
                    break;
                case 5:
                    xylinecolor = array.getColor(attr, xylinecolor);
                    break;
                case 6:
                    xylinewidth = (int) array.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xylinewidth, getResources().getDisplayMetrics()));
                    break;
                case 7:
                    xytextcolor = array.getColor(attr, xytextcolor);
                    break;
                case 8:
                    xytextsize = (int) array.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xytextsize, getResources().getDisplayMetrics()));
                    break;

            }
        }
        array.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.i(" ChartView", "onLayout");

        if (changed) {
            width = getWidth();
            height = getHeight();

            // "000" sets a minimum width, so short y labels still reserve three digits of room.
            Rect rec = getTextBounds("000", xyTextPaint);
            int maxYWdith = rec.width();
            for (int i = 0; i < yValue.size(); i++) {
                rec = getTextBounds("" + String.valueOf(yValue.get(i)), xyTextPaint);
                int tempWidth = rec.width();
                if (tempWidth > maxYWdith)
                    maxYWdith = tempWidth;
            }

            int pad = dpToPx(2);
            int pad2 = dpToPx(3);

            // With density 2, so that pad is 4, a widest y label of 30 px and a line width of 2,
            // xOri = 4 + 30 + 4 + 2 = 40.
            xOri = pad + maxYWdith + pad + xylinewidth;

            xValueRect = getTextBounds("000", xyTextPaint);
            int maxXHeight = xValueRect.height();
            for (int i = 0; i < xValue.size(); i++) {
                Rect temp = getTextBounds("" + xValue.get(i), xyTextPaint);
                if (temp.height() > maxXHeight)
                    maxXHeight = temp.height();

                if (temp.width() > xValueRect.width())
                    xValueRect = temp;
            }
            // With height 500, pad 4, tallest label 24, pad2 6 and line width 2, yOri = 500 - 4 -
            // 24 - 6 - 2 = 464.
            yOri = height - pad - maxXHeight - pad2 - xylinewidth;
            xInit = xOri ;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        heightSize = MeasureSpec.getSize(heightMeasureSpec);


        // The width covers one interval per label. With xInit 40, interval 100 and 5 labels it is
        // 540, but before the first layout xInit is 0, which gives 500.
        setMeasuredDimension((int) (xInit + interval * xValue.size()), heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(bgcolor);
        drawXY(canvas);
        drawBrokenLineAndPoint(canvas);
    }


    private void drawBrokenLineAndPoint(Canvas canvas)
    {
        // With no columns nothing is plotted, and the "no data" text is skipped as well.
        if(xValue.size() > 0)
            drawBrokenPoint(canvas);
    }


    private void drawBrokenPoint(Canvas canvas)
    {
        // draw broken point
        int pointRadius = dpToPx(2);      //图表线上点的半径

        Paint paint = new Paint();
        paint.setTextSize(20);
        paint.setColor(Color.BLACK);

        DebugLog.d("size:" + xValue.size());

        if (!(value.size() == 0)) {

            DebugLog.i("xInit:" + xInit + "     yOri + xylinewidth / 2:" + (yOri + xylinewidth / 2) + "     yOri:" + yOri);
            // Two ARGB colours: the first partly opaque, the second fully transparent. This fades
            // the fill from the top of the view down to the axis.
            int[] shaderRenderColor = new int[]{0x443992d4, 0x001192d4};

            Shader mShader = new LinearGradient(xInit, 0, xInit, yOri, shaderRenderColor, null, Shader.TileMode.CLAMP);
            shaderPaint.setShader(mShader);
            Path path = new Path();
            int count = 0;

            // Example with yOri 400, levels 0..100 and a value of 50: y = 400 - 0.9 * 400 * 50 /
            // 100 = 220. The float product is computed before the division, so the division is not
            // integer division.
            path.moveTo(xInit, yOri - 0.9f * yOri * (value.get(xValue.get(0)) - yValue.get(0)) / (yValue.get(yValue.size() - 1) - yValue.get(0)));

            for (int i = 0; i < xValue.size(); i++) {
                float x = xInit + interval * i;
                float y = yOri - 0.9f * yOri * (value.get(xValue.get(i)) - yValue.get(0)) / (yValue.get(yValue.size() - 1) - yValue.get(0));

                DebugLog.d("yValue: value.get(xValue.get(i))"+ String.valueOf(value.get(xValue.get(i))) + "       yValue.get(0):" + String.valueOf(yValue.get(0)) + "   ,yValue.get(yValue.size() - 1):" + String.valueOf(yValue.get(yValue.size() - 1)) + "     ,x:" + x + ",y:" + y);
                // The first iteration moves to the same point the path already starts at, so the
                // first lineTo adds no length.
                if (count == 0) {
                    path.moveTo(x, y);
                }
                count++;

                path.lineTo(x, y);

                // Each point is a white filled disc, then an outline in linecolor drawn on top;
                // the paint is restored to stroke style between the two.
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, pointRadius, linePaint);
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setColor(linecolor);

                DebugLog.d("TEXT1:" + String.valueOf(value.get(xValue.get(i))) + "   ," + String.valueOf("xValue.get(i):" + (xValue.get(i))) + ",x:" + x + ",y:" + y);
                canvas.drawCircle(x, y, pointRadius, linePaint);

                getTextBounds("" + xValue.get(i), linePaint);

                DebugLog.d("TEXT2:" + String.valueOf(value.get(xValue.get(i))) + ",x:" + x + ",y:" + y);
                linePaint.setStyle(Paint.Style.FILL);
            }
            // The path is only filled, never stroked, and a single point encloses no area. The
            // fill is painted after the circles, so it overlays them.
            if (!(xValue.size() == 1)) {
                DebugLog.d("TEXT2:" + "       x:" + xInit + "    ,y:" + (yOri + xylinewidth / 2)+ "     yOri:" + yOri +  "     xylinewidth / 2:" + xylinewidth / 2 + "      yValue.get(0):" + String.valueOf(yValue.get(0)));

                path.lineTo(xInit + interval * (xValue.size() - 1), yOri + xylinewidth / 2);
                // count equals the number of labels here, so this x reduces to xInit. The path
                // drops from the last point to the axis and returns along it to the first column
                // before closing.
                path.lineTo(xInit + interval * (xValue.size() - 1) - interval * (count - 1), yOri + xylinewidth / 2);
                path.close();
                canvas.drawPath(path, shaderPaint);
            }
        } else {
            // The message is centred on the content width computed in onMeasure, nudged 5 dp left,
            // with its baseline at half the measured height.
            canvas.drawText(getResources().getString(R.string.noData), 0, String.valueOf(getResources().getString(R.string.noData)).length(), (int) (xInit + interval * xValue.size()) / 2-getTextBounds(getResources().getString(R.string.noData),xyTextPaint).width()/2 - dpToPx(5),  heightSize / 2, xyTextPaint);
        }
    }

    private void drawXY(Canvas canvas) {
        int verDegree = dpToPx(4);    // x轴上刻度伸出的长度

        xyPaint.setStyle(Paint.Style.STROKE);

        // y轴的箭头
        Path yPath = new Path();
        yPath.moveTo(xOri - xylinewidth / 2-dpToPx(5), dpToPx(12));
        yPath.lineTo(xOri - xylinewidth / 2, xylinewidth / 2);
        yPath.lineTo(xOri - xylinewidth / 2+dpToPx(5), dpToPx(12));
        // Spacing between grid lines, truncated to int. With yOri 400 and 5 levels it is 360 / 4 =
        // 90, so the top line sits at 0.9 * yOri, the same height as the largest value.
        int yScale = (int) (yOri * 0.9f / (yValue.size() - 1));         //图表纵向度
        for (int i = 0; i < yValue.size(); i++) {
            Path temp = new Path();             //Y轴上画的横线
            temp.moveTo(xOri, yOri - yScale * i + xylinewidth / 2);
            // Each grid line runs past the last column by 10% of the width to the right of the
            // origin.
            temp.lineTo(xInit + interval * (xValue.size() - 1) + (width - xOri) * 0.1f, yOri - yScale * i + xylinewidth / 2);
            // Dashes of 10 px on and 10 px off, with phase 5; the effect stays set on xyPaint
            // afterwards.
            PathEffect effects = new DashPathEffect(new float[]{10, 10, 10, 10}, 5);
            xyPaint.setPathEffect(effects);
            canvas.drawPath(temp, xyPaint);
            xyTextPaint.setColor(xytextcolor);
        }

        // draw x
        canvas.drawLine(xOri, yOri + xylinewidth / 2, width, yOri + xylinewidth / 2, xyPaint);

        xyPaint.setStyle(Paint.Style.STROKE);
        Path xPath = new Path();
        float xoffset = xInit + interval * (xValue.size() - 1) + (width - xOri) * 0.1f;
        if (xoffset < width)
            xoffset = width;

        //x轴的箭头
        xPath.moveTo(xoffset-dpToPx(12), yOri + xylinewidth / 2 - dpToPx(5));
        xPath.lineTo(xoffset - xylinewidth / 2, yOri + xylinewidth / 2);
        xPath.lineTo(xoffset-dpToPx(12), yOri + xylinewidth / 2 + dpToPx(5));


        DebugLog.i("xValue.size():" + xValue.size()+"     value.size():" + value.size());
        for (int i = 0; i < xValue.size(); i++) {
            float x = xInit + interval * i;
            // A column left of the origin gets no tick and no label.
            if (x >= xOri) {
                xyTextPaint.setColor(xytextcolor);
                canvas.drawLine(x, yOri, x, yOri - verDegree, xyPaint);

                String text = xValue.get(i);
                Rect valueRect = getTextBounds(text, xyTextPaint);
                // A label of exactly "0" gets neither a text nor a value caption, although its
                // tick is still drawn.
                if (!text.equals("0")) {
                    // The y coordinate is the baseline, so the label's top edge lands about 2 dp
                    // below the axis line.
                    canvas.drawText(text, 0, text.length(), x - valueRect.width() / 2, yOri + xylinewidth + dpToPx(2) + valueRect.height(), xyTextPaint);
                    DebugLog.i("xValue.size():" + xValue.size() + "    i" + i +"      yValue.size():"+yValue.size()+"    value.get(text):" + String.valueOf(value.get(text)));

                    DebugLog.i("xValue.get(i):" + xValue.get(i) + "      yValue.get(yValue.size() - 1):" + String.valueOf(yValue.get(yValue.size() - 1))+ "    value.get(xValue.get(i)):" + String.valueOf(value.get(xValue.get(i))));
                    // Uses the same mapping as the plotted points, so each caption lines up with
                    // its point.
                    float y = yOri - 0.9f * yOri * (value.get(xValue.get(i)) - yValue.get(0)) / (yValue.get(yValue.size() - 1) - yValue.get(0));
                    DebugLog.i("xValue.size():   " + y);


                    // Stored values are tenths: 253 becomes "25.3", or "25.3%" when ispercent is
                    // set.
                    String str = (value.get(text) / 10.0f) + "";
                    if (ispercent) {
                        str += "%";
                    }
                    Rect rect = getTextBounds(str, xyTextPaint);

                    // The caption is centred on the column, with its baseline 9 dp above the
                    // point.
                    canvas.drawText(str, 0, String.valueOf(str).length(), x - rect.width() / 2.0f, y - dpToPx(9), xyTextPaint);
                }
            }
        }
    }



    public void setValue(Map<String, Integer> value) {
        // Only the map changes; labels, scale levels and width stay the same, so the new map needs
        // a value for every existing label.
        this.value = value;
        invalidate();
    }

    public void setValue(Map<String, Integer> value, List<String> xValue, List<Integer> yValue) {
        // The caller's lists and map are kept by reference, so later changes to them show up on
        // the next draw.
        this.value = value;
        this.xValue = xValue;
        this.yValue = yValue;
        setMeasuredDimension((int) (xInit + interval * xValue.size()), heightSize);
        // requestLayout lets onLayout recompute the origin from the new label sizes, and onMeasure
        // recompute the width.
        requestLayout();
        invalidate();
    }

    public Map<String, Integer> getValue() {
        // Returns the stored map itself, so edits to it affect the next draw.
        return this.value;
    }

    /**
     * Returns the bounds of the text as measured with the given paint.
     */
    private Rect getTextBounds(String text, Paint paint) {
        // A new Rect is allocated on every call, including once per label in each draw pass.
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: with density 2.75, 2 dp gives 5.5 + 0.5 = 6 px.
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }

    private int spToPx(int sp) {
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Uses the font scale, so text follows the user's font size setting: at a scaledDensity of
        // 3, 12 sp gives 36 px.
        return (int) (fontScale * sp + (sp >= 0 ? 0.5f : -0.5f));
    }
}
