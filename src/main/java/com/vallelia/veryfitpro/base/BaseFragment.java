/*
 * Mirrors the activity base but spreads the set-up over the fragment lifecycle. onAttach keeps the
 * host activity. onCreateView inflates, binds, registers on EventBus, creates and attaches the
 * presenter, then runs initView and initData. onDestroyView unbinds the views, while onDestroy
 * unregisters and detaches. Visibility hooks fire on resume and on hide or show.
 */
package com.vallelia.veryfitpro.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.vallelia.veryfitpro.util.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates and binds the layout, makes the presenter named by the type
 * argument, receives EventBus messages, runs initView then initData, and reports visibility.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IBaseView {

    protected P mPersenter;
    protected Activity mActivity;
    protected View mRootView;

    protected abstract int getLayoutResID();

    public abstract void initData();

    protected void initView() {
    }

    protected void onVisiable() {
    }

    protected void oninVisiable() {
    }

    protected void handleMessage(BaseMessage message) {
    }

    public void requestPermissionsSuccess(int requestCode) {
    }

    public void requestPermissionsFail(int requestCode) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is an Activity; any other Context fails this cast.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        mRootView = inflater.inflate(getLayoutResID(), container, false);
        ButterKnife.bind(this, mRootView);
        // The fragment stays registered across view rebuilds until onDestroy. Without this check,
        // a second onCreateView would register twice and EventBus would reject it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Keeps one presenter for the fragment's whole life, so a rebuilt view reattaches the same
        // presenter.
        if (mPersenter == null) {
            mPersenter = BaseActivity.createPresenter(getClass());
        }
        if (mPersenter != null) {
            mPersenter.attachView(this);
        }
        initView();
        initData();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires only when the fragment is not hidden and its user-visible hint is still true.
        if (!isHidden() && getUserVisibleHint()) {
            onVisiable();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing through a fragment transaction does not call onResume, so visibility
        // changes are reported here instead.
        if (hidden) {
            oninVisiable();
        } else {
            onVisiable();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMessage message) {
        handleMessage(message);
    }

    public void showToast(int resId) {
        if (mActivity != null) {
            // Does nothing before onAttach has set the activity.
            Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public void setBaiduStat(String eventId, String label) {
        DebugLog.d("stat " + eventId + " " + label);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    public boolean checkSelfPermission(String... perms) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String perm : perms) {
            if (mActivity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(int requestCode, String... perms) {
        if (Build.VERSION.SDK_INT < 23) {
            requestPermissionsSuccess(requestCode);
            return;
        }
        // Uses the fragment's own request, so the result comes back to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(perms, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // As in the activity base, an empty array or any denial counts as failure.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            requestPermissionsSuccess(requestCode);
        } else {
            requestPermissionsFail(requestCode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are unbound here, but the presenter and the EventBus registration remain until
        // onDestroy, so handleMessage can still run while no view exists.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPersenter != null) {
            mPersenter.detachView();
        }
    }
}
