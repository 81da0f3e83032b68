/*
 * Draws a circular step-goal gauge over an inflated layout that holds a status icon and the step,
 * goal and percent texts. Callers set a goal and a step count. Each setter recomputes an integer
 * percentage, which drives the percent text, the length of a gradient arc, a round end marker and
 * which of two bitmaps sits at the top of the ring. onSizeChanged derives the ring radii, stroke
 * width and arc bounds from the view size and the icon size, so drawing depends on it. Step
 * updates can animate: an ObjectAnimator drives the progress property from 0 to the target and
 * counts the step text up with it.
 */
package com.vallelia.veryfitpro.customview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;

public class SportPieView extends RelativeLayout {

    private static final float PIE_RADIUS_SCALE = 0.4347826f;
    private static final float SPACE_SCALE = 0.006521739f;

    private int sportGoal = 0;
    private int sportStep = 0;
    private int progress;
    private Paint outsidePaint;
    private Paint paint;
    private Paint ringPaint;
    private Paint redPaint;
    private int w, h;
    private float minSize;
    private float height;
    private float outRadius;  // 最外圆半径
    private RectF rectF;
    private float pieRadius;  // 饼圆半径
    private float space;
    private int defaultHeight = 750;
    private int bigScreenHeight = 780;
    private int largeScreenHeight = 950;
    private int twokScreenHeight = 1000;
    private SweepGradient gradient;
    private int pieColor;
    private int bgColor;
    private ImageView imageview;
    private TextView stepView;
    private float textSize;
    private TextView goalView;
    private TextView percentView;
    private long firstTime = 0;
    private int saveH;
    private boolean save = true;
    /**
     * Three gradient colors for the ring; the last two come from the same color resource, so the
     * gradient only blends up to the progress point, and the end marker reuses that end color.
     */
    private int[] SWEEP_COLOR;
    private float ringWidth;

