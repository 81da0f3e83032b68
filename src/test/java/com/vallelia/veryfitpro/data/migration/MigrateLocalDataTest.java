/*
 * Tests that the old app's local database and preferences are moved into the new tables and device
 * settings. makeOldDb writes an old database with one row each of basic info, sport, weight and
 * long-sit. RemoteDataMigrateTest also uses it to build a cloud copy. The tests here start
 * OldDataManager.startMigrateLocalData and check its result right after it returns, so they depend
 * on the migration finishing within that call.
 */
package com.vallelia.veryfitpro.data.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.veryfitpro.data.database.bean.DaoMaster;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.presenter.app.ProDailyGoalDatePresenter;
import com.vallelia.veryfitpro.data.database.presenter.app.ProWeightDataPresenter;
import com.vallelia.veryfitpro.data.migration.old.bean.OldBasicInfos;
import com.vallelia.veryfitpro.data.migration.old.bean.OldBasicInfosDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSport;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportItemDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldLongSit;
import com.vallelia.veryfitpro.data.migration.old.bean.OldLongSitDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldDailyGoal;
import com.vallelia.veryfitpro.data.migration.old.bean.OldDailyGoalDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldWeightData;
import com.vallelia.veryfitpro.data.migration.old.bean.OldWeightDataDao;
import com.vallelia.veryfitpro.data.migration.old.utils.OldDeviceSpUtils;
import com.vallelia.veryfitpro.data.migration.old.utils.SPOldUtils;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MigrateLocalDataTest {

    /** Writes an old-version database with the old DAOs, as the previous app left it. */
    public static File makeOldDb(File file) {
        // The parent directory is created first because openOrCreateDatabase does not create
        // missing directories.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        StandardDatabase sd = new StandardDatabase(db);
        // Each old table is created with ifNotExists false, so the file must be new. The old daily
        // goal table is not made here; a test that needs it creates it itself.
        OldBasicInfosDao.createTable(sd, false);
        OldHealthSportDao.createTable(sd, false);
        OldHealthSportItemDao.createTable(sd, false);
        OldWeightDataDao.createTable(sd, false);
        OldLongSitDao.createTable(sd, false);
        // The app's DaoMaster is opened on the old file so that its old DAOs can insert the rows.
        DaoSession old = new DaoMaster(db).newSession();
        old.getOldBasicInfosDao().insert(new OldBasicInfos(7, 139, "AA:BB:CC:00:11:22", "band", 0, 1, 0, 0, 0, 0, 0));
        // GregorianCalendar counts months from 0, so 2 here is the same month as the 3 stored in
        // the row.
        old.getOldHealthSportDao().insert(new OldHealthSport(7, false, 1, 2019, 3, 5, 8123, 310, 6200, 95, 0, 15,
                new GregorianCalendar(2019, 2, 5).getTime()));
        long at = new GregorianCalendar(2019, 2, 6, 8, 30).getTimeInMillis();
        // The weight row holds text fields, the first being the millisecond time as a string.
        old.getOldWeightDataDao().insert(new OldWeightData(String.valueOf(at), "20190306", "083000", "71.5", "72.0", "1"));
        old.getOldLongSitDao().insert(new OldLongSit(7, 9, 0, 18, 0, 45, 0x7F));
        // The file is closed so that the migration, or the test that reopens it, gets it without a
        // connection still open.
        db.close();
        return file;
    }

    @Test
    public void oldDatabaseAndPrefsLandInProTablesAndDeviceSettings() {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        AppSharedPreferencesUtils.getInstance().init(app);
        OldDeviceSpUtils.getInstance().init(app);
        // The old database goes under the name and path the app reads from, which is what makes
        // the migration find it.
        makeOldDb(app.getDatabasePath("blesdk_veryfit.db"));
        // Units stored in the old preferences as JSON; the check on dist further down expects the
        // 2 to carry over.
        SPOldUtils.getSharedPreferences().edit().putString("Unit_KEY", "{\"dist\":2,\"weight\":2}").commit();
        // Needing a migration is checked before it runs, with the old file now in place.
        assertTrue(OldDataManager.isNeedMigrateLocalData());

        boolean[] done = new boolean[1];
        OldDataManager.startMigrateLocalData(new IMigrateStateListener() {
            public void onProgress(int percent) {
            }

            public void onSuccess() {
                done[0] = true;
            }

            public void onFailed() {
            }
        });

        // This is asserted straight away, with no wait, so onSuccess has to be called before
        // startMigrateLocalData returns.
        assertTrue(done[0]);
        assertTrue(ProSpDataManager.isOldLocalDataHasMigrated());
        List<ProHealthSport> sports = ProHealthDataManager.getProHealthSportAllData();
        assertEquals(1, sports.size());
        // One sport row is expected, with the band from the old basic info and the old steps and
        // distance.
        assertEquals("AA:BB:CC:00:11:22 2019-3-5 8123 6200", sports.get(0).getMacAddress() + " " + sports.get(0).getYear()
                + "-" + sports.get(0).getMonth() + "-" + sports.get(0).getDay() + " " + sports.get(0).getTotalStepCount()
                + " " + sports.get(0).getTotalDistance());
        ProWeightData weight = ProWeightDataPresenter.get(2019, 3, 6);
        assertEquals(71.5f, weight.currentWeight, 0.01f);
        // The units, the long-sit interval of 45 and the band address all have to end up in the
        // device settings, not only in the tables.
        assertEquals(2, LocalDataManager.getUnits().dist);
        assertEquals(45, LocalDataManager.getLongSit().getInterval());
        assertEquals("AA:BB:CC:00:11:22", LocalDataManager.getLastConnectedDeviceInfo().mDeviceAddress);
    }

    /** The old database as makeOldDb leaves it, open for a test to add its own old rows. */
    private static SQLiteDatabase openOldDb() {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        AppSharedPreferencesUtils.getInstance().init(app);
        OldDeviceSpUtils.getInstance().init(app);
        File file = makeOldDb(app.getDatabasePath("blesdk_veryfit.db"));
        // makeOldDb closes its connection, so the file is reopened read-write for the test to add
        // rows of its own.
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /** Migrates as the app does at start, the result left to the tables. */
    private static void migrate() {
        // The listener does nothing; callers check the tables afterwards.
        OldDataManager.startMigrateLocalData(new IMigrateStateListener() {
            public void onProgress(int percent) {
            }

            public void onSuccess() {
            }

            public void onFailed() {
            }
        });
    }

    @Test
    public void anOldStepItemWithoutADateDoesNotLoseTheOtherItems() {
        SQLiteDatabase db = openOldDb();
        DaoSession old = new DaoMaster(db).newSession();
        // One old step item has no date. The next one has a date, and only that item is expected
        // to come through.
        old.getOldHealthSportItemDao().insert(new OldHealthSportItem(7, false, 120, 2, 5, 90, null));
        old.getOldHealthSportItemDao().insert(new OldHealthSportItem(7, false, 340, 4, 12, 260,
                new GregorianCalendar(3919, 2, 5, 9, 0).getTime()));
        db.close();

        migrate();

        List<ProHealthSportItem> items = DataBaseConfig.getInstance().getDaoSession().getProHealthSportItemDao().loadAll();
        // Only the dated item is left, on the sport row's day with 340 steps, so the item without
        // a date did not make the others fail.
        assertEquals(1, items.size());
        assertEquals("AA:BB:CC:00:11:22 2019-3-5 340", items.get(0).getMacAddress() + " " + items.get(0).getYear()
                + "-" + items.get(0).getMonth() + "-" + items.get(0).getDay() + " " + items.get(0).getStepCount());
    }

    @Test
    public void anOldGoalKeepsTheWeightOfItsDayAndReplacesTheGoalStoredForIt() {
        SQLiteDatabase db = openOldDb();
        // The old daily goal table is created here because makeOldDb does not make it.
        OldDailyGoalDao.createTable(new StandardDatabase(db), false);
        new DaoMaster(db).newSession().getOldDailyGoalDao().insert(new OldDailyGoal("20190307", 9000, 480, "150", "68"));
        db.close();
        ProWeightData weight = new ProWeightData();
        weight.year = 2019;
        weight.month = 3;
        weight.day = 7;
        weight.currentWeight = 70f;
        weight.currentWeightUnit = 1;
        // A weight already stored for the goal's day, which the migration must not overwrite.
        ProWeightDataPresenter.addOrUpdate(weight);
        ProDailyGoal earlier = new ProDailyGoal();
        earlier.year = 2019;
        earlier.month = 3;
        earlier.day = 7;
        earlier.step = 6000;
        // A goal already stored for the same day with 6000 steps; the old goal of 9000 has to
        // replace it.
        ProDailyGoalDatePresenter.addOrUpdate(earlier);

        migrate();

        assertEquals(70f, ProWeightDataPresenter.get(2019, 3, 7).currentWeight, 0.01f);
        List<ProDailyGoal> goals = ProDailyGoalDatePresenter.getAll();
        assertEquals(1, goals.size());
        // One goal is left for the day, and it holds the migrated 9000 steps.
        assertEquals(9000, goals.get(0).step);
    }
}
