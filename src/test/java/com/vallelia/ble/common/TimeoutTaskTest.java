/*
 * Checks that a TimeoutTask calls its state's callback once however often it runs, leaving the
 * state FIRED. It also checks that a TaskTimer scheduled for 1000 ms fires after one second of
 * main looper time, after which cancel returns false.
 */
package com.vallelia.ble.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeoutTaskTest {
    private int fired;

    @Test
    public void firesItsTimeoutOnce() {
        TimeOutTaskManager.TimeoutState state = new TimeOutTaskManager.TimeoutState();
        state.callback = new TaskTimer.Callback() {
            public void onTimeout() { fired++; }
        };
        TimeoutTask task = new TimeoutTask(state);
        task.run();
        // The second run finds the state already fired and leaves the count at 1.
        task.run();
        assertEquals(1, fired);
        assertEquals(TimeOutTaskManager.TimeoutState.FIRED, state.state);

        int id = TaskTimer.schedule(state.callback, 1000);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(2, fired);
        assertFalse(TaskTimer.cancel(id));
    }
}