    public SportPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_sport_pie_view, this);
        setWillNotDraw(false);
        imageview = (ImageView) findViewById(R.id.stateImg);
        stepView = (TextView) findViewById(R.id.data);
        goalView = (TextView) findViewById(R.id.goal);
        percentView = (TextView) findViewById(R.id.percent);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SportPieView);
        pieColor = ta.getColor(R.styleable.SportPieView_pie_color, 0);
        bgColor = ta.getColor(R.styleable.SportPieView_bg_color, 0x3DFFFFFF);
        ta.recycle();

        finishBeforeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_before);
        finishAfterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_after);
        // The larger side of the unfinished icon sets the ring thickness and how far the ring is
        // inset from the view edge, so a different drawable resizes the whole gauge.
        radTopPadding = finishBeforeBitmap.getHeight() > finishBeforeBitmap.getWidth() ? finishBeforeBitmap.getHeight() : finishBeforeBitmap.getWidth();
        firstTime = System.currentTimeMillis();

        SWEEP_COLOR = new int[]{getResources().getColor(R.color.sport_pie_view_1), getResources().getColor(R.color.sport_pie_view_2), getResources().getColor(R.color.sport_pie_view_2)};

        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        rectF = new RectF();
        outsidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outsidePaint.setStyle(Paint.Style.STROKE);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.BUTT);

        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setStyle(Paint.Style.STROKE);
        // Round caps turn the 0.5-degree arc drawn in onDraw into a dot about one ring width
        // across.
        redPaint.setColor(SWEEP_COLOR[2]);
        redPaint.setStrokeCap(Paint.Cap.ROUND);
        setWillNotDraw(false);
    }

    @SuppressLint("StringFormatMatches")
    public void setSportGoal(int goal) {
        // A zero goal is ignored only while the stored goal is also zero, so the first non-zero
        // goal and a later change back to zero both refresh the label; goal changes never animate.
        if (goal != 0 || sportGoal != 0) {
            this.sportGoal = goal;
            goalView.setText(getResources().getString(R.string.sport_goal, goal));
            updateProgress(false);
        }
    }

    public void setSportSteps(int step) {
        setSportSteps(step, true);
    }

    /**
     * The final count is shown at once; with isAnim it is then overwritten frame by frame by the
     * listener in startAnim.
     */
    public void setSportSteps(int step, boolean isAnim) {
        this.sportStep = step;
        setSteps2View(sportStep);
        updateProgress(isAnim);
    }

    private int getCurrentPresent() {
        // Floored integer percent, 0 when there is no goal: 7500 of 10000 gives 75, 15000 gives
        // 150. Values above 100 are kept here and only clamped during drawing in setRadius.
        int progress = (int) (sportGoal == 0 ? 0 : Math.floor(sportStep * 100f / sportGoal));
        return progress;
    }

    private void updateProgress(boolean anim) {
        progress = getCurrentPresent();
        percentView.setText(getResources().getString(R.string.sport_percent, progress));

        // An animated update with zero steps neither animates nor invalidates here; setSteps2View
        // has already requested a redraw.
        if (anim) {
            if (sportStep != 0) {
                startAnim();
            }
        } else {
            invalidate();
        }
    }

    private void setSteps2View(int step) {
        SpannableString span = getSpanText(step);
        stepView.setText(span);
        invalidate();
    }

    private SpannableString getSpanText(int step) {
        String text = "" + step;
        SpannableString span = new SpannableString(text);
        // The text is the number itself, so index is always 0 and the span covers the whole
        // string.
        int index = text.indexOf("" + step);
        if (index < 0) {
            index = 0;
        }
        int end = index + ("" + step).length();
        // The cast requires the view's context to be an Activity. Counts of five digits or more
        // get a smaller scale than shorter ones: 2 versus 2.5 on large screens, 1.1 versus 1.3
        // otherwise.
        if (ScreenUtil.isOver6Inch((Activity) getContext())) {
            if (step >= 10000) {
                span.setSpan(new RelativeSizeSpan(2), index, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                span.setSpan(new RelativeSizeSpan(2.5f), index, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            if (step >= 10000) {
                span.setSpan(new RelativeSizeSpan(1.1f), index, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                span.setSpan(new RelativeSizeSpan(1.3f), index, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        if(save) {
            saveH = h;
            save = false;
        }
        // The shader is rebuilt only here, so its color stop follows the progress value at the
        // time of the last size change.
        setShader(progress);

        minSize = w < h ? (float) w : (float) h;
        height = minSize;

        if (minSize > 1000) {
            minSize = 1000;
        }

        // Example: minSize 600 and a 40 px icon give outRadius 280 and pieRadius 240, a 40 px band
        // whose centre line is at 260. The arc bounds below use outRadius minus half the stroke,
        // also 260, so the progress arc lies exactly on the background band.
        outRadius = minSize/2 - radTopPadding / 2;
        pieRadius = minSize / 2 - radTopPadding - radTopPadding / 2;
        ringWidth = radTopPadding;
        ringPaint.setStrokeWidth(ringWidth);
        redPaint.setStrokeWidth(ringWidth);

        rectF.set(w / 2f - outRadius + ringWidth / 2,
                h / 2f - outRadius + ringWidth / 2,
                w / 2f + outRadius - ringWidth / 2,
                h / 2f + outRadius - ringWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        outsidePaint.setColor(bgColor);
        outsidePaint.setStyle(Paint.Style.STROKE);
        outsidePaint.setStrokeWidth(outRadius - pieRadius);
        canvas.drawCircle(w / 2, h / 2, outRadius - (outRadius - pieRadius) / 2.0f, outsidePaint);

        paint.setColor(0x00000000);
        canvas.drawCircle(w / 2, h / 2, pieRadius, paint);
        // Starts at 12 o'clock and runs clockwise; 50 percent sweeps 179 degrees.
        canvas.drawArc(rectF, -90f, progress / 100f * 360f - 1, false, ringPaint);
        // short rounded marker at the end of the progress arc
        canvas.drawArc(rectF, progress / 100f * 360f - 2 - 90f, 0.5f, false, redPaint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLUE);
        // Runs after the marker is drawn, so the marker color chosen inside setRadius only takes
        // effect on the next frame.
        setRadius(canvas);
    }

    private float radTopPadding;
    private Bitmap finishBeforeBitmap;

    public void setRadius(Canvas canvas) {
        // Clamps the stored progress to 100 as a side effect, swaps to the finished icon and hides
        // the end marker by making its paint transparent. The icon is centred horizontally, half
        // an icon below the top of the gauge square, over the arc's start.
        if (progress >= 100) {
            progress = 100;
            canvas.drawBitmap(finishAfterBitmap, w / 2 - radTopPadding / 2, h / 2f - minSize / 2 + radTopPadding / 2, paint);
            redPaint.setColor(0x00000000);
        } else {
            canvas.drawBitmap(finishBeforeBitmap, w / 2 - radTopPadding / 2, h / 2f - minSize / 2 + radTopPadding / 2, paint);
            redPaint.setColor(SWEEP_COLOR[2]);
        }

    }

    /**
     * startAnim's ObjectAnimator drives this setter through the property name "progress", so
     * renaming it stops the animation from updating the arc.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    int animCount = 0;
    ObjectAnimator anim;

    public void startAnim() {
        if (sportStep != 0) {
            animCount++;
            progress = getCurrentPresent();
            if (progress != 0) {
                // 20 ms per percent, capped at 1500 ms: 40 percent animates over 800 ms, and
                // anything from 75 percent up takes 1500 ms.
                int duration = Math.max(0, Math.min(progress * 20, 1500));
                int tempGrogress = progress;
                // While an animation is running, a new call updates progress but starts no new
                // animator; the running one keeps writing its own values until it ends.
                if(anim == null || !anim.isStarted()) {
                    anim = ObjectAnimator.ofInt(this, "progress", 0, progress)
                            .setDuration(duration);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            // Ratio of the animated percent to the target, used to count the text
                            // up: target 50, frame value 25 and 5000 steps show 2500. progress is
                            // non-zero here, so the division is defined.
                            float pre = (value / (tempGrogress * 1.0f));
                            int text = (int) (sportStep * Math.abs(pre));
                            if (text >= 0) {
                                SpannableString span = getSpanText(text);
                                stepView.setText(span);
                            }

                            // On the last frame the exact count is restored, since the scaled
                            // value may have rounded down.
                            if (pre == 1) {
                                SpannableString span = getSpanText(Math.abs(sportStep));
                                stepView.setText(span);
                            }
                        }
                    });
                    anim.start();
                }
            }
        }
    }
    private Bitmap finishAfterBitmap;

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility == GONE){
            animCount = 0;
        }
    }

    private int getProgress() {
        return progress;
    }

    private void setShader(int progress) {
        // Colors blend from the first to the second over the fraction 0 to progress/100 of the
        // circle, then stay at the end color.
        gradient = new SweepGradient(w / 2, h / 2, SWEEP_COLOR, new float[]{0f, (float) progress / 100, 1f});
        Matrix gradientMatrix = new Matrix();
        // SweepGradient starts at 3 o'clock; rotating it by -90 degrees about the centre lines it
        // up with the arc, which starts at 12 o'clock.
        gradientMatrix.setRotate(-90, w / 2, h / 2);
        gradient.setLocalMatrix(gradientMatrix);

        ringPaint.setShader(gradient);
    }
}
