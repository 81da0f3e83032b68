/*
 * Launch screen that chooses the next screen and then closes itself. Migration takes precedence
 * over the welcome guide, and the main screen is the default.
 */
package com.vallelia.veryfitpro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.data.migration.OldDataManager;
import com.vallelia.veryfitpro.data.migration.ui.MigrateLocalDataActivity;
import com.vallelia.veryfitpro.module.bind.WelcomeGuideActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;

/**
 * Launcher: old local data not yet migrated → migration; first start → welcome guide; else the main screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next = MainActivity.class;
        if (OldDataManager.isNeedMigrateLocalData()) {
            next = MigrateLocalDataActivity.class;
        } else if ((boolean) SPUtils.get("first_start_app", true)) {
            next = WelcomeGuideActivity.class;
        }
        startActivity(new Intent(this, next));
        // Finishing removes the splash screen from the back stack, so Back from the next screen
        // does not return here.
        finish();
    }
}
