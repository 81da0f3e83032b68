/*
 * Hold-to-confirm control: while a finger stays down, a background Timer advances progress by one
 * degree every 5 ms and onDraw sweeps a ring of that many degrees around a centred image. Reaching
 * 360, about 1.8 s of holding, posts lockSuccess to the UI thread and stops the timer. Releasing
 * earlier stops the timer and animates the ring back to empty through setProgress. The timer task
 * and the synchronized createTimer and closeTimer all lock on the view itself, so closing the
 * timer and a tick's null check cannot interleave.
 */
package com.vallelia.veryfitpro.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.veryfitpro.R;

import java.util.Timer;
import java.util.TimerTask;

public class UnlockView extends View {
    private Paint mPaint;
    private long duration;
    private UnLockListener lister;

    public void setUnLockListener(UnLockListener lister) {
        this.lister = lister;
    }

    /**
     * Called on the UI thread once the ring completes.
     */
    public interface UnLockListener {
        void lockSuccess();
    }

    private ObjectAnimator cancelAnimator;
    private ObjectAnimator progressAnimator;
    private int mRingColor;
    private float mStrokeWidth;
    /**
     * Sweep angle in degrees, 0 to 360, written by the timer thread, by the release animators and
     * by setProgress.
     */
    private int progress;
    private Drawable unLockDrawable;
    private Timer timer;
    private int mXCenter;
    private int mYCenter;
    private Bitmap unLockBitmap;

    /**
     * Attribute index 2 must be a bitmap drawable because the image is taken from it by a cast;
     * index 0 is the ring colour (transparent by default) and index 1 the stroke width (10 by
     * default).
     */
    public UnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UnlockView);
        unLockDrawable = ta.getDrawable(2);
        mRingColor = ta.getColor(0, Color.TRANSPARENT);
        mStrokeWidth = ta.getDimension(1, 10);
        ta.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        unLockBitmap = ((BitmapDrawable) unLockDrawable).getBitmap();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;
        if (unLockBitmap != null) {
            canvas.drawBitmap(unLockBitmap, mXCenter - unLockBitmap.getWidth() / 2, mYCenter - unLockBitmap.getHeight() / 2, mPaint);
        }
        mPaint.setColor(mRingColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        // The oval is inset by half the stroke so the ring stays inside the view; the arc starts
        // at -90 degrees, the top, and sweeps clockwise by progress degrees.
        if (progress >= 0) {
            RectF oval = new RectF();
            oval.left = mStrokeWidth / 2; // 左上角x
            oval.top = mStrokeWidth / 2; // 左上角y
            oval.right = getWidth() - mStrokeWidth / 2; // 右下角x
            oval.bottom = getHeight() - mStrokeWidth / 2; // 右下角y
            canvas.drawArc(oval, -90, progress, false, mPaint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // createTimer reuses a running timer; a progress above 360 counts as finished, so
                // the press is consumed without scheduling ticks.
                createTimer();
                if (progress > 360) {
                    return true;
                }
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Locks the view, the same monitor as closeTimer, so a tick that starts
                        // after a release sees a null timer and stops.
                        synchronized (UnlockView.this) {
                            if (timer == null) {
                                return;
                            }
                            progress += 1;
                            postInvalidate();
                            // Completion is checked only when a listener is set; the callback is
                            // posted because this runs on the timer thread.
                            if (lister != null && progress == 360) {
                                progress = 360;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        lister.lockSuccess();
                                    }
                                });
                                closeTimer();
                            }
                        }
                    }
                }, 0, 5);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                closeTimer();
                if (progress == 360) {
                    progress = 0;
                    postInvalidate();
                    break;
                }
                // Early release: below 120 degrees the ring first grows to 120 then falls to 0,
                // taking (120 - progress) * 5 + 600 ms, e.g. 400 + 600 = 1000 ms from 40;
                // otherwise it falls at 5 ms per degree, e.g. 1000 ms from 200. ObjectAnimator
                // drives the "progress" property through setProgress.
                if (progress < 120) {
                    duration = (120 - progress) * 5 + 600;
                    progressAnimator = ObjectAnimator.ofInt(this, "progress", progress, 120, 0).setDuration(duration);
                    progressAnimator.setInterpolator(new LinearInterpolator());
                    progressAnimator.start();
                } else {
                    duration = progress * 5;
                    cancelAnimator = ObjectAnimator.ofInt(this, "progress", progress, 0).setDuration(duration);
                    cancelAnimator.start();
                }
                break;
        }
        return true;
    }

    /**
     * Setter used by the release animators; invalidate redraws the ring at each step.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Stops the timer when the view leaves the window so its thread no longer ticks.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("onDetachedFromWindow");
        closeTimer();
    }

    private synchronized void createTimer() {
        if (timer == null) {
            timer = new Timer();
        }
    }

    private synchronized void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
