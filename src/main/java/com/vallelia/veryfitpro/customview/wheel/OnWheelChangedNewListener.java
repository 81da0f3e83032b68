/*
 * Same call as OnWheelChangedListener, but given the NewWheelView itself.
 */
package com.vallelia.veryfitpro.customview.wheel;

public interface OnWheelChangedNewListener {
    void onChanged(NewWheelView wheel, int oldValue, int newValue);
}
