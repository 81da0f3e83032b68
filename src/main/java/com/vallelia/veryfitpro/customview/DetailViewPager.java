/*
 * Turns a list of DetailChart.PageData into pages. It builds a new DetailChart each time the pager
 * asks for a page and removes it when the pager drops it. Every page position goes through page(),
 * which reverses the list. Every selection, from a swipe or from setDatas, goes through
 * notifySelected, which checks bounds before telling the listener.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.vallelia.veryfitpro.module.detail.PageTypeEnum;
import com.vallelia.veryfitpro.module.detail.WeekMonthYearEnum;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pages of DetailChart, newest last; the page shown is reported to the listener. The data comes
 * newest first (PageDataUtil), so page p shows datas[size - 1 - p] and the current period opens.
 */
public class DetailViewPager extends ViewPager {

    public interface PageListener {
        void onPageSelected(DetailChart.PageData data, int index);
    }

    private CopyOnWriteArrayList<DetailChart.PageData> datas = new CopyOnWriteArrayList<DetailChart.PageData>();
    private PageListener listener;

    public DetailViewPager(Context context) {
        this(context, null);
    }

    public DetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifySelected(position);
            }
        });
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public void setDatas(CopyOnWriteArrayList<DetailChart.PageData> datas, WeekMonthYearEnum weekMonthYear, PageTypeEnum pageType) {
        // Null becomes an empty list, giving an adapter with no pages.
        this.datas = datas == null ? new CopyOnWriteArrayList<DetailChart.PageData>() : datas;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Reads the field at call time, so it follows the list last passed to setDatas.
                return DetailViewPager.this.datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                DetailChart chart = new DetailChart(getContext(), page(position));
                container.addView(chart);
                return chart;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Opens on the last page, the newest, with no animation, and tells the listener about it
        // directly.
        if (!this.datas.isEmpty()) {
            setCurrentItem(this.datas.size() - 1, false);
            notifySelected(this.datas.size() - 1);
        }
    }

    private DetailChart.PageData page(int position) {
        // With 5 pages, position 4 maps to datas[0] and position 0 to datas[4].
        return datas.get(datas.size() - 1 - position);
    }

    private void notifySelected(int position) {
        if (listener != null && position >= 0 && position < datas.size()) {
            // The index passed is the pager position, not the index into datas.
            listener.onPageSelected(page(position), position);
        }
    }
}
