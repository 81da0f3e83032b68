/*
 * Rows are built in code; the sorting flag shows each row's handle, and a touch on a handle asks
 * the hosting context to start a drag. The touch helper's callback then calls onItemMove and
 * onItemDismiss, which change the same list getDatas returns, so the caller reads the new order
 * from it.
 */
package com.vallelia.veryfitpro.customview.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.device.SportModelData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Rows of sport modes (icon, name, a GPS tag for the named GPS sports) with a drag handle while
 * sorting; moves reorder the list.
 */
public class DragRecyclerListAdapter extends RecyclerView.Adapter<DragRecyclerListAdapter.Holder> {

    private Context context;
    private OnStartDragListener dragListener;
    private ArrayList<SportModelData> datas;
    private String[] gpsNames;
    private boolean sorting;

    public DragRecyclerListAdapter(Context context, ArrayList<SportModelData> datas, String[] gpsNames) {
        this.context = context;
        // The context must implement OnStartDragListener; any other context makes this cast throw
        // ClassCastException.
        this.dragListener = (OnStartDragListener) context;
        // A null list becomes an empty one, so getItemCount and getDatas never see null.
        this.datas = datas == null ? new ArrayList<SportModelData>() : datas;
        // May be null; then no row shows the GPS tag.
        this.gpsNames = gpsNames;
    }

    public ArrayList<SportModelData> getDatas() {
        return datas;
    }

    public void setSortStatue(boolean sorting) {
        this.sorting = sorting;
        notifyDataSetChanged();
    }

    void onItemMove(int from, int to) {
        // Exchanges the two entries in the backing list, e.g. from 2 to 3 swaps items 2 and 3,
        // then tells the view that the row moved.
        Collections.swap(datas, from, to);
        notifyItemMoved(from, to);
    }

    void onItemDismiss(int position) {
        // Removing shifts later items down by one; notifyItemRemoved keeps the shown positions in
        // step.
        datas.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(context);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        SportModelData data = datas.get(position);
        holder.icon.setImageResource(data.getSmallImageId());
        holder.name.setText(data.getName());
        // The tag shows only when the name matches an entry of gpsNames exactly.
        holder.gps.setVisibility(gpsNames != null && Arrays.asList(gpsNames).contains(data.getName()) ? View.VISIBLE : View.GONE);
        holder.handle.setVisibility(sorting ? View.VISIBLE : View.GONE);
        holder.handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press starts a drag; returning false leaves the event for other
                // handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN && dragListener != null) {
                    dragListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView gps;
        ImageView handle;

        Holder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            // 12 dp in pixels, e.g. 36 on a density-3 screen; the icon and handle squares are
            // three times this.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            icon = new ImageView(context);
            row.addView(icon, new LinearLayout.LayoutParams(pad * 3, pad * 3));
            name = new TextView(context);
            name.setPadding(pad, 0, pad, 0);
            // Zero width with weight 1 lets the name take all the space the icon, tag and handle
            // leave.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            gps = new TextView(context);
            gps.setText("GPS");
            row.addView(gps);
            handle = new ImageView(context);
            handle.setImageResource(R.drawable.sport_menu);
            row.addView(handle, new LinearLayout.LayoutParams(pad * 3, pad * 3));
        }
    }
}
