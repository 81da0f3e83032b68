/*
 * Tells ItemTouchHelper which directions a row may move, and passes each move or swipe to the
 * adapter by adapter position. The two switches are package-private, so outside code sets them
 * through DefaultItemTouchHelper.
 */
package com.vallelia.veryfitpro.customview.recycle;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drags rows up and down to reorder, and (when enabled) swipes them away.
 */
public class DefaultItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private DragRecyclerListAdapter adapter;
    /**
     * Drag is on by default and also enables long-press dragging; swipe stays off until enabled.
     */
    private boolean dragEnable = true;
    private boolean swipeEnable;

    public DefaultItemTouchHelperCallback(DragRecyclerListAdapter adapter) {
        this.adapter = adapter;
    }

    void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(dragEnable ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0,
                swipeEnable ? ItemTouchHelper.START | ItemTouchHelper.END : 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
        // Returning true tells the helper the adapter has already moved the row.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swiped row is removed from the data, whichever way it was swiped.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnable;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnable;
    }
}
