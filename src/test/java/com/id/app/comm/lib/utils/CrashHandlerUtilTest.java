/*
 * Checks that after init CrashHandlerUtil's uncaught-exception handler writes one crash file, in a
 * directory redirected to a temporary folder, holding the exception line and stack frames.
 */
package com.id.app.comm.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Captured before the test and put back afterwards, so the handler init installs doesn't
     * outlive this test.
     */
    private final Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    @Test
    public void uncaughtExceptionIsSavedInTheCrashFolder() {
        // Cleared first so the handler fetched below can only come from init.
        Thread.setDefaultUncaughtExceptionHandler(null);
        File dir = new File(tmp.getRoot(), "crash");
        CrashHandlerUtil.getInstance().init(RuntimeEnvironment.getApplication());
        CrashHandlerUtil.getInstance().setCrashDir(dir.getAbsolutePath());

        // Called directly rather than thrown, so the test thread keeps running to read the file.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom in sync"));

        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        String text = FileUtil.readStringFromFile(files[0].getAbsolutePath());
        assertTrue(text.contains("java.lang.IllegalStateException: boom in sync"));
        // Only a stack frame of the test can put its class name in the text.
        assertTrue(text.contains("CrashHandlerUtilTest"));
    }
}
