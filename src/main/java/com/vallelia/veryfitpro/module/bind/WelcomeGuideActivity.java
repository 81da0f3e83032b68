package com.vallelia.veryfitpro.module.bind;

import android.app.Activity;

/**
 * First-run guide screen, opened by MigrateLocalDataActivity with the extra "agreed_user_agreement".
 * Minimal: its guide pages and routing belong to the app-start work.
 */
public class WelcomeGuideActivity extends Activity {
}
