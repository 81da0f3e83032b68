/*
 * Runs a task once per index, each on its own thread, and blocks the caller until all have
 * finished; start returns true only when every task returned true.
 */
package com.vallelia.veryfitpro.data.backup.upload;

import java.util.concurrent.CountDownLatch;

class UploadDataTransformThread {

    private CountDownLatch countDownLatch;
    private boolean[] results;

    boolean start(int size, ITransformTask iTransformTask) {

        countDownLatch = new CountDownLatch(size);
        // With size 0 the latch starts at zero, await returns at once and checkResult returns true
        // because no slot is false.
        results = new boolean[size];

        doTask(size, iTransformTask);

        try {
            // If the wait is interrupted, the interrupt flag is kept and start returns false.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return false;
        }

        return checkResult();
    }

    private boolean checkResult() {
        boolean allSucceeded = false;
        if (results != null) {
            for (boolean result : results) {
                // A slot left false, as when a task threw before writing it, makes the whole
                // result false.
                if (!result) return allSucceeded;
            }
            allSucceeded = true;
        }
        return allSucceeded;
    }

    private void doTask(int size, ITransformTask iTransformTask) {
        // Threads capture these locals rather than the fields, so each writes to the latch and
        // result slots of the start call that launched it.
        final boolean[] taskResults = results;
        final CountDownLatch taskLatch = countDownLatch;
        for (int i = 0; i < size; i++) {
            int index = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // countDown is reached even when doTask throws, so start never waits forever.
                    try {
                        taskResults[index] = iTransformTask.doTask(index);
                    } finally {
                        taskLatch.countDown();
                    }
                }
            }).start();
        }
    }

    interface ITransformTask {
        boolean doTask(int index);
    }
}
