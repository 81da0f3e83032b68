/*
 * Builds on the ruler base: XML attributes can override max and min, initData turns bigStep and
 * smallCount into the base's step size and its steps per labelled tick, and each value change the
 * base reports is forwarded to the listener as a rounded int.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.vallelia.veryfitpro.R;

/**
 * A ruler for whole values; bigStep is the value between labelled ticks, split into smallCount ticks
 * when it is 60 or more, else the value moves by 1.
 */
public class RulerView extends AbsRulerView {

    public interface OnDataSelectedListener {
        void OnDataSelected(int value);
    }

    private OnDataSelectedListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
            // The default is the current max, so leaving the attribute out keeps it unchanged; min
            // is read the same way.
            max = a.getInt(R.styleable.RulerView_rulerMax, (int) max);
            min = a.getInt(R.styleable.RulerView_rulerMin, (int) min);
            a.recycle();
        }
    }

    public void initData(String unit, String desc, int max, int min, int bigStep, int smallCount) {
        // For bigStep 60 and smallCount 6, the step is 10 with 6 steps per labelled tick. For
        // bigStep 10, the step is 1 with 10 steps per tick. The Math.max calls keep both values at
        // least 1 when the divisions round down to 0.
        int step = bigStep >= 60 ? Math.max(1, bigStep / smallCount) : 1;
        setRange(unit, desc, max, min, step, Math.max(1, bigStep / step));
    }

    public void setData(int data) {
        setValue(data);
    }

    public int getCenterData() {
        // Math.round rounds halves up, so a value of 72.5 gives 73.
        return Math.round(value);
    }

    public void setListener(OnDataSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onValueChanged() {
        if (listener != null) {
            listener.OnDataSelected(getCenterData());
        }
    }
}
