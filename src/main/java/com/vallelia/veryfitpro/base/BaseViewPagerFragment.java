/*
 * When the fragment becomes visible or hidden inside a ViewPager, it calls onVisiable or
 * oninVisiable accordingly and logs each change.
 */
package com.vallelia.veryfitpro.base;

import com.vallelia.veryfitpro.util.DebugLog;

public abstract class BaseViewPagerFragment<P extends BasePresenter> extends BaseFragment<P> {


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DebugLog.d("setUserVisibleHint isVisibleToUser=" + isVisibleToUser + ":" + toString());
        if (isVisibleToUser) {
            onVisiable();
        } else {
            oninVisiable();
        }
    }

}
