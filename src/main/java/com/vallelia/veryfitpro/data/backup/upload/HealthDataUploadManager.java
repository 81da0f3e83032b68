/*
 * Ignores new upload calls while one is running; otherwise upload records the listener and a start
 * time, then a background thread resets progress tracking, builds a zip through
 * UploadDataTransformFactory and sends its path with the current user's id to HttpClient.uploadDb.
 * The empty-path branch and both HTTP callbacks end in uploadSuccess or uploadFailed, which notify
 * the listener and then call finished.
 */
package com.vallelia.veryfitpro.data.backup.upload;

import android.text.TextUtils;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;

public class HealthDataUploadManager {


    private boolean isRunning = false;
    private IHealthDataUploadStateListener iHealthDataUploadStateListener;
    /**
     * Captured when upload is called and saved only on success, so the stored last-upload time is
     * the start time rather than the completion time.
     */
    private int[] uploadTimes;

    private static HealthDataUploadManager manager;

    private HealthDataUploadManager() {

    }

    /**
     * Builds the archive only, without sending it or changing the running flag or listener.
     */
    public static void test() {
        UploadDataTransformFactory.produce();
    }

    public static HealthDataUploadManager getManager() {
        if (manager == null) {
            manager = new HealthDataUploadManager();
        }
        return manager;
    }

    public void upload(IHealthDataUploadStateListener listener) {
        HealthDataUploadUtils.logP("start upload");
        if (isRunning) {
            HealthDataUploadUtils.logE("is in state of running, ignore this action");
            return;
        }
        isRunning = true;
        iHealthDataUploadStateListener = listener;
        uploadTimes = HealthDataUploadUtils.getCurrentTime();
        uploadBegin();
    }

    private void uploadFileToServer(String filePath) {
        HealthDataUploadUtils.logP("start upload zip file to server.");
        UserBean userBean = ProSpDataManager.getCurrentUserBean();
        HttpClient.getInstance().uploadDb(filePath, userBean.id, new IHttpCallback<String>() {
            @Override
            public void onSuccess(String t) {
                HealthDataUploadUtils.logP("upload to server success, data url =" + t);
                // The string returned by the server is saved as the user's dataUrl, and the zip's
                // MD5 is recorded before success is reported.
                userBean.dataUrl = t;
                MineInfoHelper.saveUserInfo(userBean);
                UploadDataTransformFactory.saveZipFileMD5(filePath);
                uploadSuccess();
            }

            @Override
            public void onFaild(HttpException e) {
                HealthDataUploadUtils.logP("upload failed, e = " + e.getMessage());
                uploadFailed();
            }
        });

    }


    private void uploadBegin() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HealthDataUploadProgressManager.init(iHealthDataUploadStateListener);
                String healthDataZipFilePath = UploadDataTransformFactory.produce();
                // An empty or null path means no archive was made, so the failure path runs and
                // nothing is sent.
                if (TextUtils.isEmpty(healthDataZipFilePath)) {
                    HealthDataUploadUtils.logE("create zip file failed");
                    uploadFailed();
                } else {
                    uploadFileToServer(healthDataZipFilePath);
                }
                // Clears only the progress listener; the upload listener is cleared by finished.
                HealthDataUploadProgressManager.finished();
            }
        }).start();
    }

    private void uploadSuccess() {
        HealthDataUploadUtils.logP("success");
        ProSpDataManager.setLastHealthDataUploadTime(uploadTimes);
        iHealthDataUploadStateListener.onSuccess();
        finished();
    }

    private void uploadFailed() {
        HealthDataUploadUtils.logP("failed");
        iHealthDataUploadStateListener.onFailed();
        finished();
    }


    private void finished() {
        HealthDataUploadUtils.logP("finished");
        iHealthDataUploadStateListener = null;
        // Resetting the flag here is what lets the next upload call get past the guard in upload.
        isRunning = false;
    }

}
