/*
 * Builds the bar's views in code inside three slots found by id; chained setters return this and
 * skip their work when the slots were absent. The right image and right text share a slot and a
 * listener. setRightAnimation makes the right image a save button: startRightAnimation spins it
 * and registers BandAnswer for band replies, closeAnimation stops both, and a refused setting
 * closes it.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.veryfitpro.R;

/**
 * Fills the activity's title bar (layout_parent with layout_left, layout_mid and layout_right):
 * a back button, the title, and a right image or text. Does nothing when the layout has no bar.
 */
public class CommonTitleBarHelper {

    private Activity activity;
    private LinearLayout layoutParent;
    private TextView leftButton;
    private TextView titleView;
    private TextView rightImage;
    private TextView rightText;
    /**
     * True from startRightAnimation until closeAnimation; only the onlyOnce check reads it.
     */
    private boolean animating;
    /** While it spins, the band's answer to a setting: a refusal releases the save for another try. */
    private final BandAnswer bandAnswer = new BandAnswer();

    /**
     * Views are found by id, so this must run after the activity's content view is set, or every
     * slot is null.
     */
    public CommonTitleBarHelper(final Activity activity) {
        this.activity = activity;
        layoutParent = (LinearLayout) activity.findViewById(R.id.layout_parent);
        LinearLayout left = (LinearLayout) activity.findViewById(R.id.layout_left);
        LinearLayout mid = (LinearLayout) activity.findViewById(R.id.layout_mid);
        LinearLayout right = (LinearLayout) activity.findViewById(R.id.layout_right);
        // With any slot missing every view field stays null and each setter skips, but
        // layoutParent may still be found, so setBarBackground can still work.
        if (left == null || mid == null || right == null) {
            return;
        }
        // By default the back button finishes the activity; setLeftOnClick replaces this listener.
        leftButton = face(new TextView(activity), R.drawable.cancel);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        left.addView(leftButton);
        titleView = new TextView(activity);
        titleView.setTextSize(18);
        titleView.setTextColor(activity.getResources().getColor(R.color.white));
        titleView.setGravity(Gravity.CENTER);
        mid.addView(titleView);
        rightImage = face(new TextView(activity), R.drawable.v_right_s);
        rightImage.setVisibility(View.GONE);
        right.addView(rightImage);
        rightText = new TextView(activity);
        rightText.setTextSize(16);
        rightText.setTextColor(activity.getResources().getColor(R.color.white));
        rightText.setVisibility(View.GONE);
        right.addView(rightText);
    }

