package com.vallelia.veryfitpro.common.task;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A queue that runs its tasks one after another: the next one starts when the running one calls
 * runFinish().
 */
public class AsyncTask {

    private final Queue<Object[]> mQueue = new ArrayDeque<>();
    private boolean mRunning;

    public <T> AsyncTask execute(RunTask<T> task, T param) {
        synchronized (this) {
            mQueue.add(new Object[]{task, param});
            if (mRunning) {
                return this;
            }
            mRunning = true;
        }
        next();
        return this;
    }

    @SuppressWarnings("unchecked")
    void next() {
        Object[] item;
        synchronized (this) {
            item = mQueue.poll();
            mRunning = item != null;
        }
        if (item != null) {
            RunTask<Object> task = (RunTask<Object>) item[0];
            task.owner = this;
            task.onPreExecute(item[1]);
        }
    }
}
