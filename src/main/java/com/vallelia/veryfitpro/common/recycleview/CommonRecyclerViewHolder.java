/*
 * Row holder that caches child-view lookups by id and offers setters that return the holder, so
 * calls can be chained.
 */
package com.vallelia.veryfitpro.common.recycleview;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id, so findViewById runs only once per id for each holder.
     */
    private final SparseArray<View> views = new SparseArray<View>();

    public CommonRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the actual view, or a
        // ClassCastException is thrown where the result is assigned.
        return (T) view;
    }

    /**
     * Returns this, so several setters can be chained in one convert call.
     */
    public CommonRecyclerViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public CommonRecyclerViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public CommonRecyclerViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public CommonRecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public CommonRecyclerViewHolder setVisible(int viewId, boolean visible) {
        // false uses GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
