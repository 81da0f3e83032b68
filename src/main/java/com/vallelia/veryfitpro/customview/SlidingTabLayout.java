/*
 * setViewPager rebuilds one equal-width TextView per TabBean; each tab's click sets the pager's
 * page. A page change listener then recolours the tabs, so the highlight follows the pager whether
 * the page changed by a tap or a swipe.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.detail.TabBean;

import java.util.ArrayList;

/**
 * A row of tab titles over a ViewPager: a tap shows that page, the current tab is highlighted.
 */
public class SlidingTabLayout extends LinearLayout {

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final ViewPager pager, FragmentManager fm, ArrayList<TabBean> tabs) {
        // Clears earlier tabs so that calling this again replaces them instead of appending.
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, pad, pad, pad);
            // A final copy of i for the click listener, which switches to this tab's page.
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Colours the current page now, because the pager sends no page event for a page that is
        // already shown.
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * Child i matches page i because tabs are added in page order. The selected tab turns white
     * and the rest use the unselected colour.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.white : R.color.bcv_unsel_color));
        }
    }
}
