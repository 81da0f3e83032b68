/*
 * Draws a weight timeline chart: two headline values with unit and caption along the top, a target
 * marker with a dashed level line, and a row of data points joined by segments, each labelled
 * beneath. onSizeChanged divides the view into a 9-by-8 grid of x and y coordinates that every
 * later drawing step reads. setDatas swaps in a TimeLineWeightData and requests a redraw. onDraw
 * also records the screen position of each drawn point in maps, and onTouchEvent hit-tests a press
 * against those positions to select one and redraw it with its value in a bubble, so a draw must
 * follow each data change before a touch can select anything.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.TimeLineWeightData;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeaxisWeightView extends View {


    private Paint mPaint;
    private Paint kongPaint;
    /**
     * Pixels per weight unit, set in onDraw as the chart band height divided by the largest value;
     * it keeps its earlier value (0 at first) when that largest value is 0.
     */
    private float lineScale;
    /**
     * Grid sizes: ylen rows and xlen columns of evenly spaced coordinates; column 0 is the left
     * edge, the headline text uses columns 1 and xlen - 2, and data entry i sits in column 1 + i.
     */
    private int ylen = 8;
    private int xlen = 9;
    private float[] yCoordinates;
    private float[] xCoordinates;
    private int textColor;
    private float bigTextSize;
    private float normalTextSize;
    private TimeLineWeightData dataMode;
    private float xScale;
    private float yScale;
    private int width;
    private int height;
    private float touchY;
    private float touchX;
    private NinePatchDrawable popupLeft;
    private NinePatchDrawable popup;
    private NinePatchDrawable popupRight;
    /**
     * Base spacing in pixels for the selection bubble; the bubble code works mostly from twice
     * this value.
     */
    private float padding = 10;
    private boolean isDrawValue;
    /**
     * Column index to drawn point, filled during onDraw and read by onTouchEvent and the bubble;
     * setDatas clears it so points from the previous data cannot be hit.
     */
    private Map<Integer, MapValue> maps;
    /**
     * Key into maps of the selected point, or -1 for none.
     */
    private int location = -1;
    SupportFunctionInfo functionInfos = BleSdkWrapper.getSupportFunctionInfo();
    private int weightUnitInt;
    String weightUnit = "";
    private Rect selectRect;

    /**
     * Reads the two text sizes and the colour by styleable index, falling back to the y30 and y20
     * dimensions and white, then loads the bubble images; the casts need those drawables to be
     * nine-patch resources.
     */
    public TimeaxisWeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimeAxisWeightView);
        float deSize = context.getResources().getDimension(R.dimen.y30);
        float noSize = context.getResources().getDimension(R.dimen.y20);
        bigTextSize = ta.getDimension(0, deSize);
        normalTextSize = ta.getDimension(1, noSize);
        textColor = ta.getColor(2, Color.WHITE);
        ta.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        kongPaint = new Paint();
        kongPaint.setAntiAlias(true);


        popupLeft = (NinePatchDrawable) getResources().getDrawable(R.drawable.popup_left);
        popupRight = (NinePatchDrawable) getResources().getDrawable(R.drawable.popup_right);
        popup = (NinePatchDrawable) getResources().getDrawable(R.drawable.popup);
        selectRect = new Rect();
    }


    @Override
    protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);
        this.width = width;
        this.height = height;
        calculation(width, height);
    }

    /**
     * Builds evenly spaced coordinates that include both edges: for a 900 by 700 view, xScale =
     * 900 / 8 = 112.5 and yScale = 700 / 7 = 100, so xCoordinates runs 0, 112.5 … 900 and
     * yCoordinates runs 0, 100 … 700.
     */
    private void calculation(int width, int height) {
        xScale = width / (xlen - 1f);
        yScale = height / (ylen - 1f);
        xCoordinates = new float[xlen];
        for (int i = 0; i < xlen; i++) {
            xCoordinates[i] = i * xScale;
        }
        yCoordinates = new float[ylen];
        for (int i = 0; i < ylen; i++) {
            yCoordinates[i] = i * yScale;
        }
    }

    /**
     * Draws nothing until setDatas has supplied data, and relies on onSizeChanged having filled
     * the coordinate arrays first.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        weightUnitInt = BleSdkWrapper.getWeightUnit();
        if (dataMode != null) {
            weightUnit = dataMode.weightUnit;
            // Top row: the last weight is right-aligned to end 10 px left of column 1 and its unit
            // starts 10 px right of it, so the pair straddles the column; the target pair does the
            // same at column xlen - 2.
            float left = xCoordinates[1] - 10;
            float top = yCoordinates[1] - yScale / 10;
            //绘制上半部分
            mPaint.setTextAlign(Paint.Align.RIGHT);
            mPaint.setTextSize(bigTextSize);
            mPaint.setColor(textColor);
            canvas.drawText(StringUtil.format("%.1f", dataMode.lastWeightValue), left, top, mPaint);
            left = xCoordinates[1] + 10;
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(weightUnit, left, top, mPaint);

            left = xCoordinates[xlen - 1 - 1] - 10;
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(StringUtil.format("%.1f", dataMode.targetValue), left, top, mPaint);
            left = xCoordinates[xlen - 1 - 1] + 10;
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(weightUnit, left, top, mPaint);

            // Captions use the smaller size at alpha 200, centred under the values and placed one
            // text height plus 20 px below row 1.
            mPaint.setTextSize(normalTextSize);
            mPaint.setAlpha(200);
            mPaint.setTextAlign(Paint.Align.CENTER);

            left = xCoordinates[1];
            top = yCoordinates[1] + ViewUtil.getTextRectHeight(mPaint, dataMode.lastWeightStr) + 20;
            canvas.drawText(dataMode.lastWeightStr, left, top, mPaint);
            left = xCoordinates[xlen - 1 - 1] - 10;
            canvas.drawText(dataMode.targetStr, left, top, mPaint);
            mPaint.setTextAlign(Paint.Align.CENTER);
            //上半部分绘制完成

            Bitmap targetImage = BitmapFactory.decodeResource(getResources(), dataMode.resourceId);
            //获取目标点y坐标
            float maxValue = getMaxValue(dataMode);
            // The chart band runs from a third of a row below row 2 to a third of a row below row
            // ylen - 2. With yScale = 100, startY = 233.3 and endY = 633.3, so scaleHeight = 400;
            // a maximum of 80 gives lineScale = 5, and a weight of 60 plots at 633.3 - 300 =
            // 333.3.
            float startYTemp = yCoordinates[2];
            float startY = startYTemp + yScale / 3;//刻度线起点
            float endY = yCoordinates[ylen - 1 - 1] + yScale / 3;//刻度线终点
            float scaleHeight = endY - startY;
            if (maxValue != 0) {
                lineScale = scaleHeight / maxValue;
            }
            //绘制目标点
            canvas.drawBitmap(targetImage, xCoordinates[1] - targetImage.getWidth() / 2f, endY - targetImage.getHeight() / 2f - lineScale * dataMode.targetValue, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(dataMode.targetValue + weightUnit, xCoordinates[1] + targetImage.getWidth() / 2f, endY - targetImage.getHeight() / 2f - lineScale * dataMode.targetValue + yScale / 5, mPaint);
            mPaint.setTextAlign(Paint.Align.CENTER);
            //目标点绘制完成
            //绘制虚线
            float lineAfa = xCoordinates[1] + targetImage.getWidth() / 2f;//目标点虚线起点x
            float lineEnd = xCoordinates[xlen - 1 - 1];//目标点虚线终点x
            float targetRate = lineScale * dataMode.targetValue;//目标值对应的高度
            float lineY = yCoordinates[ylen - 1 - 1];//目标点虚线线纵坐标
            float lineX = yScale / 3;

            float lineLong = 10;
            //绘制虚线
            for (float f = lineAfa; f <= lineEnd; f += lineLong) {

                canvas.drawLine(f, lineY - targetRate + lineX, f + lineLong / 2, lineY - targetRate + lineX, mPaint);
            }
            //虚线绘制完成

            float radius = 10;
            // Points and connecting segments are drawn opaque with a 3 px stroke.
            mPaint.setStrokeWidth(3);
            mPaint.setAlpha(255);
            // Each list entry is one column: a map whose key is the label drawn under the column
            // and whose value is the weight string; a null entry is a column with no reading.
            List<Map<String, String>> arrayList = dataMode.arrayList;
            for (int i = 0; i < arrayList.size(); i++) {
                Map<String, String> map = arrayList.get(i);
                Map<String, String> lasstMap = null;
                if (i != 0) {
                    lasstMap = arrayList.get(i - 1);
                }
                if (map != null) {
                    // Every key of the map draws its own point and label, but maps keeps only the
                    // last one for this column because they all share the key i.
                    for (String key : map.keySet()) {
                        float v = NumUtil.parseFloat(map.get(key));
                        float ys = yCoordinates[ylen - 1 - 1] + yScale / 3;
                        float xs = xCoordinates[1 + i] + 0;
                        float va = lineScale * v;
                        float centreX = xs;
                        float centreY = ys - va;
                        canvas.drawCircle(centreX, centreY, radius, mPaint);
                        //连线
                        if (i > 0) {
                            float lastX = xCoordinates[i - 1 + 1];
                            if (lasstMap != null) {
                                for (String k : lasstMap.keySet()) {
                                    float v1 = NumUtil.parseFloat(lasstMap.get(k));
                                    float ys1 = yCoordinates[ylen - 1 - 1] + yScale / 3;
                                    float va1 = lineScale * v1;
                                    float lastY = ys1 - va1;
                                    canvas.drawLine(lastX, lastY, centreX, centreY, mPaint);
                                }
                            } else {
                                float v2 = 0;
                                float ys1 = yCoordinates[ylen - 1 - 1] + yScale / 3;
                                float va1 = lineScale * v2;
                                float lastY = ys1 - va1;
                                canvas.drawLine(lastX, lastY, centreX, centreY, mPaint);
                            }

                        }
                        float textheight1 = ViewUtil.getTextRectHeight(mPaint, key) + 20;
                        left = xCoordinates[1 + i];
                        top = yCoordinates[ylen - 1 - 1] + yScale / 3 + textheight1;
                        canvas.drawText(key, left, top, mPaint);

                        // Stores the centre and value so touches and the selection bubble can find
                        // this point later.
                        if (maps == null) {
                            maps = new HashMap<>();
                        }
                        MapValue mapValue = new MapValue(xs, ys - va, v, dataMode.weightUnit);
                        maps.put(i, mapValue);
                    }
                } else {

                    //空心圆背景颜色
                    float v = 0;
                    float centreX = xCoordinates[1 + i] + 0;
                    float centreY = yCoordinates[ylen - 1 - 1] + yScale / 3 - lineScale * v;
                    kongPaint.setColor(textColor);
                    kongPaint.setStyle(Paint.Style.STROKE);
                    kongPaint.setStrokeWidth(2);
                    if (v==0){
                        canvas.drawCircle(centreX, centreY, radius-2, kongPaint);//绘制空心圆背景后再绘制画笔状空心圆
                    }
                    kongPaint.setColor(Color.TRANSPARENT);//去掉空心圆颜色
                    canvas.drawCircle(centreX, centreY, radius, kongPaint);

                    //连线
                    if (i > 0) {
                        float lastX = xCoordinates[i - 1 + 1];
                        if (lasstMap != null) {
                            for (String k : lasstMap.keySet()) {
                                float v1 = NumUtil.parseFloat(lasstMap.get(k));
                                float ys1 = yCoordinates[ylen - 1 - 1] + yScale / 3;
                                float va1 = lineScale * v1;
                                float lastY = ys1 - va1;
                                canvas.drawLine(lastX + radius, lastY, centreX - radius, centreY, mPaint);
                            }
                        } else {
                            float v2 = 0;
                            float ys1 = yCoordinates[ylen - 1 - 1] + yScale / 3;
                            float va1 = lineScale * v2;
                            float lastY = ys1 - va1;
                            canvas.drawLine(lastX + radius, lastY, centreX - radius, centreY, mPaint);
                        }

                    }
                }
            }
            // Thin vertical guide lines at alpha 100 span the chart band in each data column.
            mPaint.setStrokeWidth(1);
            mPaint.setAlpha(100);

            for (int i = 0; i < arrayList.size(); i++) {
                mPaint.setTextAlign(Paint.Align.CENTER);
                float startX = xCoordinates[1 + i];
                float startY1 = startY;
                float endX = xCoordinates[1 + i];
                float endY1 = endY;
                canvas.drawLine(startX, startY1, endX, endY1, mPaint);
            }
            //绘制滑动后的气泡
            if (isDrawValue && location != -1) {
                MapValue mapValue = maps.get(location);
                if (mapValue.value!=0){
                    String text ;
                        // The box width is measured from the value followed by the current unit
                        // from UnitUtil.
                        text = StringUtil.format("%.1f", mapValue.value) + UnitUtil.getCurUnit(getResources());
                    float valueWidth = ViewUtil.getTextRectWidth(mPaint, text);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    mPaint.setAlpha(100);
                    float padding2 = padding * 2;
                    canvas.drawRect(mapValue.x - 2 * valueWidth / 3, mapValue.y - xScale / 2 - padding2 / 2 - padding2,
                            mapValue.x + 2 * valueWidth / 3,
                            mapValue.y - padding2 / 2 - padding2, mPaint);
                    Path path = new Path();
                    path.moveTo(mapValue.x, mapValue.y - padding2);
                    path.lineTo(mapValue.x + padding, mapValue.y - padding2/2-padding2);
                    path.lineTo(mapValue.x - padding, mapValue.y - padding2/2-padding2);
                    path.close();
                    canvas.drawPath(path, mPaint);
                    mPaint.setAlpha(255);
                    canvas.drawText(StringUtil.format("%.1f", mapValue.value) + weightUnit, mapValue.x,
                            mapValue.y - (xScale / 3 - padding2 / 2) - padding2, mPaint);
                }
            }
        }
    }

    /**
     * Only ACTION_DOWN is handled: a press within xScale / 5 of a stored point both horizontally
     * and vertically selects it (with xScale = 112.5 that is 22.5 px each way); a press elsewhere
     * clears the flag without redrawing. Returning false means the view does not claim the
     * gesture, so it receives none of that gesture's later events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrawValue = false;
                touchX = event.getX();
                touchY = event.getY();
                if (maps != null) {
                    for (Integer integer : maps.keySet()) {
                        float x = maps.get(integer).x;
                        float y = maps.get(integer).y;
                        if (touchX < x + xScale / 5 && touchX > x - xScale / 5 &&
                                touchY < y + xScale / 5 && touchY > y - xScale / 5) {
                            isDrawValue = true;
                            location = integer;
                            invalidate();
                            break;
                        }
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Replacing the data drops the stored points and the selection; invalidate schedules the draw
     * that rebuilds maps.
     */
    public void setDatas(TimeLineWeightData dataMode) {
        this.dataMode = dataMode;
        if (maps != null) {
            maps.clear();
        }
        isDrawValue = false;
        location = -1;
        invalidate();
    }

    /**
     * Largest parsed value across all non-null entries, or the target if that is larger; it starts
     * from 0, so with no positive values and a target of 0 it returns 0 and onDraw keeps the
     * previous lineScale.
     */
    public float getMaxValue(TimeLineWeightData dataMode) {
        float max = 0;
        List<Map<String, String>> arrayList = dataMode.arrayList;
        for (int i = 0; i < arrayList.size(); i++) {
            Map<String, String> map = arrayList.get(i);
            if (map != null) {
                for (String key : map.keySet()) {
                    float v = NumUtil.parseFloat(map.get(key));
                    if (v > max) {
                        max = v;
                    }
                }
            }
        }
        if (dataMode.targetValue > max) {
            max = dataMode.targetValue;
        }
        return max;
    }


    /**
     * Screen centre of a drawn point together with its weight and the unit string it was drawn
     * with.
     */
    private class MapValue {
        public float x;
        public float y;
        public float value;
        public String unit;

        public MapValue(float x, float y, float value, String unit) {
            this.x = x;
            this.y = y;
            this.value = value;
            this.unit = unit;
        }
    }
}
