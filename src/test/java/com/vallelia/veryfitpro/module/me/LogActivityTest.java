/*
 * Drives the log screens through to a mail share of the zipped logs. Bluetooth is enabled with its
 * permission granted, and storage is pointed at the parent of the app's folder. The log screen
 * opens the log info screen, whose advice row and back button set a result that the test delivers
 * to the log screen by hand. After a sync log line is written, the collect box ticked and save
 * pressed, the test polls for up to 40 seconds for the chooser. The mail intent inside the chooser
 * must carry the advice subject and a file-provider link to log.zip, and that zip must exist on
 * disk and be non-empty.
 */
package com.vallelia.veryfitpro.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.File;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogActivityTest {

    @Test
    public void logsAreZippedAndMailedThroughTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        // The Bluetooth permission and an enabled adapter are set up before any screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The app keeps its folder in a constant made at the first start; the storage stands where it was then.
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.APP_ROOT_PATH).getParentFile().toPath());

        LogActivity log = Robolectric.setupActivity(LogActivity.class);
        log.findViewById(R.id.log_lable).performClick();
        Intent toInfo = shadowOf(log).getNextStartedActivity();
        LogInfoActivity info = Robolectric.buildActivity(LogInfoActivity.class, toInfo).setup().get();
        info.findViewById(R.id.rlAdvice).performClick();
        ((ViewGroup) info.findViewById(R.id.layout_left)).getChildAt(0).performClick();
        // Robolectric does not pass one activity's result to another, so the info screen's result
        // code and intent are handed to the log screen here.
        shadowOf(log).receiveResult(toInfo, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());

        LogUtil.dAndSave("sync started", Constants.SYCN_PATH);
        log.findViewById(R.id.log_ctb_collect).performClick();
        Screens.save(log);
        // Zipping runs off the main thread, so each pass idles the main looper to run posted
        // callbacks and then sleeps until the chooser appears or 40 s pass.
        long end = System.currentTimeMillis() + 40000;
        Intent chooser;
        while ((chooser = shadowOf(log).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // If the deadline passed with no chooser, chooser is null here and the test fails with an
        // exception.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(app.getString(R.string.log_advice), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri zip = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The link must go through the app's file provider, whose authority is the package name
        // plus ".fileprovider".
        assertEquals(app.getPackageName() + ".fileprovider", zip.getAuthority());
        assertTrue(zip.getPath().endsWith("log.zip"));
        // The zip under the app's root folder must be non-empty, not merely linked.
        assertTrue(new File(Constants.APP_ROOT_PATH, "log.zip").length() > 0);
    }
}
