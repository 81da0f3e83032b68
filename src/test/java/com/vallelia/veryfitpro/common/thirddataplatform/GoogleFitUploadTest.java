package com.vallelia.veryfitpro.common.thirddataplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.google.android.gms.fitness.Fitness;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
}
