/*
 * Test screen whose public methods, each taking a View, run migration, backup upload, export and
 * recovery actions. Four of these handlers start a new thread each, so their work runs off the
 * calling thread. exportDb copies a file directly on the calling thread. handleAndroid migrates a
 * fixed file from the app's external files folder with a listener that does nothing, and only logs
 * the returned status.
 */
package com.vallelia.veryfitpro.data.migration.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.FileUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.backup.recover.HealthDataRecoverManager;
import com.vallelia.veryfitpro.data.backup.upload.HealthDataUploadManager;
import com.vallelia.veryfitpro.data.migration.IMigrateStateListener;
import com.vallelia.veryfitpro.data.migration.handler.OldDataMigrator;

import java.io.File;

public class DataConvertTestActivity extends Activity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_old_data_convert);
    }


    public void startAndroid(View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handleAndroid();
            }
        }).start();
    }

    public void startIOS(View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handleIOS();
            }
        }).start();
    }


    public void upload(View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HealthDataUploadManager.test();
            }
        }).start();
    }

    public void exportDb(View view) {
        // Copies veryfitPro3_0.db from the app's database folder into a veryfit2.2 subfolder of
        // the external files folder.
        FileUtil.fileCopy(getDatabasePath("veryfitPro3_0.db"), new File(IdoApp.getAppContext().getExternalFilesDir(null).getPath() + "/veryfit2.2/veryfitPro3_0.db"));
    }

    public void recoverData(View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Recovers from a zip file at a fixed path under the app root; the boolean result
                // is only logged.
                boolean isOK = HealthDataRecoverManager.test(LogUtil.APP_ROOT_PATH + "/temp/upload/pro_health_data.zip");
                Log.e("recoverData", isOK + "");
            }
        }).start();
    }


    private void handleAndroid() {

        String path = IdoApp.getAppContext().getExternalFilesDir(null) + File.separator + "temp666.db";
        // Passes false as the flag, the same value the local presenter passes. Every callback is
        // empty, so the outcome is visible only in the log below.
        boolean status = OldDataMigrator.start(
                path,
                false,
                new IMigrateStateListener() {
                    @Override
                    public void onProgress(int percent) {

                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed() {

                    }
                }
        );
        Log.e("TTT", "--" + status);
    }

    private void handleIOS() {

    }
}
