/*
 * Keeps an on/off flag, starting from the switchOn layout attribute, and draws it as a pill with a
 * white knob at the right end when on and the left end when off. Clicks flip the flag and tell the
 * OnSwitchListener; setSwitchState changes it with no callback.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.veryfitpro.R;

/**
 * An on/off switch; a click flips it and tells the listener.
 */
public class CustomToggleButton extends View implements View.OnClickListener {

    public interface OnSwitchListener {
        void onSwitched(boolean isSwitchOn);
    }

    private boolean switchOn;
    private OnSwitchListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CustomToggleButton(Context context) {
        this(context, null);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomToggleButton);
            switchOn = a.getBoolean(R.styleable.CustomToggleButton_switchOn, false);
            a.recycle();
        }
        // The view is its own click handler; calling setOnClickListener from outside replaces it,
        // and clicks then no longer flip the switch.
        setOnClickListener(this);
    }

    public void setSwitchState(boolean on) {
        switchOn = on;
        invalidate();
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switchOn = !switchOn;
        invalidate();
        if (listener != null) {
            listener.onSwitched(switchOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // 52 × 30 dp unless the parent sets the size.
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, which rounds the ends fully and puts the knob's centre one radius
        // in from the end.
        float h = getHeight(), w = getWidth(), r = h / 2;
        paint.setColor(getResources().getColor(switchOn ? R.color.toggle_on : R.color.toggle_off));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(getResources().getColor(R.color.white));
        // Knob radius r - 3 leaves a 3 px rim of track colour around it.
        canvas.drawCircle(switchOn ? w - r : r, r, r - 3, paint);
    }
}
