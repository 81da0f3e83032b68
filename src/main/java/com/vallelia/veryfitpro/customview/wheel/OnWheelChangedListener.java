/*
 * Told by WheelView after the current index changes, with old and new indexes.
 */
package com.vallelia.veryfitpro.customview.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
