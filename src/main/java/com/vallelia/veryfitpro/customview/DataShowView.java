/*
 * Lays out a row of equal-width columns, each showing a picture, a title and a value with one or
 * two units, in a style chosen by type. initDatas sets the style and entries and recomputes the
 * column width; updateDatas and updatas change entries; each then calls invalidate. onDraw visits
 * the columns and calls drawTopImg, drawCenterTitle and drawButtomDataAndUnit in that order,
 * because each step reads the y positions the previous step wrote into dataShowHeight and
 * bitmapHeight.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;

/**
 * 运动、睡眠类型数据显示
 */
public class DataShowView  extends View {

    /**
     * Any value other than SPORT_TYPE or HEARTRATE_TYPE gets the colored-square title style and no
     * number in the value row.
     */
    private int type ;
    private DataMode[] dataModes;

    private Paint picturePaint;//图片笔
    private Paint symbolPaint;//符号笔
    private Paint titlePaint;//title笔
    private Paint bottomPaint;//底部值和单位笔
    private Paint valuePaint;//底部值和单位笔

    /**
     * Per-column baselines: index 0 is the picture top, 1 the title baseline and 2 the value row
     * baseline; each is rebuilt from the one before for every column.
     */
    private float[] dataShowHeight;

    private int  mWidth,mHeight;

    /**
     * View width divided by the entry count in int arithmetic, so 1080 px over 3 entries gives
     * 360.
     */
    private float xSpace;

    /**
     * title色块宽高
     */
    private float symbolSize = 0;


    private int titleTextColor;
    private int valueTextColor;
    private float titleTextSize;

    private float valueTextSize;

    public static final int SPORT_TYPE = 1;
    public static final int SLEEP_TYPE = 2;
    public static final int HEARTRATE_TYPE = 3;


