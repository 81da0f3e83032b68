/*
 * Shows array items by toString; the one-argument constructor reports -1 as the maximum length.
 */
package com.vallelia.veryfitpro.customview.wheel;

public class ArrayWheelAdapter<T> implements WheelAdapter {

    private T[] items;
    private int length;

    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    public ArrayWheelAdapter(T[] items) {
        this(items, -1);
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= items.length) {
            // Out-of-range indexes give null, which WheelView skips, leaving that slot blank.
            return null;
        }
        return items[index].toString();
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
