/*
 * Draws a heart-rate zone chart: a background colour, a zone image centred in the view, three zone
 * titles to its right, and three value badges placed beside the image at heights that map each
 * rate onto the image. setHeartRateValue orders the three thresholds into highest, aerobic and
 * lowest, stores them and invalidates. onDraw then positions each badge from the stored sizes w
 * and h. Before drawing, it pushes badges upward when two would sit closer than one badge height.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.util.DebugLog;

public class CustomHeartPhotoView extends View {

    private boolean centerY;
    private int bgColor;
    private Paint photoPaint;
    private Bitmap photoBitmap;
    private int w, h;
    private int leftPadding = 20;
    private int rightPadding = 50;
    private Bitmap valueBitmap;
    private Paint titlePaint;
    private Paint valuePaint;
    private int value1, value2, value3;
    private int MAX_HEART_RATE = 225;
    private int MIN_HEART_RATE = 30;
    /**
     * The rate span mapped onto the image height: 225 - 30 = 195. It is computed once at
     * construction, so later changes to the two limits do not update it.
     */
    private float heartTotalHeight = MAX_HEART_RATE - MIN_HEART_RATE;
    private String title1;
    private String title2;
    private String title3;

    public CustomHeartPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position in the styleable array: 0 background, 1 centerY flag, 2
        // title colour, 3 title size, 4 value colour, 5 value size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomHeartPhotoView);
        int valueTextColor = typedArray.getColor(4, getResources().getColor(R.color.white));
        int titleTextColor = typedArray.getColor(2, getResources().getColor(R.color.details_title_color));
        // Defaults are given in sp and converted to px here; layout values already arrive in px.
        float valueTextSize = typedArray.getDimension(5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        float titleTextSize = typedArray.getDimension(3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        bgColor = typedArray.getColor(0, getResources().getColor(R.color.white));
        centerY = typedArray.getBoolean(1, false);
        typedArray.recycle();

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setColor(valueTextColor);

        photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setColor(titleTextColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw uses these saved sizes, so nothing is positioned correctly before the first size
        // change.
        this.w = w;
        this.h = h;

        invalidate();
    }

    private void calculateY(int photoMeasureHeight) {
        if (centerY) {
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(bgColor);

        //绘制图片区域
        photoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.heart_rate_region);
        int photoWidth = photoBitmap.getWidth();
        int photoHeight = photoBitmap.getHeight();
        // Centres the image vertically. If the image is taller than the view, this goes negative
        // and the image is cut off at the top.
        int photoTopPadding = (h - photoHeight) / 2;//图片距离顶部的距离
        canvas.drawBitmap(photoBitmap, (w - photoWidth) / 2, photoTopPadding, photoPaint);

        title1 = getResources().getString(R.string.peak_exercise);
        title2 = getResources().getString(R.string.cardiopulmonary_exercise);
        title3 = getResources().getString(R.string.fat_heart_title);
        //绘制标题
        titlePaint.setTextAlign(Paint.Align.LEFT);
        // The titles start 2 * leftPadding (40 px) right of the image's right edge, at one sixth,
        // one half and five sixths of the image height.
        canvas.drawText(title1, (w + photoWidth) / 2 + leftPadding * 2, photoHeight / 6 + photoTopPadding, titlePaint);
        canvas.drawText(title2, (w + photoWidth) / 2 + leftPadding * 2, photoHeight / 2 + photoTopPadding, titlePaint);
        canvas.drawText(title3, (w + photoWidth) / 2 + leftPadding * 2, photoHeight * 5 / 6 + photoTopPadding, titlePaint);
        valueBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.com_region);
        int valueWidth = valueBitmap.getWidth();
        int valueHeight = valueBitmap.getHeight();

        // Larger rates sit higher. Example: photoHeight 390, top 0, value 130 gives
        // 390 - 2 * (130 - 30) = 190.
        float topBitmapHeight = photoTopPadding + (photoHeight - photoHeight / heartTotalHeight * (value1 - MIN_HEART_RATE));
        float midBitmapHeight = photoTopPadding + (photoHeight - photoHeight / heartTotalHeight * (value2 - MIN_HEART_RATE));
        float botBitmapHeight = photoTopPadding + (photoHeight - photoHeight / heartTotalHeight * (value3 - MIN_HEART_RATE));

        float topSpaceHeight = midBitmapHeight - topBitmapHeight;
        float botSpaceHeight = botBitmapHeight - midBitmapHeight;

        //貌似这里有问题，可能重叠，可能不重叠，+解决重叠的方法
        if(botSpaceHeight < valueHeight){
            float spaceHeight = valueHeight - botSpaceHeight ;
            midBitmapHeight -= spaceHeight ;//上移
            topBitmapHeight = Math.min(topBitmapHeight, midBitmapHeight - valueHeight) ;//(>,<,=)
            DebugLog.e("②中间图片和下面出现重叠 + 中间图片和上面图片出现重叠");
        }else if (topSpaceHeight < valueHeight){
            float spaceHeight = valueHeight - topSpaceHeight ;
            topBitmapHeight -= spaceHeight ;//上移
            DebugLog.e("①中间图片和上面图片出现重叠");
        }

        //绘制上面的图片区域
        canvas.drawBitmap(valueBitmap, w*5/12 - valueWidth / 2, topBitmapHeight - valueHeight / 2, valuePaint);
        canvas.drawText(value1 + "", w*5/12 - valueWidth / 10, valueHeight / 10 + topBitmapHeight, valuePaint);
        //绘制中间的图片区域
        canvas.drawBitmap(valueBitmap, w*5/12  - valueWidth / 2, midBitmapHeight - valueHeight / 2, valuePaint);
        canvas.drawText(value2 + "", w*5/12 - valueWidth / 10, valueHeight / 10 + midBitmapHeight, valuePaint);
        //绘制下面的图片区域
        canvas.drawBitmap(valueBitmap, w*5/12 - valueWidth / 2, botBitmapHeight - valueHeight / 2, valuePaint);
        canvas.drawText(value3 + "", w*5/12 - valueWidth / 10, valueHeight / 10 + botBitmapHeight, valuePaint);

    }

    public void setHeartRateValue(ProHealthHeartRate interval) {
        // value1 becomes the largest of the three thresholds and value3 the smallest, while value2
        // is always the aerobic threshold. For example, fat 110, limit 170 and aerobic 140 give
        // 170, 140 and 110.
        int value1 = Math.max(interval.getBurn_fat_threshold(),
                Math.max(interval.getLimit_threshold(), interval.getAerobic_threshold()));
        int value3 = Math.min(interval.getBurn_fat_threshold(),
                Math.min(interval.getLimit_threshold(), interval.getAerobic_threshold()));

        this.value1 = value1;
        this.value2 = interval.getAerobic_threshold();
        this.value3 = value3;
        invalidate();
    }


    public void setTextSize(float p_Value, Paint mTextPaint) {
        Context c = getContext();
        Resources r;

        // Without a context it falls back to the system resources' display metrics.
        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();

        // The int cast drops the fraction, so 10 sp at a scale of 2.75 gives 27 px instead of
        // 27.5.
        float scaledSizeValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, p_Value, r.getDisplayMetrics());
        mTextPaint.setTextSize(scaledSizeValue);
    }
}
