package com.vallelia.veryfitpro.base;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * Holds its view weakly; callBack invokes a view method by name when the view is attached.
 */
public class BasePresenter<V extends IBaseView> {

    protected WeakReference<V> mWeak;

    public void attachView(V view) {
        mWeak = new WeakReference<V>(view);
    }

    public void detachView() {
        if (mWeak != null) {
            mWeak.clear();
            mWeak = null;
        }
    }

    public boolean isAttachView() {
        return mWeak != null && mWeak.get() != null;
    }

    public Object callBack(String methodName, Object... params) {
        if (!isAttachView()) {
            return null;
        }
        V view = mWeak.get();
        int count = params == null ? 0 : params.length;
        for (Method method : view.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == count) {
                try {
                    // The view may be an anonymous or package-private class.
                    method.setAccessible(true);
                    return method.invoke(view, params);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return null;
    }
}
