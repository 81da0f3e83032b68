/*
 * Starts one thread per task index and blocks the caller on a CountDownLatch until every task has
 * counted down. It reports success only if every task returned true.
 */
package com.vallelia.veryfitpro.data.backup.recover;

import java.util.concurrent.CountDownLatch;

/**
 * Runs the transform tasks in parallel and waits until all are done.
 */
class RecoverDataTransformThread {

    private CountDownLatch countDownLatch;
    private boolean[] results;

    boolean start(int size, ITransformTask iTransformTask) {
        countDownLatch = new CountDownLatch(size);
        results = new boolean[size];
        doTask(size, iTransformTask);
        try {
            // The latch's countDown-then-await ordering makes each thread's write to results
            // visible here once await returns.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag. checkResult still runs, and any task that has not
            // finished reads as false.
            Thread.currentThread().interrupt();
        }
        return checkResult();
    }

    private void doTask(int size, final ITransformTask iTransformTask) {
        for (int i = 0; i < size; i++) {
            final int index = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        results[index] = iTransformTask.doTask(index);
                    } finally {
                        countDownLatch.countDown();
                    }
                }
            }).start();
        }
    }

    private boolean checkResult() {
        if (results != null) {
            for (boolean result : results) {
                if (!result) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    interface ITransformTask {
        boolean doTask(int index);
    }
}
