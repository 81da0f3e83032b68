/*
 * Collects statistics for a connection attempt and what follows it. onConnectStart resets the
 * event log and arms a 60-second timer. If the timer fires first, ConnectTimeoutCallback reports a
 * failure; otherwise onConnectSuccess reports success, the elapsed seconds and the log summary.
 * Failure callbacks add their reason to the log and to the reporters, and GATT state changes are
 * timed against the last success.
 */
package com.vallelia.ble.bluetooth.connection.stats;

import com.vallelia.ble.common.TaskTimer;
import com.vallelia.ble.diagnose.connect.record.ConnectRecorder;
import com.vallelia.ble.event.stat.one.ConnectStat;
import com.vallelia.ble.event.stat.one.StatLog;

public class ConnectionStats implements ConnectStatsCallback {
    /**
     * Set only on success. While it is still 0, the elapsed time in onGattStateChanged counts from
     * the epoch, so the early-disconnect check cannot match.
     */
    private long lastEventTime = 0;
    private long connectStartTime = 0;
    private StatLog statLog = new StatLog();
    /**
     * -1 means no timer is armed. This field is shared with ConnectTimeoutCallback, which clears
     * it when it fires.
     */
    int timeoutTaskId = -1;

    private void recordEvent(String event) {
        statLog.add(event);
    }

    private String getStatSummary() {
        return statLog != null ? statLog.getSummary() : "null";
    }

    @Override
    public void onBoundDeviceNotFound() {
        ConnectStat.reportFailReason("未扫描到已绑定的设备");
        this.recordEvent("未扫描到已绑定的设备");
    }

    @Override
    public void onGattStateChanged(int status, int newState) {
        ConnectStat.reportStateChange("status=" + status + ",newState=" + newState);
        // minutes since the last successful connection
        ConnectStat.reportConnectedMinutes((System.currentTimeMillis() - this.lastEventTime) / 1000 / 60);
        // Example: a change 3,000 ms after the last success counts as an early disconnect, but one
        // at 5,000 ms or later does not.
        if ((System.currentTimeMillis() - this.lastEventTime) < 5000) {
            ConnectRecorder.onEarlyDisconnect("status=" + status + ",newState=" + newState);
        }
    }

    @Override
    public void onServiceDiscoveryFailed() {
        ConnectStat.reportFailReason("发现服务失败");
        this.recordEvent("发现服务失败");
        ConnectRecorder.onConnectFailed("发现服务失败");
    }

    @Override
    public void onGattError(int status, int stateCode) {
        String stateInfo = "(" + status + "," + stateCode + ")";
        ConnectStat.reportFailReason("GATT错误" + stateInfo);
        this.recordEvent("GATT错误" + stateInfo);
        ConnectRecorder.onConnectFailed("GATT错误" + stateInfo);
    }

    @Override
    public void onNormalNotifyEnableFailed() {
        ConnectStat.reportFailReason("开启通知失败-normal");
        this.recordEvent("开启通知失败-normal");
        ConnectRecorder.onConnectFailed("开启通知失败-normal");
    }

    @Override
    public void onHealthNotifyEnableFailed() {
        ConnectStat.reportFailReason("开启通知失败-health");
        this.recordEvent("开启通知失败-health");
        ConnectRecorder.onConnectFailed("开启通知失败-health");
    }

    @Override
    public void flushLog() {
        ConnectRecorder.flush();
    }

    @Override
    public void onConnectStart() {
        connectStartTime = System.currentTimeMillis();
        this.statLog.reset();
        // Cancels any timer left from an earlier attempt before arming a new one.
        TaskTimer.cancel(timeoutTaskId);
        timeoutTaskId = TaskTimer.schedule(new ConnectTimeoutCallback(this), 60000);
    }

    @Override
    public void onConnectSuccess() {
        // connected before the timeout fired
        if (TaskTimer.cancel(timeoutTaskId)){
            ConnectStat.reportConnectResult(true);
            timeoutTaskId = -1;
        }

        String dlogMsg = System.currentTimeMillis() + "--" + connectStartTime;
        // Integer division gives whole seconds, so a start 12,500 ms before this call reports 12.
        ConnectStat.reportConnectSuccess((System.currentTimeMillis() - connectStartTime) / 1000, getStatSummary(), "系统自动连接", dlogMsg);
        lastEventTime = System.currentTimeMillis();
        ConnectRecorder.onConnectSuccess();
    }
}
