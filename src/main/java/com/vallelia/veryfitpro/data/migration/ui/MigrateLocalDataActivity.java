/*
 * Screen shown while old local data is migrated. onCreate shows the layout and starts the
 * migration through OldDataManager on a background thread. Success and failure both lead to the
 * next page, so a failed migration does not keep the user here. jumpNextPage switches to the UI
 * thread and stores a first-sync preference. It also turns off the SDK config update, then opens
 * the welcome guide or the main screen and finishes this activity.
 */
package com.vallelia.veryfitpro.data.migration.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.data.migration.IMigrateStateListener;
import com.vallelia.veryfitpro.data.migration.OldDataManager;
import com.vallelia.veryfitpro.data.migration.old.utils.SPOldUtils;
import com.vallelia.veryfitpro.module.bind.WelcomeGuideActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;

public class MigrateLocalDataActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migrate_local_data);
        // The migration does not run on the main thread. jumpNextPage posts its work to the UI
        // thread, so starting activities does not depend on which thread the callback arrives on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startMigrate();
            }
        }).start();

    }

    private void startMigrate() {
        OldDataManager.startMigrateLocalData(new IMigrateStateListener() {
            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onSuccess() {
                jumpNextPage();
            }

            @Override
            public void onFailed() {
                jumpNextPage();
            }
        });
    }

    private void jumpNextPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SPUtils.put("FIRST_SYNC", true);
                DeviceSynchPresenter.getInstance().setUpdateSdkConfig(false);
                // A missing key reads as false, which sends the user to the welcome guide with the
                // extra set to true.
                boolean agreedUserAgreement = (boolean) SPOldUtils.get("agreed_user_agreement", false);
                if (!agreedUserAgreement){
                    Intent intent = new Intent(MigrateLocalDataActivity.this, WelcomeGuideActivity.class);
                    intent.putExtra("agreed_user_agreement", true);
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent = new Intent(MigrateLocalDataActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
