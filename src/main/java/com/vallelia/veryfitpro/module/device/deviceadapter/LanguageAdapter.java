/*
 * A single-choice list: each string gets an auto_detect_item row, and the check mark shows only on
 * the row at selectedPosition. setSelectedPosition stores the index and redraws the list.
 * LevelAdapter and TimeAdapter reuse this without changes.
 */
package com.vallelia.veryfitpro.module.device.deviceadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

import java.util.List;

/**
 * A single-choice list of names; the selected row shows the check mark.
 */
public class LanguageAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * -1 matches no row, so nothing is checked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public LanguageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives an empty list; getItem and getView index it directly.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a null convertView is inflated; recycled rows are rebound in full below.
            convertView = View.inflate(context, R.layout.auto_detect_item, null);
        }
        ((TextView) convertView.findViewById(R.id.auto_tv)).setText(list.get(position));
        // The visibility is set on every bind, so a recycled row never keeps a stale check mark.
        convertView.findViewById(R.id.checked_iv).setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
