/*
 * Adds a second listener list typed to NewWheelView, told after the base listeners, and pads text
 * in getItemText, which the base onDraw calls for each slot.
 */
package com.vallelia.veryfitpro.customview.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker used by the wheel dialogs; single-digit numbers are shown with a leading zero unless
 * setAddZero(false).
 */
public class NewWheelView extends WheelView {

    private boolean addZero = true;
    private final List<OnWheelChangedNewListener> newListeners = new ArrayList<OnWheelChangedNewListener>();

    public NewWheelView(Context context) {
        super(context);
    }

    public NewWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAddZero(boolean addZero) {
        this.addZero = addZero;
        // Only a redraw is needed, since item texts are produced in onDraw on each pass.
        invalidate();
    }

    public void addChangingListener(OnWheelChangedNewListener listener) {
        newListeners.add(listener);
    }

    @Override
    protected void notifyChanged(int oldValue, int newValue) {
        // Base listeners run first, then these, with the same indexes.
        super.notifyChanged(oldValue, newValue);
        for (OnWheelChangedNewListener listener : newListeners) {
            if (listener != null) {
                listener.onChanged(this, oldValue, newValue);
            }
        }
    }

    @Override
    protected String getItemText(int index) {
        String text = super.getItemText(index);
        // Only one digit character is padded: "7" becomes "07", while "12", "-5" and letters pass
        // unchanged.
        if (addZero && text != null && text.length() == 1 && Character.isDigit(text.charAt(0))) {
            return "0" + text;
        }
        return text;
    }
}
