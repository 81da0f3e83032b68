/*
 * Migrates the old database file kept on the device, once. isNeedMigrate checks a stored
 * preference flag and whether the old database file exists. start then runs the migration through
 * the base class on the caller's own thread and reports to the listener. On success it sets the
 * flag, so isNeedMigrate returns false from then on. A single instance uses a running flag to
 * refuse overlapping runs.
 */
package com.vallelia.veryfitpro.data.migration.presenter;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.data.migration.IMigrateStateListener;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;

import java.io.File;

/**
 * 从本地读取数据，并迁移
 */
public class LocalDataMigratePresenter extends BaseMigratePresenter {

    private static final String LOCAL_DB_NAME = "blesdk_veryfit.db";

    private static LocalDataMigratePresenter presenter;
    private boolean isRunning = false;

    private LocalDataMigratePresenter() {
    }

    public static LocalDataMigratePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LocalDataMigratePresenter();
        }
        return presenter;
    }

    /**
     * 是否需要转移本地数据（健康数据，用户信息等）
     */
    public static boolean isNeedMigrate() {
        // Both conditions must hold; a missing file gives false even when migration never
        // happened.
        return !ProSpDataManager.isOldLocalDataHasMigrated() && getDbFilePath() != null;
    }

    /**
     * 获得旧版本数据库文件地址
     */
    private static String getDbFilePath() {
        File file = IdoApp.getAppContext().getDatabasePath(LOCAL_DB_NAME);
        if (!file.exists()) {
            // null means the old file is absent, and both isNeedMigrate and start test for it.
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 从本地开始DB文件开始读取数据并转移到新DB
     *
     * @return true：成功启动, false: 正在进行中，启动失败
     */
    public boolean start(IMigrateStateListener listener) {
        // finished resets the flag before this method returns, so false comes back only while
        // another call is still inside start.
        if (!isRunning) {
            isRunning = true;
            String dbFilePath = getDbFilePath();
            if (dbFilePath == null) {
                listener.onFailed();
            } else {
                boolean migrated = migrate(dbFilePath, false, listener);
                if (migrated) {
                    // Only a successful run stores the flag; a failed run leaves it unset, so
                    // isNeedMigrate can offer migration again later.
                    ProSpDataManager.setOldLocalDataHasMigrated(migrated);
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            }
            finished();
            return true;
        } else {
            return false;
        }
    }

    private void finished() {
        isRunning = false;
    }
}
