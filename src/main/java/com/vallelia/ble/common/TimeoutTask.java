/*
 * Timer task that fires a shared timeout state once: it marks the state fired, calls the state's
 * callback if one is set, then notifies the manager.
 */
package com.vallelia.ble.common;

import android.util.Log;

import java.util.TimerTask;

class TimeoutTask extends TimerTask
{
    final TimeOutTaskManager.TimeoutState state;

    TimeoutTask(TimeOutTaskManager.TimeoutState timeoutstate)
    {
        state = timeoutstate;
    }

    @Override
    public void run()
    {
        Log.d("TimeOutTaskManager", (new StringBuilder("task is fire, id = ")).append(state.id).toString());
        // Skips a state already marked fired, so running again does not repeat the callback or the
        // manager notification.
        if (state.state != TimeOutTaskManager.TimeoutState.FIRED)
        {
            state.state = TimeOutTaskManager.TimeoutState.FIRED;
            if (state.callback != null)
            {
                state.callback.onTimeout();
            }
            TimeOutTaskManager.onTaskFired();
        }
    }
}
