/*
 * Wraps the base wheel: setItems turns the list into an array adapter and keeps the list for text
 * lookups, and the selection methods pass straight through to the base's current item. The class
 * listens to its own changes to call the listener with the offset index and the item's text.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.vallelia.veryfitpro.customview.wheel.ArrayWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker of strings. setSeletion and getSeletedIndex count items from 0; the listener gets the
 * index counted from OFFSET.
 */
public class WheelView extends com.vallelia.veryfitpro.customview.wheel.WheelView implements OnWheelChangedListener {

    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    /**
     * Added to the reported index only, so the third item, at index 2, is reported as 3.
     */
    public static final int OFFSET = 1;
    private List<String> items = new ArrayList<String>();
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shows three rows at a time.
        setVisibleItems(3);
        // Listening to itself is what turns the base's change events into onSelected calls.
        addChangingListener(this);
    }

    public void setItems(List<String> items) {
        this.items = items;
        setAdapter(new ArrayWheelAdapter<String>(items.toArray(new String[items.size()])));
    }

    public void setSeletion(int index) {
        setCurrentItem(index);
    }

    public int getSeletedIndex() {
        return getCurrentItem();
    }

    public String getSeletedItem() {
        // Returns null for an empty list rather than failing on a lookup with no items.
        return items.isEmpty() ? null : items.get(getCurrentItem());
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged(com.vallelia.veryfitpro.customview.wheel.WheelView wheel, int oldValue, int newValue) {
        if (listener != null) {
            // newValue is the 0-based position in items; OFFSET is added only to the index passed
            // to the listener.
            listener.onSelected(newValue + OFFSET, items.get(newValue));
        }
    }
}
