/*
 * Gives WheelView item count and per-index text; null text leaves a slot blank.
 */
package com.vallelia.veryfitpro.customview.wheel;

public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}
