package com.vallelia.veryfitpro.data.database;

import android.content.Context;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.data.database.bean.DaoMaster;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Holds the app's database; it is opened the first time the instance is asked for (and again
 * for a new application context).
 */
public class DataBaseConfig {

    private static final String DB_NAME = "veryfitPro3_0.db";

    private static DataBaseConfig instance;

    private final Context context;
    private final DaoMaster daoMaster;
    private DaoSession daoSession;

    private DataBaseConfig(Context context) {
        this.context = context;
        Database db = new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public static synchronized DataBaseConfig getInstance() {
        if (instance == null || instance.context != IdoApp.getAppContext()) {
            instance = new DataBaseConfig(IdoApp.getAppContext());
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Drops and recreates every table; a new session forgets the entities cached by the old one.
     */
    public synchronized void resetTableData() {
        Database db = daoMaster.getDatabase();
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
        daoSession = daoMaster.newSession();
    }
}
