/*
 * Singleton that restores a user's health data from the cloud and reports each run to one
 * IHealthDataRecoverStateListener. recover picks a source: the new-server ZIP URL from the current
 * UserBean, or, when that is empty, an old-server URL kept in SPUtils, which is handed to
 * OldDataManager migration. A new-server ZIP is downloaded and skipped if its MD5 matches the
 * stored one; otherwise RecoverDataTransformFactory turns it into database rows on a worker
 * thread. Each ending (no data, success, failure) calls its listener method and then finished,
 * which clears the listener and the running flag.
 */
package com.vallelia.veryfitpro.data.backup.recover;

import android.text.TextUtils;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.migration.IMigrateStateListener;
import com.vallelia.veryfitpro.data.migration.OldDataManager;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;

/**
 * 从云端恢复数据
 */
public class HealthDataRecoverManager {

    private IHealthDataRecoverStateListener iHealthDataRecoverStateListener;
    /**
     * Guards against overlapping runs. It is set in recover and cleared only in finished.
     */
    private boolean isRunning = false;

    private static HealthDataRecoverManager manager;
    public static HealthDataRecoverManager getManager() {
        if (manager == null) {
            manager = new HealthDataRecoverManager();
        }
        return manager;
    }

    /*
    no matter recover success or not, iHealthDataRecoverStateListener will call once
     */
    public void recover(IHealthDataRecoverStateListener listener) {
        HealthDataRecoverUtils.logP("start recover");
        // A call made while a run is in progress returns at once, so that caller's listener
        // receives no callbacks from it.
        if (isRunning) {
            HealthDataRecoverUtils.logE("is in state of running, ignore this action.");
            return;
        }
        isRunning = true;
        iHealthDataRecoverStateListener = listener;
        initDataUrl();
        // Old data is used only when the new URL is empty and an old URL exists. E.g. new empty
        // and old set leads to migration; both empty lead to handleNewServerData, which reports no
        // data.
        if (isNeedHandleOldServerData()) {
            handleOldServerData();
        } else {
            handleNewServerData();
        }
    }

    private String newServerDataUrl, oldServerDataUrl;
    private void initDataUrl() {
        UserBean userBean = ProSpDataManager.getCurrentUserBean();
        newServerDataUrl = userBean.dataUrl;
        // The old URL is stored under a preference key equal to the saved user id.
        String userId = (String) SPUtils.get("userId", "");
        oldServerDataUrl = (String) SPUtils.get(userId, "");
    }

    private void handleNewServerData() {
        HealthDataRecoverUtils.logP("start handle new server data");
        if (TextUtils.isEmpty(newServerDataUrl)) {
            HealthDataRecoverUtils.logP("new server data url is null");
            noDataNeedRecover();
        } else {
            // The download goes into the recover working folder under a fixed ZIP name.
            HealthDataRecoverUtils.logP("start download new server data");
            //local zip路径地址
            HttpClient.getInstance().down(newServerDataUrl, HealthDataRecoverConstants.ZIP_DATA_FILE_PATH, HealthDataRecoverConstants.ZIP_DATA_FILE_NAME, new IHttpCallback<String>() {
                @Override
                public void onSuccess(final String s) {
                    // The string s passed to onSuccess is then used as the local ZIP path for the
                    // MD5 check and for the transform.
                    HealthDataRecoverUtils.logP("download success");
                    // When the archive's MD5 equals the stored backup MD5, no transform runs and
                    // the run ends through the no-data path.
                    if (RecoverDataTransformFactory.isNotNeedHandle(s)) {
                        HealthDataRecoverUtils.logP("the server zip file`s md5 is same on local value, not need to handle");
                        noDataNeedRecover();
                        return;
                    }
                    //在子线程中转换数据
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The transform blocks until seven task threads finish, so it runs on
                            // its own thread. Progress state is reset for this listener before
                            // produce reads the total and starts counting.
                            HealthDataRecoverProgressManager.init(iHealthDataRecoverStateListener);
                            if (RecoverDataTransformFactory.produce(s)) {
                                recoverSuccess();
                            } else {
                                recoverFailed();
                            }
                            HealthDataRecoverProgressManager.finished();
                        }
                    }).start();
                }

                @Override
                public void onFaild(HttpException e) {
                    HealthDataRecoverUtils.logP("download failed ,error is" + e.getMessage());
                    recoverFailed();
                }
            });
        }
    }

    private boolean isNeedHandleOldServerData() {
        return TextUtils.isEmpty(newServerDataUrl) && !TextUtils.isEmpty(oldServerDataUrl);
    }

    private void handleOldServerData() {
        HealthDataRecoverUtils.logP("start handle old server data.");
        new Thread(new Runnable() {
            @Override
            public void run() {
                OldDataManager.startMigrateRemoteData(oldServerDataUrl, new IMigrateStateListener() {
                    @Override
                    public void onProgress(int progress) {
                        // Migration progress is passed straight through, unlike the new-server
                        // path, which is scaled against data_count.
                        iHealthDataRecoverStateListener.onProgress(progress);
                    }

                    @Override
                    public void onSuccess() {
                        recoverSuccess();
                    }

                    @Override
                    public void onFailed() {
                        recoverFailed();
                    }
                });
            }
        }).start();
    }

    private void noDataNeedRecover() {
        HealthDataRecoverUtils.logP("no data need recover.");
        iHealthDataRecoverStateListener.onNoDataNeedRecover();
        finished();
    }

    private void recoverSuccess() {
        HealthDataRecoverUtils.logP("success.");
        iHealthDataRecoverStateListener.onSuccess();
        finished();
    }

    private void recoverFailed() {
        HealthDataRecoverUtils.logP("failed.");
        iHealthDataRecoverStateListener.onFailed();
        finished();
    }

    private void finished() {
        HealthDataRecoverUtils.logP("finished");
        // Dropping the listener and the flag together lets the next recover call start a fresh
        // run.
        iHealthDataRecoverStateListener = null;
        isRunning = false;
    }

    //测试：从本地ZIP文件恢复数据
    public static boolean test(String zipFilePath) {
        // Transforms a local ZIP directly. It sets no running flag, listener or progress state and
        // does no MD5 check.
        return RecoverDataTransformFactory.produce(zipFilePath);
    }
}
