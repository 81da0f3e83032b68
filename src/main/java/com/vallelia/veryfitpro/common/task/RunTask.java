package com.vallelia.veryfitpro.common.task;

/**
 * One step of an AsyncTask queue: onPreExecute starts the work; runFinish, called when the work
 * is done, lets the queue go on with the next step.
 */
public abstract class RunTask<T> implements RunnableComplete {

    AsyncTask owner;

    public abstract void onPreExecute(T param);

    @Override
    public void runFinish() {
        AsyncTask queue = owner;
        owner = null;
        if (queue != null) {
            queue.next();
        }
    }
}
