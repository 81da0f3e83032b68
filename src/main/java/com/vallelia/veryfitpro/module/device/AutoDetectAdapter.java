/*
 * Binds an array of strings to rows inflated from auto_detect_item. A row shows its check mark
 * only while checked is true and the row's text equals equalStr. setChecked redraws the list at
 * once, but a change to equalStr alone appears only at the next redraw.
 */
package com.vallelia.veryfitpro.module.device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * Single-choice rows; the row equal to equalStr shows the check mark while checked is set.
 */
public class AutoDetectAdapter extends BaseAdapter {

    /**
     * A public field with no setter, so assigning it does not call notifyDataSetChanged.
     */
    public String equalStr = "";
    private String[] lists;
    private Context context;
    private boolean checked;

    public AutoDetectAdapter(Context context, String[] lists) {
        this.context = context;
        this.lists = lists;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array gives an empty list, but getItem and getView still index the array
        // directly.
        return lists == null ? 0 : lists.length;
    }

    @Override
    public Object getItem(int position) {
        return lists[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so only a null convertView is inflated; every other field is
            // rebound below.
            convertView = View.inflate(context, R.layout.auto_detect_item, null);
        }
        String item = lists[position];
        ((TextView) convertView.findViewById(R.id.auto_tv)).setText(item);
        ImageView check = (ImageView) convertView.findViewById(R.id.checked_iv);
        // The visibility is set on every bind in both directions, so a recycled row never keeps
        // another row's check mark.
        check.setVisibility(checked && equalStr.equals(item) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
