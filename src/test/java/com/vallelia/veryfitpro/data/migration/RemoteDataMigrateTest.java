package com.vallelia.veryfitpro.data.migration;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.backup.HealthDataBackUpTest;
import com.vallelia.veryfitpro.data.backup.recover.HealthDataRecoverManager;
import com.vallelia.veryfitpro.data.backup.recover.IHealthDataRecoverStateListener;
import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;

import org.junit.Test;
import org.junit.runner.RunWith;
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
    public void oldServerBackupIsDownloadedAndMigratedDuringRestore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        AppServer server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            String userId = HealthDataBackUpTest.login(server, "ann@example.com");
            File oldDb = MigrateLocalDataTest.makeOldDb(new File(app.getCacheDir(), "old_cloud.db"));
            SPUtils.put(userId, server.putFile("old/" + userId + ".db", Files.readAllBytes(oldDb.toPath())));

            String[] end = new String[1];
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

            assertEquals("success", end[0]);
            List<ProHealthSport> sports = DataBaseConfig.getInstance().getDaoSession().getProHealthSportDao().loadAll();
            assertEquals(1, sports.size());
            assertEquals(8123, sports.get(0).getTotalStepCount());
        } finally {
            server.stop();
        }
    }
}
