/*
 * Builds and shows two popups, a tip and a highlight, each built once by its init method from a
 * layout and sized by measuring that layout. The show methods do nothing until the matching init
 * has run. They place the popup against a given screen point using the stored size: the tip's
 * right edge at x, the highlight centred on the point. Tapping a popup's content dismisses it,
 * which runs the listener passed to init.
 */
package com.vallelia.veryfitpro.module.bind;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;

public class PopupWindowHelper {

    private PopupWindow mHighLightPop;
    private PopupWindow mTipsPop;
    // tips的宽度
    int tipWidth;
    int tipHeigh;

    // 高亮区域的宽度
    int hLwidth;
    int hLheigh;

    public void showAtLocationTipsPop(View showView, int x, int y) {
        if (mTipsPop != null && showView != null) {
            // Subtracting tipWidth puts the tip's right edge at x; with tipWidth 300 and x 900 the
            // left edge is 600, while y stays the top edge.
            mTipsPop.showAtLocation(showView, Gravity.NO_GRAVITY, x - tipWidth, y);
        }
    }

    public boolean isShowPop() {
        // True when at least one of the two popups exists and is showing.
        if (mHighLightPop != null && mHighLightPop.isShowing() ||
                mTipsPop != null && mTipsPop.isShowing()) {
            return true;
        }
        return false;
    }

    public void dismissTipsPop() {
        dismiss(mTipsPop);
    }

    public void dismissHighLightPop() {
        dismiss(mHighLightPop);
    }

    public void dismiss(PopupWindow pop) {
        if (pop != null) {
            pop.dismiss();
        }
    }

    public void showAtLocationHighLightPop(View showView, int x, int y) {
        if (mHighLightPop != null && showView != null) {
            // Centres the highlight on (x, y); a 80 by 40 highlight shown at (200, 300) gets its
            // top-left corner at (160, 280).
            mHighLightPop.showAtLocation(showView, Gravity.NO_GRAVITY, x - hLwidth / 2, y - hLheigh / 2);
        }
    }

    public void initTipsPop(Activity activity,PopupWindow.OnDismissListener dismissListener){
        // Only the first call builds the popup; later calls keep the first activity's layout and
        // dismiss listener.
        if (mTipsPop == null) {
            View content = LayoutInflater.from(activity).inflate(R.layout.popuwindow_tips, null, false);
            TextView textView = (TextView) content.findViewById(R.id.textView);
            Point screenMetrics = ScreenUtil.getScreenMetrics(activity);
            // Caps the text at three quarters of the screen width, e.g. 810 px on a 1080 px
            // screen, so long text wraps before it is measured.
            textView.setMaxWidth(screenMetrics.x * 3 / 4);
            // AT_MOST 1000 limits the measured width and height to 1000 px each.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
            content.measure(widthSpec, heightSpec);
            tipWidth = content.getMeasuredWidth();
            tipHeigh = content.getMeasuredHeight();
            // The popup is focusable and exactly the measured size; the background is color 0, so
            // only the inflated layout is visible.
            mTipsPop = new PopupWindow(content, tipWidth, tipHeigh, true);
            mTipsPop.setBackgroundDrawable(new ColorDrawable(0));
            mTipsPop.setOutsideTouchable(true);
            mTipsPop.setTouchable(true);
            mTipsPop.setOnDismissListener(dismissListener);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing here also runs the listener set above.
                    mTipsPop.dismiss();
                }
            });
        }
    }

    public void initHighLightPop(Activity activity,PopupWindow.OnDismissListener dismissListener){
        // Built once in the same way as the tip popup, but without a width cap on its content.
        if (mHighLightPop == null) {
            View content = LayoutInflater.from(activity).inflate(R.layout.popuwindow_high_light, null, false);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
            content.measure(widthSpec, heightSpec);
            hLwidth = content.getMeasuredWidth();
            hLheigh = content.getMeasuredHeight();
            mHighLightPop = new PopupWindow(content, hLwidth, hLheigh, true);
            mHighLightPop.setBackgroundDrawable(new ColorDrawable(0));
            mHighLightPop.setOutsideTouchable(true);
            mHighLightPop.setTouchable(true);
            mHighLightPop.setOnDismissListener(dismissListener);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHighLightPop.dismiss();
                }
            });
        }
    }
}
