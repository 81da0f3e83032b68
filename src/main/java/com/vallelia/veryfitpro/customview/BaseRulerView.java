package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ruler over an index from the minimum. With one unit the value is min + index and getData gives
 * {min, index}; with two units (feet and inches) it gives {feet, inches}, 12 inches to the foot.
 */
public class BaseRulerView extends AbsRulerView {

    private String[] units = {""};
    private int minMain;

    public BaseRulerView(Context context) {
        this(context, null);
    }

    public BaseRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(String[] units, int max, int min, int textSize, int bigStep, int smallStep) {
        this.units = units;
        minMain = min;
        int count = units.length > 1 ? (max - min) * 12 : max - min;
        setRange("", "", count, 0, 1, units.length > 1 ? 12 : bigStep);
    }

    public void setData(int index) {
        setValue(index);
    }

    public int[] getData() {
        int index = Math.round(value);
        if (units.length > 1) {
            return new int[]{minMain + index / 12, index % 12};
        }
        return new int[]{minMain, index};
    }

    @Override
    protected String valueText() {
        int[] data = getData();
        if (units.length > 1) {
            return data[0] + " " + units[0] + " " + data[1] + " " + units[1];
        }
        return (data[0] + data[1]) + " " + units[0];
    }

    @Override
    protected String text(float index) {
        return String.valueOf(units.length > 1 ? minMain + Math.round(index) / 12 : minMain + Math.round(index));
    }
}
