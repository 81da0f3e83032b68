/*
 * Base class for command callbacks that report failure after 15 seconds unless success() cancels
 * the timer first. Each constructor posts a delayed task on the main looper, so the countdown
 * begins at construction. When the task fires, it reports an error to the optional IDeviceSetView
 * and then calls timeOut().
 */
package com.vallelia.veryfitpro.common.ble;

import android.os.Handler;
import android.os.Looper;

import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.util.DebugLog;

public abstract class TimeOutCallback{

    protected IDeviceSetView baseCallback;
    private Handler handlerTimeOut = new Handler(Looper.getMainLooper());

    /**
     * 15 * 1000 = 15000 ms.
     */
    private static final int TIME_OUT = 15 * 1000;
    private long start;

    public TimeOutCallback() {
        setTimeOut(TIME_OUT);
    }

    public TimeOutCallback(IDeviceSetView baseCallback){
        this.baseCallback = baseCallback;
        setTimeOut(TIME_OUT);
    }

    /**
     * 移除定时器
     */
    protected void removeTimer(){
        // Passing null clears every task this handler posted. Here that is only the timeout task,
        // so a later success or removal cannot trigger the timeout.
        handlerTimeOut.removeCallbacksAndMessages(null);
    }

    protected void success(){
        removeTimer();
        if (baseCallback != null){
            baseCallback.success(true);
        }
    }

    private void setTimeOut(int time) {
        // Recorded so the timeout log shows the real elapsed time, which is about 15000 ms unless
        // the main thread was busy.
        start = System.currentTimeMillis();
        handlerTimeOut.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without a view, only the timeOut hook is notified.
                if (baseCallback != null) {
                    DebugLog.d("发送命令超时....." + (System.currentTimeMillis() - start) + "ms");
                    baseCallback.error(new Exception("发送命令超时....."));
                }
                timeOut();
            }
        }, time);
    }

    protected abstract void timeOut();

}
