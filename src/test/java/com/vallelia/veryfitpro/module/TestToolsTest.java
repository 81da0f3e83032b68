/*
 * Drives the developer tools screen in Robolectric and checks that five of its buttons act on real
 * app state: units, the function info dump, the database copy and share, the device test screen,
 * and recovery of an old database into the health tables. A second screen then converts another
 * old database and exports the result. Every click goes through click, which drains the main
 * looper first. One database session from DataBaseConfig is read across the steps, and migrations
 * run off the main thread, so the test polls for their results.
 */
package com.vallelia.veryfitpro.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.BLESpecialAPI;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.backup.HealthDataBackUpTest;
import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;
import com.vallelia.veryfitpro.data.migration.MigrateLocalDataTest;
import com.vallelia.veryfitpro.data.migration.old.utils.OldDeviceSpUtils;
import com.vallelia.veryfitpro.data.migration.ui.DataConvertTestActivity;
import com.vallelia.veryfitpro.module.test.MainD139TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestToolsTest {

    /** Butterknife's click listener takes one click per main-looper turn. */
    private static void click(Activity screen, int id) {
        // Idling first runs any re-enable posted by the previous click. Without it, a second click
        // in the same test would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    @Test
    public void testToolButtonsActOnTheirData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app singleton and both preference helpers are initialised before the activity or any
        // data manager reads them.
        IdoApp.init(app);
        AppSharedPreferencesUtils.getInstance().init(app);
        OldDeviceSpUtils.getInstance().init(app);
        DaoSession session = DataBaseConfig.getInstance().getDaoSession();
        Units units = new Units();
        units.dist = 1;
        BLEManager.setUnitPending(units);
        TestActivity tools = Robolectric.setupActivity(TestActivity.class);

        // Starting from the pending dist of 1 set above, the unit button must leave the stored
        // units at dist 2.
        click(tools, R.id.btn_unit);
        assertEquals(2, LocalDataManager.getUnits().dist);

        SupportFunctionInfo functions = new SupportFunctionInfo();
        functions.alarmCount = 5;
        BLESpecialAPI.saveSupportFunctionInfo(functions);
        click(tools, R.id.btn_fun);
        String shown = ((TextView) tools.findViewById(R.id.tv_msg)).getText().toString();
        // The message view shows the function info as JSON. alarmCount echoes the saved 5, and
        // weather, never set, is expected to be false.
        assertTrue(shown, shown.contains("\"alarmCount\":5") && shown.contains("\"weather\":false"));

        click(tools, R.id.btn_copy_db);
        // Copying writes a temporary database file to external storage and then starts a chooser
        // to share it.
        assertTrue(new File(app.getExternalFilesDir(null), "veryfitPro3_0_temp.db").exists());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(tools).getNextStartedActivity().getAction());

        click(tools, R.id.btn_device_139);
        Intent next = shadowOf(tools).getNextStartedActivity();
        assertEquals(MainD139TestActivity.class.getName(), next.getComponent().getClassName());
        // The captured intent is replayed into a real activity, which reports no device because no
        // band is connected.
        MainD139TestActivity d139 = Robolectric.buildActivity(MainD139TestActivity.class, next).setup().get();
        assertEquals("no device", ((TextView) d139.findViewById(R.id.tv_msg)).getText().toString());

        // The old-format database is written under the file name that the recover button reads.
        // The single sport row it yields is polled for because recovery runs off the main thread.
        MigrateLocalDataTest.makeOldDb(new File(app.getExternalFilesDir(null), "Andriod_ios.db"));
        click(tools, R.id.btn_recover_data_to_app);
        HealthDataBackUpTest.until(() -> session.getProHealthSportDao().count() == 1);
        // Migration progress is tracked for one run at a time: the next starts once this one ends.
        HealthDataBackUpTest.until(() -> Thread.getAllStackTraces().values().stream()
                .noneMatch(stack -> Arrays.toString(stack).contains("OldDataMigrator")));

        // Emptying the sport table means the next count of 1 proves the second conversion, not the
        // earlier recovery.
        session.getProHealthSportDao().deleteAll();
        DataConvertTestActivity convert = Robolectric.setupActivity(DataConvertTestActivity.class);
        MigrateLocalDataTest.makeOldDb(new File(app.getExternalFilesDir(null), "temp666.db"));
        click(convert, R.id.btn_convert_startandroid);
        HealthDataBackUpTest.until(() -> session.getProHealthSportDao().count() == 1);
        click(convert, R.id.btn_convert_exportdb);
        // Export places the converted database in a subfolder of the external files directory.
        assertTrue(new File(app.getExternalFilesDir(null), "veryfit2.2/veryfitPro3_0.db").exists());
    }
}
