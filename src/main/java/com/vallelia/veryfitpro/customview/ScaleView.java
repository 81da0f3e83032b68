/*
 * A LinearLayout whose height is animated between zero and a target height by rewriting its layout
 * params. openAnimator and closeAnimator run a 300 ms ObjectAnimator on the "scalePre" property,
 * which reaches setScalePre by reflection on each frame, and each records whether the view is
 * open. The target height originalH starts at 290 dp and can be changed by isShowMap or
 * setOriginalH. Such a change only takes effect on the next setScalePre call.
 */
package com.vallelia.veryfitpro.customview;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.id.app.comm.lib.utils.ScreenUtil;

public class ScaleView extends LinearLayout {


    public int originalH;
    private float scalePre;
    private float scalePre2;

    boolean flag = true;
    private boolean isOpen = false;


    public ScaleView(Context context) {
        super(context);
        init();
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Casts the context to Activity, so the view must be created with an Activity context.
        originalH = ScreenUtil.dp2px(290, (Activity) getContext());
    }

    public void setOriginalH() {
        // Sets 350 raw pixels, unlike the dp-converted values used elsewhere.
        originalH = 350;
    }

    public void closeAnimator() {
        isOpen = false;
        ObjectAnimator o = ObjectAnimator.ofFloat(this, "scalePre", 1f, 0.0f);
        o.setDuration(300);
        o.start();
    }

    public void openAnimator() {
        isOpen = true;
        ObjectAnimator o = ObjectAnimator.ofFloat(this, "scalePre", 0.0f, 1f);
        o.setDuration(300);
        o.start();

    }

    /**
     * true restores the 290 dp target and false shrinks it to 100 dp; the current height stays
     * until the next animation frame.
     */
    public void isShowMap(boolean data) {
        if (data) {
            originalH = ScreenUtil.dp2px(290, (Activity) getContext());
        } else {
            originalH = ScreenUtil.dp2px(100, (Activity) getContext());
        }
    }

    public boolean isOpen() {
        return isOpen;
    }


    public void setScalePre(float scalePre) {
        this.scalePre = scalePre;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Height is the fraction times originalH, so halfway through opening with originalH = 600
        // px the height is 300 px. Layout params must already exist, so the view has to be added
        // to a parent before animating.
        params.height = (int) (scalePre * originalH);
        setLayoutParams(params);
        postInvalidate();
        requestLayout();
        forceLayout();
    }

}
