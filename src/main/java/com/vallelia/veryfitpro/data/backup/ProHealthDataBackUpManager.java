/*
 * Runs a health-data backup for a logged-in user. It first recovers cloud data through
 * HealthDataRecoverManager, then uploads local data through HealthDataUploadManager. Both phases
 * report to one listener as a single progress range: recovery reports are halved into 0–50, and
 * upload reports fill the rest, or the whole range when nothing was recovered. A recovery failure
 * ends the run with onFailed, and no upload is attempted.
 */
package com.vallelia.veryfitpro.data.backup;

import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.backup.recover.HealthDataRecoverManager;
import com.vallelia.veryfitpro.data.backup.recover.IHealthDataRecoverStateListener;
import com.vallelia.veryfitpro.data.backup.upload.HealthDataUploadManager;
import com.vallelia.veryfitpro.data.backup.upload.IHealthDataUploadStateListener;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;

public class ProHealthDataBackUpManager {

    public static void backUp(final IProHealthDataBackUpStateListener listener) {
        listener.onStart();
        if (CacheHelper.getInstance().isLogin()) {
            //recover data from cloud, then upload
            recover(listener);
        } else {
            //not logged in, no need to backup data
            listener.onFailed();
        }
    }

    private static void recover(final IProHealthDataBackUpStateListener listener) {
        HealthDataRecoverManager.getManager().recover(new IHealthDataRecoverStateListener() {
            @Override
            public void onNoDataNeedRecover() {
                upload(listener, false);
            }

            @Override
            public void onProgress(int progress) {
                // Recovery progress is halved so it fills the first half of the bar, e.g. 60
                // becomes 30.
                listener.onProgress(progress / 2);
            }

            @Override
            public void onSuccess() {
                upload(listener, true);
            }

            @Override
            public void onFailed() {
                listener.onFailed();
            }
        });
    }

    /**
     * hasRecoverData is true only after a successful recover. The no-data path passes false, so
     * upload progress then spans the full range.
     */
    private static void upload(final IProHealthDataBackUpStateListener listener, final boolean hasRecoverData) {
        if (hasRecoverData) {
            listener.onProgress(50);
        }
        HealthDataUploadManager.getManager().upload(new IHealthDataUploadStateListener() {
            @Override
            public void onProgress(int progress) {
                int temp;
                if (hasRecoverData) {
                    //if has recover data, the upload operation will cover latter half
                    temp = 50 + progress / 2;
                } else {
                    //if no recover data , the upload operation will cover all
                    temp = progress;
                }
                // This callback caps its value at 99 so that progress alone never reads as
                // complete; only onSuccess marks the end. E.g. upload 100 with recovered data
                // gives 50 + 50 = 100, which is shown as 99.
                listener.onProgress(temp >= 100 ? 99 : temp);
            }

            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onFailed() {
                listener.onFailed();
            }
        });
    }

    public static void clearCache() {
        //清空最后备份的文件MD5
        ProSpDataManager.saveLastHealthDataBackupFileMD5("");
    }
}
