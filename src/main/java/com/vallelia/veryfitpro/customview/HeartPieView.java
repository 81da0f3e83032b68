/*
 * Shows a heart-rate summary as a round card: an inflated layout supplies three text views and an
 * animated background image, while onDraw paints two concentric circles whose radius is set in
 * onSizeChanged. The radius leaves room for a bitmap whose larger side is measured once in the
 * constructor. Callers push values through setRealHeartRate and the two setDatas overloads, which
 * only change text and leave the drawing state alone.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;

import java.util.List;

public class HeartPieView extends RelativeLayout {

    private Paint paint;
    private Paint ringPaint;
    private Bitmap bitmap;
    private int colorBg;
    /**
     * Colour of the inner ring, opaque white; it is not read from attributes.
     */
    private int ringColorBg = 0xffffffff;
    private float outRadius;
    /**
     * Stroke width of the inner ring in pixels, and also the inset between the outer and inner
     * circles.
     */
    private float ringW = 2f;
    private TextView heartRateMinute, heartRateAvg, heartRateRest;
    /**
     * Larger side of the decoded bitmap in pixels; half of it is taken off the outer radius.
     */
    private float radTopPadding;
    private int w;
    private int h;
    private float minSize;
    private int defaultHeight = 750;
    private int bigScreenHeight = 780;
    private int largeScreenHeight = 950;
    /**
     * Upper bound for minSize, so the circles stop growing on very large views.
     */
    private int twokScreenHeight = 1000;

    private ImageView imageview;

    public HeartPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.heart_pie_view, this);
        heartRateMinute = findViewById(R.id.heart_data);
        heartRateAvg = findViewById(R.id.heart_avg);
        heartRateRest = findViewById(R.id.heart_rest);
        imageview = findViewById(R.id.heart_stateImg);
        // Only index 0 of this styleable is read, as the outer circle colour; the default is fully
        // transparent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SleepPieView);
        colorBg = typedArray.getColor(0, 0x00000000);
        typedArray.recycle();
        imageview.setImageResource(R.drawable.heart_rate_bg);
        // The cast holds only while heart_rate_bg is an animation-list drawable; any other
        // drawable throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageview.getDrawable();
        animationDrawable.start();
        // RelativeLayout is a ViewGroup, which skips onDraw by default; without this call the
        // circles would not appear.
        setWillNotDraw(false);
        initPaint();
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_before);
        //选择最大的距离作为画布的偏移距离
        radTopPadding = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getHeight() : bitmap.getWidth();
    }

    /**
     * Must run after colorBg is read, since the outer paint copies that colour when it is created.
     */
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colorBg);
        paint.setStyle(Paint.Style.STROKE);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);  //抗锯齿
        ringPaint.setColor(ringColorBg);
        ringPaint.setStrokeWidth(ringW); // 线条的宽度
        ringPaint.setStyle(Paint.Style.STROKE); // 空心状态
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        // For a 720x900 view with a 60x40 bitmap, minSize is 720 and outRadius is 360 - 30 = 330;
        // a 1080x1920 view caps minSize at 1000, giving 470.
        minSize = w < h ? w : h;
        if (minSize > twokScreenHeight) {
            //大于2k屏  直接就固定成你2k屏的高度
            minSize = twokScreenHeight;
        }
        outRadius = minSize / 2 - radTopPadding / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both circles share the view centre (integer halves of w and h); the inner one sits ringW
        // inside the outer so the two strokes meet.
        canvas.drawCircle(w / 2, h / 2, outRadius, paint);
        canvas.drawCircle(w / 2, h / 2, outRadius - ringW, ringPaint);


    }

    public void setRealHeartRate(int heartRate) {
        // Zero means no reading and shows a placeholder.
        if (heartRate == 0)
            heartRateMinute.setText("--");
        else
            heartRateMinute.setText("" + heartRate);
    }

    public void setDatas(ProHealthHeartRate heart, List<ProHealthHeartRateItem> items) {
        // 值为0的心率点无效，不计入平均值
        int silentHeartRateValue = 0;
        // A null summary shows a resting rate of 0.
        if (heart != null) {
            silentHeartRateValue = heart.getSilentHeart();
        }
        heartRateRest.setText(getResources().getString(R.string.heart_rest, silentHeartRateValue));
        // weight is the running sum of valid readings and avgHeartRateValue first counts them,
        // then holds the integer average; e.g. readings 70, 0, 81 sum to 151 over 2 and show 75.
        int weight = 0;
        int avgHeartRateValue = 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getHeartRaveValue() != 0) {
                    weight += items.get(i).getHeartRaveValue();
                    avgHeartRateValue++;
                }
            }
        }
        // No valid readings leaves the average at 0 and avoids dividing by zero.
        if (avgHeartRateValue == 0) {
            avgHeartRateValue = 0;
        } else {
            avgHeartRateValue = weight / avgHeartRateValue;
        }
        heartRateAvg.setText(getResources().getString(R.string.heart_avg, avgHeartRateValue));
    }

    /**
     * Shows precomputed values as given, with no check for zero.
     */
    public void setDatas(int silentHeartRateValue, int avgHeartRateValue) {
        heartRateRest.setText(getResources().getString(R.string.heart_rest, silentHeartRateValue));
        heartRateAvg.setText(getResources().getString(R.string.heart_avg, avgHeartRateValue));
    }
}
