/*
 * Keeps the callback so the drag and swipe switches reach it, and starts a drag on request, as a
 * touch on a row handle needs.
 */
package com.vallelia.veryfitpro.customview.recycle;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DefaultItemTouchHelper extends ItemTouchHelper {

    private DefaultItemTouchHelperCallback callback;

    public DefaultItemTouchHelper(DefaultItemTouchHelperCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void setDragEnable(boolean enable) {
        callback.setDragEnable(enable);
    }

    public void setSwipeEnable(boolean enable) {
        callback.setSwipeEnable(enable);
    }

    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        startDrag(viewHolder);
    }
}
