/*
 * Walks the person-info wizard on a connected, bound virtual band. It picks the sex, sets the
 * birthday, accepts the units, steps through height and weight, then sets the step goal and sleep
 * and finishes. It checks the rulers' drawn labels, that the main screen opens next and, after a
 * sync, that user info, units and the step goal arrived on the band. Legacy graphics mode lets the
 * canvas record the drawn text.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.customview.RulerView;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The person-info wizard after the first bind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PersonInfoActivityTest {

    /**
     * Clicks and then idles, so that work posted by the click finishes before the next view is
     * looked up.
     */
    private static void tap(PersonInfoActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wizardPutsUserInfoUnitsAndGoalOnTheBandAndOpensMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        VirtualBand band = Screens.connectBand();
        BleSdkWrapper.bind();
        shadowOf(Looper.getMainLooper()).idle();
        // The FIRST_SYNC flag is set before the wizard runs, so the later sync runs as a first
        // sync.
        SPUtils.put("FIRST_SYNC", true);

        PersonInfoActivity screen = Robolectric.setupActivity(PersonInfoActivity.class);
        tap(screen, R.id.person_sex_girl);
        tap(screen, R.id.sex_bottom_ll);
        ((RulerView) screen.findViewById(R.id.person_info_birthday)).setData(1990);
        tap(screen, R.id.person_birthday_next);
        // The unit dialog opened by the birthday step is confirmed with its preselected units.
        ShadowDialog.getLatestDialog().findViewById(R.id.unit_sure).performClick();
        // The rulers label their ticks with the values they stand for, a sleep time in hours and minutes.
        assertEquals(" 165 cm  150 160 170 180 ", Screens.drawnText(screen.findViewById(R.id.person_info_height)));
        tap(screen, R.id.person_height_next);
        // Height and weight are left as they stand: 165 and 50, as the band check below expects.
        tap(screen, R.id.person_weight_next);
        ((RulerView) screen.findViewById(R.id.person_info_sport)).setData(12000);
        ((RulerView) screen.findViewById(R.id.person_info_sleep)).setData(450);
        // 450 minutes is drawn as 7 h 30 min, followed by the hour ticks from 2 to 12.
        assertEquals(" 7 h 30 min 2 h 3 h 4 h 5 h 6 h 7 h 8 h 9 h 10 h 11 h 12 h ", Screens.drawnText(screen.findViewById(R.id.person_info_sleep)));
        tap(screen, R.id.person_target_next);

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        DeviceSynchPresenter.getInstance().startSynch();
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject user = Screens.json(band.getSetting(107));
        // The girl choice made earlier arrives at the band as gender 1.
        assertEquals("1 1990 165 50", user.get("gender") + " " + user.get("year") + " " + user.get("height") + " " + user.get("weight"));
        JsonObject units = Screens.json(band.getSetting(108));
        assertEquals("1 1", units.get("dist") + " " + units.get("weight"));
        assertEquals(12000, Screens.json(band.getSetting(105)).get("sport_step").getAsInt());
    }
}
