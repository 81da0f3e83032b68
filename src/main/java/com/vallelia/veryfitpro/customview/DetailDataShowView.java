/*
 * Draws a row of equally wide slots, each with a title and, below it, a value with its unit.
 * Callers pass the items to initDatas and change them later through the updataDatas overloads,
 * which redraw the view. Slot width is worked out both in onSizeChanged and in initDatas,
 * whichever runs last. The length of an item's unit array chooses its layout: one unit draws value
 * then unit, two draw hours and minutes, and any other count draws a sleep time.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.detail.PageTypeEnum;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UnitUtil;

/**
 * @Description: 数据标题及数值展示View
 */

public class DetailDataShowView extends View {

    /**
     * Cached by onSizeChanged so that initDatas can work out the slot width when the items arrive
     * after layout.
     */
    private int viewWidth;
    private int viewHeight;

    private Paint titlePaint;
    private Paint valuePaint;
    private Paint unitPaint;

    private PageTypeEnum pageType;

    private DetailDataModel[] dataModels;

    /**
     * Reused for every item: index 0 is the title baseline and index 1 is the value baseline.
     */
    private float[] yScale = new float[2];
    private float textSize;

    /**
     * Width of one slot. It stays 0 until both a size and a non-empty item array are known.
     */
    private float xSpace;

