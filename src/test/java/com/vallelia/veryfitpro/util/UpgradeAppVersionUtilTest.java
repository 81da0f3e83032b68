/*
 * Checks the app-update flow under Robolectric against a local stub server. With 2.0.1 offered,
 * the check answers updateView(false) and shows no dialog. With 2.1.0 it answers updateView(true)
 * and shows a dialog whose update button downloads the APK and starts an install intent through
 * the app's file provider. A release note with a percent sign shows up as written. Callbacks
 * arrive asynchronously, so each check is followed by waitFor, which polls while pumping the main
 * looper.
 */
package com.vallelia.veryfitpro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.FileUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.http.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeAppVersionUtilTest {

    @Test
    public void newerVersionIsDownloadedAndInstalledAndAnEqualOneOffersNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        GlobalParas.isCustomization = false; // customised builds offer no app update
        // Sets the shadow external storage root to the folder above APP_ROOT_PATH, so that app
        // path lies inside it.
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.APP_ROOT_PATH).getParentFile().toPath());
        AppServer server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            Activity main = Robolectric.setupActivity(Activity.class);
            // A one-element holder, because the anonymous callback can only capture effectively
            // final locals; null means no answer yet, which is what waitFor polls on.
            final Boolean[] offered = {null};
            UpgradeAppVersionUtil.IAppUpdateCallBack callBack = new UpgradeAppVersionUtil.IAppUpdateCallBack() {
                public void noUpdate() { }
                public void updateView(boolean showRed) { offered[0] = showRed; }
            };

            // With 2.0.1 offered, the test expects updateView(false) and no dialog at all.
            server.putAppVersion("2.0.1", new byte[]{9}, false, "Same");
            GlobalParas.sAppVersionInfoBean = null;
            new UpgradeAppVersionUtil().checkAppVersion(main, callBack, false, false);
            waitFor(() -> offered[0] != null);
            assertFalse(offered[0]);
            assertNull(ShadowDialog.getLatestDialog());

            byte[] apk = "new app".getBytes("UTF-8");
            server.putAppVersion("2.1.0", apk, false, "Fixes");
            // Cleared so that waitFor waits for the second check's answer instead of seeing the
            // first one's false.
            offered[0] = null;
            new UpgradeAppVersionUtil().checkAppVersion(main, callBack, false, false);
            waitFor(() -> offered[0] != null);
            assertTrue(offered[0]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Clicking the update button leads to the install intent, which is polled for below
            // rather than expected at once.
            dialog.findViewById(R.id.btn_update).performClick();
            final Intent[] install = {null};
            // The assignment inside the condition keeps the first started-activity intent found,
            // so it can be inspected after the loop.
            waitFor(() -> (install[0] = shadowOf(main).peekNextStartedActivity()) != null);
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The install data is a URI whose authority is the package name plus .fileprovider.
            assertEquals(app.getPackageName() + ".fileprovider", install[0].getData().getAuthority());
            // The file at the APK path for 2.1.0 must hold exactly the bytes the server served.
            assertArrayEquals(apk, Files.readAllBytes(new File(FileUtil.getApkFilePath(Constants.APK_PATH, "2.1.0")).toPath()));
        } finally {
            server.stop();
        }
    }

    /** A release note with a percent sign is shown in the update dialog, not thrown as a format error. */
    @Test
    public void releaseNoteWithPercentSignIsShown() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        GlobalParas.isCustomization = false;
        AppServer server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            Activity main = Robolectric.setupActivity(Activity.class);
            final Boolean[] offered = {null};
            server.putAppVersion("2.1.0", new byte[]{9}, false, "Battery life up 20%");
            GlobalParas.sAppVersionInfoBean = null;
            new UpgradeAppVersionUtil().checkAppVersion(main, new UpgradeAppVersionUtil.IAppUpdateCallBack() {
                public void noUpdate() { }
                public void updateView(boolean showRed) { offered[0] = showRed; }
            }, false, false);
            waitFor(() -> offered[0] != null);
            // Drains the main looper once more after the callback, so anything posted from it,
            // such as showing the dialog, has run.
            shadowOf(Looper.getMainLooper()).idle();
            TextView detail = ShadowDialog.getLatestDialog().findViewById(R.id.tv_app_update_detail);
            assertTrue(detail.getText().toString(), detail.getText().toString().contains("Battery life up 20%"));
        } finally {
            server.stop();
        }
    }

    /**
     * Polls the condition every 10 ms for up to 10 s, idling the main looper on each round so
     * callbacks posted there run; if the condition never holds, the final check fails the test
     * with "answered in time".
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("answered in time", done.getAsBoolean());
    }
}
