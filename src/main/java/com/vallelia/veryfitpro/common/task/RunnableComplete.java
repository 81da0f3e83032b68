package com.vallelia.veryfitpro.common.task;

/**
 * Told when a queued task's work is done.
 */
public interface RunnableComplete {
    void runFinish();
}
