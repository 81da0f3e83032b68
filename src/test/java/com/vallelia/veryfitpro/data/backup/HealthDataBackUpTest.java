/*
 * Tests that the health backup sends local records to a server started by AppServer, and that a
 * second backup run after the tables are emptied brings them back. Both tests start the server,
 * point HttpClient at its base URL, log in with login, and stop the server in finally. until and
 * login are public and static, so other test classes can use them for waits on asynchronous work
 * and for a signed-in account.
 */
package com.vallelia.veryfitpro.data.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.presenter.app.ProWeightDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HealthDataBackUpTest {

    public static void until(BooleanSupplier done) throws InterruptedException {
        // The 20-second limit keeps a callback that never fires from hanging the test run.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling the main looper runs the callbacks posted to it. Without this, no answer
            // delivered on the main thread would ever set the flag.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a result that turns up right at
        // the deadline still counts.
        if (!done.getAsBoolean()) {
            throw new AssertionError("not answered in time");
        }
    }

    /** A logged-in account on the server stand-in, made as the app's register call makes it. */
    public static String login(AppServer server, String account) throws InterruptedException {
        UserBean user = new UserBean();
        user.account = account;
        user.pwd = "secret1";
        boolean[] done = new boolean[1];
        // done is a one-element array because the anonymous callback can only write through an
        // effectively final reference.
        HttpClient.getInstance().register(user, new IHttpCallback<String>() {
            public void onSuccess(String s) {
                done[0] = true;
            }

            // A failed register is ignored here; it shows up as the timeout from until instead.
            public void onFaild(HttpException e) {
            }
        });
        until(() -> done[0]);
        // The id comes from the server's record for the account, which register just created.
        String id = server.user(account).get("id").getAsString();
        SPUtils.put("userId", id);
        // The user-info JSON is put together by hand from the id and the account. Together with
        // setLogin it makes the app treat this account as signed in.
        SPUtils.put("USER_INFO_KEY", "{\"id\":\"" + id + "\",\"account\":\"" + account + "\"}");
        CacheHelper.getInstance().setLogin(true);
        return id;
    }

    private static String backUp() throws InterruptedException {
        // The holder stays null until onSuccess or onFailed fires, and until polls for that.
        String[] end = new String[1];
        ProHealthDataBackUpManager.backUp(new IProHealthDataBackUpStateListener() {
            public void onStart() {
            }

            public void onProgress(int progress) {
            }

            public void onSuccess() {
                end[0] = "success";
            }

            public void onFailed() {
                end[0] = "failed";
            }
        });
        until(() -> end[0] != null);
        return end[0];
    }

    @Test
    public void backedUpRecordsComeBackFromServerAfterTablesAreEmptied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        AppServer server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            login(server, "eve@example.com");
            ProHealthSport sport = new ProHealthSport();
            sport.setMacAddress("AA:BB:CC:00:11:22");
            sport.setYear(2020);
            sport.setMonth(6);
            sport.setDay(1);
            sport.setTotalStepCount(9876);
            sport.setTotalDistance(7100);
            sport.setDate(ProDbUtils.getDate(2020, 6, 1));
            // One day's sport record for a fixed band, written in a transaction so it is stored
            // before the backup reads the tables.
            ProHealthSportDataPresenter.getPresenter().addTx(Collections.singletonList(sport));
            ProWeightData weight = new ProWeightData();
            weight.year = 2020;
            weight.month = 6;
            weight.day = 2;
            weight.currentWeight = 68.5f;
            weight.currentWeightUnit = 1;
            // The weight stores its date as milliseconds, while the sport record above stores a
            // Date.
            weight.date = ProDbUtils.getDate(2020, 6, 2).getTime();
            ProWeightDataPresenter.addTx(Collections.singletonList(weight));

            assertEquals("success", backUp());
            // After the backup, the data URL saved on the current user must match the one the
            // server recorded. The file behind it must also be non-empty.
            String dataUrl = ProSpDataManager.getCurrentUserBean().dataUrl;
            assertEquals(dataUrl, server.user("eve@example.com").get("dataUrl").getAsString());
            assertNotEquals(0, server.file(dataUrl).length);

            DaoSession session = DataBaseConfig.getInstance().getDaoSession();
            session.getProHealthSportDao().deleteAll();
            session.getProWeightDataDao().deleteAll();
            // The manager's cache is cleared along with the tables, so the second run works from
            // the emptied database and the server's copy rather than from what the first run kept.
            ProHealthDataBackUpManager.clearCache();
            // With the tables empty, this second run is the one that has to restore the records.
            // The checks below read them back from the database.
            assertEquals("success", backUp());

            List<ProHealthSport> sports = session.getProHealthSportDao().loadAll();
            assertEquals(1, sports.size());
            // The band, steps and distance are joined into one string so that a single assertion
            // shows every field that differs.
            assertEquals("AA:BB:CC:00:11:22 9876 7100", sports.get(0).getMacAddress() + " "
                    + sports.get(0).getTotalStepCount() + " " + sports.get(0).getTotalDistance());
            assertEquals(68.5f, ProWeightDataPresenter.get(2020, 6, 2).currentWeight, 0.01f);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aDaysStepItemsComeBackWithTheirOwnDistance() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        AppServer server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            login(server, "ida@example.com");
            String mac = "AA:BB:CC:00:11:22";
            ProHealthSportDataPresenter.getPresenter().addTx(Collections.singletonList(
                    new ProHealthSport(null, mac, 2020, 6, 1, 500, 20, 350, 5, 0, 15, ProDbUtils.getDate(2020, 6, 1))));
            ProHealthSportItemDataPresenter.getPresenter().addTx(Collections.singletonList(
                    new ProHealthSportItem(null, mac, 2020, 6, 1, 500, 5, 20, 350, ProDbUtils.getDate(2020, 6, 1))));
            assertEquals("success", backUp());

            DaoSession session = DataBaseConfig.getInstance().getDaoSession();
            session.getProHealthSportDao().deleteAll();
            // Both the sport and item tables are emptied, so everything checked afterwards has to
            // come from the restore.
            session.getProHealthSportItemDao().deleteAll();
            ProHealthDataBackUpManager.clearCache();
            assertEquals("success", backUp());

            List<ProHealthSportItem> items = session.getProHealthSportItemDao().loadAll();
            assertEquals(1, items.size());
            // The item must come back with its own calory and distance, not values taken from the
            // day total.
            assertEquals("20 350", items.get(0).getCalory() + " " + items.get(0).getDistance());
        } finally {
            server.stop();
        }
    }
}
