/*
 * Wraps an AsyncTask around a callback: execute runs the callback's doInBackground on a worker
 * thread with the given strings, and the returned object reaches the callback's onPostExecute on
 * the main thread. With no callback set, the task does nothing and yields null.
 */
package com.id.app.comm.lib.utils;

import android.os.AsyncTask;

/**
 * Runs the callback's doInBackground off the main thread and hands its result to onPostExecute
 * on the main thread.
 */
public class AsyncTaskUtil extends AsyncTask<String, Integer, Object> {

    /**
     * Read on the worker thread in doInBackground, so it must be set before execute; null makes
     * both steps no-ops.
     */
    private IAsyncTaskCallBack mCallBack;

    public AsyncTaskUtil() {
    }

    public AsyncTaskUtil(IAsyncTaskCallBack callBack) {
        mCallBack = callBack;
    }

    public AsyncTaskUtil setIAsyncTaskCallBack(IAsyncTaskCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    @Override
    protected Object doInBackground(String... params) {
        return mCallBack == null ? null : mCallBack.doInBackground(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        if (mCallBack != null) {
            mCallBack.onPostExecute(result);
        }
    }

    public interface IAsyncTaskCallBack {
        Object doInBackground(String... params);

        void onPostExecute(Object result);
    }

    public abstract static class AsyncTaskCallBackAdapter implements IAsyncTaskCallBack {
        @Override
        public Object doInBackground(String... params) {
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
        }
    }
}