    public DetailDataShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DataShowView);
        // Reads the dimension at styleable index 5, or 20 px if it is missing. Titles and values
        // are drawn at 1.4 times this size and units at 1.1 times.
        textSize = typedArray.getDimension(5, 20);//textSize
        typedArray.recycle();//recycle:回收
        initPaint();
    }

    /**
     * init Paint
     */
    private void initPaint() {
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Slot width is set here and in initDatas, so the latest size and item count decide the
        // layout. Integer division: 1000 px across 3 items gives 333 per slot.
        if (dataModels != null && dataModels.length > 0) {
            xSpace = w / dataModels.length;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataModels == null || dataModels.length <= 0) {
            return;
        }
        for (int i = 0; i < dataModels.length; i++) { //draw each data item
            DetailDataModel dataModel = dataModels[i];

            //get the x Coordinate on view
            float x = xSpace * (i + 0.5f);

            // Integer arithmetic puts the title at about 40% of the height: a height of 101 gives
            // 404 / 10 = 40.
            yScale[0] = viewHeight * 4 / 10;

            //draw the title
            titlePaint.setTextAlign(Paint.Align.CENTER);
            titlePaint.setTextSize(textSize * 1.4f);
            // A '#' in the title splits it into stacked lines. Each extra line advances yScale[0],
            // so the value lands under the last line. The line height is measured on the whole
            // title, '#' included.
            String[] strs = dataModel.title.split("#");
            Rect rect = new Rect();
            titlePaint.getTextBounds(dataModel.title, 0, dataModel.title.length(), rect);
            int textHeight = rect.height();//get textHeight
            if (strs.length >= 2) {
                canvas.drawText(strs[0], x, yScale[0], titlePaint);
                for (int j = 1; j < strs.length; j++) {
                    canvas.drawText(strs[j], x, yScale[0] + textHeight, titlePaint);
                    yScale[0] += textHeight;
                }
            } else {
                canvas.drawText(dataModel.title, x, yScale[0], titlePaint);
            }


            // ascent() is negative, so this adds a gap below the last title line before the value
            // baseline.
            float descent = -(titlePaint.ascent() + titlePaint.descent());
            float textHeight2 = ViewUtil.getTextRectHeight(titlePaint, dataModel.title);
            yScale[1] = yScale[0] + textHeight2 + descent;


            //get the value
            if(TextUtils.isEmpty(dataModel.value)){
                dataModel.value = "0";
            }
            // The parsed number is used only by the hour and minute layouts below.
            float value = NumUtil.valueOf(dataModel.value);
            Integer[] unit = dataModel.unit;

            //set paint:text and unit
            valuePaint.setTextSize(textSize * 1.4f);
            unitPaint.setTextSize(textSize * 1.1f);


            //draw the value
            if (unit.length == 1) {
                valuePaint.setTextAlign(Paint.Align.LEFT);//get rect
                unitPaint.setTextAlign(Paint.Align.LEFT);
                String valueStr = dataModel.value;
                String unitStr = getResources().getString(unit[0]);
                if (pageType == PageTypeEnum.SPORT) {
                    // On sport pages, items 0 and 3 are always reformatted to two decimals. In
                    // mode 2 they are also converted to miles and the unit label is replaced.
                    if (i == 0 || i == 3) {
                        float tempValue = NumUtil.isEmptyFloat(valueStr);
                        if (UnitUtil.getMode() == 2) {
                            //换算
                            tempValue = UnitUtil.getKm2mile(tempValue);
                            unitStr = IdoApp.getAppContext().getResources().getString(R.string.unit_mi);
                        }
                        valueStr = NumUtil.float2String(tempValue, 2);
                    }
                }
                float valueStrWidth = ViewUtil.getTextRectWidth(valuePaint, valueStr);
                float valueStrHeight = ViewUtil.getTextRectHeight(valuePaint, valueStr);
                float unitStrWidth = ViewUtil.getTextRectWidth(unitPaint, unitStr);
                float unitStrHeight = ViewUtil.getTextRectHeight(unitPaint, unitStr);
                float strHeightReduce = valueStrHeight - unitStrHeight;
                // Both strings are left-aligned and treated as one block centred on x. The value
                // starts at x - (vw + uw) / 2 and the unit starts vw further right.
                canvas.drawText(valueStr, x - (valueStrWidth + unitStrWidth) / 2, yScale[1],
                        valuePaint);
                canvas.drawText(unitStr, x - (unitStrWidth / 2) + valueStrWidth / 2, yScale[1], unitPaint);
            } else {
                //draw hour and minute
                int hour = (int) (value / 60);
                int min = (int) (value % 60);
                String hourData = String.format("%02d", hour);
                String minData = String.format("%02d", min);
                // Hour digits and their unit end at x, and minute digits and their unit start at
                // x. The unit labels are raised by half of the height gap between digit text and
                // unit text.
                if (unit.length == 2) {
                    float valueHeight = ViewUtil.getTextRectHeight(valuePaint, hourData);
                    float unitHeight = ViewUtil.getTextRectHeight(unitPaint, getResources().getString(unit[0]));
                    float heightReduce = valueHeight - unitHeight;
                    unitPaint.setTextAlign(Paint.Align.LEFT);
                    valuePaint.setTextAlign(Paint.Align.LEFT);

                    float hourDataWidth = ViewUtil.getTextRectWidth(valuePaint, hourData);
                    float hourUnitWidth = ViewUtil.getTextRectWidth(unitPaint, getResources().getString(unit[0]));
                    float minDataWidth = ViewUtil.getTextRectWidth(valuePaint, minData);
                    float minUnitWidth = ViewUtil.getTextRectWidth(unitPaint, getResources().getString(unit[1]));

                    canvas.drawText(hourData, x - hourDataWidth - hourUnitWidth, yScale[1],
                            valuePaint);
                    //减偏移
                    canvas.drawText(getResources().getString(unit[0]), x - hourUnitWidth, yScale[1]
                            - heightReduce / 2, unitPaint);

                    canvas.drawText(minData, x, yScale[1], valuePaint);
                    //减偏移
                    canvas.drawText(getResources().getString(unit[1]), x + minDataWidth, yScale[1] - heightReduce / 2, unitPaint);
                } else {   //专供睡眠使用
                    // This branch needs the context to be an Activity, or the cast fails.
                    // Integer.parseInt throws on text that is not a whole number, such as "7.5".
                    if (!TimeUtil.is24Hour((Activity) getContext())) {
                        DebugLog.d("详情的睡眠数据value=" + value);
                        int useTime = Integer.parseInt(dataModel.value);
                        DebugLog.d("详情的睡眠数据useTime=" + useTime);
                        String timeStr = TimeUtil.timeFormatter(useTime, TimeUtil.is24Hour((Activity) getContext()), getResources().getStringArray(R.array.amOrpm),true);
                        valuePaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(timeStr, x, yScale[1], valuePaint);
                    } else {  //24小时模式
                        // The colon is centred on x and raised by half of its height gap to the
                        // digits. The hour and minute centres sit half the hour width plus a colon
                        // width either side of x.
                        float valueHeight = ViewUtil.getTextRectHeight(valuePaint, hourData);
                        float colonHeight = ViewUtil.getTextRectHeight(valuePaint, ":");
                        float heightReduce = valueHeight - colonHeight;
                        titlePaint.setTextAlign(Paint.Align.CENTER);
                        valuePaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(":", x, yScale[1] - heightReduce / 2, valuePaint);
                        float colonWidth = ViewUtil.getTextRectWidth(valuePaint, ":");
                        float hourDataWidth = ViewUtil.getTextRectWidth(valuePaint, hourData);
                        canvas.drawText(hourData, x - hourDataWidth / 2 - colonWidth, yScale[1], valuePaint);
                        canvas.drawText(minData, x + hourDataWidth / 2 + colonWidth, yScale[1], valuePaint);
                    }
                }

            }
        }
    }

    /**
     * set title color
     *
     * @param color the color
     */
    public void setTitleColor(int color) {
        // Called on a paint whose colour onDraw never resets, so the colour applies from the next
        // redraw on.
        titlePaint.setColor(color);
    }

    /**
     * set value and unit color
     *
     * @param textColor text color
     */
    public void setTextColor(int textColor) {
        // The value and unit paints share one colour.
        valuePaint.setColor(textColor);
        unitPaint.setColor(textColor);
    }

    /**
     * set data
     */
    public void initDatas(PageTypeEnum pageType, DetailDataModel... dataModels) {
        // Keeps the given array itself and does not redraw. If the view has not been laid out yet,
        // viewWidth is 0 and xSpace stays 0 until onSizeChanged recomputes it.
        this.pageType = pageType;
        this.dataModels = dataModels;
        if (dataModels != null && dataModels.length > 0) {
            xSpace = viewWidth / dataModels.length;
        }
    }

    /**
     * Returns 0 before initDatas has been called.
     */
    public int getCount() {
        return dataModels != null ? dataModels.length : 0;
    }

    /**
     * Copies fields into the model already at index, so initDatas must have run and index must be
     * in range. A null model only changes the page type and redraws.
     */
    public void updataDatas(int index, DetailDataModel dataModel, PageTypeEnum pageType) {
        this.pageType = pageType;
        if (dataModel != null) {
            dataModels[index].title = dataModel.title;
            dataModels[index].value = dataModel.value;
            dataModels[index].unit = dataModel.unit;
        }
        this.invalidate();
    }

    /**
     * Update data
     *
     * @param pageType index pageType
     * @param index    index
     * @param title    title
     * @param value    value
     * @param unit     unit
     */
    public void updataDatas(PageTypeEnum pageType, int index, String title, String value, Integer... unit) {
        // Unit count sets the layout: pass one id for value plus unit and two for hours and
        // minutes.
        this.pageType = pageType;
        dataModels[index].title = title;
        dataModels[index].value = value;
        dataModels[index].unit = unit;
        this.invalidate();
    }

    /**
     * Update data value
     *
     * @param index    the index
     * @param datas    datas
     * @param valueInt the index of value in the datas
     */
    public void updataDatas(int index, String[] datas, int valueInt) {
        // Replaces only the value, taking it from datas[valueInt]. A null array leaves the value
        // unchanged but still redraws.
        if (datas != null) {
            dataModels[index].value = datas[valueInt];
        }
        this.invalidate();
    }

    /**
     * One slot's content. A '#' in title starts a new line, value is numeric text, and unit holds
     * string resource ids whose count picks the drawing layout.
     */
    public static class DetailDataModel {

        public String title;
        public String value;
        public Integer[] unit;

        public DetailDataModel() {

        }

        public DetailDataModel(String title, String value, Integer... unit) {
            this.title = title;
            this.value = value;
            this.unit = unit;
        }

        public void setModel(String title, String value, Integer... unit) {
            this.title = title;
            this.value = value;
            this.unit = unit;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Integer[] getUnit() {
            return unit;
        }

        public void setUnit(Integer[] unit) {
            this.unit = unit;
        }

        @Override
        public String toString() {
            // Resolves each unit id to its string and joins them with no separator. unit must not
            // be null here.
            StringBuffer units = new StringBuffer();
            for (int i = 0; i < unit.length; i++) {
                units.append(IdoApp.getString(unit[i]));
            }
            return new StringBuffer().append("title=" + title)
                    .append("value=" + value)
                    .append("unit=" + units.toString()).toString();
        }
    }
}
