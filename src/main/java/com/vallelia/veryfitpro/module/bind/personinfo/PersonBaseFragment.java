package com.vallelia.veryfitpro.module.bind.personinfo;

import android.support.v4.app.Fragment;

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
        if (listener == null && getParentFragment() instanceof OnPagerChangedListener) {
            listener = (OnPagerChangedListener) getParentFragment();
        } else if (listener == null && getActivity() != null) {
            // The pages live in the activity's fragment manager, beside the pager fragment.
            for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof OnPagerChangedListener) {
                    listener = (OnPagerChangedListener) fragment;
                }
            }
        }
        if (listener != null) {
            listener.setPagerIndex(index);
        }
    }
}
