/*
 * Checks the upload path to Google Fit under Robolectric. Each test initialises IdoApp, grants the
 * body-sensor and fine-location permissions and sets the googlefit preference to 1 before
 * GoogleFitUpload.init. It then reads what reached Fitness through its SUBSCRIBED and INSERTED
 * lists. Results that arrive later are polled with Screens.until. Tests that move the default time
 * zone put the old one back in finally, after closing the upload.
 */
package com.vallelia.veryfitpro.common.thirddataplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataType;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;
import com.vallelia.veryfitpro.module.me.Screens;
import com.vallelia.veryfitpro.module.me.ThirdPartyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoogleFitUploadTest {

    @Test
    public void connectsSubscribesAndClosesThroughTheApiClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS, Manifest.permission.ACCESS_FINE_LOCATION);
        SPUtils.put("googlefit", 1);
        // SUBSCRIBED keeps entries between tests, so it is cleared first and the count below only
        // reflects this init.
        Fitness.SUBSCRIBED.clear();

        GoogleFitUpload upload = GoogleFitUpload.getInstance(app);
        upload.init(app);
        // Six subscriptions are expected from a single init; a missing permission or preference
        // would show up here as a smaller count.
        assertEquals(6, Fitness.SUBSCRIBED.size());
        assertTrue(upload.isUpload());

        // close must undo what init set up, so isUpload turns false again right after it.
        upload.close();
        assertFalse(upload.isUpload());
    }

    @Test
    public void uploadsTodaysStepsFromTheQuarterHourTheyBeginAndTheHeightInMetres() throws Exception {
        // A zone where it is now about noon, so today's second quarter hour has begun whenever this runs;
        // its offset is whole minutes, as a real zone's is, so its midnight falls on a whole second.
        TimeZone zone = TimeZone.getDefault();
        // The offset is noon minus the UTC time of day, cut to whole minutes. At 03:00 UTC, for
        // example, 43200000 - 10800000 = 32400000, a +9 hour zone in which it is 12:00. The cast
        // applies before the division, so the int division is what drops the part below a minute.
        TimeZone.setDefault(new SimpleTimeZone((int) (43200000L - System.currentTimeMillis() % 86400000L) / 60000 * 60000, "noon"));
        Application app = RuntimeEnvironment.getApplication();
        GoogleFitUpload upload = GoogleFitUpload.getInstance(app);
        // The try starts only once the zone has changed, so the finally always restores it, even
        // when an assertion fails.
        try {
            IdoApp.init(app);
            shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS, Manifest.permission.ACCESS_FINE_LOCATION);
            SPUtils.put("googlefit", 1);
            ThirdPartyActivityTest.addSyncedDay();
            MineInfoHelper.saveHeight(170);
            upload.init(app);

            upload.uploadData();
            // The insert happens later than uploadData returns, so the test waits for a step
            // insert before reading INSERTED.
            Screens.until(() -> ThirdPartyActivityTest.inserted(DataType.TYPE_STEP_COUNT_DELTA) != null);
            Calendar quarterPastMidnight = Calendar.getInstance();
            quarterPastMidnight.set(Calendar.HOUR_OF_DAY, 0);
            quarterPastMidnight.set(Calendar.MINUTE, 15);
            quarterPastMidnight.set(Calendar.SECOND, 0);
            // Both sides are divided by 1000 because the Calendar keeps the current milliseconds,
            // which were never cleared. That leaves only whole seconds to compare.
            assertEquals(quarterPastMidnight.getTimeInMillis() / 1000,
                    Fitness.INSERTED.get(0).getDataPoints().get(0).getStartTime(TimeUnit.MILLISECONDS) / 1000);
            Screens.until(() -> ThirdPartyActivityTest.inserted(DataType.TYPE_HEIGHT) != null);
            // The saved height of 170 has to arrive in metres, so 170 / 100 = 1.7, within 0.001.
            assertEquals(1.7f, ThirdPartyActivityTest.inserted(DataType.TYPE_HEIGHT).floatValue(), 0.001f);
        } finally {
            upload.close();
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aLaterUploadSendsOnlyTheStepsOfTheNewQuarterHour() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(new SimpleTimeZone((int) (43200000L - System.currentTimeMillis() % 86400000L) / 60000 * 60000, "noon"));
        Application app = RuntimeEnvironment.getApplication();
        GoogleFitUpload upload = GoogleFitUpload.getInstance(app);
        try {
            IdoApp.init(app);
            shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS, Manifest.permission.ACCESS_FINE_LOCATION);
            SPUtils.put("googlefit", 1);
            // Setting the marker to 0 gives the wait below something to watch: it ends once the
            // first upload has stored its own time.
            SPUtils.put(GoogleFitDataHelper.LAST_SYS_TIME, 0L);
            // 1500 steps at 00:00 and 00:15, none at 00:30, 500 at 00:45.
            ThirdPartyActivityTest.addSyncedDay();
            addQuarter(0);
            addQuarter(500);
            upload.init(app);
            upload.uploadData();
            Screens.until(() -> (Long) SPUtils.get(GoogleFitDataHelper.LAST_SYS_TIME, 0L) != 0L);

            // As if that upload had been at 01:00 and the band then added 100 steps at 01:00.
            Calendar one = Calendar.getInstance();
            one.set(Calendar.HOUR_OF_DAY, 1);
            one.set(Calendar.MINUTE, 0);
            one.set(Calendar.SECOND, 0);
            one.set(Calendar.MILLISECOND, 0);
            // Moving the marker to 01:00 today makes the second upload treat everything up to then
            // as already sent.
            SPUtils.put(GoogleFitDataHelper.LAST_SYS_TIME, one.getTimeInMillis());
            addQuarter(100);
            // This is cleared so that inserted() can only find what the second upload sends.
            Fitness.INSERTED.clear();
            upload.uploadData();
            Screens.until(() -> ThirdPartyActivityTest.inserted(DataType.TYPE_STEP_COUNT_DELTA) != null);
            // Only the 100 steps added after the marker should go out, not the 1500 + 500 from
            // before it.
            assertEquals(100, ThirdPartyActivityTest.inserted(DataType.TYPE_STEP_COUNT_DELTA).intValue());
        } finally {
            upload.close();
            TimeZone.setDefault(zone);
        }
    }

    /** Today's next quarter hour with these steps, stored as a sync from the band stores it. */
    private static void addQuarter(int steps) {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1. The item carries only the day and its step
        // count, and no time within the day is set here.
        int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DAY_OF_MONTH);
        ProHealthSportItem item = new ProHealthSportItem();
        item.setMacAddress("AA:BB:CC:DD:EE:07");
        item.setYear(y);
        item.setMonth(m);
        item.setDay(d);
        item.setStepCount(steps);
        item.setDate(ProDbUtils.getDate(y, m, d));
        ProHealthSportItemDataPresenter.getPresenter().add(item);
    }
}
