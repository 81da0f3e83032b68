/*
 * Shows one sleep record as a ring with the total sleep time and the start and end clock times
 * inside it, plus an animated image. The constructor inflates the child views, reads the
 * background colour attribute, starts the animation and loads a bitmap that is used only for its
 * size. onSizeChanged turns the view size and that bitmap size into the ring radius that onDraw
 * uses. setDatas fills the three texts; the start time is not stored in the record but is worked
 * out from the end time minus the total minutes.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.util.DebugLog;

public class SleepPieView extends RelativeLayout {

    private TextView totalTime;
    private TextView startTime;
    private TextView endTime;
    private ImageView imageview;

    private int w;
    private int h;
    private float minSize;
    private float outRadius;

    private Paint paint;
    private int colorBg;
    private int ringColorBg = Color.WHITE;
    private Paint ringPaint;
    private float ringW = 2;

    private int defaultHeight = 750;
    private int bigScreenHeight = 780;
    private int largeScreenHeight = 950;
    private int twokScreenHeight = 1000;
    private float radTopPadding;
    private Bitmap bitmap;

    private ProHealthSleep sleepData;
    private String[] amOrpm = new String[2];


    public SleepPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_sleep_pie_view, this);
        imageview = findViewById(R.id.stateImg);
        totalTime = findViewById(R.id.total_time);
        startTime = findViewById(R.id.start_time);
        endTime = findViewById(R.id.end_time);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SleepPieView);
        colorBg = typedArray.getColor(0, Color.TRANSPARENT);
        typedArray.recycle();

        imageview.setImageResource(R.drawable.sleep_zzz);
        AnimationDrawable  animationDrawable= (AnimationDrawable) imageview.getDrawable();
        animationDrawable.start();
        // 设置View绘制
        setWillNotDraw(false);
        initPaint();

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_before);

        // The larger side of the bitmap is kept as padding, so the ring leaves room for an image
        // of that size at its edge.
        radTopPadding = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getHeight() : bitmap.getWidth();
        amOrpm[0] = context.getResources().getString(R.string.am);
        amOrpm[1] = context.getResources().getString(R.string.pm);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colorBg);
        paint.setStyle(Paint.Style.STROKE);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true); //去锯齿
        ringPaint.setColor(ringColorBg);
        ringPaint.setStrokeWidth(ringW);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;

        // The ring fits the smaller side, capped at twokScreenHeight. For example, 1080x1200 gives
        // 1080, capped to 1000, and with a 60 px bitmap the radius is 1000/2 - 60/2 = 470.
        minSize = w < h ? w : h;
        if (minSize > twokScreenHeight) {
            minSize = twokScreenHeight;
        }
        outRadius = minSize / 2 - radTopPadding / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画圆
        canvas.drawCircle(w / 2, h / 2, outRadius, paint);
        canvas.drawCircle(w / 2, h / 2, outRadius - ringW, ringPaint);
    }

    public void setDatas(ProHealthSleep sleepData) {
        this.sleepData = sleepData;
        if (null != sleepData) {
            // The start time is derived rather than read, so it only agrees with the end time if
            // getTotalSleepTimeSpan and getStartTimeHourAndMin get the same total minutes.
            totalTime.setText(getTotalSleepTimeSpan(this.sleepData.getTotalSleepMinutes()));
            int[] startTimes = getStartTimeHourAndMin(sleepData);

            startTime.setText(getResources().getString(R.string.sleepStartTime,
                    TimeUtil.timeFormatter(startTimes[0] * 60 + startTimes[1], TimeUtil.is24Hour(getContext()), amOrpm, true)));
            endTime.setText(getResources().getString(R.string.sleepEndTime,
                    TimeUtil.timeFormatter(sleepData.getSleepEndedTimeH() * 60 + sleepData.getSleepEndedTimeM(), TimeUtil.is24Hour(getContext()), amOrpm)));
        } else {
            // With no record, every text still gets a value: 0 hours 0 minutes, and minute 0 of
            // the day for both start and end.
            totalTime.setText(getTotalSleepTimeSpan(0));
            startTime.setText(getResources().getString(R.string.sleepStartTime,
                    TimeUtil.timeFormatter(0, TimeUtil.is24Hour((Activity) getContext()), amOrpm)));
            endTime.setText(getResources().getString(R.string.sleepEndTime,
                    TimeUtil.timeFormatter(0, TimeUtil.is24Hour((Activity) getContext()), amOrpm)));
        }
    }

    /**
     * Builds "hours unit minutes unit" and enlarges the two numbers by 4/3. For 435 minutes the
     * text is 7, unitHour, 15, unitMin, and spans cover the leading "7" and the two characters
     * just before unitMin.
     */
    private SpannableString getTotalSleepTimeSpan(int totalSleepTime) {
        int hour = totalSleepTime / 60;
        int minute = totalSleepTime % 60;
        String unitHour = getResources().getString(R.string.unit_hour_zh);
        String unitMin = getResources().getString(R.string.unit_minute_zh);

        String strFormat = hour + unitHour + minute + unitMin;
        SpannableString span = new SpannableString(strFormat);
        int starHour = strFormat.indexOf("");
        int endHour =starHour + (hour + "").length();
        // The clamps keep the span indices non-negative, since setSpan rejects negative positions,
        // for example when unitMin cannot be found in the text.
        if (endHour < 0) {
            endHour = 0;
        }
        int endMinute = strFormat.indexOf(unitMin);
        if (endMinute < 0) {
            endMinute = 0;
        }
        int starMinute = endMinute - (minute + "").length();
        if (starMinute < 0) {
            starMinute = 0;
        }
        span.setSpan(new RelativeSizeSpan(1.3333334f), 0, endHour, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(1.3333334f), starMinute, endMinute, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 通用结束时间和总的睡眠时间，计算睡眠开始时间
     */
    private int[] getStartTimeHourAndMin(ProHealthSleep sleepData) {
        int endTime = sleepData.getSleepEndedTimeH() * 60 + sleepData.getSleepEndedTimeM();
        int totalSleepTime = sleepData.getTotalSleepMinutes();
        DebugLog.d("结束时间：" + endTime + ",总的睡眠时间：" + totalSleepTime);
        // If the end time is earlier in the day than the total length, sleep began the previous
        // day, so one day is added before subtracting. For example, an end of 06:30 (390) with 480
        // minutes becomes 1830 - 480 = 1350, which gives {22, 30}.
        if (endTime < totalSleepTime) {
            endTime += (24 * 60);
        }
        int startTime = endTime - totalSleepTime;
        DebugLog.d("睡眠开始时间：" + startTime);
        return new int[]{startTime / 60, startTime % 60};
    }
}
