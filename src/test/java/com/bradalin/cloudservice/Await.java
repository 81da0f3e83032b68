/*
 * Polls for answers from asynchronous calls in tests: Result and Done record a value or an error
 * and then raise done, and until() checks its condition between idles of the main looper.
 */
package com.bradalin.cloudservice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradalin.service.ACException;

/** Runs the main looper until a callback has answered or the time is up. */
class Await {

    static class Result<T> extends PayloadCallback<T> {
        /**
         * Volatile because answers may be set on another thread; value and error are written
         * before done, so once done is seen they are visible too.
         */
        volatile boolean done;
        T value;
        ACException error;

        @Override
        public void success(T result) {
            value = result;
            done = true;
        }

        @Override
        public void error(ACException e) {
            error = e;
            done = true;
        }
    }

    static class Done extends VoidCallback {
        volatile boolean done;
        ACException error;

        @Override
        public void success() {
            done = true;
        }

        @Override
        public void error(ACException e) {
            error = e;
            done = true;
        }
    }

    interface Condition {
        boolean met();
    }

    static void until(Condition condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Ends silently when time runs out; callers must check the outcome themselves.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return;
            }
            Thread.sleep(20);
        }
    }
}
