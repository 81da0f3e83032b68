/*
 * ListView that lets a downward drag at the top of the list pass to its children instead of
 * intercepting it, as long as a registered floating view's top offset within its parent is zero or
 * more. ACTION_DOWN records the start y that later ACTION_MOVE events compare against.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class LuListView extends ListView {

	private int lastY;// 最后触摸屏幕时，y轴的坐标
	private int mTouchSlop;// 阈值距离

	private View share_btn;// 浮动布局

	public LuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public LuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LuListView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Touch slop keeps small finger jitter from counting as a downward pull.
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * 设置浮动的布局
	 */
	public void setVisibleView(View view) {
		this.share_btn = view;
	}

	/**
	 * 在顶端向下滑动且浮动布局完全可见时不拦截事件，交给子视图处理。
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = (int) ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			// lastY is only set on ACTION_DOWN, so dy is the total drag distance since the press;
			// a positive value means downward.
			int dy = (int) ev.getY() - lastY;
			// setVisibleView must have been called before any move gesture arrives, because the
			// floating view is read here.
			int top = share_btn.getTop();
			if (dy > mTouchSlop && getFirstVisiblePosition() == 0 && top >= 0) {
				// 最顶端，不拦截
				return false;
			}
			break;
		}

		// All other cases fall back to normal ListView interception, so scrolling still works.
		return super.onInterceptTouchEvent(ev);
	}
}