    /**
     * 0: back and title; 1: back, title and a right image; 2: back, title and a right text.
     */
    public CommonTitleBarHelper initLayout(int type) {
        if (rightImage != null) {
            // Type 1 resets the face to Save, undoing an earlier setRightImg; type 0 or any other
            // value hides both right views.
            if (type == 1) {
                face(rightImage, R.drawable.v_right_s);
            }
            rightImage.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
            rightText.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public CommonTitleBarHelper setTitle(int resId) {
        return setTitle(activity.getString(resId));
    }

    public CommonTitleBarHelper setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public CommonTitleBarHelper setRightImg(int resId) {
        if (rightImage != null) {
            face(rightImage, resId);
            rightImage.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonTitleBarHelper setRightText(int resId) {
        if (rightText != null) {
            rightText.setText(resId);
            // Only shows the text; the right image keeps its visibility, so both can appear if
            // both were set.
            rightText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public void setRightTextPadding(int px) {
        if (rightText != null) {
            rightText.setPadding(px, 0, px, 0);
        }
    }

    public CommonTitleBarHelper setRightOnClick(View.OnClickListener listener) {
        if (rightImage != null) {
            // The same listener goes on both right views, so it fires whichever one initLayout
            // made visible.
            rightImage.setOnClickListener(listener);
            rightText.setOnClickListener(listener);
        }
        return this;
    }

    public CommonTitleBarHelper setLeftOnClick(View.OnClickListener listener) {
        if (leftButton != null) {
            leftButton.setOnClickListener(listener);
        }
        return this;
    }

    public CommonTitleBarHelper setBarBackground(int colorRes) {
        if (layoutParent != null) {
            layoutParent.setBackgroundColor(activity.getResources().getColor(colorRes));
        }
        return this;
    }

    /**
     * A right "save" image; a click turns it into a spinning progress (when animate) and calls the
     * listener. With onlyOnce, clicks are ignored while it spins, until the band refuses the setting
     * or the band is not connected.
     */
    public CommonTitleBarHelper setRightAnimation(final View.OnClickListener listener, final boolean animate, final boolean onlyOnce) {
        if (rightImage == null) {
            return this;
        }
        // Always restores the Save face and shows it, whatever setRightImg or initLayout did
        // before.
        face(rightImage, R.drawable.v_right_s);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // animating is only set by startRightAnimation, so with animate false onlyOnce
                // blocks nothing.
                if (onlyOnce && animating) {
                    return;
                }
                if (animate) {
                    startRightAnimation();
                }
                listener.onClick(v);
                // Checked after the listener, so its write attempt runs first; when the band isn't
                // connected the spinner stops at once.
                if (!BLEManager.isConnected()) {
                    closeAnimation(); // nothing reached the band: the save stays open for another try
                }
            }
        });
        return this;
    }

    public void startRightAnimation() {
        if (rightImage == null) {
            return;
        }
        // Flag and band listener are set before the listener runs, so onlyOnce and failure replies
        // already apply to its call.
        animating = true;
        listenToBand(true);
        // Pivot at the view's centre (0.5 of its width and height); one full turn every 800 ms,
        // repeated without end at constant speed.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        rightImage.startAnimation(rotate);
    }

    public void closeAnimation() {
        // Also works when nothing spins: it clears the flag and both registrations either way.
        animating = false;
        listenToBand(false);
        if (rightImage != null) {
            rightImage.clearAnimation();
        }
    }

    /**
     * Puts the placeholder square (40dp) behind the word of its job (cancel: Back, v_right_s: Save, share, trend,
     * sport_menu: Menu, add_sport_model: Add), white on the dark save square and black on the others.
     */
    private static TextView face(TextView view, int resId) {
        view.setBackgroundResource(resId);
        view.setText(resId == R.drawable.cancel ? R.string.label_back : resId == R.drawable.share ? R.string.label_share
                : resId == R.drawable.trend ? R.string.trend_analysis : resId == R.drawable.sport_menu ? R.string.label_menu
                : resId == R.drawable.add_sport_model ? R.string.label_add : R.string.label_save);
        view.setTextColor(resId == R.drawable.v_right_s ? Color.WHITE : Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(12);
        // 40 dp in pixels: at density 3.0 the minimum side is 120 px; the cast drops any fraction.
        int side = (int) (40 * view.getResources().getDisplayMetrics().density);
        view.setMinWidth(side);
        view.setMinHeight(side);
        return view;
    }

    public LinearLayout getTitleLayoutAll(Activity activity) {
        // Looks up the bar in the activity passed in, not the stored one; returns null if that
        // layout has no bar.
        return (LinearLayout) activity.findViewById(R.id.layout_parent);
    }

    private void listenToBand(boolean listen) {
        // Unregistering first means the state afterwards follows only this call: true registers
        // bandAnswer afresh, false leaves it off both lists.
        BLEManager.unregisterSettingCallBack(bandAnswer);
        BLEManager.unregisterOtherProtocolCallBack(bandAnswer);
        if (listen) {
            BLEManager.registerSettingCallBack(bandAnswer);
            BLEManager.registerOtherProtocolCallBack(bandAnswer);
        }
    }

    private class BandAnswer implements SettingCallBack.ICallBack, OtherProtocolCallBack.ICallBack {
        @Override
        public void onSuccess(SettingCallBack.SettingType type) {
            // Success only stops listening: the spinner keeps turning and animating stays true, so
            // with onlyOnce the save stays locked until closeAnimation is called.
            listenToBand(false);
        }

        @Override
        public void onFailed(SettingCallBack.SettingType type) {
            // A refusal stops the spinner, clears animating and unregisters, so the save can be
            // tapped again.
            closeAnimation();
        }

        @Override
        public void onSuccess(OtherProtocolCallBack.SettingType type) {
            listenToBand(false);
        }

        @Override
        public void onFailed(OtherProtocolCallBack.SettingType type) {
            closeAnimation();
        }
    }
}
