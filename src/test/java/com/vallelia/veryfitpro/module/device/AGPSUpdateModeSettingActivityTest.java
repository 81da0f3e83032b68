/*
 * Drives the AGPS update-mode screen under Robolectric and checks that choosing its second list
 * row stores mode 1 in shared preferences under "agps_update_mode". The app library is initialised
 * first. Then the row is tapped and the screen saved. The main looper is advanced so the delayed
 * close can run before the stored value is read.
 */
package com.vallelia.veryfitpro.module.device;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AGPSUpdateModeSettingActivityTest {

    @Test
    public void manualModeChosenIsSaved() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        AGPSUpdateModeSettingActivity screen = Robolectric.setupActivity(AGPSUpdateModeSettingActivity.class);
        ListView list = screen.findViewById(R.id.auto_detect_lv);
        // Position 1 and id 1 pick the second row, and the stored mode is expected to equal that
        // position.
        list.performItemClick(null, 1, 1);
        Screens.save(screen);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the screen closes half a second after the save
        Screens.until(screen::isFinishing);
        // The default of 0 makes the assertion fail if nothing was stored.
        assertEquals(1, SPUtils.get("agps_update_mode", 0));
    }
}
