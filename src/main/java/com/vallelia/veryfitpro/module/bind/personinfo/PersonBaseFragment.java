package com.vallelia.veryfitpro.module.bind.personinfo;

import com.vallelia.veryfitpro.base.BaseViewPagerFragment;

/**
 * A step of the person info pager; setPagerIndex moves the pager through the listener.
 */
public abstract class PersonBaseFragment extends BaseViewPagerFragment {

    private OnPagerChangedListener listener;

    public PersonBaseFragment() {
    }

    public PersonBaseFragment(OnPagerChangedListener listener) {
        this.listener = listener;
    }

    /** The pager marks a page visible before its view exists; onResume then shows the page. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (getView() != null) {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    protected void setPagerIndex(int index) {
        if (listener != null) {
            listener.setPagerIndex(index);
        }
    }
}
