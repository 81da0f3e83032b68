/*
 * Base adapter that keeps one OnItemClickListener and wires each holder's row view to forward
 * clicks and long clicks to it, along with the holder's adapter position at click time.
 */
package com.vallelia.veryfitpro.common.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView adapter that reports clicks and long clicks on its rows.
 */
public abstract class MultiItemTypeAdapterForRV<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * May be null, and may be set at any time, since the row listeners read it only when a click
     * happens.
     */
    protected OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    protected void setListener(final CommonRecyclerViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read at click time and can be RecyclerView.NO_POSITION
                    // (-1) while a row is being removed or a layout is pending.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener this returns false, so the long click is not consumed;
                // otherwise the listener's return value decides.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
    }
}
