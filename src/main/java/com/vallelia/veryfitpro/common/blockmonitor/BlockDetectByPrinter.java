/*
 * Detects slow main-thread messages by hooking the main Looper's message logging. A line starting
 * with the dispatch marker starts LogMonitor, and the matching finish line removes it, so each
 * monitor spans one dispatched message.
 */
package com.vallelia.veryfitpro.common.blockmonitor;

import android.os.Looper;
import android.util.Printer;

public class BlockDetectByPrinter {

    static public void start() {
        // setMessageLogging replaces any Printer already installed, so calling start again swaps
        // in a fresh one.
        Looper.getMainLooper().setMessageLogging(new Printer() {

            private static final String START = ">>>>> Dispatching";
            private static final String END = "<<<<< Finished";

            @Override
            public void println(String x) {
                if (x.startsWith(START)) {
                    LogMonitor.getInstance().startMonitor();
                }
                if (x.startsWith(END)) {
                    LogMonitor.getInstance().removeMonitor();
                }
            }
        });
    }
}
