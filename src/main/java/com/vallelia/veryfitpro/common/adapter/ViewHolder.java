/*
 * Per-row view cache for list adapters. get inflates a new row and stores the holder as its tag
 * the first time, and on reuse reads the holder back from the recycled row's tag, so each row is
 * inflated only once. getView searches the row for an id and keeps the result in a sparse array;
 * the setters return this, so calls can be chained.
 */
package com.vallelia.veryfitpro.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Caches the views of one list row; kept as the row's tag.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row is recycled.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Assumes the recycled view was made here; a view carrying any other tag fails this cast.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The cast is unchecked, so a wrong target type fails at the caller's assignment rather than
     * here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A found view is cached by id, so later lookups skip searching the view tree.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setString(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setString(int viewId, int textRes) {
        TextView view = getView(viewId);
        view.setText(textRes);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setBackground(int viewId, Drawable drawable) {
        // View.setBackground exists only from API 16.
        getView(viewId).setBackground(drawable);
        return this;
    }
}
