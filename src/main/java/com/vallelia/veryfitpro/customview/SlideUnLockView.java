/*
 * Slide-to-unlock control: a thumb bitmap is dragged along a track bitmap, and the part of the
 * track up to the thumb's centre is covered by a third bitmap. The constructor reads the
 * drawables, colours, size and text by attribute index and scales the bitmaps. It then derives the
 * drag range and makes the view measure to the track bitmap. onTouchEvent moves the thumb and
 * calls the listener once when the end is reached. Releasing early snaps the thumb back, and
 * reset() returns it to the start.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;

public class SlideUnLockView extends LinearLayout {
    private Drawable slideDrawable;
    private Drawable slideBgDrawable;
    private Drawable slideUnderBgDrawable;
    private Bitmap slideBitmap;
    private Bitmap slideBgBitmap;
    private Bitmap slideUnderBgBitmap;

    private SlideUnLockListener listener;
    private Paint textPaint;
    private int slideMinWidth;
    private int slideMaxWidth;
    private int slideWidth;
    private int w;
    private int h;

    private int textNormalColor, textGradientColor;
    private float textSize;
    private String text;
    private float x;
    private float startX, startY;
    private boolean isLock = false;
    private boolean startLocationEffective = false;


    public SlideUnLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlideUnLockView);
        slideDrawable = ta.getDrawable(0);
        slideBgDrawable = ta.getDrawable(1);
        slideUnderBgDrawable = ta.getDrawable(2);
        textNormalColor = ta.getColor(5, 0);
        textGradientColor = ta.getColor(4, 0);
        textSize = ta.getDimension(6, 16);
        text = ta.getString(3);
        ta.recycle();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

        // Each drawable is cast to BitmapDrawable, so the three attributes must be bitmap
        // drawables. The thumb keeps its size, while the track and the fill are stretched to 1.7
        // times their width at the same height.
        slideBitmap = drawable2Bitmap(slideDrawable);
        slideBitmap = getBitmap(slideBitmap, (int) (slideBitmap.getWidth() * 1f), (int) (slideBitmap.getHeight() * 1f));
        slideBgBitmap = drawable2Bitmap(slideBgDrawable);
        slideBgBitmap = getBitmap(slideBgBitmap, (int) (slideBgBitmap.getWidth() * 1.7), (int) (slideBgBitmap.getHeight() * 1));
        slideUnderBgBitmap = drawable2Bitmap(slideUnderBgDrawable);
        slideUnderBgBitmap = getBitmap(slideUnderBgBitmap, (int) (slideUnderBgBitmap.getWidth() * 1.7), (int) (slideUnderBgBitmap.getHeight() * 1));

        slideMinWidth = 0;
        // The thumb's left edge can travel from 0 to the track width minus the thumb width. For
        // example, a 200 px track becomes 340 px, and with a 60 px thumb the range is 0..280.
        slideMaxWidth = slideBgBitmap.getWidth() - slideBitmap.getWidth();
        slideWidth = slideBitmap.getWidth();

        // Half the thumb width, subtracted from the touch x so that the finger stays at the
        // thumb's centre: a touch at 130 puts x at 100.
        startX = slideWidth / 2;
        startY = 0;

        // 设置View绘制
        setWillNotDraw(false);
    }

    /**
     * Scales bm to the requested size by passing a scale matrix with filtering to createBitmap.
     */
    public Bitmap getBitmap(Bitmap bm, int newWidth, int newHeight) {

        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,true);
        return bm;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The requested measure specs are replaced by the scaled track bitmap's size, so the view
        // always takes exactly that size.
        setMeasuredDimension(slideBgBitmap.getWidth(), slideBgBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (x > 0 && null != slideUnderBgBitmap) {
            // The fill is cropped to x plus half the thumb width, so it reaches the thumb's
            // centre. With x = 100 and a 60 px thumb, 130 px of the fill bitmap is drawn.
            Bitmap greenBitmap = Bitmap.createBitmap(slideUnderBgBitmap, 0, 0, (int) (x + slideBitmap.getWidth() / 2f), slideUnderBgBitmap.getHeight());
            canvas.drawBitmap(greenBitmap, startY, startY, textPaint);
        }

        canvas.drawBitmap(slideBitmap, x, startY, textPaint);
    }

    private float getTextHeight() {
        float surplusHeight =slideBitmap.getHeight() - ViewUtil.getTextRectHeight(textPaint, text) ;
        return slideBitmap.getHeight() - surplusHeight/ 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag only counts if it starts within the first thumb width from the left,
                // which is where the thumb rests. A valid press also clears the unlocked latch, so
                // a new drag can unlock again.
                if (event.getX() >= slideMinWidth && event.getX() <= slideWidth) {
                    isLock = false;
                    startLocationEffective = true;
                } else {
                    startLocationEffective = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startLocationEffective && !isLock) {
                    x = event.getX() - startX;
                    if (x <= slideMinWidth) {
                        x = slideMinWidth;
                    }
                    // At the end, only the first move event of a drag calls unLock.
                    if (x >= slideMaxWidth) {
                        x = slideMaxWidth;
                        if (!isLock && null != listener) {
                            listener.unLock();
                        }
                        isLock = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing before the end snaps the thumb back to the start, while an unlocked
                // thumb stays at slideMaxWidth.
                if (x < slideMaxWidth) {
                    x = 0;
                }
                break;
        }
        // Every event is consumed and triggers a redraw, so the view keeps receiving the move and
        // up events of a drag.
        postInvalidate();
        return true;
    }

    public void reset() {
        // Moves the thumb back to the start. isLock is left as it is until the next valid press.
        x = slideMinWidth;
        postInvalidate();
    }

    private Shader getShader() {
        return new LinearGradient(0, 0, w, 0, new int[]{textNormalColor, textGradientColor}, new float[]{0, 1f}, Shader.TileMode.CLAMP);
    }

    private Bitmap drawable2Bitmap(Drawable drawable) {
        BitmapDrawable drawable1 = (BitmapDrawable) drawable;
        return drawable1.getBitmap();
    }

    public void setSlideUnLockListener(SlideUnLockListener listener) {
        this.listener = listener;
    }

    public interface SlideUnLockListener {
        void unLock();
    }

}
