/*
 * Timer callback for a connect attempt: when it fires, it reports the attempt as failed and clears
 * the owner's timeout id to -1.
 */
package com.vallelia.ble.bluetooth.connection.stats;

import com.vallelia.ble.common.TaskTimer;
import com.vallelia.ble.event.stat.one.ConnectStat;

class ConnectTimeoutCallback implements TaskTimer.Callback {
    final ConnectionStats owner;

    ConnectTimeoutCallback(ConnectionStats statss) {
        owner = statss;
    }

    @Override
    public void onTimeout() {
        ConnectStat.reportConnectResult(false);
        owner.timeoutTaskId = -1;
    }
}
