package com.realsil.sdk.dfu.utils;

import com.realsil.sdk.dfu.c.e_2;
import com.realsil.sdk.dfu.model.DfuErrorInfo;

/**
 * A firmware transfer over a command transport; ProtocolCallback moves its state from the
 * transport's events (512 ready for the next step, 264 recovering, 523 image sent).
 */
public class DfuTask {

    /**
     * The link the commands go over, handed in by the owner.
     */
    public interface Transport {
        boolean sendCommand(int opcode, Object payload);
    }

    public static final int STATE_TRANSMITTED = 523;

    private final e_2 dfuConfig;
    private final Transport transport;
    public volatile int state;
    public volatile boolean aborted;
    public DfuErrorInfo transferErrorInfo;

    public DfuTask(e_2 dfuConfig, Transport transport) {
        this.dfuConfig = dfuConfig;
        this.transport = transport;
    }

    public e_2 getDfuConfig() {
        return dfuConfig;
    }

    public Transport getTransport() {
        return transport;
    }

    public void abortTransfer() {
        aborted = true;
    }

    public void updateState(int state) {
        this.state = state;
    }

    public static void onTransmissionCompleted(DfuTask task) {
        task.updateState(STATE_TRANSMITTED);
    }
}
