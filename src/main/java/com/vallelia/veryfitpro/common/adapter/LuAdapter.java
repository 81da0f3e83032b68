/*
 * Base list adapter that reuses rows through ViewHolder and passes each row to both convert
 * overloads, first with the item and then with the position. The list is held by reference:
 * setDatas swaps it, addAllAndClear empties and refills it in place, and both refresh the view.
 */
package com.vallelia.veryfitpro.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one item layout; subclasses fill a row in convert, by item or by position.
 */
public abstract class LuAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> datas;
    protected int itemLayoutId;

    public LuAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.context = context;
        this.datas = datas;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, itemLayoutId);
        convert(holder, getItem(position));
        // Both overloads run for every row, so a subclass that overrides both fills the row twice.
        convert(holder, position);
        return holder.getConvertView();
    }

    public void convert(ViewHolder helper, T item) {
    }

    public void convert(ViewHolder helper, int position) {
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addAllAndClear(List<T> list) {
        // Needs a non-null, modifiable list, because it is changed in place rather than replaced.
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }
}
