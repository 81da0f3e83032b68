/*
 * Watches one touch gesture and the scroll state to ask the listener for a refresh or for more
 * rows. The refreshing and loading flags stay set until the caller invokes stopRefresh or
 * stopLoadMore, so no second request of the same kind is made while one is pending. Both requests
 * also need their enable flag and a listener.
 */
package com.vallelia.veryfitpro.customview.freshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks for a refresh when pulled down at the top and for more rows when
 * scrolled to the end (while more can be loaded).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float PULL_DISTANCE = 60;
    private IXListViewListener listener;
    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;
    /**
     * Unlike the two pull flags this defaults to true; setIsLoadmore(false) blocks load-more even
     * while pullLoadEnable is set.
     */
    private boolean isLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no press has been recorded, so an UP without a DOWN fails the downY >= 0 test.
     */
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setIsLoadmore(boolean isLoadmore) {
        this.isLoadmore = isLoadmore;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float pulled = ev.getY() - downY;
                // The 60 threshold is scaled by screen density, so on a density-3 screen the
                // finger must end more than 180 pixels below where it went down, with the first
                // row in view.
                if (downY >= 0 && pulled > PULL_DISTANCE * getResources().getDisplayMetrics().density
                        && getFirstVisiblePosition() == 0 && pullRefreshEnable && !refreshing && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                }
                // Cleared so that the next UP needs a fresh DOWN.
                downY = -1;
                break;
            default:
                break;
        }
        // The event still reaches ListView, so scrolling and clicks work whether or not a refresh
        // was requested.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only asks once scrolling has come to rest with the last row in view; loading is set
        // before the call, so later idle events ask nothing until stopLoadMore.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1
                && pullLoadEnable && isLoadmore && !loading && listener != null) {
            loading = true;
            listener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