    public DataShowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DataShowView);
        titleTextColor = typedArray.getColor(4,Color.BLACK);
        valueTextColor = typedArray.getColor(7,Color.BLACK);
        titleTextSize = typedArray.getDimension(5,20f);
        valueTextSize = typedArray.getDimension(8,20f);
        typedArray.recycle();

        initPaint();
    }

    private void initPaint() {
        picturePaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
        symbolPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;
        calculateX();
    }


    private void calculateX() {
        if(dataModes != null){
            xSpace = mWidth/dataModes.length;
            // Allocated only here, once entries exist; onDraw depends on it.
            dataShowHeight = new float[3];
        }
    }

    /**
     * Grows a prefix one character at a time, and once the prefix measures at least width wide,
     * drops its last three characters and appends "...". A title that never reaches width comes
     * back whole; a width of zero or less, or an empty or null title, returns title unchanged.
     */
    private String getRealShowText(float width, String title) {
        String realShowTxt = "";
        if (width <= 0 || TextUtils.isEmpty(title))
            return title;
        for (int i = 0; i < title.length(); i++) {
            realShowTxt += title.substring(i, i + 1);
            if (ViewUtil.getTextRectWidth(titlePaint, realShowTxt) >= width) {
                realShowTxt = realShowTxt.substring(0, realShowTxt.length() - 3) + "...";
                break;
            }
        }
        return realShowTxt;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataModes == null) {
            return;
        }
        for (int i = 0;  i < dataModes.length; i++) {
            DataMode mode = dataModes[i];
            float midX = xSpace * (i+0.5f);
            // Int arithmetic before widening: a height of 400 puts the picture top at 60.
            dataShowHeight[0] = mHeight*3/20;


            drawTopImg(canvas, mode.resource, midX);
            drawCenterTitle(canvas, mode, midX);

            float leftX = xSpace * i;
            drawButtomDataAndUnit(canvas, mode, midX, i, leftX);
        }

    }

    float bitmapHeight;

    void drawTopImg(Canvas canvas, int resource, float midX){
        // Decoded on every draw; the width centers it on midX and the height is left in
        // bitmapHeight for the title placement.
        Bitmap picture = BitmapFactory.decodeResource(this.getResources(), resource);
        float pictureWidth = picture.getWidth();
        bitmapHeight = picture.getHeight();
        picturePaint.setTextAlign(Paint.Align.CENTER);
        // picture is far away from leftX if you don't minus  pictureWidth/2
        canvas.drawBitmap(picture, midX -pictureWidth/2, dataShowHeight[0], picturePaint);
    }

    Rect rect = new Rect();
    void drawCenterTitle(Canvas canvas, DataMode mode, float midX){

        // With height 400, picture top 60 and a 48 px picture, the title baseline is 60 + 48 + 100
        // = 208.
        dataShowHeight[1] = dataShowHeight[0] + bitmapHeight + mHeight*5/20;
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(titleTextColor);
        titlePaint.setTextSize(titleTextSize);
        if(type == SPORT_TYPE || type == HEARTRATE_TYPE){
            if (mode.title.contains("\n")) {
                rect.setEmpty();
                titlePaint.getTextBounds(mode.title, 0, mode.title.length(), rect);
                int height = rect.height();
                String[] split = mode.title.split("\n");

                if(split.length == 2){
                    // The two lines straddle the baseline, half a bounds height above and half
                    // plus 4 px below, and the baseline then moves to the second line so the value
                    // row clears it.
                    canvas.drawText(split[0], midX, dataShowHeight[1] - height / 2, titlePaint);
                    canvas.drawText(split[1], midX, dataShowHeight[1] + height / 2 + 4, titlePaint);
                    dataShowHeight[1] = dataShowHeight[1] + height / 2 + 4;
                }else{
                    canvas.drawText(mode.title, midX, dataShowHeight[1], titlePaint );
                }
            }else{
                canvas.drawText(getRealShowText(xSpace, mode.title), midX, dataShowHeight[1], titlePaint );
            }
        }else {
            float textWidth = ViewUtil.getTextRectWidth(titlePaint, mode.title);
            float textHeight = ViewUtil.getTextRectHeight(titlePaint, mode.title);
            symbolSize = 2f * textHeight / 3f;
            symbolPaint.setColor(mode.symbolColor);

            symbolPaint.setTextAlign(Paint.Align.RIGHT);
            if(mode.title.contains("\n")){
                Rect rect = new Rect();
                titlePaint.getTextBounds(mode.title, 0, mode.title.length(), rect);
                int height = rect.height();
                String[] split = mode.title.split("\n");
                int splitSize = split.length;
                if(splitSize >= 2){
                    float textRectWidth = ViewUtil.getTextRectWidth(titlePaint, split[0]);
                    // The square's right edge is where the first line would start if centered on
                    // midX, and it rests on the baseline; the text is centered half a square
                    // further right, leaving a half-square gap between them.
                    canvas.drawRect(midX - symbolSize - textRectWidth/2f, dataShowHeight[1] - symbolSize, midX - textRectWidth/2f, dataShowHeight[1], symbolPaint);
                    canvas.drawText(split[0], midX + symbolSize/2, dataShowHeight[1], titlePaint);
                    for(int j=1; j < splitSize;j++){
                        canvas.drawText(split[j], midX + symbolSize/2, dataShowHeight[1]+height, titlePaint);
                        dataShowHeight[1] += height;
                    }
                }

            }else{
                canvas.drawRect(midX - symbolSize - textWidth/2f, dataShowHeight[1] - symbolSize, midX - textWidth/2f, dataShowHeight[1], symbolPaint);
                canvas.drawText(mode.title, midX + symbolSize/2, dataShowHeight[1], titlePaint);
            }

        }
    }

    void drawButtomDataAndUnit(Canvas canvas, DataMode mode, float midX, int i, float leftX){
        //draw value/unit
        String unitStr;
        String valueStr;

        // Adds the title's text height plus 3/40 of the view height in int math, 30 px for a
        // height of 400; other unit counts than 1 or 2 draw no value row.
        float textHeight = ViewUtil.getTextRectHeight(titlePaint, mode.title);
        dataShowHeight[2] = dataShowHeight[1] + textHeight + mHeight * 3/ 40;  //测试  显示到底部

        bottomPaint.setColor(valueTextColor);
        bottomPaint.setTextSize(valueTextSize);
        valuePaint.setColor(valueTextColor);
        valuePaint.setTextSize(valueTextSize * 1.8f);
        if(mode.unit.length == 1){
            valuePaint.setTextAlign(Paint.Align.RIGHT);
            bottomPaint.setTextAlign(Paint.Align.LEFT);
            if(type == SPORT_TYPE){
                // In the sport style column 0 shows a whole number, column 1 passes 2 as the digit
                // count to NumUtil.float2String, and later columns show the raw float text.
                if (i == 0) {
                    valueStr = "" + (int)mode.value;
                } else if (i == 1) {
                    valueStr = NumUtil.float2String(mode.value,2);
                } else {
                    valueStr = "" + mode.value;
                }
            }else if(type == HEARTRATE_TYPE){
                valueStr = "" + (int)mode.value + " ";
            }else{
                valueStr = "";
            }

            unitStr = mode.unit[0];

            float valueWidth = ViewUtil.getTextRectWidth(valuePaint, valueStr);
            float valueHeight = ViewUtil.getTextRectHeight(valuePaint, valueStr);
            float unitWidth = ViewUtil.getTextRectWidth(bottomPaint,unitStr);
            float unitHeight = ViewUtil.getTextRectHeight(bottomPaint,unitStr);

            // Value is right-aligned and unit left-aligned at one anchor, midX plus two thirds of
            // the width difference, which every branch yields: a 90 px value and 30 px unit put it
            // at midX + 40, so the value spans midX - 50 to midX + 40 and the unit ends at midX +
            // 70.
            float diffValue = valueWidth - unitWidth;
            float heightValue = valueHeight - unitHeight;

            if(diffValue > 0){
                canvas.drawText(valueStr, midX+diffValue*2f/3f, dataShowHeight[2], valuePaint);
                canvas.drawText(unitStr, midX+diffValue*2f/3f, dataShowHeight[2], bottomPaint);
            }else if(diffValue < 0){
                canvas.drawText(valueStr, midX+diffValue*2f/3f, dataShowHeight[2], valuePaint);
                canvas.drawText(unitStr, midX+diffValue*2f/3f, dataShowHeight[2], bottomPaint);
            }else{
                canvas.drawText(valueStr, midX, dataShowHeight[2], valuePaint);
                canvas.drawText(unitStr, midX, dataShowHeight[2], bottomPaint);
            }

        }else if(mode.unit.length == 2){
            // Two units mean value holds minutes, split into hours and remaining minutes padded to
            // two digits: 135 gives "02" and "15".
            float f = mode.value;
            int hour = (int) (f / 60);
            int min = (int) (f % 60);

            String hourValue = String.format("%02d", hour);
            String minValue = String.format("%02d", min);

            valuePaint.setTextAlign(Paint.Align.LEFT);
            bottomPaint.setTextAlign(Paint.Align.LEFT);

            //centerx样式
            float textWidth = ViewUtil.getTextRectWidth(valuePaint, hourValue);
            float unitWidth = ViewUtil.getTextRectWidth(bottomPaint, mode.unit[0]);
            float mintWidth = ViewUtil.getTextRectWidth(valuePaint, minValue);
            float munitWidth = ViewUtil.getTextRectWidth(bottomPaint, mode.unit[1]);


            // The four pieces are drawn left-aligned one after another, with the run centered in
            // the column from leftX and never starting left of the view edge.
            float lastLeft = leftX + (xSpace - textWidth - unitWidth - mintWidth - munitWidth)/2;
            lastLeft = Math.max(0,lastLeft);

            canvas.drawText(hourValue, lastLeft, dataShowHeight[2], valuePaint);
            canvas.drawText(mode.unit[0], lastLeft + textWidth, dataShowHeight[2], bottomPaint);
            canvas.drawText(minValue, lastLeft + textWidth + unitWidth, dataShowHeight[2], valuePaint);
            canvas.drawText(mode.unit[1], lastLeft + textWidth + unitWidth + mintWidth, dataShowHeight[2], bottomPaint);
        }

    }


    /**
     * Keeps type and the current column width, so the new array should have the same count as
     * before.
     */
    public void updateDatas(DataMode... data) {
        this.dataModes = data;
        invalidate();
    }

    public void initDatas(int type,DataMode... data) {
        this.type = type;
        this.dataModes = data;
        calculateX();
        invalidate();
    }

    /**
     * Copies fields into the existing entry at index instead of replacing it, so entries must
     * already be set and index must lie within them; a null dataMode only changes type.
     */
    public void updatas(int type,int index, DataMode dataMode){
        this.type = type;
        if(dataMode != null){
            dataModes[index].resource = dataMode.resource;
            dataModes[index].symbolColor = dataMode.symbolColor;
            dataModes[index].title = dataMode.title;
            dataModes[index].value = dataMode.value;
            dataModes[index].unit = dataMode.unit;
        }
        invalidate();
    }

    /**
     * resource is the drawable decoded for the picture, symbolColor fills the square only in the
     * colored-square style, title may use "\n" to break lines, and unit's length picks the value
     * row layout.
     */
    public static class DataMode {
        public int resource;
        public String title;    //标题
        public float value;   //当前值
        public String[] unit;   //单位
        public int symbolColor = 0;

        public DataMode() { }

        public DataMode(int resource,int symbolColor, String title, float value, String... unit) {
            this.resource = resource;
            this.symbolColor = symbolColor;
            this.title = title;
            this.value = value;
            this.unit = unit;
        }
    }
}
