/*
 * Binds WeightAddActivity's date text, weight text, ruler and delete area by id, failing if any
 * one is missing. Clicks on the delete area go through a debouncing listener to onClick, and
 * unbind nulls all four fields.
 */
package com.vallelia.veryfitpro.module.weight;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.LuRulerView;

public class WeightAddActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.weight.WeightAddActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cur_day_tv, "field 'cur_day_tv'");
        target.cur_day_tv = finder.castView(view, R.id.cur_day_tv, "field 'cur_day_tv'");
        view = finder.findRequiredView(source, R.id.weight_tv, "field 'weight_tv'");
        target.weight_tv = finder.castView(view, R.id.weight_tv, "field 'weight_tv'");
        view = finder.findRequiredView(source, R.id.weightRulerView, "field 'weightRulerView'");
        target.weightRulerView = finder.castView(view, R.id.weightRulerView, "field 'weightRulerView'");
        view = finder.findRequiredView(source, R.id.delete_layout, "field 'delete_layout' and method 'onClick'");
        // The delete area is stored as a plain View, so no cast is needed.
        target.delete_layout = view;
        // Setting the listener makes the view clickable; WeightAddActivity turns that off again
        // when the weight is a default.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.cur_day_tv = null;
        target.weight_tv = null;
        target.weightRulerView = null;
        target.delete_layout = null;
    }
}
