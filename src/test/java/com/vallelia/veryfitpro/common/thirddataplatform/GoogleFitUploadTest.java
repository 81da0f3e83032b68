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
        Fitness.SUBSCRIBED.clear();

        GoogleFitUpload upload = GoogleFitUpload.getInstance(app);
        upload.init(app);
        assertEquals(6, Fitness.SUBSCRIBED.size());
        assertTrue(upload.isUpload());

        upload.close();
        assertFalse(upload.isUpload());
    }

    @Test
    public void uploadsTodaysStepsFromTheQuarterHourTheyBeginAndTheHeightInMetres() throws Exception {
        // A zone where it is now about noon, so today's second quarter hour has begun whenever this runs;
        // its offset is whole minutes, as a real zone's is, so its midnight falls on a whole second.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(new SimpleTimeZone((int) (43200000L - System.currentTimeMillis() % 86400000L) / 60000 * 60000, "noon"));
        Application app = RuntimeEnvironment.getApplication();
        GoogleFitUpload upload = GoogleFitUpload.getInstance(app);
        try {
            IdoApp.init(app);
            shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS, Manifest.permission.ACCESS_FINE_LOCATION);
            SPUtils.put("googlefit", 1);
            ThirdPartyActivityTest.addSyncedDay();
            MineInfoHelper.saveHeight(170);
            upload.init(app);

            upload.uploadData();
            Screens.until(() -> ThirdPartyActivityTest.inserted(DataType.TYPE_STEP_COUNT_DELTA) != null);
            Calendar quarterPastMidnight = Calendar.getInstance();
            quarterPastMidnight.set(Calendar.HOUR_OF_DAY, 0);
            quarterPastMidnight.set(Calendar.MINUTE, 15);
            quarterPastMidnight.set(Calendar.SECOND, 0);
            assertEquals(quarterPastMidnight.getTimeInMillis() / 1000,
                    Fitness.INSERTED.get(0).getDataPoints().get(0).getStartTime(TimeUnit.MILLISECONDS) / 1000);
            Screens.until(() -> ThirdPartyActivityTest.inserted(DataType.TYPE_HEIGHT) != null);
            assertEquals(1.7f, ThirdPartyActivityTest.inserted(DataType.TYPE_HEIGHT).floatValue(), 0.001f);
        } finally {
            upload.close();
            TimeZone.setDefault(zone);
        }
    }
}
