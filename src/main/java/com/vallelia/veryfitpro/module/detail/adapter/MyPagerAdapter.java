/*
 * Turns a list of TabBean into ViewPager pages, with one fragment and one title per tab.
 */
package com.vallelia.veryfitpro.module.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vallelia.veryfitpro.module.detail.TabBean;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<TabBean> tabs;

    /**
     * The list is kept by reference, so a change to it needs notifyDataSetChanged before the pager
     * shows the new count.
     */
    public MyPagerAdapter(ArrayList<TabBean> tabs, FragmentManager fm) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws from ArrayList.get; getCount keeps the pager within
        // range.
        return tabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
