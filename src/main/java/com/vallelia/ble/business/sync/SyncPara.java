/*
 * Bundles the config-sync option and the two listeners for a sync.
 */
package com.vallelia.ble.business.sync;

public class SyncPara {
    public boolean isNeedSyncConfigData;
    public ISyncDataListener iSyncDataListener;
    public ISyncProgressListener iSyncProgressListener;
}
