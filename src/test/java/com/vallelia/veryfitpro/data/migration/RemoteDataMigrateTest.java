/*
 * Tests that signing in with an account from the old cloud service brings that account's old
 * backup into the health data restore. The old database from MigrateLocalDataTest is uploaded to
 * the AppServer and linked to the cloud account. The test signs in through the login screen, waits
 * with HealthDataBackUpTest.until until a user id is stored, then runs HealthDataRecoverManager
 * and checks the restored sport row.
 */
package com.vallelia.veryfitpro.data.migration;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACAccountManager;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.backup.HealthDataBackUpTest;
import com.vallelia.veryfitpro.data.backup.recover.HealthDataRecoverManager;
import com.vallelia.veryfitpro.data.backup.recover.IHealthDataRecoverStateListener;
import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.module.me.login.LoginOrRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteDataMigrateTest {

    @Test
    public void anOldCloudLoginBringsTheOldBackupIntoTheRestore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        AppServer server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        // Starting signed out makes the login screen's click do the sign-in, not an existing
        // session.
        CacheHelper.getInstance().setLogin(false);
        try {
            // The old database file is put in the cache dir, then its bytes are sent to the
            // server, and the URL that comes back is stored under dbUrl on the old cloud account.
            File oldDb = MigrateLocalDataTest.makeOldDb(new File(app.getCacheDir(), "old_cloud.db"));
            ((ACAccountManager) AC.accountMgr()).addAccount("bob@example.com", "secret1", "Bob")
                    .put("dbUrl", server.putFile("old/bob.db", Files.readAllBytes(oldDb.toPath())));
            // The credentials are entered into the screen's fields and the login button is
            // clicked, so the screen's own sign-in flow does the work.
            LoginOrRegisterActivity login = Robolectric.setupActivity(LoginOrRegisterActivity.class);
            ((EditText) login.findViewById(R.id.et_username)).setText("bob@example.com");
            ((EditText) login.findViewById(R.id.et_pwd)).setText("secret1");
            login.findViewById(R.id.rl_login).performClick();
            // The wait ends once a user id has been stored. It then has to be the id the server
            // gave this account.
            HealthDataBackUpTest.until(() -> !"".equals(SPUtils.get("userId", "")));
            assertEquals(server.user("bob@example.com").get("id").getAsString(), SPUtils.get("userId", ""));

            String[] end = new String[1];
            // end holds which callback fired. none, success and failed stay apart, so a failure
            // reads clearly in the assertion.
            HealthDataRecoverManager.getManager().recover(new IHealthDataRecoverStateListener() {
                public void onNoDataNeedRecover() {
                    end[0] = "none";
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
            HealthDataBackUpTest.until(() -> end[0] != null);

            // The restore has to succeed, not report that there is nothing to restore.
            assertEquals("success", end[0]);
            List<ProHealthSport> sports = DataBaseConfig.getInstance().getDaoSession().getProHealthSportDao().loadAll();
            assertEquals(1, sports.size());
            // The 8123 steps are the sport row makeOldDb wrote, so this row came from the old
            // backup.
            assertEquals(8123, sports.get(0).getTotalStepCount());
        } finally {
            server.stop();
        }
    }
}
