package com.vallelia.veryfitpro.common.http;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;

import java.lang.ref.WeakReference;

/**
 * Hands a result on to the source callback unless the view it was made with is gone (collected
 * or detached); a wrapper made with no view at all hands every result on.
 */
public class HttpCallbackWrapper<T> implements IHttpCallback<T> {

    private final WeakReference<?> mWeak;
    private IHttpCallback<T> source;

    public HttpCallbackWrapper(WeakReference<?> weak) {
        mWeak = weak;
    }

    public void setSource(IHttpCallback<T> source) {
        this.source = source;
    }

    private boolean isAlive() {
        return source != null && (mWeak == null || mWeak.get() != null);
    }

    @Override
    public void onSuccess(T t) {
        if (isAlive()) {
            source.onSuccess(t);
        }
    }

    @Override
    public void onFaild(HttpException e) {
        if (isAlive()) {
            source.onFaild(e);
        }
    }
}
