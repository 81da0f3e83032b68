/*
 * Gives every screen one fixed start-up order in onCreate and undoes it in onDestroy. The views
 * and the presenter are ready by the time initViews and then initData run. Runtime permission
 * requests are wrapped into success and failure hooks keyed by request code. It also offers
 * helpers for toasts, starting screens, and network and device-connection checks.
 */
package com.vallelia.veryfitpro.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.Toast;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.util.CommonTitleBarHelper;
import com.vallelia.veryfitpro.util.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout, binds its views, makes the title bar helper and the
 * presenter named by the type argument, receives EventBus messages, then runs initViews and initData.
 */
public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity implements IBaseView {

    /**
     * Null when no type argument in the class chain is a BasePresenter subclass; every use below
     * checks for that.
     */
    protected P mPersenter;
    protected Activity mActivity;
    protected CommonTitleBarHelper commonTitleBarHelper;
    /**
     * Fetched when the activity object is constructed, before onCreate runs.
     */
    protected AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();

    public abstract int getLayoutResID();

    public abstract void initData();

    public void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, because binding looks the views up in
        // it.
        setContentView(getLayoutResID());
        ButterKnife.bind(this);
        mActivity = this;
        commonTitleBarHelper = new CommonTitleBarHelper(this);
        // getClass() is the concrete screen, so its own generic superclass is searched before any
        // base class.
        mPersenter = createPresenter(getClass());
        if (mPersenter != null) {
            mPersenter.attachView(this);
        }
        // Undone in onDestroy. EventBus rejects a second registration of the same object, so
        // subclasses must not register again.
        EventBus.getDefault().register(this);
        setNavigationBar();
        initViews();
        initData();
    }

    /**
     * Walks up from cls through its superclasses and returns a new instance of the first type
     * argument that is a Class assignable to BasePresenter, or null if there is none. Example: for
     * Foo extends BaseActivity<FooPresenter>, Foo's generic superclass is
     * BaseActivity<FooPresenter>, so a FooPresenter is created. Type variables and wildcards are
     * not Class objects and are skipped.
     */
    @SuppressWarnings("unchecked")
    static <T> T createPresenter(Class<?> cls) {
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) arg)) {
                        try {
                            // Needs an accessible no-argument constructor. Any reflective failure
                            // is rethrown unchecked, so onCreate stops with it.
                            return (T) ((Class<?>) arg).newInstance();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    protected void setNavigationBar() {
        // Only layouts that contain a view with id layout_parent get the navigation bar
        // adjustment; others are left as they are.
        if (findViewById(R.id.layout_parent) != null) {
            ScreenUtil.setNavigationBar(this, R.id.layout_parent);
        }
    }

    /**
     * Every BaseMessage posted on the default bus reaches each registered screen on the main
     * thread, so subclasses filter by type in handleMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMessage msg) {
        handleMessage(msg);
    }

    public void handleMessage(BaseMessage msg) {
    }

    public void requestPermissionsSuccess(int requestCode) {
    }

    public void requestPermissionsFail(int requestCode) {
    }

    protected boolean isDeviceConnected() {
        // As a side effect, shows the disconnected toast whenever the result is false.
        boolean connected = BLEManager.isConnected();
        if (!connected) {
            showToast(R.string.disConnected);
        }
        return connected;
    }

    public boolean checkSelfPermission(String... perms) {
        // Below API 23 permissions are granted at install time, so the check passes.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String perm : perms) {
            // Resolves to the framework's single-String overload rather than this varargs method,
            // and stops at the first permission that is not granted.
            if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(int requestCode, String... perms) {
        if (Build.VERSION.SDK_INT < 23) {
            // Old platforms go straight to the success hook, so callers handle both platform cases
            // through the same hook.
            requestPermissionsSuccess(requestCode);
            return;
        }
        // The answer arrives later, in onRequestPermissionsResult, with the same request code.
        requestPermissions(perms, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array counts as failure. Example: results {GRANTED, DENIED} leave
        // granted false, so the failure hook runs.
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

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only writes the event id and label to the debug log.
     */
    public void setBaiduStat(String eventId, String label) {
        DebugLog.d("stat " + eventId + " " + label);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The screen finishes after starting the next one, so it leaves the back stack.
     */
    public void startActivityAndSelfFinish(Class<?> cls) {
        startActivity(cls);
        finish();
    }

    public boolean isNetWorkAndToast() {
        if (NetUtils.isConnected(this)) {
            return true;
        }
        showToast(R.string.network_error);
        return false;
    }

    public String getEditTextStr(EditText editText) {
        // Trimmed, so input made only of spaces becomes an empty string.
        return editText.getText().toString().trim();
    }

    public void initLayout(int type) {
        commonTitleBarHelper.initLayout(type);
    }

    @Override
    public void setTitle(int titleId) {
        // Goes through the CharSequence overload so the title bar helper is updated as well as the
        // window title.
        setTitle(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The helper is null until onCreate creates it, so earlier calls only set the window
        // title.
        if (commonTitleBarHelper != null) {
            commonTitleBarHelper.setTitle(String.valueOf(title));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before the presenter is detached and the views are unbound, so no message
        // handling runs against a half-torn-down screen.
        EventBus.getDefault().unregister(this);
        if (mPersenter != null) {
            mPersenter.detachView();
        }
        // ButterKnife clears the bound view fields here, so they must not be used after this.
        ButterKnife.unbind(this);
    }
}
