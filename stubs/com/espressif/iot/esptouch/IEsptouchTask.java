package com.espressif.iot.esptouch;

/** Stand-in for the Espressif Esptouch task interface. */
public interface IEsptouchTask {
    void executeForResults(int expectTaskResultCount);

    void interrupt();
}
