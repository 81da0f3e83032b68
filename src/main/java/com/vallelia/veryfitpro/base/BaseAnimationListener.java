/*
 * Animation listener whose three callbacks do nothing, so a subclass overrides only the events it
 * needs.
 */
package com.vallelia.veryfitpro.base;

import android.view.animation.Animation;

public class BaseAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
