package com.vallelia.veryfitpro.data.backup.upload;

import java.util.concurrent.CountDownLatch;

/**
 * Runs size tasks in parallel, one thread each, and blocks until every task has counted down.
 */
class UploadDataTransformThread {

    private CountDownLatch countDownLatch;
    private boolean[] results;

    boolean start(int size, ITransformTask iTransformTask) {

        countDownLatch = new CountDownLatch(size);
        results = new boolean[size];

        doTask(size, iTransformTask);

        try {
            // If the wait is interrupted, slots not yet written stay false, so start returns
            // false.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return checkResult();
    }

    /**
     * Returns true only if every task returned true. A size of 0 also gives true.
     */
    private boolean checkResult() {
        boolean b = false;
        if (results != null) {
            for (boolean res : results) {
                if (!res) return b;
            }
            b = true;
        }
        return b;
    }

    private void doTask(int size, ITransformTask iTransformTask) {
        for (int i = 0; i < size; i++) {
            int temp = i;
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // doTask must return rather than throw. countDown is reached only after it
                    // returns, so a throw leaves start waiting.
                    results[temp] = iTransformTask.doTask(temp);
                    countDownLatch.countDown();
                }
            });
            t.start();
        }
    }

    interface ITransformTask {
        boolean doTask(int index);
    }
}
