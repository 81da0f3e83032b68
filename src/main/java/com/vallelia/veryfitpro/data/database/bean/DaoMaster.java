/*
 * Defines the greenDAO schema at version 2 for the Pro tables and for the Old tables from the
 * migration package. It can create or drop every table, opens the database through Android's
 * helper, and builds sessions. The constructor registers each DAO class so the inherited config
 * map knows all 45 tables, and newSession hands that map to a DaoSession. A new database gets
 * every table in onCreate. DevOpenHelper answers any version upgrade by dropping and recreating
 * them all, so stored rows do not survive an upgrade through it.
 */
package com.vallelia.veryfitpro.data.database.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.vallelia.veryfitpro.data.migration.old.bean.OldAlarmNotifyDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldAppGpsTraceDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldBasicInfosDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldDailyGoalDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldDisplayModeDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldFindPhoneSwitchDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthActivityDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthBloodPressedDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthBloodPressedItemDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthGpsDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthGpsItemDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRateDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRateItemDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleepDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleepItemDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportItemDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHeartRateIntervalDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldLongSitDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldMusicSwitchDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldNotDisturbDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldNoticeSwitchDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldUnitsDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldUserInfosDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldWeightDataDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper and to the superclass. When a database file on disk has a lower
     * stored version, for example 1, Android calls onUpgrade(db, 1, 2) the first time it is
     * opened.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues the statement for its own table, and ifNotExists decides whether that
        // statement tolerates a table that already exists. The 20 Pro tables come first.
        ProAppGpsTraceDao.createTable(db, ifNotExists);
        ProBodyDataDao.createTable(db, ifNotExists);
        ProDailyGoalDao.createTable(db, ifNotExists);
        ProHealthActivityDao.createTable(db, ifNotExists);
        ProHealthBloodPressedDao.createTable(db, ifNotExists);
        ProHealthBloodPressedItemDao.createTable(db, ifNotExists);
        ProHealthGpsDao.createTable(db, ifNotExists);
        ProHealthGpsItemDao.createTable(db, ifNotExists);
        ProHealthHeartRateDao.createTable(db, ifNotExists);
        ProHealthHeartRateItemDao.createTable(db, ifNotExists);
        ProHealthHeartRateSecondDao.createTable(db, ifNotExists);
        ProHealthHeartRateSecondItemDao.createTable(db, ifNotExists);
        ProHealthSleepDao.createTable(db, ifNotExists);
        ProHealthSleepItemDao.createTable(db, ifNotExists);
        ProHealthSpO2Dao.createTable(db, ifNotExists);
        ProHealthSpO2ItemDao.createTable(db, ifNotExists);
        ProHealthSportDao.createTable(db, ifNotExists);
        ProHealthSportItemDao.createTable(db, ifNotExists);
        ProHealthSwimmingDao.createTable(db, ifNotExists);
        ProWeightDataDao.createTable(db, ifNotExists);
        // The 25 Old tables from the migration package follow, so they live in the same database
        // and under the same schema version as the Pro ones.
        OldAlarmNotifyDao.createTable(db, ifNotExists);
        OldAppGpsTraceDao.createTable(db, ifNotExists);
        OldBasicInfosDao.createTable(db, ifNotExists);
        OldDailyGoalDao.createTable(db, ifNotExists);
        OldDisplayModeDao.createTable(db, ifNotExists);
        OldFindPhoneSwitchDao.createTable(db, ifNotExists);
        OldHealthActivityDao.createTable(db, ifNotExists);
        OldHealthBloodPressedDao.createTable(db, ifNotExists);
        OldHealthBloodPressedItemDao.createTable(db, ifNotExists);
        OldHealthGpsDao.createTable(db, ifNotExists);
        OldHealthGpsItemDao.createTable(db, ifNotExists);
        OldHealthHeartRateDao.createTable(db, ifNotExists);
        OldHealthHeartRateItemDao.createTable(db, ifNotExists);
        OldHealthSleepDao.createTable(db, ifNotExists);
        OldHealthSleepItemDao.createTable(db, ifNotExists);
        OldHealthSportDao.createTable(db, ifNotExists);
        OldHealthSportItemDao.createTable(db, ifNotExists);
        OldHeartRateIntervalDao.createTable(db, ifNotExists);
        OldLongSitDao.createTable(db, ifNotExists);
        OldMusicSwitchDao.createTable(db, ifNotExists);
        OldNotDisturbDao.createTable(db, ifNotExists);
        OldNoticeSwitchDao.createTable(db, ifNotExists);
        OldUnitsDao.createTable(db, ifNotExists);
        OldUserInfosDao.createTable(db, ifNotExists);
        OldWeightDataDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops the same 45 tables in the same order as createAllTables. When adding a table, keep
        // both lists and the registrations in the constructor in step. With ifExists true, a
        // missing table is skipped instead of failing.
        ProAppGpsTraceDao.dropTable(db, ifExists);
        ProBodyDataDao.dropTable(db, ifExists);
        ProDailyGoalDao.dropTable(db, ifExists);
        ProHealthActivityDao.dropTable(db, ifExists);
        ProHealthBloodPressedDao.dropTable(db, ifExists);
        ProHealthBloodPressedItemDao.dropTable(db, ifExists);
        ProHealthGpsDao.dropTable(db, ifExists);
        ProHealthGpsItemDao.dropTable(db, ifExists);
        ProHealthHeartRateDao.dropTable(db, ifExists);
        ProHealthHeartRateItemDao.dropTable(db, ifExists);
        ProHealthHeartRateSecondDao.dropTable(db, ifExists);
        ProHealthHeartRateSecondItemDao.dropTable(db, ifExists);
        ProHealthSleepDao.dropTable(db, ifExists);
        ProHealthSleepItemDao.dropTable(db, ifExists);
        ProHealthSpO2Dao.dropTable(db, ifExists);
        ProHealthSpO2ItemDao.dropTable(db, ifExists);
        ProHealthSportDao.dropTable(db, ifExists);
        ProHealthSportItemDao.dropTable(db, ifExists);
        ProHealthSwimmingDao.dropTable(db, ifExists);
        ProWeightDataDao.dropTable(db, ifExists);
        OldAlarmNotifyDao.dropTable(db, ifExists);
        OldAppGpsTraceDao.dropTable(db, ifExists);
        OldBasicInfosDao.dropTable(db, ifExists);
        OldDailyGoalDao.dropTable(db, ifExists);
        OldDisplayModeDao.dropTable(db, ifExists);
        OldFindPhoneSwitchDao.dropTable(db, ifExists);
        OldHealthActivityDao.dropTable(db, ifExists);
        OldHealthBloodPressedDao.dropTable(db, ifExists);
        OldHealthBloodPressedItemDao.dropTable(db, ifExists);
        OldHealthGpsDao.dropTable(db, ifExists);
        OldHealthGpsItemDao.dropTable(db, ifExists);
        OldHealthHeartRateDao.dropTable(db, ifExists);
        OldHealthHeartRateItemDao.dropTable(db, ifExists);
        OldHealthSleepDao.dropTable(db, ifExists);
        OldHealthSleepItemDao.dropTable(db, ifExists);
        OldHealthSportDao.dropTable(db, ifExists);
        OldHealthSportItemDao.dropTable(db, ifExists);
        OldHeartRateIntervalDao.dropTable(db, ifExists);
        OldLongSitDao.dropTable(db, ifExists);
        OldMusicSwitchDao.dropTable(db, ifExists);
        OldNotDisturbDao.dropTable(db, ifExists);
        OldNoticeSwitchDao.dropTable(db, ifExists);
        OldUnitsDao.dropTable(db, ifExists);
        OldUserInfosDao.dropTable(db, ifExists);
        OldWeightDataDao.dropTable(db, ifExists);
    }

    /**
     * Base helper that fixes the version at SCHEMA_VERSION and builds the whole schema on first
     * open. It does not override onUpgrade; DevOpenHelper below does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Android calls this only when the database file is new, so passing false is fine because
         * no table exists yet.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Uses the default cursor factory; the overload below passes a custom factory through.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Runs for any upgrade Android reports, whatever oldVersion is. Every table is dropped
         * with ifExists true, so absent ones are skipped, and then onCreate rebuilds the empty
         * schema. Example: a version 1 file opened with SCHEMA_VERSION 2 ends with all 45 tables
         * present and no rows.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Opens the named database as writable through DevOpenHelper, creating it if needed. It wraps
     * the database in a DaoMaster and returns a session-scoped session. Opening may run onCreate,
     * or the drop-and-recreate onUpgrade, before the session exists.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a plain Android SQLiteDatabase in greenDAO's StandardDatabase adapter and delegates to
     * the Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The superclass stores db and the schema version. Each registerDaoClass call then adds
        // that DAO's config to daoConfigMap, which every session built below reads its DAOs from.
        // A DAO left out here has no config in any session, even if its table exists.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ProAppGpsTraceDao.class);
        registerDaoClass(ProBodyDataDao.class);
        registerDaoClass(ProDailyGoalDao.class);
        registerDaoClass(ProHealthActivityDao.class);
        registerDaoClass(ProHealthBloodPressedDao.class);
        registerDaoClass(ProHealthBloodPressedItemDao.class);
        registerDaoClass(ProHealthGpsDao.class);
        registerDaoClass(ProHealthGpsItemDao.class);
        registerDaoClass(ProHealthHeartRateDao.class);
        registerDaoClass(ProHealthHeartRateItemDao.class);
        registerDaoClass(ProHealthHeartRateSecondDao.class);
        registerDaoClass(ProHealthHeartRateSecondItemDao.class);
        registerDaoClass(ProHealthSleepDao.class);
        registerDaoClass(ProHealthSleepItemDao.class);
        registerDaoClass(ProHealthSpO2Dao.class);
        registerDaoClass(ProHealthSpO2ItemDao.class);
        registerDaoClass(ProHealthSportDao.class);
        registerDaoClass(ProHealthSportItemDao.class);
        registerDaoClass(ProHealthSwimmingDao.class);
        registerDaoClass(ProWeightDataDao.class);
        registerDaoClass(OldAlarmNotifyDao.class);
        registerDaoClass(OldAppGpsTraceDao.class);
        registerDaoClass(OldBasicInfosDao.class);
        registerDaoClass(OldDailyGoalDao.class);
        registerDaoClass(OldDisplayModeDao.class);
        registerDaoClass(OldFindPhoneSwitchDao.class);
        registerDaoClass(OldHealthActivityDao.class);
        registerDaoClass(OldHealthBloodPressedDao.class);
        registerDaoClass(OldHealthBloodPressedItemDao.class);
        registerDaoClass(OldHealthGpsDao.class);
        registerDaoClass(OldHealthGpsItemDao.class);
        registerDaoClass(OldHealthHeartRateDao.class);
        registerDaoClass(OldHealthHeartRateItemDao.class);
        registerDaoClass(OldHealthSleepDao.class);
        registerDaoClass(OldHealthSleepItemDao.class);
        registerDaoClass(OldHealthSportDao.class);
        registerDaoClass(OldHealthSportItemDao.class);
        registerDaoClass(OldHeartRateIntervalDao.class);
        registerDaoClass(OldLongSitDao.class);
        registerDaoClass(OldMusicSwitchDao.class);
        registerDaoClass(OldNotDisturbDao.class);
        registerDaoClass(OldNoticeSwitchDao.class);
        registerDaoClass(OldUnitsDao.class);
        registerDaoClass(OldUserInfosDao.class);
        registerDaoClass(OldWeightDataDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
