/*
 * Animates the children of one of three containers. A visible onlyWeight container wins; otherwise
 * bloodPressure or run is used, depending on setSupportBloodBressure. Opening and closing both
 * slide each child from or to the container's bottom edge while fading it. A main-thread Handler
 * runs after the duration to clear animating, set isShown and, when closing, hide the children.
 * clear cancels that pending work and resets everything at once.
 */
package com.vallelia.veryfitpro.module.home;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * The "+" menu of the home screen: its items fly out from the button and back.
 */
public class MainArcMenu {

    public boolean isShown;
    /**
     * True from the start of animate until the delayed runnable or clear resets it.
     */
    private boolean animating;
    private boolean supportBloodPressure;
    private RelativeLayout bloodPressure;
    private RelativeLayout run;
    private RelativeLayout onlyWeight;
    /**
     * Bound to the main looper, so the end-of-animation step always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void init(Activity activity) {
        // Resets both flags without touching the views.
        isShown = false;
        animating = false;
    }

    public void setViewgroup(RelativeLayout bloodPressure, RelativeLayout run, RelativeLayout onlyWeight) {
        this.bloodPressure = bloodPressure;
        this.run = run;
        this.onlyWeight = onlyWeight;
    }

    public void setSupportBloodBressure(boolean support) {
        supportBloodPressure = support;
    }

    private ViewGroup menu() {
        // The weight-only container takes precedence whenever it is visible, whatever the
        // blood-pressure flag says.
        if (onlyWeight != null && onlyWeight.getVisibility() == View.VISIBLE) {
            return onlyWeight;
        }
        // If setViewgroup has not been called, this returns null and animate does nothing.
        return supportBloodPressure ? bloodPressure : run;
    }

    public void openMenuAnimation(int duration) {
        animate(true, duration);
    }

    public void closeMenuAnimation(int duration) {
        animate(false, duration);
    }

    private void animate(final boolean open, int duration) {
        final ViewGroup menu = menu();
        // With no container, animate returns before setting animating, so the flags stay as they
        // were.
        if (menu == null) {
            return;
        }
        animating = true;
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            // Needed when opening, because a finished close leaves every child INVISIBLE.
            child.setVisibility(View.VISIBLE);
            // The distance from the child's top down to the container's bottom: in a container 600
            // px high, a child at top 200 moves 400 px.
            float dy = menu.getHeight() - child.getTop();
            AnimationSet set = new AnimationSet(true);
            // Opening moves from dy to 0 and closing moves from 0 to dy, so items rise into place
            // and drop back out.
            set.addAnimation(new TranslateAnimation(0, 0, open ? dy : 0, open ? 0 : dy));
            set.addAnimation(new AlphaAnimation(open ? 0 : 1, open ? 1 : 0));
            set.setDuration(duration);
            // Keeps the last frame; a closed child stays drawn transparent until the runnable
            // clears the animation and hides it.
            set.setFillAfter(true);
            child.startAnimation(set);
        }
        // The flags change on a timer equal to the duration, not on an animation end callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animating = false;
                isShown = open;
                if (!open) {
                    for (int i = 0; i < menu.getChildCount(); i++) {
                        menu.getChildAt(i).clearAnimation();
                        menu.getChildAt(i).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }, duration);
    }

    public void clear() {
        // Removing the pending runnable stops a later timer from setting isShown back to true
        // after the reset.
        handler.removeCallbacksAndMessages(null);
        ViewGroup menu = menu();
        if (menu != null) {
            for (int i = 0; i < menu.getChildCount(); i++) {
                menu.getChildAt(i).clearAnimation();
                menu.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
        animating = false;
        isShown = false;
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isShown() {
        return isShown;
    }

    /**
     * Rotates about the view's own centre; for example, (0, 45, 300, 0) turns the view 45° over
     * 300 ms, and fillAfter keeps it there.
     */
    public Animation getRotateAnimation(float fromDegrees, float toDegrees, int duration, int startOffset) {
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        rotate.setStartOffset(startOffset);
        rotate.setFillAfter(true);
        return rotate;
    }
}
