/*
 * Downloads an old health database from a given URL and migrates it through the base class with
 * the flag set to true. start stores the listener and begins an asynchronous download. The
 * download callback then either reports failure or runs the migration on a new thread. finished
 * clears the listener and the running flag, so every listener call must come before it. start can
 * run again only after the download failed or the migration ended.
 */
package com.vallelia.veryfitpro.data.migration.presenter;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.migration.IMigrateStateListener;

/**
 * 从远程（服务器）获得健康数据数据，并迁移
 */
public class RemoteDataMigratePresenter extends BaseMigratePresenter {
    /**
     * This folder and the fixed file name below together give the target that the HttpClient down
     * call writes to.
     */
    private static final String TEMP_DOWNLOAD_FILE_PATH = LogUtil.APP_ROOT_PATH + "/download/oldServerData";
    private static final String DOWNLOAD_FILE_NAME = "pro_old_server_health_data.db";

    private static RemoteDataMigratePresenter presenter;
    private boolean isRunning = false;
    /**
     * Kept between start and finished, because the result arrives later in a callback.
     */
    private IMigrateStateListener iMigrateStateListener;

    private RemoteDataMigratePresenter() {
    }

    public static RemoteDataMigratePresenter getPresenter() {
        if (presenter == null) {
            presenter = new RemoteDataMigratePresenter();
        }
        return presenter;
    }

    /**
     * 开始下载旧版本云端数据并迁移
     *
     * @param url      下载地址
     * @return true：成功启动, false: 正在进行中，启动失败
     */
    public boolean start(String url, IMigrateStateListener listener) {
        if (!isRunning) {
            // Set before the download starts, so a second start while it is still downloading
            // returns false.
            isRunning = true;
            iMigrateStateListener = listener;
            startDownloadDbFile(url);
            return true;
        } else {
            return false;
        }
    }

    private void startDownloadDbFile(String url) {
        HttpClient.getInstance().down(url, TEMP_DOWNLOAD_FILE_PATH, DOWNLOAD_FILE_NAME, new IHttpCallback<String>() {
            @Override
            public void onSuccess(final String filePath) {
                // The migration runs on its own thread rather than on the thread HttpClient uses
                // for this callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        downloadSuccess(filePath);
                    }
                }).start();
            }

            @Override
            public void onFaild(HttpException e) {
                downloadFailed();
            }
        });
    }

    private void downloadFailed() {
        // The listener is notified before finished, which sets the field to null.
        iMigrateStateListener.onFailed();
        finished();
    }

    private void downloadSuccess(String filePath) {
        boolean migrated = migrate(filePath, true, iMigrateStateListener);
        if (migrated) {
            iMigrateStateListener.onSuccess();
        } else {
            iMigrateStateListener.onFailed();
        }
        finished();
    }

    private void finished() {
        iMigrateStateListener = null;
        isRunning = false;
    }
}
