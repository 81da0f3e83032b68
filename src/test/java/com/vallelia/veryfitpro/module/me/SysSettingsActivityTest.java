/*
 * Robolectric tests of SysSettingsActivity's sign-out and clear-data actions, against the local
 * database and an AppServer. addRecords stores one step record and one weight record on fixed past
 * days. The sign-out test reaches the settings screen from MainActivity's user tab and signs out
 * twice, once backing up first and once not, then checks the login flag and whether the server
 * holds a data file. The clear-data test confirms the dialog and checks that both health tables
 * are empty. drainMainLooper runs after each test and is also called between clicks.
 */
package com.vallelia.veryfitpro.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.backup.HealthDataBackUpTest;
import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.presenter.app.ProWeightDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.module.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SysSettingsActivityTest {

    /**
     * Each record's date comes from ProDbUtils.getDate for the same year, month and day as its
     * fields. The weight record stores it as epoch milliseconds through getTime.
     */
    private static void addRecords() {
        ProHealthSport sport = new ProHealthSport();
        sport.setYear(2020);
        sport.setMonth(6);
        sport.setDay(1);
        sport.setTotalStepCount(4321);
        sport.setDate(ProDbUtils.getDate(2020, 6, 1));
        ProHealthSportDataPresenter.getPresenter().addTx(Collections.singletonList(sport));
        ProWeightData weight = new ProWeightData();
        weight.year = 2020;
        weight.month = 6;
        weight.day = 2;
        weight.currentWeight = 70f;
        weight.date = ProDbUtils.getDate(2020, 6, 2).getTime();
        ProWeightDataPresenter.addTx(Collections.singletonList(weight));
    }

    /** Lets ButterKnife's static click debouncer re-enable itself before the next test. */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * choice must be the id of a view inside the sign-out dialog, such as R.id.tvSynchro or
     * R.id.tvSynchroNo. The screen is returned so a call can build, sign out and assign in one
     * step.
     */
    private static SysSettingsActivity signOut(SysSettingsActivity screen, int choice) {
        screen.findViewById(R.id.btnSingOut).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return screen;
    }

    @Test
    public void signOutWithAndWithoutBackingUpFirst() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        AppServer server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            HealthDataBackUpTest.login(server, "sync@example.com");
            addRecords();
            MainActivity home = Robolectric.setupActivity(MainActivity.class);
            home.findViewById(R.id.rb_tab_user).performClick();
            drainMainLooper();
            // The empty loop drains every activity started so far, so the next
            // getNextStartedActivity returns only what the ranking-list click starts.
            while (shadowOf(home).getNextStartedActivity() != null) {
            }
            home.findViewById(R.id.il_ranking_list).performClick();
            assertEquals(RankingListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // Idled again before the next click, as after the tab click above.
            drainMainLooper();
            home.findViewById(R.id.il_sys_systems).performClick();
            // The Intent started by il_sys_systems builds the settings screen, and tvSynchro takes
            // the back-up-first path.
            SysSettingsActivity screen = signOut(Robolectric.buildActivity(SysSettingsActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get(), R.id.tvSynchro);
            Screens.until(screen::isFinishing);
            assertFalse(CacheHelper.getInstance().isLogin());
            // Only a user who backed up gets a dataUrl on the server; a non-empty file at that URL
            // shows the upload happened before sign-out.
            String dataUrl = server.user("sync@example.com").get("dataUrl").getAsString();
            assertNotEquals(0, server.file(dataUrl).length);

            HealthDataBackUpTest.login(server, "nosync@example.com");
            // On the no-backup path the screen is already finishing right after the click, with no
            // wait, and the server user never gains a dataUrl.
            screen = signOut(Robolectric.setupActivity(SysSettingsActivity.class), R.id.tvSynchroNo);
            assertTrue(screen.isFinishing());
            assertFalse(CacheHelper.getInstance().isLogin());
            assertFalse(server.user("nosync@example.com").has("dataUrl"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void clearingLocalDataConfirmedEmptiesTheHealthTables() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        addRecords();
        SysSettingsActivity screen = Robolectric.setupActivity(SysSettingsActivity.class);
        screen.findViewById(R.id.ilv_clear_data).performClick();
        // The confirm button is found by its dialog_sure text inside the dialog's decor view.
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.dialog_sure));
        // The progress bar turning GONE is the signal that clearing has finished before the counts
        // are read.
        Screens.until(() -> screen.findViewById(R.id.progressbar).getVisibility() == View.GONE);

        // A count of zero in both DAOs shows the rows from addRecords were removed.
        DaoSession session = DataBaseConfig.getInstance().getDaoSession();
        assertEquals(0, session.getProHealthSportDao().count());
        assertEquals(0, session.getProWeightDataDao().count());
    }
}
