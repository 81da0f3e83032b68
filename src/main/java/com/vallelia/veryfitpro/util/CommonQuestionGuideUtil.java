/*
 * Shows a one-time guide over the FAQ item, kept in a lazily created singleton. showPopWindow
 * stores the activity and overlay layout, builds (or reuses) both popups, measures them, and
 * positions them with those heights: the highlight centred on the FAQ text and the tip right above
 * it. Dismissing either popup dismisses the other, hides the overlay layout and clears the stored
 * references. Showing the guide also stores false under "isFirstInMyselfFragment".
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemLableValue;

/**
 * Shows a two-part first-run guide: a highlight popup over the FAQ item and a tip bubble above it.
 * Both popups are built on the calling activity and released when the guide is dismissed.
 */
public class CommonQuestionGuideUtil {


    Activity mActivity;
    static CommonQuestionGuideUtil instance;
    private PopupWindow mTipsPop;
    private PopupWindow mHighLightPop;
    /**
     * Measured sizes set when each popup is built and reused for placement; they are not cleared
     * by release().
     */
    private int tipHeigh;
    private int tipWidth;
    private int hLHeigh;
    private int hLWidth;
    View mLayout;

    private CommonQuestionGuideUtil() {
    }

    public static CommonQuestionGuideUtil getInstance() {
        if (instance == null) {
            instance = new CommonQuestionGuideUtil();
        }
        return instance;
    }

    private void release() {
        // Drops the activity and view references held by the static instance, so the next show
        // rebuilds both popups.
        mActivity = null;
        mLayout = null;
        mTipsPop = null;
        mHighLightPop = null;
    }

    public void showPopWindow(Activity activity, View layout, ItemLableValue item_faq) {
        // Popups built on a different activity are thrown away so they get inflated again on the
        // current one.
        if (activity != mActivity) {
            mTipsPop = null;
            mHighLightPop = null;
        }
        this.mActivity = activity;
        this.mLayout = layout;
        layout.setVisibility(View.VISIBLE);
        // The highlight must be built first: its measured height hLHeigh is needed to place both
        // popups below.
        createHighLightPop();
        createTipsPop();

        int[] location = new int[2];
        View v = item_faq.getTextView();
        v.getLocationInWindow(location);
        // This call overwrites the window position, so the popups are placed with screen
        // coordinates.
        v.getLocationOnScreen(location);
        DebugLog.d("location====> " + location[0] + " ;" + location[1]);
        // Centres the highlight on the text vertically: e.g. top 800, text height 60, hLHeigh 100
        // gives y = 800 + 30 - 50 = 780.
        mHighLightPop.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + v.getHeight() / 2 - hLHeigh / 2);
        // Subtracting the tip height puts the tip just above the highlight: with tipHeigh 120 the
        // tip sits at 780 - 120 = 660.
        mTipsPop.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + v.getHeight() / 2 - hLHeigh / 2 - tipHeigh);

        SPUtils.put("isFirstInMyselfFragment", false);
    }

    private void createTipsPop() {
        if (mTipsPop == null) {
            View view = LayoutInflater.from(this.mActivity).inflate(R.layout.popuwindow_tips, null, false);
            TextView textView = view.findViewById(R.id.textView);
            textView.setText(R.string.faq_tips);
            Point point = ScreenUtil.getScreenMetrics(mActivity);
            // Caps the tip width at three quarters of the screen width, e.g. 810 px on a 1080 px
            // wide screen, so longer text wraps.
            textView.setMaxWidth(point.x * 3 / 4);
            textView.setBackground(mActivity.getResources().getDrawable(R.drawable.pop_bg_down));
            int w = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
            int h = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);

            // Measures with at most 1000 px on each axis so the popup can be sized to its content
            // before it is shown.
            view.measure(w, h);
            tipHeigh = view.getMeasuredHeight();
            tipWidth = view.getMeasuredWidth();
            mTipsPop = new PopupWindow(view, tipWidth, tipHeigh, true);
            mTipsPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mTipsPop.setOutsideTouchable(true);
            mTipsPop.setTouchable(true);
            mTipsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mHighLightPop.dismiss();
                    // mLayout may already be null here, because the highlight's own dismiss
                    // listener, run by the dismiss above, can have called release() first.
                    if (mLayout != null) {
                        mLayout.setVisibility(View.GONE);
                    }
                    release();
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTipsPop.dismiss();
                }
            });
        }
    }

    private void createHighLightPop() {
        if (mHighLightPop == null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.popuwindow_high_light, null, false);
            TextView textView = view.findViewById(R.id.tv_str);
            textView.setText(R.string.mine_faq);
            textView.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_bg));
            int w = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
            int h = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);

            view.measure(w, h);
            hLHeigh = view.getMeasuredHeight();
            hLWidth = view.getMeasuredWidth();
            mHighLightPop = new PopupWindow(view, hLWidth, hLHeigh, true);
            mHighLightPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mHighLightPop.setOutsideTouchable(true);
            mHighLightPop.setTouchable(true);
            mHighLightPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mTipsPop.dismiss();
                    if (mLayout != null) {
                        mLayout.setVisibility(View.GONE);
                    }
                    release();
                }
            });
            // Tapping the highlight ends the whole guide through the dismiss listener above.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHighLightPop.dismiss();
                }
            });
        }
    }
}
