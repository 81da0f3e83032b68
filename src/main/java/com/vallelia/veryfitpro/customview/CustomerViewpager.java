/*
 * A ViewPager that, while scrolling is switched off, consumes move events in which the finger has
 * gone left since the last accepted position. This blocks swipes toward the next page but still
 * lets rightward moves and all other events through. beforeX holds that last accepted x.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomerViewpager extends ViewPager {

    private boolean isCanScroll = true;
    private float beforeX;

    public CustomerViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerViewpager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(isCanScroll){
            return super.dispatchTouchEvent(ev);

        }else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:   //按下
                    beforeX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:

                    float offset = ev.getX()-beforeX;

                    // A leftward move is consumed before beforeX updates, so the next move is
                    // still measured from the last accepted point.
                    if(offset < 0){
                        return true; //手指向左移动时不允许滑动ViewPager
                    }

                    beforeX = ev.getX();

                    break;
                    default:
                        break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    public boolean isScrollble() {
        return isCanScroll;
    }

    public void setScrollble(boolean scrollble) {
        this.isCanScroll = scrollble;
    }
}
