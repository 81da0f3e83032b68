/*
 * Builds the popup content in code, a white vertical column with the PointLineView on top and the
 * button text below, and shows it as a full-width popup as tall as its content. The caller's date
 * listener is handed straight to the chart, so a day picked by touch is reported without passing
 * through this class. The button's click handler is attached separately through
 * setGoToTheDayOnClicKListener.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

import java.util.LinkedList;

/**
 * The home screen's day picker: a PointLineView of the values by day and a "go to the day" button.
 */
public class MainPopWindow extends PopupWindow {

    private PointLineView pointLineView;
    private TextView goToTheDay;

    public MainPopWindow(Activity activity, PointLineView.onDateScrolling listener) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(activity.getResources().getColor(R.color.white));
        pointLineView = new PointLineView(activity);
        pointLineView.setListener(listener);
        float d = activity.getResources().getDisplayMetrics().density;
        // Converts 160dp to pixels, rounded to the nearest pixel; at density 1.5 this is 240.5,
        // which becomes 240.
        root.addView(pointLineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (160 * d + 0.5f)));
        goToTheDay = new TextView(activity);
        goToTheDay.setGravity(Gravity.CENTER);
        goToTheDay.setText(R.string.go_to_the_day);
        goToTheDay.setTextColor(activity.getResources().getColor(R.color.theme_tittle_bg));
        root.addView(goToTheDay, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * d + 0.5f)));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable let the back key or a touch outside the content close
        // the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // Colour 0 is fully transparent, so the background drawable adds no visible fill around
        // the white content.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * type is not passed on; only the values and the selected day index reach the chart.
     */
    public void setDatas(int type, LinkedList<Integer> values, int dateIndex) {
        pointLineView.setDatas(values, dateIndex);
    }

    public void setGoToTheDayOnClicKListener(View.OnClickListener listener) {
        goToTheDay.setOnClickListener(listener);
    }
}
