/*
 * Migrates an old on-device database. It opens the file read-write, checks whether it has the iOS
 * layout, sets up progress tracking for that layout and passes the database and a DAO session to
 * the matching converter. The converter's boolean becomes the result. A missing file returns false
 * without opening anything, and the database is closed even if conversion throws.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import android.database.sqlite.SQLiteDatabase;

import com.vallelia.veryfitpro.data.database.bean.DaoMaster;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;
import com.vallelia.veryfitpro.data.migration.IMigrateStateListener;

import java.io.File;

public class OldDataMigrator {
    public static boolean start(String oldDbFilePath, boolean isHandleHealthDataOnly, IMigrateStateListener listener) {
        OldDataMigrateUtils.logP("start");
        return handle(oldDbFilePath, isHandleHealthDataOnly, listener);
    }

    private static boolean handle(String oldDbFilePath, boolean isHandleHealthDataOnly, IMigrateStateListener listener) {
        boolean result = false;
        File file = new File(oldDbFilePath);
        // A missing file produces false with no listener calls.
        if (!file.exists()) {
            OldDataMigrateUtils.logP("failed, file not exists.");
        } else {
            SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(oldDbFilePath, null, SQLiteDatabase.OPEN_READWRITE);
            try {
                DaoMaster daoMaster = new DaoMaster(sqLiteDatabase);
                DaoSession daoSession = daoMaster.newSession();
                // The layout check picks both the converter and the table list used for the
                // progress total, so the two always match.
                if (OldIOSDataConvertHandler.isIOSdb(sqLiteDatabase)) {
                    // false selects the iOS table list when the progress total is summed.
                    OldDataMigrateProgressManager.init(listener, false, sqLiteDatabase);
                    result = handleIOSData(sqLiteDatabase, daoSession);
                } else {
                    OldDataMigrateProgressManager.init(listener, true, sqLiteDatabase);
                    result = handleAndroidData(sqLiteDatabase, daoSession, isHandleHealthDataOnly);
                }
                // finished sits inside the try, so it is reached only when conversion returns
                // normally.
                OldDataMigrateProgressManager.finished();
                OldDataMigrateUtils.logP("end. result is " + result);
            } finally {
                sqLiteDatabase.close();
            }
        }
        return result;
    }

    private static boolean handleIOSData(SQLiteDatabase sqLiteDatabase, DaoSession daoSession) {
        return OldIOSDataConvertHandler.handle(sqLiteDatabase, daoSession);
    }

    private static boolean handleAndroidData(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, boolean isHandleHealthDataOnly) {
        return OldAndroidDataConvertHandler.handle(sqLiteDatabase, daoSession, isHandleHealthDataOnly);
    }
}
