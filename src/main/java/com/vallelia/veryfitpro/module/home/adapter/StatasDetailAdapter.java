package com.vallelia.veryfitpro.module.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Endless pages that take turns with the given views: page n shows view n % size.
 */
public class StatasDetailAdapter<T extends View> extends PagerAdapter {

    private List<T> views;

    public StatasDetailAdapter(List<T> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position % views.size());
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays, as it may already show the page that took its turn; a new layout moves
        // it from the page dropped here to that page.
        container.requestLayout();
    }
}
