/*
 * Runs a batch of indexed tasks, each on its own new thread, and blocks the caller until all of
 * them have returned or thrown. start sizes the latch to the task count before launching, then
 * waits on it.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import java.util.concurrent.CountDownLatch;

class OldDataConvertThread {
    private CountDownLatch countDownLatch;
    private boolean[] results;

    interface ITransformTask {
        void doTask(int idx);
    }

    void start(int taskSize, ITransformTask iTransformTask) {
        countDownLatch = new CountDownLatch(taskSize);
        results = new boolean[taskSize];
        doTask(taskSize, iTransformTask);
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // The interrupt flag is restored so callers can still see that the wait was cut short.
            Thread.currentThread().interrupt();
        }
    }

    private void doTask(int taskSize, ITransformTask iTransformTask) {
        for (int i = 0; i < taskSize; i++) {
            final int index = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        iTransformTask.doTask(index);
                    } finally {
                        // Counting down in finally means a task that throws still releases the
                        // waiting caller.
                        countDownLatch.countDown();
                    }
                }
            }).start();
        }
    }
}
