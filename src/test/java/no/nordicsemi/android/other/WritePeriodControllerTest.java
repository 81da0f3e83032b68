/*
 * Tests two helpers. The first is WritePeriodController.deviceResponse: the test expects it to
 * hold a response back while the static lastWriteTime lies ahead of the clock, and to run it at
 * once when that time is a second in the past. The second is NodicLog, whose info and error lines
 * must end up in the OTA log file.
 */
package no.nordicsemi.android.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * With a paused looper, delayed tasks run only when the test idles it, so the test controls the
 * passing time step by step.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WritePeriodControllerTest {

    @Test
    public void responseWaitsUntilTenMillisAfterTheLastWrite() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        // A write that the clock sees as still going on for a second: the response waits for it.
        Field last = WritePeriodController.class.getDeclaredField("lastWriteTime");
        last.setAccessible(true);
        // Sets the private static field by reflection; the target is null because the field is
        // static.
        last.setLong(null, System.currentTimeMillis() + 1000);
        WritePeriodController.deviceResponse(runs::incrementAndGet);
        // After 900 ms of looper time nothing has run; after 1900 ms in all, it has run once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(0, runs.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, runs.get());

        last.setLong(null, System.currentTimeMillis() - 1000);
        // With the last write a second in the past, the action runs directly, without idling the
        // looper.
        WritePeriodController.deviceResponse(runs::incrementAndGet);
        assertEquals(2, runs.get());
    }

    @Test
    public void logLinesLandInTheOtaLogFile() throws Exception {
        NodicLog.i("OTA", "start");
        NodicLog.e("OTA", "failed");
        // The file is OTALog plus .txt inside OTAPath; each line is expected to hold the tag in
        // brackets, four spaces, then the message.
        File log = new File(NodicLog.OTAPath, NodicLog.OTALog + ".txt");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("[OTA]    start"));
        assertTrue(text.contains("[OTA]    failed"));
    }
}
