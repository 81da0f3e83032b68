/*
 * The context given to DragRecyclerListAdapter must implement this, since the adapter casts to it.
 */
package com.vallelia.veryfitpro.customview.recycle;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
